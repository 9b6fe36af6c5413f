/*
 * Contract for the bank queries: a paged lookup of branch bank codes, a foreign-currency rate
 * query and a branch-code file query.
 */
package com.iss.cms.bnkp.directbank.bankcode;

import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeResultBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateReqInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateRespInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.PageResult;

/**
 * 行名行号、汇率查询 Service
 */
public interface QueryBankCodeService {

    /**
     * Returns one page. Its nextTag goes back into BankCodeInfoBO.nextTag to fetch the following
     * page.
     */
    PageResult<BankCodeResultBO> queryBankCode(BankCodeInfoBO bankCodeInfoBO);

    /**
     * Takes a currency and a bank and returns buy, sell and spot rates.
     */
    ExchangeRateRespInfoBO queryForeignCurrencyRate(ExchangeRateReqInfoBO exchangeRateReqInfoBO);

    /**
     * Takes only a bank code and returns nothing.
     */
    void queryBankCodeFile(String bankCode);
}
