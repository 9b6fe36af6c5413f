package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.common.service.bo.BankType;

import java.util.List;

/**
 * Banks of the bank code set that have a service switched on.
 */
public interface QueryBankCodeApiService {

    /**
     * Banks with letters of credit switched on.
     */
    List<BankType> queryLofcBankTypeList();

    /**
     * Banks with bank deposits switched on.
     */
    List<BankType> queryDepositBankTypeList();

    /**
     * Banks with letters of guarantee switched on.
     */
    List<BankType> queryLogmBankTypeList();
}
