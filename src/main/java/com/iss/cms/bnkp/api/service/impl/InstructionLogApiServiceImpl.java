/*
 * Looks up instruction log entries page by page by serial number. The request BO is copied onto an
 * InstructionLogApi and the DAO is queried; when that finds nothing, the same query runs again
 * with "-3" appended to the serial number. Rows from whichever query ran last are copied back to
 * BOs, and each gets a status name resolved from its transaction status code. They are returned
 * with that query's total.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.dao.entity.InstructionLogApi;
import com.iss.cms.bnkp.api.service.InstructionLogApiService;
import com.iss.cms.bnkp.api.service.bo.InstructionLogApiBO;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.log.dao.InstructionLogDao;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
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

@Service(value = "bnkp-instructionLogApiServiceImpl")
public class InstructionLogApiServiceImpl implements InstructionLogApiService {

    private final Logger LOGGER = LoggerFactory.getLogger(InstructionLogApiServiceImpl.class);

    @Autowired
    private InstructionLogDao instructionLogDao;

    @Override
    public PageResult<InstructionLogApiBO> queryInstructionLogByPage(InstructionLogApiBO instructionLogApiBO, PageInfo pageInfo) {
        PageResult<InstructionLogApiBO> pageNewResult = null;
        PageResult<InstructionLogApi> pageResult = null;
        try{

            // The same entity is reused for the retry, so only its serial number differs between
            // the two queries.
            InstructionLogApi instructionLog = (InstructionLogApi)BeanObjectCopyUtils.copyObject(new InstructionLogApi(), instructionLogApiBO);

            pageResult = instructionLogDao.queryInstructionLogByPageSerialNo(instructionLog, pageInfo);

            List<InstructionLogApiBO>  instructionLogApiBOList = new ArrayList<InstructionLogApiBO>();
            // Success is judged by the DAO total, not the row list, so a null page or a total of 0
            // takes the retry branch.
            if(pageResult != null && pageResult.getTotal() > 0 ){
                instructionLogApiBOList = BeanObjectCopyUtils.copyListObjToListObj(InstructionLogApiBO.class,pageResult.getRows());
                for(InstructionLogApiBO apiBO:instructionLogApiBOList){
                    apiBO.setTransactionStatusName(BnkpConstant.BnkpTransactionStatus.getName(apiBO.getTransactionStatus()));
                }

            }else{
                //未查到时按流水号加"-3"后缀再次查询
                instructionLog.setSerialNo(instructionLog.getSerialNo()+"-3");
                // The retry result replaces the first one, and its rows and total are what the
                // caller receives, even when they are empty too.
                pageResult = instructionLogDao.queryInstructionLogByPageSerialNo(instructionLog, pageInfo);
                LOGGER.info("page.rows:"+JSON.toJSONString(pageResult.getRows()));
                instructionLogApiBOList = BeanObjectCopyUtils.copyListObjToListObj(InstructionLogApiBO.class,pageResult.getRows());
                for(InstructionLogApiBO apiBO:instructionLogApiBOList){
                    apiBO.setTransactionStatusName(BnkpConstant.BnkpTransactionStatus.getName(apiBO.getTransactionStatus()));
                }
            }
            pageNewResult = new PageResult<InstructionLogApiBO>(pageResult.getTotal(), instructionLogApiBOList);
            return pageNewResult;
        }catch(ISSServiceException ex){
            LOGGER.error("分页查询指令日志异常"+JSON.toJSONString(instructionLogApiBO.getSerialNo()), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("分页查询指令日志异常"+JSON.toJSONString(instructionLogApiBO.getSerialNo()), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }
}
