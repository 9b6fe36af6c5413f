/*
 * Applies bank code set sync messages to the local table. Each handler converts the generic
 * payload to a BnkpBankCodeSetBO by a Gson round trip. Before writing, it passes the currently
 * stored row, a flag and the BANK_CODE_SET_SYN_ERROE code to the inherited getObjectWithBusiness;
 * the flag is 1 for update and delete and 2 for insert. It then copies the BO into a BankCodeSet
 * for the DAO and returns the DAO's count.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.google.gson.Gson;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.SyncDataHandlerWriteService;
import com.iss.cms.bnkp.common.service.bo.BnkpBankCodeSetBO;
import com.iss.cms.bnkp.conf.bankcodeset.dao.BankCodeSetDao;
import com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet;
import com.iss.finance.core.utils.BeanObjectCopyUtils;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("bnkp-bankCodeSet-SyncDataHandlerService")
public class SyncBankCodeSetDataHandlerServiceImpl<T> extends SyncParentDataHandlerServiceImpl<T>
        implements SyncDataHandlerWriteService<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncBankCodeSetDataHandlerServiceImpl.class);
    @Autowired
    private BankCodeSetDao bankCodeSetDao;

    /**
     * Serializing to JSON and back maps whatever object arrives, such as the map parsed from a
     * Kafka message, onto the BO by field name.
     */
    private BnkpBankCodeSetBO getObject(T t) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(t), BnkpBankCodeSetBO.class);
    }

    @Override
    public int handleSyncDelete(T t) {
        BnkpBankCodeSetBO bnkpBankCodeSetBO = getObject(t);
        getObjectWithBusiness(
                queryBnkpBankCodeSetById(bnkpBankCodeSetBO.getId()), 1, BnkpExceptionCodeEnum.BANK_CODE_SET_SYN_ERROE);
        BankCodeSet new_BankCodeSet = (BankCodeSet) BeanObjectCopyUtils.copyObject(new BankCodeSet(), bnkpBankCodeSetBO);
        // The delete is handed to the DAO with dataStatus set to 0 on the copied entity.
        new_BankCodeSet.setDataStatus(0);
        return bankCodeSetDao.deleteBankCodeSetById(new_BankCodeSet);
    }

    @Override
    public int handleSyncUpdate(T t) {
        BnkpBankCodeSetBO bnkpBankCodeSetBO = getObject(t);
        getObjectWithBusiness(
                queryBnkpBankCodeSetById(bnkpBankCodeSetBO.getId()), 1, BnkpExceptionCodeEnum.BANK_CODE_SET_SYN_ERROE);
        BankCodeSet new_BankCodeSet = (BankCodeSet) BeanObjectCopyUtils.copyObject(new BankCodeSet(), bnkpBankCodeSetBO);
        return bankCodeSetDao.updateBankCodeSet(new_BankCodeSet);
    }

    @Override
    public int handleSyncInsert(T t) {
        BnkpBankCodeSetBO bnkpBankCodeSetBO = getObject(t);
        getObjectWithBusiness(
                queryBnkpBankCodeSetById(bnkpBankCodeSetBO.getId()), 2, BnkpExceptionCodeEnum.BANK_CODE_SET_SYN_ERROE);
        BankCodeSet new_BankCodeSet = (BankCodeSet) BeanObjectCopyUtils.copyObject(new BankCodeSet(), bnkpBankCodeSetBO);
        return bankCodeSetDao.insertBankCodeSet(new_BankCodeSet);
    }

    /**
     * Never returns null: a missing id yields an empty BankCodeSet, so the existence check always
     * receives an object.
     */
    private BankCodeSet queryBnkpBankCodeSetById(String id) {
        return Optional.ofNullable(bankCodeSetDao.queryBankCodeSetById(id)).orElseGet(() -> new BankCodeSet());
    }
}
