package com.iss.cms.bnkp.extend.custom.service;

import com.iss.itreasury.bs.AccountInfo;
import com.iss.itreasury.bs.SearchAccountTransCondition;
import com.iss.itreasury.bs.TransactionInfo;

/**
 * Hook that fills customer-specific fields into what goes to the bank service, before it is sent.
 */
public interface CustomBnkpService {

    void fillCustomTransactionInfo(String instructionId, TransactionInfo transactionInfo);

    void fillCustomBalanceAccountInfo(AccountInfo[] accounts);

    void fillCustomTransactionAccountInfo(AccountInfo accountInfo);

    void fillCustomHisTransactionAccountInfo(SearchAccountTransCondition searchCondition);
}
