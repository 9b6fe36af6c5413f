/*
 * Declares the calls that ask the bank directly: current, last and history balances for lists of
 * accounts, current and history transactions of one account, direct-connect state, bank code
 * search and foreign currency rates.
 */
package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.AccountDirectResultInfoBO;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountDirectStateBO;
import com.iss.cms.bnkp.api.service.bo.QueryAcctTransBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeResultBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateReqInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateRespInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.PageResult;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The live bank gateway: balances, transactions, direct-connect state, bank codes and FX rates.
 */
public interface QueryAccountBankInfoApiService {

    /**
     * Current and last balance take the same list of accounts but are separate calls.
     */
    List<BankBalanceInfoBO> queryMultiAccountCurrentBalance(List<QueryAccountBO> queryAccountBOList);

    /**
     * Current transactions take the account's detail and a Calendar alongside the query.
     */
    List<AcctTransInfoBO> queryAccountCurrentTransaction(QueryAccountBO queryAccountBO, AcctDetailInfoResponseBO account, Calendar cal);

    List<AcctTransInfoBO> queryAccountHistoryTransaction(QueryAcctTransBO queryAcctTransBO, AcctDetailInfoResponseBO account);

    List<BankBalanceInfoBO> queryMultiAccountLastBalance(List<QueryAccountBO> queryAccountBOList);

    /**
     * History balances take java.util.Date bounds rather than strings, unlike the stored-balance
     * conditions.
     */
    List<BankBalanceInfoBO> queryMultiAccountHisBalance(List<QueryAccountBO> queryAccountBOList, Date startDate, Date endDate);

    List<AccountDirectResultInfoBO> queryAccountDirectState(List<QueryAccountDirectStateBO> queryAccountDirectStateBOList);

    /**
     * This PageResult is the bankcode package's own type, not the pagehelper one used by the other
     * services.
     */
    PageResult<BankCodeResultBO> queryBankCode(BankCodeInfoBO bankCodeInfoBO);

    ExchangeRateRespInfoBO queryForeignCurrencyRate(ExchangeRateReqInfoBO exchangeRateReqInfoBO);
}
