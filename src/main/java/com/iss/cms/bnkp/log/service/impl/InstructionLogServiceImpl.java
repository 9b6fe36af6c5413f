/*
 * Service layer over InstructionLogDao that translates between InstructionLogBO and the
 * InstructionLog entity with BeanObjectCopyUtils. The paged query copies the BO into an entity,
 * runs the DAO page query and copies the rows back. The list query builds a parameter map and
 * returns only the first matching row. On failure both methods log the request as JSON, rethrow an
 * ISSServiceException unchanged and wrap anything else in an ISSServiceException carrying the
 * global ERROR code and name.
 */
package com.iss.cms.bnkp.log.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.cms.bnkp.log.dao.InstructionLogDao;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.bnkp.log.service.InstructionLogService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("instructionLogService")
public class InstructionLogServiceImpl implements InstructionLogService {
    private final Logger LOGGER = LoggerFactory.getLogger(InstructionLogServiceImpl.class);

    @Autowired
    private InstructionLogDao instructionLogDao;

    /**
     * 根据条件查询分页
     * @param instructionLogBO
     * @param pageInfo
     * @return
     */
    public PageResult<InstructionLogBO> queryInstructionLogByPage(InstructionLogBO instructionLogBO, PageInfo pageInfo) {
        PageResult<InstructionLogBO> pageNewResult = null;
        try {
            //BO转DAO
            InstructionLog instructionLog = (InstructionLog) BeanObjectCopyUtils.copyObject(new InstructionLog(), instructionLogBO);

            //根据条件查询分页
            PageResult<InstructionLog> pageResult = instructionLogDao.queryInstructionLogByPage(instructionLog, pageInfo);
            // A null or empty row list leaves the empty ArrayList in place, so callers get an
            // empty list with the DAO's total, not null rows.
            List<InstructionLog> listInstructionLogLog = pageResult.getRows();
            List<InstructionLogBO> listInstructionLogBO = new ArrayList<>();

            //循环DAO转BO
            if (listInstructionLogLog != null && listInstructionLogLog.size() > 0) {
                listInstructionLogBO = BeanObjectCopyUtils.copyListObjToListObj(InstructionLogBO.class, listInstructionLogLog);
            }
            pageNewResult = new PageResult<>(pageResult.getTotal(), listInstructionLogBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(instructionLogBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(instructionLogBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public InstructionLogBO queryInstructionLogList(InstructionLogBO instructionLogBO) {
        // Returned as-is when nothing matches, so an empty BO means no row rather than null.
        InstructionLogBO result = new InstructionLogBO();
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("instrId", instructionLogBO.getInstrId());
            // The status is wrapped in a one-element array; a null status still gives an array
            // holding one null.
            map.put("transactionStatus", new Integer[]{instructionLogBO.getTransactionStatus()});
            map.put("operateType", instructionLogBO.getOperateType());
            List<InstructionLog> instructionLogList = instructionLogDao.queryInstructionLogList(map);
            // Only the first row is copied; which row that is depends on the ordering of the
            // mapped statement.
            if (instructionLogList != null && instructionLogList.size() > 0) {
                result = (InstructionLogBO) BeanObjectCopyUtils.copyObject(new InstructionLogBO(),
                        instructionLogList.get(0));
            }
            return result;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询指令日志表异常" + JSON.toJSONString(instructionLogBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询指令日志表异常" + JSON.toJSONString(instructionLogBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
}
