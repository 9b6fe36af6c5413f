/*
 * Contract for asking the banks for the live balances of the accounts a query selects.
 */
package com.iss.cms.bnkp.directbank.balance.service;

import com.iss.cms.bnkp.directbank.balance.service.bo.BalanceBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.ResponseBankBalanceBO;

import java.util.List;

/**
 * 即时余额查询 Service
 */
public interface BalanceService {

    /**
     * Returns one entry per account the bank was asked about, carrying either the balance or an
     * error message.
     */
    List<ResponseBankBalanceBO> queryAccountCurrentBalance(BalanceBO queryAccountBO);
}
