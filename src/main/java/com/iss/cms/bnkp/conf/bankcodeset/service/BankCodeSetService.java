/*
 * Declares bank name setting operations on BankCodeSetBO, including separate repeat checks for
 * bank code and bank name and a parameterless bank list.
 */
package com.iss.cms.bnkp.conf.bankcodeset.service;

import com.iss.cms.bnkp.conf.bankcodeset.service.bo.BankCodeSetBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 银行名称设置 Service
 */
public interface BankCodeSetService {

    Integer insertBankCodeSet(BankCodeSetBO bankCodeSetBO);

    Integer deleteBankCodeSetById(BankCodeSetBO bankCodeSetBO);

    Integer updateBankCodeSet(BankCodeSetBO bankCodeSetBO);

    BankCodeSetBO queryBankCodeSetById(String id);

    PageResult<BankCodeSetBO> queryBankCodeSetByPage(BankCodeSetBO bankCodeSetBO, PageInfo pageInfo);

    List<BankCodeSetBO> queryBankCodeSetList(BankCodeSetBO bankCodeSetBO);

    /**
     * Returns a boxed Boolean, so a caller using it directly in a condition unboxes it and would
     * throw on null.
     */
    Boolean validateBankCodeRepeat(BankCodeSetBO bankCodeSetBO);

    Boolean validateBankNameRepeat(BankCodeSetBO bankCodeSetBO);

    List<BankCodeSetBO> queryBankList();
}
