/*
 * Records account-and-day check failures and later re-runs the transaction import for each
 * recorded failure. insertCheckFailHis first looks for an active record (dataStatus 1) with the
 * same account key, currency and formatted failure date, and inserts a new one only if none is
 * found. doHandleCheckFailData reads every active record and runs a one-day import for it. After
 * each import that succeeds, it passes the record to deleteCheckFailById. Both methods rethrow
 * ISSServiceException unchanged and wrap any other exception in an ISSServiceException with the
 * generic ERROR code.
 */
package com.iss.cms.bnkp.dirctbank.check.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.dirctbank.check.dao.CheckFailHisDao;
import com.iss.cms.bnkp.dirctbank.check.dao.entity.CheckFailHis;
import com.iss.cms.bnkp.directbank.check.CheckFailHisService;
import com.iss.cms.bnkp.directbank.importtransaction.bo.ImportTransactionQueryBO;
import com.iss.cms.bnkp.directbank.importtransaction.service.ImportTransactionService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.data.DateFormat;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @Description: 核对失败历史交易信息
 **/
@Service("checkFailHisService")
public class CheckFailHisServiceImpl implements CheckFailHisService {
    private final Logger LOGGER = LoggerFactory.getLogger(CheckFailHisServiceImpl.class);
    @Autowired
    private ImportTransactionService importTransactionService;
    @Autowired
    private CheckFailHisDao checkFailHisDao;
    /**
     * @param: [acctDetailInfoResponseBO, failDate]
     * @return: void
     * @description: 新增核对失败历史交易信息
     */
    public void insertCheckFailHis(AcctDetailInfoResponseBO acctDetailInfoResponseBO,Date failDate){
        try {
            //查询数据库 该日期这个账户是否有失败的数据
            CheckFailHis queryFailHis = new CheckFailHis();
            // The lookup matches on account key, currency code, currency name, failure date and
            // active status. A second failure for the same account and day therefore finds the
            // existing record and adds nothing.
            queryFailHis.setAcctKey(acctDetailInfoResponseBO.getAcctKey());
            queryFailHis.setCurrencyCode(acctDetailInfoResponseBO.getCurrencyCode());
            queryFailHis.setCurrencyName(acctDetailInfoResponseBO.getCurrencyName());
            // The date is formatted with mode 1, the same mode used when the record is stored
            // further down, so stored and queried values compare alike.
            queryFailHis.setFailDate(DateFormat.formatDate(failDate,1));
            queryFailHis.setDataStatus(1);
            List<CheckFailHis> checkFailHisList = checkFailHisDao.queryCheckFailHis(queryFailHis);
            // Only an empty result leads to an insert, which keeps at most one record per key,
            // currency and formatted date from this path.
            if(CollectionUtils.isEmpty(checkFailHisList)){
                //把要存的数据封装到对象中
                CheckFailHis checkFailHis = convertToCheckFailHis(acctDetailInfoResponseBO);
                //生成ID
                String id = IDGenerateUtil.getID("13");
                checkFailHis.setId(id);
                // This must use the same format mode as the lookup above, or the duplicate check
                // would never match the stored row.
                checkFailHis.setFailDate(DateFormat.formatDate(failDate,1));
                // Creator and updater fields are filled from the same current user and time, so a
                // new record starts with identical create and update audit values.
                checkFailHis.setCreateTime(DateFormat.getCurNow());
                checkFailHis.setCreateByCode(SystemOperationUser.getUserCode());
                checkFailHis.setCreateByName(SystemOperationUser.getUserName());
                checkFailHis.setUpdateByCode(SystemOperationUser.getUserCode());
                checkFailHis.setUpdateByName(SystemOperationUser.getUserName());
                checkFailHis.setUpdateTime(DateFormat.getCurNow());
                // Status 1 is the value both queries in this class filter on, so the record
                // becomes visible to doHandleCheckFailData. The version starts at 1.
                checkFailHis.setDataStatus(1);
                checkFailHis.setDataVersion(1);
                checkFailHisDao.insertCheckFailHis(checkFailHis);
                LOGGER.error("新增失败历史交易信息:"+ JSON.toJSONString(checkFailHis));
            }
        }catch (ISSServiceException exception){
            LOGGER.error("核对失败数据新增异常");
            throw exception;
        }catch (Exception e){
            LOGGER.error("核对失败数据新增异常",e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
        }
    }

    /**
     * @param: [acctDetailInfoResponseBO]
     * @return: com.iss.cms.bnkp.dirctbank.check.dao.entity.CheckFailHis
     * @description: 转换为 数据库对象
     */
    public CheckFailHis convertToCheckFailHis(AcctDetailInfoResponseBO acctDetailInfoResponseBO){
        // Copies only the account key, number and name and the currency code and name. The id,
        // failure date, audit fields, status and version stay unset for the caller to fill, as
        // insertCheckFailHis does.
        CheckFailHis checkFailHis = new CheckFailHis();
        checkFailHis.setAcctKey(acctDetailInfoResponseBO.getAcctKey());
        checkFailHis.setAcctNo(acctDetailInfoResponseBO.getAcctNo());
        checkFailHis.setAcctName(acctDetailInfoResponseBO.getAcctName());
        checkFailHis.setCurrencyCode(acctDetailInfoResponseBO.getCurrencyCode());
        checkFailHis.setCurrencyName(acctDetailInfoResponseBO.getCurrencyName());
        return checkFailHis;
    }

    /**
     * @param: []
     * @return: void
     * @description: 核对失败的历史数据补录
     */
    public void doHandleCheckFailData(){
        try {
            // Only the status is set as a filter here, unlike the lookup in insertCheckFailHis,
            // which also sets account, currency and date.
            CheckFailHis queryFailHis = new CheckFailHis();
            queryFailHis.setDataStatus(1);
            List<CheckFailHis> checkFailHisList = checkFailHisDao.queryCheckFailHis(queryFailHis);
            // With no active records the method returns without calling the import service.
            if(checkFailHisList == null || checkFailHisList.isEmpty()){
                return;
            }
            for(CheckFailHis checkFailHis : checkFailHisList){
                // Each record becomes a single-day import, because the begin and end dates are
                // both the stored failure date.
                ImportTransactionQueryBO importTransactionQueryBO = new ImportTransactionQueryBO();
                importTransactionQueryBO.setAccountKey(checkFailHis.getAcctKey());
                // the import narrows its account lookup by the account no when a key is given
                importTransactionQueryBO.setAccountNo(checkFailHis.getAcctNo());
                importTransactionQueryBO.setCurrencyCode(checkFailHis.getCurrencyCode());
                importTransactionQueryBO.setCurrencyName(checkFailHis.getCurrencyName());
                importTransactionQueryBO.setBeginDate(checkFailHis.getFailDate());
                importTransactionQueryBO.setEndDate(checkFailHis.getFailDate());
                //重新进行导入
                try {
                    importTransactionService.doImportDirctBankTrans(importTransactionQueryBO);
                    // This line is reached only after the import returns without an exception. The
                    // status is set to 0 on the object before it is handed to deleteCheckFailById.
                    checkFailHis.setDataStatus(0);
                    checkFailHisDao.deleteCheckFailById(checkFailHis);
                }catch (Exception e){
                    LOGGER.error("导入历史数据异常",e);
                }
            }
        }catch (ISSServiceException exception){
            LOGGER.error("补齐昨日核对失败的数据异常",exception);
            throw exception;
        }catch (Exception e){
            LOGGER.error("补齐昨日核对失败的数据异常",e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(), e);
        }
    }

}
