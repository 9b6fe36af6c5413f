package com.iss.cms.bnkp.service;

import com.iss.cms.bnkp.common.Page;
import com.iss.cms.bnkp.entity.BankCodeInfo;
import com.iss.cms.bnkp.entity.BankCodeResult;
import com.iss.cms.bnkp.entity.BaseInfo;

/**
 * Requests that go to the bank api (mbmp) rather than the bank-connection library.
 */
public interface BankApiService {

    /**
     * One page of bank branches (CNAPS codes), asked through the bank connection described by baseInfo.
     */
    Page<BankCodeResult> queryBankCodeInfo(BankCodeInfo bankCodeInfo, BaseInfo baseInfo) throws Exception;
}
