/*
 * Sets or clears an instruction's emergency stop-payment state. Both methods load the instruction
 * by the BO's id, set isAllowed (2 to stop, 1 to cancel), record the reason and the current user
 * and time, and write the change through commonInstructionDao.updateInstructionIsAllowed. An
 * update count below one becomes a method-specific BnkpExceptionCodeEnum error. Other failures are
 * logged with the BO as JSON and wrapped in the generic ERROR. On success both return an empty
 * string.
 */
package com.iss.cms.bnkp.instruction.terminate;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.data.DateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("terminatePaymentService")
public class TerminatePaymentServiceImpl implements TerminatePaymentService {

	private final Logger LOGGER = LoggerFactory.getLogger(TerminatePaymentServiceImpl .class);
	
	/**
	 * Used only for the isAllowed update; reading the instruction goes through instructionDao.
	 */
	@Autowired
	private CommonInstructionDao commonInstructionDao;
	
	
	@Autowired
    private InstructionDao instructionDao;
	
	
	
	/**
	 * 紧急止付
	 */
	@Override
	public String doTerminatePay(CommonInstructionBO commonInstructionBO) {
		// Nothing assigns this again, so success always returns an empty string; failures are
		// reported only by exceptions.
		String err = "";
		try {
			
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			
            int count = 0;

            // 更新是否终止付款
            Instruction instruction = instructionDao.queryInstructionById( commonInstructionBO.getId() );
            // Value 2 marks the instruction as stopped; cancelTerminatePay writes 1 through the
            // same DAO update.
            instruction.setIsAllowed(2);
            instruction.setTerminateReason( commonInstructionBO.getTerminateReason());
            instruction.setUpdateByCode( loginUserInfo.getUserCode());
            instruction.setUpdateByName( loginUserInfo.getUserName() );
            // The audit fields record who stopped the payment and when, taken from the logged-in
            // user and DateFormat.getCurNow().
            instruction.setUpdateTime( DateFormat.getCurNow());
            count = commonInstructionDao.updateInstructionIsAllowed( instruction);
            
            
            // A count of zero means no row changed. The ISSServiceException thrown here is caught
            // by the first catch and rethrown as is, so its specific code is not replaced by the
            // generic one.
            if( count<1){
                throw ISSExceptionFactory.wrapException(
                        ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_UPDATE_ISALLOWED_NO_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_UPDATE_ISALLOWED_NO_ERROR.getName()  );
            }
            
      
        }catch (ISSServiceException ex) {
            LOGGER.error("紧急止付异常" + JSON.toJSONString( commonInstructionBO ) , ex );
            throw ex;
        }
        catch (Exception ex) {
            LOGGER.error("紧急止付异常" + JSON.toJSONString( commonInstructionBO ) , ex );
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
		return err;
	}

	
	
	
	/**
	 * 取消紧急止付
	 */
	@Override
	public String cancelTerminatePay(CommonInstructionBO commonInstructionBO) {
		String err = "";
		try {
			
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			
            
            // Mirrors doTerminatePay step for step; only the isAllowed value, the reason field and
            // the error code differ.
            int count = 0;
            
            // 更新是否终止付款
            Instruction instruction = instructionDao.queryInstructionById( commonInstructionBO.getId() );
            instruction.setIsAllowed( 1 );
            // The cancel reason goes into abolishReason, while terminateReason keeps whatever the
            // loaded instruction already held.
            instruction.setAbolishReason( commonInstructionBO.getAbolishReason() );
            instruction.setUpdateByCode( loginUserInfo.getUserCode());
            instruction.setUpdateByName( loginUserInfo.getUserName() );
            instruction.setUpdateTime( DateFormat.getCurNow());
            count = commonInstructionDao.updateInstructionIsAllowed( instruction);
            
            // The failure here uses the YES_ERROR code, so callers can tell a failed cancel from a
            // failed stop, which uses NO_ERROR.
            if( count<1){
                throw ISSExceptionFactory.wrapException(
                        ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_UPDATE_ISALLOWED_YES_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_UPDATE_ISALLOWED_YES_ERROR.getName()  );
            }
            
            
        }catch (ISSServiceException ex) {
            LOGGER.error("取消止付异常" + JSON.toJSONString( commonInstructionBO ) , ex );
            throw ex;
        }
        catch (Exception ex) {
            LOGGER.error("取消止付异常" + JSON.toJSONString( commonInstructionBO ) , ex );
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
		return err;
	}

}
