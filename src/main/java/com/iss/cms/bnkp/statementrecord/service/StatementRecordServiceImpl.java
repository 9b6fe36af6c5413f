/*
 * Converts between StatementRecordBO and the StatementRecord entity and hands storage to the DAO.
 * Writes stamp audit fields with the user from SystemOperationUser and the current time, and treat
 * a count of zero affected rows as failure. Every method follows one error pattern. An
 * ISSServiceException is logged with the input as JSON and rethrown unchanged. Any other Exception
 * is logged with its stack trace and wrapped in an ISSServiceException carrying the global error
 * code, so callers see that one exception type for any Exception raised inside.
 */
package com.iss.cms.bnkp.statementrecord.service;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.statementrecord.bo.StatementRecordBO;
import com.iss.cms.bnkp.statementrecord.dao.StatementRecordDao;
import com.iss.cms.bnkp.statementrecord.dao.entity.StatementRecord;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("statementRecordService")
public class StatementRecordServiceImpl implements StatementRecordService {

    private final Logger LOGGER = LoggerFactory.getLogger(StatementRecordServiceImpl.class);

    @Autowired
    private StatementRecordDao statementRecordDao;

    @Override
    public Integer insertStatementRecord(StatementRecordBO statementRecordBO) {
        try {
            // The id and both the create and update audit fields are set on the BO before
            // validation, so any checks on those fields see them filled. The caller's BO is
            // changed in place.
            String id = IDGenerateUtil.getID("13");
            statementRecordBO.setId(id);
            statementRecordBO.setCreateByCode(SystemOperationUser.getUserCode());
            statementRecordBO.setCreateByName(SystemOperationUser.getUserName());
            statementRecordBO.setCreateTime(DateFormat.getCurNow());
            statementRecordBO.setUpdateByCode(SystemOperationUser.getUserCode());
            statementRecordBO.setUpdateByName(SystemOperationUser.getUserName());
            statementRecordBO.setUpdateTime(DateFormat.getCurNow());
            DataValidator.validate(statementRecordBO);
            // The BO is copied into a fresh StatementRecord because the DAO accepts only the
            // entity type.
            StatementRecord statementRecord =  (StatementRecord)BeanObjectCopyUtils.copyObject(new StatementRecord(), statementRecordBO);
            int insertNum = statementRecordDao.insertStatementRecord(statementRecord);
            // An insert count of zero is raised as a service exception. The first catch below logs
            // it and rethrows it unchanged rather than wrapping it.
            if (insertNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            // Unlike the generic catch below, this one logs no stack trace, and the service
            // exception passes to the caller as it is.
            LOGGER.error("对账单记录表 新增异常" + JSON.toJSONString(statementRecordBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单记录表 新增异常" + JSON.toJSONString(statementRecordBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * The entity sent to the delete statement carries dataStatus 0 and the current user and time
     * in its update fields, so the mapped statement can use them. These fields are set on the
     * copy, not on the caller's BO.
     */
    public Integer deleteStatementRecordById(StatementRecordBO statementRecordBO) {
        try {
            StatementRecord statementRecord = (StatementRecord)BeanObjectCopyUtils.copyObject(new StatementRecord(), statementRecordBO);
            statementRecord.setDataStatus(0);
            statementRecord.setUpdateByCode(SystemOperationUser.getUserCode());
            statementRecord.setUpdateByName(SystemOperationUser.getUserName());
            statementRecord.setUpdateTime(DateFormat.getCurNow());
            int num = statementRecordDao.deleteStatementRecordById(statementRecord);
            // A count of zero is logged here and logged again by the service-exception catch below
            // before it reaches the caller.
            if (num == 0) {
                LOGGER.error("对账单记录表 删除失败" + JSON.toJSONString(statementRecordBO));
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getName());
            }
            return num;
        } catch (ISSServiceException ex) {
            LOGGER.error("对账单记录表 删除异常" + JSON.toJSONString(statementRecordBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单记录表 删除异常" + JSON.toJSONString(statementRecordBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public Integer updateStatementRecord(StatementRecordBO statementRecordBO) {
        try {
            // Unlike insert, validation runs on the BO exactly as the caller supplied it, before
            // any audit fields are set.
            DataValidator.validate(statementRecordBO);
            StatementRecord statementRecord =  (StatementRecord)BeanObjectCopyUtils.copyObject(new StatementRecord(), statementRecordBO);
            // The update audit fields are set on the entity after copying, so they overwrite any
            // values the BO carried. The create fields are not touched here.
            statementRecord.setUpdateByCode(SystemOperationUser.getUserCode());
            statementRecord.setUpdateByName(SystemOperationUser.getUserName());
            statementRecord.setUpdateTime(DateFormat.getCurNow());
            // Despite its name, this variable holds the count of updated rows, and zero is
            // reported as an update error.
            int insertNum = statementRecordDao.updateStatementRecord(statementRecord);
            if (insertNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_UPDATEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_UPDATEERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("对账单记录表 更新异常" + JSON.toJSONString(statementRecordBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单记录表 更新异常" + JSON.toJSONString(statementRecordBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public StatementRecordBO queryStatementRecordById(String id) {
        // The variable starts as null but is only assigned and returned inside the try, and every
        // failure path throws instead.
        StatementRecordBO newStatementRecordBO = null;
        try {
            // The entity fetched by id is copied into a new BO for the caller.
            StatementRecord newStatementRecord =  statementRecordDao.queryStatementRecordById(id);
            newStatementRecordBO = (StatementRecordBO)BeanObjectCopyUtils.copyObject(new StatementRecordBO(), newStatementRecord);
            return newStatementRecordBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询对账单记录表 异常：");
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询对账单记录表 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    public PageResult<StatementRecordBO> queryStatementRecordByPage(StatementRecordBO statementRecordBO, PageInfo pageInfo) {
        PageResult<StatementRecordBO> pageNewResult = null;
        try {
            // The BO criteria are converted to an entity because the DAO's paged query takes the
            // entity type along with the page settings.
            StatementRecord statementRecord = (StatementRecord)BeanObjectCopyUtils.copyObject(new StatementRecord(), statementRecordBO);
            PageResult<StatementRecord> pageResult = statementRecordDao.queryStatementRecordByPage(statementRecord, pageInfo);
            List<StatementRecord> listStatementRecord =  pageResult.getRows();
            List<StatementRecordBO> listStatementRecordBO = new  ArrayList<>();
            // A null row list from the DAO becomes an empty list, so the result always holds a
            // list. The total is passed through unchanged.
            if (listStatementRecord != null) {
                listStatementRecordBO = BeanObjectCopyUtils.copyListObjToListObj(StatementRecordBO.class,
                        listStatementRecord);
            }
            // The PageResult is built as a raw type: its rows are BOs, and its total is the one
            // the DAO reported.
            pageNewResult = new PageResult(pageResult.getTotal(), listStatementRecordBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询对账单记录表 异常" + JSON.toJSONString(statementRecordBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询对账单记录表 异常" + JSON.toJSONString(statementRecordBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public List<StatementRecordBO> queryStatementRecordList(StatementRecordBO statementRecordBO) {
        // The criteria go through the same BO-to-entity conversion as the paged query, but no page
        // settings or row bounds are applied. Each returned entity is then copied to a
        // StatementRecordBO.
        List<StatementRecordBO> listResult = new ArrayList<>();
        try {
            StatementRecord statementRecord = (StatementRecord)BeanObjectCopyUtils.copyObject(new StatementRecord(), statementRecordBO);
            List<StatementRecord> listReceiptRecord = statementRecordDao.queryStatementRecord(statementRecord);
            listResult = BeanObjectCopyUtils.copyListObjToListObj(StatementRecordBO.class, listReceiptRecord);
            return listResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询对账单记录表 异常" + JSON.toJSONString(statementRecordBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询对账单记录表 异常" + JSON.toJSONString(statementRecordBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
}
