/*
 * Service for instruction memo length limit records. It copies business objects to entities with
 * BeanObjectCopyUtils, calls the DAO and copies results back. Insert assigns an id from a database
 * sequence plus the initial status and version before validating. Delete sets dataStatus 0 and
 * update validates first; both treat zero affected rows as a business error. Every method logs
 * failures, rethrows ISSServiceException unchanged and wraps any other Exception in an
 * ISSServiceException with the global error code and the original cause.
 */
package com.iss.cms.bnkp.conf.instructionmemolength.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.instructionmemolength.dao.InstructionMemoLengthDao;
import com.iss.cms.bnkp.conf.instructionmemolength.dao.entity.InstructionMemoLength;
import com.iss.cms.bnkp.conf.instructionmemolength.service.InstructionMemoLengthService;
import com.iss.cms.bnkp.conf.instructionmemolength.service.bo.InstructionMemoLengthBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 指令生成摘要Service的实现类
 *
 */
@Service("instructionMemoLengthService")
public class InstructionMemoLengthServiceImpl implements InstructionMemoLengthService {

    /**
     * Failure messages include the BO serialized to JSON, so the failing input appears in the log.
     */
    private final Logger            LOGGER = LoggerFactory.getLogger(InstructionMemoLengthServiceImpl.class);

    @Autowired
    private InstructionMemoLengthDao instructionMemoLengthDao;

    /**
     * Id, status and version are filled in before validation, so validation sees a complete
     * record. Any id, status or version the caller supplied is overwritten. The method returns the
     * inserted row count.
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.conf.instructionmemolength.InstructionMemoLength.insertInstructionMemoLength", operate = "system.common.operate.insert")
    public Integer insertInstructionMemoLength(InstructionMemoLengthBO instructionMemoLengthBO) {
        try {
            // id 从序列中取
            String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
            // The caller's BO is modified in place, so after the call it carries the new id,
            // status 1 and version 1.
            instructionMemoLengthBO.setId(id);
            // 新增状态为1
            instructionMemoLengthBO.setDataStatus(1);
            // 新增时版本号为1
            instructionMemoLengthBO.setDataVersion(1);
            // If validation throws ISSServiceException, that exception reaches the caller
            // unchanged; any other exception is wrapped below.
            DataValidator.validate(instructionMemoLengthBO);
            // 对象转换
            InstructionMemoLength instructionMemoLength = BeanObjectCopyUtils.copyObject(new InstructionMemoLength(),
                    instructionMemoLengthBO);
            int insertNum = instructionMemoLengthDao.insertInstructionMemoLength(instructionMemoLength);
            return insertNum;
        } catch (ISSServiceException ex) {
            // Business exceptions are logged without a stack trace and rethrown, so their specific
            // code reaches the caller.
            LOGGER.error("指令生成摘要长度限制表新增异常" + JSON.toJSONString(instructionMemoLengthBO));
            throw ex;
        } catch (Exception ex) {
            // Unexpected exceptions are logged with their stack trace and wrapped with
            // GlobalExceptionEnums.ERROR, which keeps the original as the cause.
            LOGGER.error("指令生成摘要长度限制表新增异常" + JSON.toJSONString(instructionMemoLengthBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * This is a logical delete. The DAO receives a copy of the BO with dataStatus set to 0. If no
     * row is affected, for example for an id that does not exist, the delete-error business code
     * is raised.
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.conf.instructionmemolength.InstructionMemoLength.deleteInstructionMemoLength", operate = "system.common.operate.delete")
    public Integer deleteInstructionMemoLengthById(InstructionMemoLengthBO instructionMemoLengthBO) {
        try {
            InstructionMemoLength instructionMemoLength = BeanObjectCopyUtils.copyObject(new InstructionMemoLength(),
                    instructionMemoLengthBO);
            // The status is set on the copy and not on the BO, so the caller's object keeps its
            // original status.
            instructionMemoLength.setDataStatus(0);
            int num = instructionMemoLengthDao.deleteInstructionMemoLengthById(instructionMemoLength);
            // This is thrown as ISSServiceException, so the catch below logs it a second time and
            // rethrows it without wrapping.
            if (num == 0) {
                LOGGER.error("指令生成摘要长度限制表删除失败" + JSON.toJSONString(instructionMemoLengthBO));
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_DELETE_DELETEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_DELETE_DELETEERROR.getName());
            }
            return num;
        } catch (ISSServiceException ex) {
            LOGGER.error("指令生成摘要长度限制表删除异常" + JSON.toJSONString(instructionMemoLengthBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令生成摘要长度限制表删除异常" + JSON.toJSONString(instructionMemoLengthBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Validation runs before copying, so an invalid BO never reaches the DAO. Unlike insert, the
     * id, status and version are taken from the caller as given.
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.conf.instructionmemolength.InstructionMemoLength.updateInstructionMemoLength", operate = "system.common.operate.update")
    public Integer updateInstructionMemoLength(InstructionMemoLengthBO instructionMemoLengthBO) {
        try {
            DataValidator.validate(instructionMemoLengthBO);
            InstructionMemoLength instructionMemoLength = BeanObjectCopyUtils.copyObject(new InstructionMemoLength(),
                    instructionMemoLengthBO);
            int insertNum = instructionMemoLengthDao.updateInstructionMemoLength(instructionMemoLength);
            // Zero updated rows become the update-error business code. Nothing is logged here; the
            // ISSServiceException catch below writes the log entry.
            if (insertNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("指令生成摘要长度限制表更新异常" + JSON.toJSONString(instructionMemoLengthBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令生成摘要长度限制表更新异常" + JSON.toJSONString(instructionMemoLengthBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * The DAO returns null when no row matches the id, and that null is passed straight to
     * copyObject as the source.
     */
    @Override
    public InstructionMemoLengthBO queryInstructionMemoLengthById(String id) {
        InstructionMemoLengthBO newInstructionMemoLengthBO = null;
        try {
            InstructionMemoLength newInstructionMemoLength = instructionMemoLengthDao.queryInstructionMemoLengthById(id);
            newInstructionMemoLengthBO = BeanObjectCopyUtils.copyObject(new InstructionMemoLengthBO(),
                    newInstructionMemoLength);
            return newInstructionMemoLengthBO;
        } catch (ISSServiceException ex) {
            // Only the id is logged, because it is the method's only input.
            LOGGER.error("根据id[" + id + "], 查询指令生成摘要长度限制表异常：");
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询指令生成摘要长度限制表异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * The filter BO is copied to an entity and the paged DAO query is run. The rows are copied
     * back to BOs and the DAO's total is kept, so the page reports the full match count while
     * holding only one page of rows.
     */
    @Override
    public PageResult<InstructionMemoLengthBO> queryInstructionMemoLengthByPage(InstructionMemoLengthBO instructionMemoLengthBO,
                                                                                PageInfo pageInfo) {
        PageResult<InstructionMemoLengthBO> pageNewResult = null;
        try {
            InstructionMemoLength instructionMemoLength = BeanObjectCopyUtils.copyObject(new InstructionMemoLength(),
                    instructionMemoLengthBO);
            PageResult<InstructionMemoLength> pageResult = instructionMemoLengthDao
                    .queryInstructionMemoLengthByPage(instructionMemoLength, pageInfo);
            List<InstructionMemoLength> listInstructionMemoLength = pageResult.getRows();
            List<InstructionMemoLengthBO> listInstructionMemoLengthBO = new ArrayList<InstructionMemoLengthBO>();
            // A null row list leaves the empty ArrayList in place, so the returned page's rows are
            // never null.
            if (listInstructionMemoLength != null) {
                listInstructionMemoLengthBO = BeanObjectCopyUtils.copyListObjToListObj(InstructionMemoLengthBO.class,
                        listInstructionMemoLength);
            }
            pageNewResult = new PageResult<InstructionMemoLengthBO>(pageResult.getTotal(),
                    listInstructionMemoLengthBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询指令生成摘要长度限制表异常" + JSON.toJSONString(instructionMemoLengthBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询指令生成摘要长度限制表异常" + JSON.toJSONString(instructionMemoLengthBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

}
