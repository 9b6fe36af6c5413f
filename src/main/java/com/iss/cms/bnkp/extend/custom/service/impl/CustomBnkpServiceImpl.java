package com.iss.cms.bnkp.extend.custom.service.impl;

import com.iss.cms.bnkp.extend.custom.service.CustomBnkpService;
import com.iss.itreasury.bs.AccountInfo;
import com.iss.itreasury.bs.SearchAccountTransCondition;
import com.iss.itreasury.bs.TransactionInfo;

import org.springframework.stereotype.Service;

/**
 * The program's own customisation: no customer-specific fields are configured, so every call
 * leaves the info as it is.
 */
@Service("customBnkpService")
public class CustomBnkpServiceImpl implements CustomBnkpService {

    @Override
    public void fillCustomTransactionInfo(String instructionId, TransactionInfo transactionInfo) {
    }

    @Override
    public void fillCustomBalanceAccountInfo(AccountInfo[] accounts) {
    }

    @Override
    public void fillCustomTransactionAccountInfo(AccountInfo accountInfo) {
    }

    @Override
    public void fillCustomHisTransactionAccountInfo(SearchAccountTransCondition searchCondition) {
    }
}
