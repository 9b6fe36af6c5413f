package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.reflect.TypeToken;
import com.iss.cms.bnkp.api.common.dao.InstitutionCodeDao;
import com.iss.cms.bnkp.api.dao.InstructionInterfaceApiDao;
import com.iss.cms.bnkp.api.dao.entity.InstructionInterface;
import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.bo.BatchMainInstructionBO;
import com.iss.cms.bnkp.api.service.bo.BatchSubInstructionBO;
import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.api.service.bo.QueryCounterPartyBlackRequestBO;
import com.iss.cms.bnkp.api.service.bo.QueryCounterPartyBlackResponseBO;
import com.iss.cms.bnkp.api.service.bo.ResInstructionInterfaceBO;
import com.iss.cms.bnkp.api.service.bo.SendInstructionBO;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.SuspiciousCreditDeployDao;
import com.iss.cms.bnkp.common.dao.SuspiciousDeployDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.InstitutionCode;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.SuspiciousCreditDeploy;
import com.iss.cms.bnkp.common.dao.entity.SuspiciousDeploy;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.conf.instructionmemolength.dao.InstructionMemoLengthDao;
import com.iss.cms.bnkp.conf.instructionmemolength.dao.entity.InstructionMemoLength;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.log.dao.InstructionLogDao;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.lock.DistributedLock;
import com.iss.cms.core.lock.DistributedLockFactory;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.interfaces.validatorgroup.GroupOne;
import com.iss.finance.core.interfaces.validatorgroup.GroupThree;
import com.iss.finance.core.interfaces.validatorgroup.GroupTwo;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.core.utils.security.MD5;
import com.iss.itreasury.bs.exp.IllegalBankNameException;
import com.iss.itreasury.bs.util.BranchIdentify;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("instructionApiService")
public class InstructionApiServiceImpl implements InstructionApiService{
	
	private final Logger LOGGER = LoggerFactory.getLogger(InstructionApiServiceImpl.class);
	//等待加锁时间
	private static final int LOCK_EXPIRETIME=5*60;
	//批量单次处理任务
	private static final int BATCH_NUM =10;
	//批量单次入库最大数
	private static final int MAX_INSERT_NUM =200;
	//批量生成指令任务
	private static final int BATCH_MAX_INSERT_NUM =2000;
	/**
	 * Reads the instruction table for this class: lookups by serial number and by order number,
	 * and the suspicious-match queries built in getExistConflictCode and
	 * getExistCreditConflictCode.
	 */
	@Autowired
	private InstructionInterfaceApiDao instructionInterfaceApiDao;
	/**
	 * Supplies the suspicious-instruction rule row; every caller treats a null result as "no
	 * suspicion matching" and skips that step entirely.
	 */
	@Autowired
	private SuspiciousDeployDao suspiciousDeployDao;
	/**
	 * Writes instructions one at a time in doCreateInstruction and doSaveBatchInstruction2, and in
	 * chunks in doSaveBatchInstruction.
	 */
	@Autowired
	private InstructionDao instructionDao;
	/**
	 * Maps a bank code and a trimmed province name to an institution code inside
	 * convertInstruction.
	 */
	@Autowired
	private InstitutionCodeDao institutionCodeDao;
	@Autowired
	private InstructionMemoLengthDao instructionMemoLengthDao;
	/**
	 * Used after a single insert to sync the new record's status with syncUpdateInstructionStatus,
	 * and to push reminders for instructions that picked up a conflict code.
	 */
	@Autowired
	private CommonInstructionService commonInstructionService;	
	/**
	 * Called only from getReceiveOrgIsBlack to ask whether the receiving organisation is on the
	 * blacklist.
	 */
	@Autowired
	private BaseModuleService baseModuleService;
	/**
	 * Receives the log rows of a whole batch in one batchInsertInstructionLog call at the end of
	 * doSaveBatchInstruction.
	 */
	@Autowired
	private InstructionLogDao instructionLogDao;
	@Autowired
	private CreditInstructionDao creditInstructionDao;
	@Autowired
	private SuspiciousCreditDeployDao suspiciousCreditDeployDao;
	
    /**
     * Creates one instruction per request and returns one result entry per request in input order,
     * plus a second entry when a foreign-exchange sell leg fails. Each request is handled on its
     * own: a failure becomes an entry with the exception's code and message and the loop moves on,
     * so one bad request never stops the rest.
     */
    @OperationLogs(business = "com.iss.cms.bnkp.api.service.impl.InstructionApiServiceImpl.createSingInstruction", operate = "system.common.operate.insert")
	public List<ResInstructionInterfaceBO>  createSingInstruction(List<InstructionInterfaceBO> instructionInterfaceList) {
		
		List<ResInstructionInterfaceBO> resultList = null;
		
		// Fetched as the bean so each doCreateInstruction call goes through the container's proxy
		// and its @OperationLogs aspect, which a plain this-call would bypass.
		InstructionApiService instructionApiService = (InstructionApiService) SpringUtil.getBean("instructionApiService");

		if (instructionInterfaceList != null) {
			resultList = new ArrayList<ResInstructionInterfaceBO>();
		}
		for (InstructionInterfaceBO instructionInterfaceBO : instructionInterfaceList) {
			ResInstructionInterfaceBO resInstructionInterfaceBO = new ResInstructionInterfaceBO();
			try {
				LOGGER.info("--生成指令对象:"+JSON.toJSONString(instructionInterfaceBO));
				// A null return means the serial number was already stored; the request is still
				// reported as success, but with no conflict code, no sell leg and no reminder,
				// since each of those needs a non-null instruction.
				SendInstructionBO instruction = instructionApiService.doCreateInstruction(instructionInterfaceBO);
				resInstructionInterfaceBO.setSerialNo(instructionInterfaceBO.getSerialNo());
				resInstructionInterfaceBO.setBackCode(InterfaceCodeEnums.SUCCESS.getCode());
				resInstructionInterfaceBO.setBackMsg(InterfaceCodeEnums.SUCCESS.getMsg());
				if(instruction!=null){
					resInstructionInterfaceBO.setConflictCode(instruction.getConflictCode());
				}				
				resultList.add(resInstructionInterfaceBO);
				//结汇指令生成成功 生成售汇指令
				if(instruction != null && instructionInterfaceBO.getIsForeignExchange() != null && instructionInterfaceBO.getIsForeignExchange() == 1){
					instructionInterfaceBO.setSerialNo(instruction.getSerialNo()+"-3");
					instructionInterfaceBO.setOrderNo(instruction.getOrderNo()+"-"+instruction.getSerialNo());
					// sendInterface 10 marks the sell leg: doCreateInstruction gives dataStatus 0
					// only when isForeignExchange is 1 and sendInterface is still null, and the
					// catch below looks for 10 to recover the caller's serial number.
					instructionInterfaceBO.setSendInterface(10);
					instructionInterfaceBO.setReceiveAccountNo(instructionInterfaceBO.getPayAccountNo());
					instructionInterfaceBO.setReceiveAccountName(instructionInterfaceBO.getPayAccountName());
					instructionInterfaceBO.setRecCurrencyType(instructionInterfaceBO.getCurrencyType());
					instructionInterfaceBO.setRecCurrencyName(instructionInterfaceBO.getCurrencyName());
					instructionInterfaceBO.setReceiveBranchName(instructionInterfaceBO.getPayBranchName());
					instructionInterfaceBO.setReceiveOrgName(instructionInterfaceBO.getPayOrgName());
					
					instructionInterfaceBO.setPayAccountNo(instructionInterfaceBO.getExchangeAccountNo());
					instructionInterfaceBO.setPayAccountName(instructionInterfaceBO.getExchangeAccountName());
					instructionInterfaceBO.setPayCurrencyType(instructionInterfaceBO.getExchangeCurrencyType());
					instructionInterfaceBO.setPayCurrencyName(instructionInterfaceBO.getExchangeCurrencyName());
					
					instructionInterfaceBO.setAmount(instructionInterfaceBO.getExchangeAmount());
					instructionApiService.doCreateInstruction(instructionInterfaceBO);
				}
				//生成指令成功后，推送可疑指令，但不影响生成指令异常
				try {
					if (instruction!=null && instruction.getConflictCode() != null && !"".equals(instruction.getConflictCode())) {
						 LOGGER.info("生成指令成功后，推送可疑指令:"+JSON.toJSONString(instruction));
						 CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);						 
						 commonInstructionService.receiveRemindData(commonInstructionBO,"bnkp-00004");
					}
				}catch(Exception ex) {
					 LOGGER.info("生成指令成功后，推送可疑指令提醒异常:"+JSON.toJSONString(instruction));
				}
			} catch (ISSServiceException ex) {
				// Only ISSServiceException is caught here, which covers doCreateInstruction's
				// failures because it wraps every other exception into that type. The
				// sendInterface test tells the legs apart because the request object was already
				// rewritten before the sell leg ran.
				if (instructionInterfaceBO.getSendInterface()!=null && instructionInterfaceBO.getSendInterface() == 10) {
					// For the sell leg, the "-3" suffix is cut so the caller sees its own serial,
					// e.g. "S1-3" becomes "S1", in an entry of its own beside the first leg's success.
					resInstructionInterfaceBO = new ResInstructionInterfaceBO();
					resInstructionInterfaceBO.setSerialNo(instructionInterfaceBO.getSerialNo().substring(0, instructionInterfaceBO.getSerialNo().lastIndexOf("-3")));
				}else {
					resInstructionInterfaceBO.setSerialNo(instructionInterfaceBO.getSerialNo());
				}				
				resInstructionInterfaceBO.setBackMsg(ex.getExceptionMsg());
				resInstructionInterfaceBO.setBackCode(ex.getExceptionCode());
				resultList.add(resInstructionInterfaceBO);
			}			
		}
		
		return resultList;		
	}
	
    /**
     * Credit counterpart of createSingInstruction with the same loop, the same per-request
     * isolation and the same handling of duplicate serial numbers, but with no sell leg; reminders
     * go out with "bnkp-00024".
     */
    @OperationLogs(business = "com.iss.cms.bnkp.api.service.impl.InstructionApiServiceImpl.createSingCreditInstruction", operate = "system.common.operate.insert")
	public List<ResInstructionInterfaceBO>  createSingleCreditInstruction(List<InstructionInterfaceBO> instructionInterfaceList) {
		
		List<ResInstructionInterfaceBO> resultList = null;
		
		InstructionApiService instructionApiService = (InstructionApiService) SpringUtil.getBean("instructionApiService");

		if (instructionInterfaceList != null) {
			resultList = new ArrayList<ResInstructionInterfaceBO>();
		}

		for (InstructionInterfaceBO instructionInterfaceBO : instructionInterfaceList) {
			ResInstructionInterfaceBO resInstructionInterfaceBO = new ResInstructionInterfaceBO();
			try {
				LOGGER.info("--生成指令对象:"+JSON.toJSONString(instructionInterfaceBO));
				// Called through the bean fetched above so the proxy's aspects apply to
				// doCreateCreditInstruction as well.
				SendInstructionBO instruction = instructionApiService.doCreateCreditInstruction(instructionInterfaceBO);
				resInstructionInterfaceBO.setSerialNo(instructionInterfaceBO.getSerialNo());
				resInstructionInterfaceBO.setBackCode(InterfaceCodeEnums.SUCCESS.getCode());
				resInstructionInterfaceBO.setBackMsg(InterfaceCodeEnums.SUCCESS.getMsg());
				if(instruction!=null){
					resInstructionInterfaceBO.setConflictCode(instruction.getConflictCode());
				}
				resultList.add(resInstructionInterfaceBO);
				
				//生成指令成功后，推送可疑指令，但不影响生成指令异常
				try {
					// As in the non-credit path, a failing reminder is only logged and does not
					// change the success entry added above.
					if (instruction!=null && instruction.getConflictCode() != null && !"".equals(instruction.getConflictCode())) {
						 LOGGER.info("生成指令成功后，推送可疑指令:"+JSON.toJSONString(instruction));
						 CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);						 
						 commonInstructionService.receiveRemindData(commonInstructionBO,"bnkp-00024");
					}
				}catch(Exception ex) {
					 LOGGER.info("生成指令成功后，推送可疑指令提醒异常:"+JSON.toJSONString(instruction));
				}			
			} catch (ISSServiceException ex) {
				// Every failure adds exactly one entry carrying the request's own serial number
				// and the exception's code and message.
				resInstructionInterfaceBO.setSerialNo(instructionInterfaceBO.getSerialNo());
				resInstructionInterfaceBO.setBackMsg(ex.getExceptionMsg());
				resInstructionInterfaceBO.setBackCode(ex.getExceptionCode());
				resultList.add(resInstructionInterfaceBO);
			}			
		}
		
		return resultList;		
	}
	
	/**
	 * Creates and stores one instruction and returns a SendInstructionBO copy of it, or null when
	 * the serial number is already stored. Steps run in this order: lock by serial number, group
	 * validation, duplicate check, field checks, suspicion rule and blacklist, conversion, insert,
	 * status sync, log. Every failure leaves as ISSServiceException; other exceptions are wrapped
	 * with the generic error code and keep the original as cause.
	 */
	@Override
    @OperationLogs(business = "com.iss.cms.bnkp.api.service.impl.InstructionApiServiceImpl.doCreateInstruction", operate = "system.common.operate.insert")
	public SendInstructionBO doCreateInstruction(InstructionInterfaceBO instructionInterfaceBO) {
		SuspiciousDeploy suspiciousDeploy=null;
		Instruction instruction=null;
		DistributedLock distributedLock = null;
		boolean lockFlag=false;
		boolean saveFlag=false;
		try{			
			//获取分布式锁
			distributedLock=DistributedLockFactory.getDistributedLock();
			// The key is the create-instruction prefix plus the serial number, and the lock is
			// taken before the duplicate query, so that query and the insert below both run while
			// it is held. A false result ends in the lock error, and lockFlag stays false so the
			// finally releases nothing.
			lockFlag=distributedLock.getLock(BnkpCommonValue.InstructionKey.CREATE_INSTRUCTION_LOCK_KEY+instructionInterfaceBO.getSerialNo());
			if(!lockFlag) {
				LOGGER.info("["+instructionInterfaceBO+"]获取分布式锁失败:"+JSON.toJSONString(instructionInterfaceBO));
				 throw ISSExceptionFactory.wrapException(ISSServiceException.class,
	    				BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_LOCK_ERROR.getCode(),
	    				BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_LOCK_ERROR.getName(),
    					InterfaceCodeEnums.ERROR.getCode());
			}
				
			//业务类型为9时按GroupTwo校验，否则按GroupOne校验
			if (Integer.valueOf(instructionInterfaceBO.getPaymentType().intValue()) == 9) {
				DataValidator.validate(instructionInterfaceBO, GroupTwo.class);
			} else {
				DataValidator.validate(instructionInterfaceBO, GroupOne.class);
			}
			//流水号判重
			Instruction queryIdempotent = new Instruction();
			queryIdempotent.setSerialNo(instructionInterfaceBO.getSerialNo());
			// A stored row with this serial number makes the call return null instead of throwing,
			// so a repeated request is answered as success; the finally still releases the lock.
			List<Instruction> idempotentInstructions = instructionInterfaceApiDao.queryInstructionList(queryIdempotent);
			if (idempotentInstructions != null && idempotentInstructions.size()>0) {
				LOGGER.info("["+instructionInterfaceBO+"]:存在相同流水号"+JSON.toJSONString(instructionInterfaceBO));
				return null;
			}
				
			//对象转换
			instruction = (Instruction) BeanObjectCopyUtils.copyObject(new Instruction(), instructionInterfaceBO);
			//校验数据
			this.checkInstructionInterfaceBO(instruction);
			//获取可疑指令设定
			suspiciousDeploy = suspiciousDeployDao.querySuspiciousDeploy();
			if (suspiciousDeploy != null) {
				// 如果可疑指令设置中是全匹配收款人户名 ，但是户名传输的值是空，报错 必传收款户名
				if (suspiciousDeploy.getReceiveAccountName()!= null && suspiciousDeploy.getReceiveAccountName() == 1
						&& StringUtils.isEmpty(instruction.getReceiveAccountName())) {
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
							BnkpExceptionCodeEnum.BNKP_SUSPICIOUS_RECEIVEPAYNAME_VALID_ERROR.getCode(),
							BnkpExceptionCodeEnum.BNKP_SUSPICIOUS_RECEIVEPAYNAME_VALID_ERROR.getName(),
							InterfaceCodeEnums.ERROR.getCode());
				}
				//获取可疑指令单据编号
				getExistConflictCode(instruction, suspiciousDeploy);
				//获取收款企业是否开启黑名单控制
				getReceiveOrgIsBlack(instruction, suspiciousDeploy);	
			}
			//指令对象转换
			instruction=convertInstruction(instruction);
			// This must follow convertInstruction, which sets dataStatus to 1. The first leg of a
			// foreign-exchange request, whose sendInterface is still null, is stored with
			// dataStatus 0, while the sell leg (sendInterface 10) keeps 1.
			if (instructionInterfaceBO.getIsForeignExchange()!=null && instructionInterfaceBO.getIsForeignExchange() == 1
					&& instructionInterfaceBO.getSendInterface() == null) {
				instruction.setDataStatus(0);
			}
			//保存指令
			LOGGER.info("--保存指令对象:"+JSON.toJSONString(instruction));
			// The status sync runs only when the insert reports at least one row, and sends a
			// one-element list built from the stored instruction.
			Integer num=instructionDao.insertInstruction(instruction);
			// Set right after the insert, so a lock-release failure from here on is only logged
			// and cannot turn an instruction that is already stored into a reported failure.
			saveFlag=true;
			if (num>0) {//同步redis指令交易流水
				List<CommonInstructionBO> commList=new ArrayList<CommonInstructionBO>();
				CommonInstructionBO commBO =(CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
				commList.add(commBO);
				commonInstructionService.syncUpdateInstructionStatus(commList);
			}
			//记录日志信息
			CommonInstructionUtils.recordInstructionLog(instruction, 1);
			// The returned copy carries the stored serial number, order number and conflict code,
			// which createSingInstruction uses to build the sell leg and decide on the reminder.
			SendInstructionBO sendInstructionBO =(SendInstructionBO) BeanObjectCopyUtils.copyObject(new SendInstructionBO(), instruction);
			
			return sendInstructionBO;
		}catch(ISSServiceException ex) {
	        LOGGER.error("生成指令异常"+JSON.toJSONString(instructionInterfaceBO), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("生成指令 异常"+JSON.toJSONString(instructionInterfaceBO), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}finally{
			// Releases only a lock this call acquired. Before the instruction is saved, an
			// exception thrown here replaces any exception or return value from the try block.
			if (lockFlag) {
				try{
					distributedLock.releaseLock(); 
				}catch(Exception ex){
					 LOGGER.error("["+instructionInterfaceBO+"]释放分布式锁异常:"+JSON.toJSONString(instructionInterfaceBO), ex);
					 if (!saveFlag) {
						 throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
					 }
				}	
			}
		}
	}
	
	/**
	 * Credit counterpart of doCreateInstruction. It validates the whole request with GroupThree
	 * before taking the lock, treats a stored row with a non-null id as a duplicate serial number
	 * and returns null, copies payCurrencyCode into payCurrencyType, and applies the credit
	 * suspicion rule without a blacklist lookup. It then runs the same convertInstruction, inserts
	 * with no status sync, and logs through recordCreditInstructionLog. Failures surface as
	 * ISSServiceException, as in the non-credit method.
	 */
	@Override
    @OperationLogs(business = "com.iss.cms.bnkp.api.service.impl.InstructionApiServiceImpl.doCreateInstruction", operate = "system.common.operate.insert")
	public SendInstructionBO doCreateCreditInstruction(InstructionInterfaceBO instructionInterfaceBO) {
		SuspiciousCreditDeploy suspiciousCreditDeploy=null;
		CreditInstruction creditInstruction=null;
		DistributedLock distributedLock = null;
		boolean lockFlag=false;
		boolean saveFlag=false;
		try{
			//所有传过来的值均作校验
			DataValidator.validate(instructionInterfaceBO, GroupThree.class);
			//获取分布式锁
			distributedLock=DistributedLockFactory.getDistributedLock();
			lockFlag=distributedLock.getLock(BnkpCommonValue.InstructionKey.CREATE_INSTRUCTION_LOCK_KEY+instructionInterfaceBO.getSerialNo());
			if(!lockFlag) {
				LOGGER.info("["+instructionInterfaceBO+"]获取分布式锁失败:"+JSON.toJSONString(instructionInterfaceBO));
				 throw ISSExceptionFactory.wrapException(ISSServiceException.class,
	    				BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_LOCK_ERROR.getCode(),
	    				BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_LOCK_ERROR.getName(),
    					InterfaceCodeEnums.ERROR.getCode());
			}
			//流水号判重
			CreditInstruction creditInstructionDB=creditInstructionDao.queryCreditInstructionBySerialNo(instructionInterfaceBO.getSerialNo());
			if (creditInstructionDB != null && creditInstructionDB.getId() != null) {
				LOGGER.info("["+instructionInterfaceBO+"]:存在相同流水号"+JSON.toJSONString(instructionInterfaceBO));
				return null;
			}
				
			//对象转换
			creditInstruction = (CreditInstruction) BeanObjectCopyUtils.copyObject(new CreditInstruction(), instructionInterfaceBO);
			// Set explicitly because the credit request carries its currency as payCurrencyCode.
			creditInstruction.setPayCurrencyType(instructionInterfaceBO.getPayCurrencyCode());
			//校验数据
			this.checkCreditInstructionInterfaceBO(creditInstruction);
			//获取可疑指令设定
			suspiciousCreditDeploy = suspiciousCreditDeployDao.querySuspiciousCreditDeploy();
			if (suspiciousCreditDeploy != null) {
				// 如果可疑指令设置中是全匹配收款人户名 ，但是户名传输的值是空，报错 必传收款户名
				if (suspiciousCreditDeploy.getReceiveAccountName()!= null && suspiciousCreditDeploy.getReceiveAccountName() == 1
						&& StringUtils.isEmpty(creditInstruction.getReceiveAccountName())) {
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
							BnkpExceptionCodeEnum.BNKP_SUSPICIOUS_RECEIVEPAYNAME_VALID_ERROR.getCode(),
							BnkpExceptionCodeEnum.BNKP_SUSPICIOUS_RECEIVEPAYNAME_VALID_ERROR.getName(),
							InterfaceCodeEnums.ERROR.getCode());
				}
				//获取可疑指令单据编号
				getExistCreditConflictCode(creditInstruction, suspiciousCreditDeploy);
			}
			//指令对象转换
			convertInstruction(creditInstruction);
			//保存指令
			LOGGER.info("--保存指令对象:"+JSON.toJSONString(creditInstruction));
			creditInstructionDao.insertCreditInstruction(creditInstruction);
			// As in doCreateInstruction, a lock-release failure after this point is only logged.
			saveFlag=true;
			//记录日志信息
			CommonInstructionUtils.recordCreditInstructionLog(creditInstruction, 1);
			
			SendInstructionBO sendInstructionBO =(SendInstructionBO) BeanObjectCopyUtils.copyObject(new SendInstructionBO(), creditInstruction);
			return sendInstructionBO;
			
		}catch(ISSServiceException ex) {
	        LOGGER.error("生成信贷指令异常"+JSON.toJSONString(instructionInterfaceBO), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("生成信贷指令 异常"+JSON.toJSONString(instructionInterfaceBO), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}finally{
			if (lockFlag) {
				try{
					distributedLock.releaseLock(); 
				}catch(Exception ex){
					 LOGGER.error("["+instructionInterfaceBO+"]释放分布式锁异常:"+JSON.toJSONString(instructionInterfaceBO), ex);
					 if (!saveFlag) {
						 throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
					 }
				}	
			}
		}
	}
	
	/**
	 * 指令接口对象转换成指令对象
	 * @param instruction
	 * @return
	 */
	private Instruction convertInstruction(Instruction instruction){
    	// Normalises an instruction in place before it is stored and returns the same object. It
    	// assigns a new ID from the "SEQ_BNKP_BASIC" sequence, resolves branch codes, decides the
    	// same-bank flag, trims the receive province and city, sets the tamper-proof value, caps
    	// the memo and writes fixed initial statuses. The single, credit and both batch save paths
    	// all use it. An ISSServiceException is rethrown as is; any other exception is wrapped
    	// with the generic error code.
    	try{
    		//取基础表主键编号ID
    		String id=IDGenerateUtil.getID("SEQ_BNKP_BASIC");
    		//设置主键
    		instruction.setId(id);
    		// segReserved1 takes recBranchCode before the same-bank step below may overwrite
    		// recBranchCode, so the incoming value is kept there.
    		instruction.setSegReserved1(instruction.getRecBranchCode());
    		instruction.setOppNature(instruction.getOppNature());

			//conflictCode超过512长度时截断
			String conflictCode = instruction.getConflictCode();
			// Only strings longer than 512 characters change: a 600-character code becomes its
			// first 500 characters plus "...", 503 in all. Null, empty, and codes of 512 or fewer
			// characters are left unchanged.
			if (conflictCode != null && !"".equals(conflictCode) && conflictCode.length() > 512) {
				instruction.setConflictCode(conflictCode.substring(0,500)+"...");
			}
			//格式化收款省行地址或者付款省行地址
			if((instruction.getDirectBank().trim().equals("BOC") || "B0003H111000001".equals(instruction.getDirectBank().trim())) && StringUtils.isNotBlank(instruction.getDirectBank()) && StringUtils.isNotBlank(instruction.getPayAreaNameOfProvince())){
				String bankCode=instruction.getDirectBank();
    			if(null != bankCode && !"".equals(bankCode)){
    				//处理省份
    				String payProvince=instruction.getPayAreaNameOfProvince();
    				// The province is cut at the first '省' when that character is not at the
    				// start, so "浙江省" becomes "浙江"; a value without it, or one starting with it,
    				// is used as is.
    				int payMark=payProvince.indexOf('省');
    		    	if(payMark>0){
    		    		payProvince=payProvince.substring(0, payMark);
    		    	}
    				InstitutionCode queryPayInstitutionCode=new InstitutionCode();
    				queryPayInstitutionCode.setTenantId(instruction.getTenantId());
    				queryPayInstitutionCode.setBankCode(bankCode);
    				queryPayInstitutionCode.setProvince(payProvince);
    				// This lookup is scoped by tenant, bank code and trimmed province; no match
    				// aborts with the pay-branch-code error.
    				InstitutionCode payInstitutionCode=institutionCodeDao.queryInstitutionCode(queryPayInstitutionCode);
    				if(payInstitutionCode == null){
    					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
    		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_PAYBRANCHCODE_ERROR.getCode(),
    		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_PAYBRANCHCODE_ERROR.getName(),
    		    			InterfaceCodeEnums.ERROR.getCode());
    				}
    				instruction.setPayBranchCode(payInstitutionCode.getInstitutionCode());
    			}
			}
			//判断是否为同行
			Boolean isSameBank=false;
    		// Same-bank detection needs both branch names; when either is blank, isSameBank stays
    		// false and no exception is possible here.
    		if(StringUtils.isNotBlank(instruction.getPayBranchName()) && StringUtils.isNotBlank(instruction.getReceiveBranchName())){
    			try{
    				isSameBank=BranchIdentify.isSameBankName(instruction.getPayBranchName(), instruction.getReceiveBranchName());
    			}catch(IllegalBankNameException ex){
    				// An IllegalBankNameException with POSITION_TWO and ERRSTATUS_ILLEGAL is read
    				// as "not the same bank" and processing continues; any other position or
    				// status aborts with the same-bank error, keeping the exception as cause.
    				if(ex.getPosition()==IllegalBankNameException.POSITION_TWO && ex.getErrStatus()==IllegalBankNameException.ERRSTATUS_ILLEGAL){
    					isSameBank=false;
    				}else{
    					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
    	    	    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ISSAMEBANK_ERROR.getCode(),
    	    	    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ISSAMEBANK_ERROR.getName(),
    	    	    			InterfaceCodeEnums.ERROR.getCode(),ex);
    				}		
    			}
    		}
    		//是同行时，按收款省份设置收款行机构号
    		if(isSameBank && (instruction.getDirectBank().trim().equals("BOC") || instruction.getDirectBank().trim().equals("B0003H111000001"))
    				&& StringUtils.isNotBlank(instruction.getDirectBank()) && StringUtils.isNotBlank(instruction.getReceiveAreaNameOfProvince())){
    			String recBankCode=instruction.getDirectBank();
    			String recProvince=instruction.getReceiveAreaNameOfProvince();
    			int recMark=recProvince.indexOf('省');
    			if(recMark>0){
    				recProvince=recProvince.substring(0, recMark);
    			}
    			InstitutionCode queryRecInstitutionCode=new InstitutionCode();
    			queryRecInstitutionCode.setBankCode(recBankCode);
    			queryRecInstitutionCode.setProvince(recProvince);
        		InstitutionCode recInstitutionCode=institutionCodeDao.queryInstitutionCode(queryRecInstitutionCode);
        		if(recInstitutionCode == null){
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_RECBRANCHCODE_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_RECBRANCHCODE_ERROR.getName(),
		    			InterfaceCodeEnums.ERROR.getCode());
				}
        		instruction.setRecBranchCode(recInstitutionCode.getInstitutionCode());
    		}
    		//设置是否同行
			instruction.setIsSameBank(isSameBank?1:2);
			//格式化收款方所在省和所在市
			String recProvince=instruction.getReceiveAreaNameOfProvince();
			String recCity=instruction.getReceiveAreaNameOfCity();
			if(null!=recProvince && recProvince.length()>0){
				int mark=recProvince.indexOf('省');
		    	if(mark>0){
		    		recProvince=recProvince.substring(0, mark);
		    	}
			}
			if(null!=recCity && recCity.length()>0){
				int mark=recCity.indexOf('市');
		    	if(mark>0){
		    		recCity=recCity.substring(0, mark);
		    	}
			}
			//设置省市
			instruction.setReceiveAreaNameOfProvince(recProvince);
			instruction.setReceiveAreaNameOfCity(recCity);
			//设置防窜改值
			instruction.setTamperProof(CommonInstructionUtils.setMd5text(instruction));
			//处理指令附言的字节数
			InstructionMemoLength instructionMemoLengthParam = new InstructionMemoLength();
			instructionMemoLengthParam.setDataStatus(1);
			instructionMemoLengthParam.setDirectBank(instruction.getDirectBank());
			// Only active rows (dataStatus 1) for this directBank count, and only the first
			// returned row is used. With memoLength 20, a 25-character memo keeps its first 20
			// characters; the comparison uses String.length(). With no row, the memo is stored
			// unchanged.
			List<InstructionMemoLength> instructionMemoLengthList = instructionMemoLengthDao.queryInstructionMemoLength(instructionMemoLengthParam);
			if(null != instructionMemoLengthList && !instructionMemoLengthList.isEmpty()){
				InstructionMemoLength instructionMemoLength = instructionMemoLengthList.get(0);
				Integer memoLength = instructionMemoLength.getMemoLength();
				if(instruction.getMemo() != null && !instruction.getMemo().equals("") && instruction.getMemo().length() > memoLength){
					String instructionMemo = instruction.getMemo().substring(0, memoLength);
					instruction.setMemo(instructionMemo);
				}
			}
    		//设置指令优先级
			if(null == instruction.getPriorityType()){
				// The priority defaults to 1 only when the request gave none; a caller's value is
				// kept.
				instruction.setPriorityType(1);
			}
    		//设置 指令打印状态字段为未打印状态
    		instruction.setVisaType(String.valueOf(1));
			//设置数据状态（正常）
			instruction.setDataStatus(1);
			//设置指令状态
			instruction.setTransactionStatus(1);
			//设置回报状态(不回报)
			instruction.setBackStatus(2);
			//设置创建时间
			instruction.setCreateTime(DateFormat.getCurNow());
			//设置最后更新人信息
			instruction.setUpdateByCode(instruction.getCreateByCode());	
			// From here on the values are fixed regardless of the request: the status fields
			// overwrite anything copied in, and the update fields repeat the creation time and
			// creator, so a new record shows its creator as last updater.
			instruction.setUpdateTime(DateFormat.getCurNow());
			instruction.setUpdateByName(instruction.getCreateByName());
			//设置版本号
			instruction.setDataVersion(1);
			//设指令状态 为待发
			instruction.setSendFlag(1);
			// A new instruction starts waiting to be sent, with a send count of 0.
			instruction.setSendNum(0);
			//设置指令校验状态（待校验）
			instruction.setCheckStatus(1);
			//设置指令是否需要补充报文（不补）
			instruction.setIsAllowed(1);
			//未设置收款企业是否属于黑名单时，默认为（否）
			if(null == instruction.getReceiveOrgIsBlack()){
				// Only fills a missing flag, so the value chosen by getReceiveOrgIsBlack in
				// doCreateInstruction survives, and batch subs without a lookup get 2.
				instruction.setReceiveOrgIsBlack(2);
			}
			//默认redis状态正常
			instruction.setRedisStatus(1);
			instruction.setRedisStatusUpdate(1);
		
			return instruction;
    	}catch(ISSServiceException ex) {
	        LOGGER.error("生成指令接口对象转换成指令对象异常"+JSON.toJSONString(instruction), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("生成指令接口对象转换成指令对象异常"+JSON.toJSONString(instruction), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}
    }
	
	/**
	 * 获取可疑指令单据编号
	 * @param instruction
	 * @param suspiciousDeploy
	 */
	private void getExistConflictCode(Instruction instruction,SuspiciousDeploy suspiciousDeploy){
		// Applies the suspicious-instruction rule to one instruction. When its paymentType is
		// listed in the rule, it builds a match key from the flagged fields, salts and hashes it,
		// and queries existing instructions with that key, optionally within an order-date window.
		// Up to 10 of the matched order numbers are appended to conflictCode and their payable
		// numbers to conflictPayableCode, and the hashed key is stored. The rule flags are
		// Integers compared with 1, so a null flag ends in the generic error through the catch.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
		InstructionInterface queryInstruction = new InstructionInterface();
		try {
			//判断指令的业务类型是否在可疑设置范围内
			boolean isPaymentType = false;
			if(StringUtils.isNotBlank(suspiciousDeploy.getPaymentTypes())){
				// paymentTypes is a comma-separated list compared as strings with
				// paymentType.toString(), so "1,9" matches paymentType 9. A match is dropped again
				// when both allocatePaymentType and the rule's isCheckAllocate are 2. The loop
				// does not stop at the first match.
				String paymentTypesArr[] = suspiciousDeploy.getPaymentTypes().split(",");
				for(int i=0;i<paymentTypesArr.length;i++){
					if(paymentTypesArr[i].equals(instruction.getPaymentType().toString())){
						queryInstruction.setPaymentType(instruction.getPaymentType());
						isPaymentType=true;
						if (2==instruction.getAllocatePaymentType() && 2==suspiciousDeploy.getIsCheckAllocate().intValue()) {
							isPaymentType=false;
						}
					}
				}
				
			}
			if(isPaymentType){
				//拼接可疑指令设定
				String conflictKey = "";
				//付款账号
				if(1 == suspiciousDeploy.getPayAccountNo()){
					conflictKey+=instruction.getPayAccountNo();
				}
				//收款账号
				if(1 == suspiciousDeploy.getReceiveAccountNo()){
					conflictKey+=instruction.getReceiveAccountNo();
				}
				//付款户名
				if(1 == suspiciousDeploy.getPayAccountName()){
					conflictKey+=instruction.getPayAccountName();
				}
				//收款户名
				if(1 == suspiciousDeploy.getReceiveAccountName()){
					conflictKey+=instruction.getReceiveAccountName();
				}
				//金额
				conflictKey+=instruction.getAmount();
				//币种
				conflictKey+=instruction.getCurrencyType();
				//附言
				if(1 == suspiciousDeploy.getMemo()){
					conflictKey+=instruction.getMemo();
				}
				
				//单据编号和应付单号都为全匹配时，若应付单号不为空则拼应付单号，否则拼单据编号
				if(1 == suspiciousDeploy.getOrderNo() && 1 == suspiciousDeploy.getPayableNo()){
					if(StringUtils.isNotBlank(instruction.getPayableNo())){
						conflictKey+=instruction.getPayableNo();
					}else{
						conflictKey+=instruction.getOrderNo();
					}
				}else{
					//应付单号
					if(1 == suspiciousDeploy.getPayableNo()){
						conflictKey+=instruction.getPayableNo();
					}
					//单据编号
					if(1 == suspiciousDeploy.getOrderNo()){
						conflictKey+=instruction.getOrderNo();
					}
				}
				
				// The salt is payAccountNo when that flag is on, otherwise payAccountName when
				// that flag is on; with neither flag, the query's conflictKey stays null, and that
				// null is what gets copied onto the instruction below.
				if(1 == suspiciousDeploy.getPayAccountNo()){
					queryInstruction.setConflictKey(MD5.saltMd5(conflictKey,instruction.getPayAccountNo()));
				}else if(1 == suspiciousDeploy.getPayAccountName()){
					queryInstruction.setConflictKey(MD5.saltMd5(conflictKey,instruction.getPayAccountName()));
				}
				//日期范围
				if(1 == suspiciousDeploy.getOrderDate() && suspiciousDeploy.getContrastRange()!=null){
					String orderDate=instruction.getOrderDate();
					Date dd =  df.parse(orderDate);
					Calendar calendarStart = Calendar.getInstance();
                    calendarStart.setTime(dd);
                    calendarStart.add(Calendar.DATE, suspiciousDeploy.getContrastRange() * -1);
			        queryInstruction.setOrderStartDate(df.format(calendarStart.getTime()));
			        Calendar calendarEnd = Calendar.getInstance();
			        calendarEnd.setTime(dd);
			        calendarEnd.add(Calendar.DATE, suspiciousDeploy.getContrastRange());  
			        queryInstruction.setOrderEndDate(df.format(calendarEnd.getTime()));
				}
				
				queryInstruction.setTransactionStatus(7);
				List<Instruction> conflictList = instructionInterfaceApiDao.querySuspiciousIntructionList(queryInstruction);
				// BATCH_NUM (10) caps the matches: 14 returned rows keep only the first 10 in the
				// order the query returned them.
				if (conflictList!=null && conflictList.size()>=BATCH_NUM) {
					conflictList=conflictList.subList(0, BATCH_NUM);
				}
				
				// Order numbers are appended to any conflictCode already on the instruction: "X"
				// plus matches O1 and O2 gives "X,O1,O2", and an empty start gives "O1,O2".
				// Payable codes start empty and are collected only when both the instruction and
				// the matched row have a payable number.
				String conflictCode = instruction.getConflictCode();
				String payableNo = instruction.getPayableNo();
				String conflictPayableCode = "";
				for(Instruction suspiciousInstruction : conflictList){
					if(conflictCode != null && !"".equals(conflictCode)){
						conflictCode = conflictCode+","+suspiciousInstruction.getOrderNo();
					}else{
						conflictCode = suspiciousInstruction.getOrderNo();
					}
					
					if(payableNo != null && !"".equals(payableNo) && suspiciousInstruction.getPayableNo() != null && !"".equals(suspiciousInstruction.getPayableNo())){
						if(conflictPayableCode != null && !"".equals(conflictPayableCode)){
							conflictPayableCode = conflictPayableCode+","+suspiciousInstruction.getPayableNo();
						}else{
							conflictPayableCode = suspiciousInstruction.getPayableNo();
						}
					}
				}
				// These three fields change only when the payment type matched; otherwise the
				// instruction leaves this method untouched.
				instruction.setConflictKey(queryInstruction.getConflictKey());
				instruction.setConflictCode(conflictCode);
				instruction.setConflictPayableCode(conflictPayableCode);
			}
		}catch(ISSServiceException ex) {
	        LOGGER.error("获取可疑指令单据编号异常"+JSON.toJSONString(instruction), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("获取可疑指令单据编号异常"+JSON.toJSONString(instruction), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}
	
	/**
	 * 获取可疑信贷指令单据编号
	 * @param creditInstruction
	 * @param suspiciousCreditDeploy
	 */
	private void getExistCreditConflictCode(CreditInstruction creditInstruction,SuspiciousCreditDeploy suspiciousCreditDeploy){
		// Credit version of getExistConflictCode. It has no payment-type filter, so the query
		// always runs when the rule exists, and the key ends with the contract number instead of
		// order or payable numbers. The salt, the date window, the cap of 10 and the code
		// concatenation work the same way.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
		InstructionInterface queryInstruction = new InstructionInterface();
		try {
			//拼接可疑指令设定
			String conflictKey = "";
			//付款账号
			if(1 == suspiciousCreditDeploy.getPayAccountNo()){
				conflictKey+=creditInstruction.getPayAccountNo();
			}
			//收款账号
			if(1 == suspiciousCreditDeploy.getReceiveAccountNo()){
				conflictKey+=creditInstruction.getReceiveAccountNo();
			}
			//付款户名
			if(1 == suspiciousCreditDeploy.getPayAccountName()){
				conflictKey+=creditInstruction.getPayAccountName();
			}
			//收款户名
			if(1 == suspiciousCreditDeploy.getReceiveAccountName()){
				conflictKey+=creditInstruction.getReceiveAccountName();
			}
			//金额
			conflictKey+=creditInstruction.getAmount();
			//币种
			conflictKey+=creditInstruction.getCurrencyType();
			//附言
			if(1 == suspiciousCreditDeploy.getMemo()){
				conflictKey+=creditInstruction.getMemo();
			}
			//合同号
			if(1 == suspiciousCreditDeploy.getContractNo()){
				conflictKey+=creditInstruction.getContractNo();
			}
			
			if(1 == suspiciousCreditDeploy.getPayAccountNo()){
				queryInstruction.setConflictKey(MD5.saltMd5(conflictKey,creditInstruction.getPayAccountNo()));
			}else if(1 == suspiciousCreditDeploy.getPayAccountName()){
				queryInstruction.setConflictKey(MD5.saltMd5(conflictKey,creditInstruction.getPayAccountName()));
			}
			//日期范围
			if(1 == suspiciousCreditDeploy.getOrderDate() && suspiciousCreditDeploy.getContrastRange()!=null){
				String orderDate=creditInstruction.getOrderDate();
				Date dd =  df.parse(orderDate);
				Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(dd);
                calendarStart.add(Calendar.DATE, suspiciousCreditDeploy.getContrastRange() * -1);
		        queryInstruction.setOrderStartDate(df.format(calendarStart.getTime()));
		        Calendar calendarEnd = Calendar.getInstance();
		        calendarEnd.setTime(dd);
		        calendarEnd.add(Calendar.DATE, suspiciousCreditDeploy.getContrastRange());  
		        queryInstruction.setOrderEndDate(df.format(calendarEnd.getTime()));
			}
			
			queryInstruction.setTransactionStatus(7);
			List<CreditInstruction> conflictList = instructionInterfaceApiDao.querySuspiciousCreditIntructionList(queryInstruction);
			if (conflictList!=null && conflictList.size()>=BATCH_NUM) {
				conflictList=conflictList.subList(0, BATCH_NUM);
			}
			
			String conflictCode = creditInstruction.getConflictCode();
			String payableNo = creditInstruction.getPayableNo();
			String conflictPayableCode = "";
			// The matched credit rows are read through the Instruction type, which gives them the
			// order and payable numbers used below.
			for(Instruction suspiciousInstruction : conflictList){
				if(conflictCode != null && !"".equals(conflictCode)){
					conflictCode = conflictCode+","+suspiciousInstruction.getOrderNo();
				}else{
					conflictCode = suspiciousInstruction.getOrderNo();
				}
				
				if(payableNo != null && !"".equals(payableNo) && suspiciousInstruction.getPayableNo() != null && !"".equals(suspiciousInstruction.getPayableNo())){
					if(conflictPayableCode != null && !"".equals(conflictPayableCode)){
						conflictPayableCode = conflictPayableCode+","+suspiciousInstruction.getPayableNo();
					}else{
						conflictPayableCode = suspiciousInstruction.getPayableNo();
					}
				}
			}
			creditInstruction.setConflictKey(queryInstruction.getConflictKey());
			creditInstruction.setConflictCode(conflictCode);
			creditInstruction.setConflictPayableCode(conflictPayableCode);

		}catch(ISSServiceException ex) {
	        LOGGER.error("获取可疑指令单据编号异常"+JSON.toJSONString(creditInstruction), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("获取可疑指令单据编号异常"+JSON.toJSONString(creditInstruction), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}
	
	/**
	 * 校验指令数据
	 * @param instruction
	 */
	private void checkInstructionInterfaceBO(Instruction instruction){
		// Runs three checks in order, each failing with the VALID_ERROR interface code: the amount
		// must be above 0 (0 and negatives are rejected), oppNature must be 2 or 3, and the order
		// number must not already be stored. A null amount or oppNature fails on unboxing and ends
		// in the generic error instead.
		try{
			if (instruction.getAmount() <= 0 ) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
			Integer oppNature=instruction.getOppNature();
			if (oppNature!=2 && oppNature!=3) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_TYPE_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_TYPE_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
			//指令单据编号在已生成数据中存在
			String orderNo = instruction.getOrderNo();
			Instruction queryInstruction = new Instruction();
			queryInstruction.setOrderNo(orderNo);
			queryInstruction.setTransactionStatus(7);
			//查询指令单据编号
			List<Instruction> instructionList = instructionInterfaceApiDao.queryInstructionListByOrderNo(queryInstruction);
			// Any row found for this order number and status filter rejects the request with the
			// order-number error; doSaveBatchInstruction treats the same code as already created.
			if (instructionList!=null && instructionList.size()>0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ORDERNO_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ORDERNO_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
		}catch(ISSServiceException ex) {
	        LOGGER.error("校验数据异常"+JSON.toJSONString(instruction), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("校验数据异常"+JSON.toJSONString(instruction), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}
	
	/**
	 * 校验信贷指令数据
	 * @param creditInstruction
	 */
	private void checkCreditInstructionInterfaceBO(CreditInstruction creditInstruction){
		// Credit version of the checks above, with the same order, codes and null behaviour,
		// querying the credit instruction table for the order number.
		try{
			if (creditInstruction.getAmount() <= 0 ) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
			Integer oppNature=creditInstruction.getOppNature();
			if (oppNature!=2 && oppNature!=3) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_TYPE_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_TYPE_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
			//指令单据编号在已生成数据中存在
			String orderNo = creditInstruction.getOrderNo();
			CreditInstruction queryCreditInstruction = new CreditInstruction();
			queryCreditInstruction.setOrderNo(orderNo);
			queryCreditInstruction.setTransactionStatus(7);
			//查询指令单据编号
			List<CreditInstruction> instructionList = instructionInterfaceApiDao.queryCreditInstructionListByOrderNo(queryCreditInstruction);
			if (instructionList!=null && instructionList.size()>0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ORDERNO_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ORDERNO_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
		}catch(ISSServiceException ex) {
	        LOGGER.error("校验数据异常"+JSON.toJSONString(creditInstruction), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("校验数据异常"+JSON.toJSONString(creditInstruction), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}
	
	/**
	 * Batch entry point. It locks on the main order number with LOCK_EXPIRETIME (300) as the
	 * second argument, validates the main record, returns an empty list for a null or empty sub
	 * list, requires main oppNature 3, and then processes the subs in slices of 2000. A lock,
	 * validation or main-check failure is thrown as ISSServiceException, while failures of single
	 * subs come back as result entries.
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.api.service.impl.InstructionApiServiceImpl.doBatchCreateInstruction", operate = "system.common.operate.insert")
	public List<ResInstructionInterfaceBO> doBatchCreateInstruction(BatchMainInstructionBO batchMainInstructionBO){
		
		List<ResInstructionInterfaceBO> resultList=new ArrayList<ResInstructionInterfaceBO>();
		
		Instruction mainInstruction=null;
		List<BatchSubInstructionBO> subList=null;
		DistributedLock distributedLock = null;
		boolean lockFlag=false;
		boolean saveFlag=false;
		try{
			//获取分布式锁
			distributedLock=DistributedLockFactory.getDistributedLock();
	        lockFlag=distributedLock.getLock(BnkpCommonValue.InstructionKey.CREATE_BATH_INSTRUCTION_LOCK_KEY+batchMainInstructionBO.getMainOrderNo(),LOCK_EXPIRETIME);
			if(!lockFlag) {
				LOGGER.info("["+batchMainInstructionBO+"]获取分布式锁失败:"+JSON.toJSONString(batchMainInstructionBO));
				 throw ISSExceptionFactory.wrapException(ISSServiceException.class,
	    				BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_LOCK_ERROR.getCode(),
	    				BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_LOCK_ERROR.getName(),
    					InterfaceCodeEnums.ERROR.getCode());
			}
			//校验数据
			DataValidator.validate(batchMainInstructionBO);
			
			//对象转换
			mainInstruction=(Instruction) BeanObjectCopyUtils.copyObject(new Instruction(), batchMainInstructionBO);
			
			subList=batchMainInstructionBO.getBatchSubInstructionBOList();
			if(subList==null || subList.size()<1){
				// Collections.emptyList() is immutable; the finally still releases the lock, and
				// since saveFlag is false there a release failure would be thrown.
				return Collections.emptyList();
			}
			
			//校验主单收付性质
			this.checkBatchMainInstructionBO(mainInstruction);
			
			// Slicing example: 4500 subs give count = 4500/2000 + 1 = 3 and slices [0,2000),
			// [2000,4000) and [4000,4500). With exactly 4000, the third slice is
			// subList(4000,4000), which is empty and skipped by the size check. Up to 2000 subs go
			// in one call.
			int maxNum = BATCH_MAX_INSERT_NUM;
			int instructionNum = subList.size();
			if(instructionNum>maxNum){
				List<BatchSubInstructionBO > batchInstructionList = new ArrayList<BatchSubInstructionBO >();
				int count = instructionNum / maxNum +1;
				int start = 0;
				int end=maxNum;
				for(int i=0;i<count;i++){
					if(end > instructionNum){
						batchInstructionList.addAll(subList.subList(start, instructionNum));
					}else{
						batchInstructionList.addAll(subList.subList(start, end));
					}
					start=end;
					end=start+maxNum;
					if(batchInstructionList.size()>0){
						// Results are appended in slice order. The reused buffer is cleared only
						// after the call returns, because the callee may iterate it directly.
						List<ResInstructionInterfaceBO> result = doCheckCreateBatchInstruction(batchInstructionList,mainInstruction);
						resultList.addAll(result);
					}
					batchInstructionList.clear();
				}
			}else{
				List<ResInstructionInterfaceBO> result = doCheckCreateBatchInstruction(subList,mainInstruction);
				resultList.addAll(result);
			}
			LOGGER.info("***批量对私返回给结算的数据："+JSON.toJSONString(resultList));
			// Set only after every slice has run, so a lock-release failure after a full run is
			// only logged.
			saveFlag=true;
		}catch(ISSServiceException ex) {
	        LOGGER.error("批量生成指令异常"+JSON.toJSONString(batchMainInstructionBO), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("批量生成指令 异常"+JSON.toJSONString(batchMainInstructionBO), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}finally{
			if (lockFlag) {
				try{
					distributedLock.releaseLock(); 
				}catch(Exception ex){
					 LOGGER.error("["+batchMainInstructionBO+"]释放分布式锁异常:"+JSON.toJSONString(batchMainInstructionBO), ex);
					 if (!saveFlag) {
						 throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
					 }
				}	
			}
		}
		
		return resultList;	
	}
	
	/**
	 * 批量对私校验
	 * @param subInstruction
	 * @param mainInstruction
	 * @return
	 */
	private  List<ResInstructionInterfaceBO> doCheckCreateBatchInstruction(List<BatchSubInstructionBO> subInstruction,Instruction mainInstruction){
		// Deduplicates a slice by serial number with one query for all of them. Stored serial
		// numbers are answered as success with their stored conflict code, and the rest go to
		// doSaveBatchInstruction through the bean. Results list the stored ones first, then the
		// new ones: for subs A, B and C with only B stored, B's success comes before the results
		// for A and C.
		InstructionApiService instructionApiService = (InstructionApiService) SpringUtil.getBean("instructionApiService");
		List<ResInstructionInterfaceBO> results=new ArrayList<ResInstructionInterfaceBO>();
		//判重
		List<String> serialNoList=subInstruction.stream().map(BatchSubInstructionBO::getSerialNo).collect(Collectors.toList());
		Instruction sInstr = new Instruction();
		sInstr.setSerialNoList(serialNoList);
		List<Instruction> idempotentInstructions = instructionInterfaceApiDao.queryInstructionListBySerialNo(sInstr);
		if (idempotentInstructions!=null && idempotentInstructions.size()>0) {
			//查询不重复数据
			List<BatchSubInstructionBO> noExistList=subInstruction.stream().filter(item ->!idempotentInstructions.stream().map(e ->e.getSerialNo()).collect(Collectors.toList()).contains(item.getSerialNo())).collect(Collectors.toList());
			//流水号已存在的指令，直接返回成功状态给结算
			for(Instruction sub:idempotentInstructions){
				ResInstructionInterfaceBO resultBO = new ResInstructionInterfaceBO();
				resultBO.setSerialNo(sub.getSerialNo());
				resultBO.setBackCode(InterfaceCodeEnums.SUCCESS.getCode());
				resultBO.setBackMsg(InterfaceCodeEnums.SUCCESS.getMsg());
				resultBO.setConflictCode(sub.getConflictCode());
				results.add(resultBO);
			}
			//保存不存在的数据
			if(noExistList !=null && noExistList.size()>0){
				// The main record is copied into a SendInstructionBO because that is the type
				// doSaveBatchInstruction takes for the shared main fields.
				SendInstructionBO sendInstructionBO = (SendInstructionBO) BeanObjectCopyUtils.copyObject(new SendInstructionBO(), mainInstruction);
				List<ResInstructionInterfaceBO> saveList = instructionApiService.doSaveBatchInstruction(noExistList,sendInstructionBO);
				results.addAll(saveList);
			}
		}else{
			//保存
			SendInstructionBO sendInstructionBO =(SendInstructionBO) BeanObjectCopyUtils.copyObject(new SendInstructionBO(), mainInstruction);
			List<ResInstructionInterfaceBO> saveList = instructionApiService.doSaveBatchInstruction(subInstruction,sendInstructionBO);
			results.addAll(saveList);
		}
		return results;
	}
	
	/**
	 * 批量生成指令子单逐条保存
	 * @param subList
	 * @param mainInstruction
	 * @return
	 */
	public List<ResInstructionInterfaceBO> doSaveBatchInstruction2(List<BatchSubInstructionBO> subList,SendInstructionBO mainInstruction){
		
		// Row-by-row variant of doSaveBatchInstruction. It reads the rule once, then validates,
		// merges, checks, matches, converts and inserts each sub at once, so a failure affects
		// only that sub's entry. Unlike the batch method, it has no required-receive-name rule, no
		// in-batch grouping, no bankField change, and no special success for an existing order
		// number.
		List<ResInstructionInterfaceBO> backSubList=new ArrayList<ResInstructionInterfaceBO>();
		
		SuspiciousDeploy suspiciousDeploy = null;
		suspiciousDeploy = suspiciousDeployDao.querySuspiciousDeploy();
		
		ResInstructionInterfaceBO resultBO=null;
		
		for(BatchSubInstructionBO subInstruction : subList){
			resultBO=new ResInstructionInterfaceBO();
			String serialNo=subInstruction.getSerialNo();
			try{
				//校验
				DataValidator.validate(subInstruction);
				
				// Main fields are copied first and the sub is copied over them, so the sub's
				// values take precedence where both are copied.
				Instruction instruction=(Instruction) BeanObjectCopyUtils.copyObject(new Instruction(), mainInstruction);
				instruction=(Instruction) BeanObjectCopyUtils.copyObject(instruction, subInstruction);
				LOGGER.info("批量对私子单转换指令："+JSON.toJSONString(instruction));
				//子单校验
				checkBatchSubInstructionBO(instruction);
				
				if (suspiciousDeploy != null) {
					//获取可疑指令单据编号
					getExistConflictCode(instruction,suspiciousDeploy);
				}
				//指令转换
				instruction=convertInstruction(instruction);
				//保存指令
				instructionDao.insertInstruction(instruction);
				//记录日志信息
				CommonInstructionUtils.recordInstructionLog(instruction, 1);
				//返回给结算的指令状态
				resultBO.setSerialNo(serialNo);
				resultBO.setConflictCode(instruction.getConflictCode());
				resultBO.setBackCode(InterfaceCodeEnums.SUCCESS.getCode());
				resultBO.setBackMsg(InterfaceCodeEnums.SUCCESS.getMsg());
				backSubList.add(resultBO);
			}catch(ISSServiceException ex) {
		        LOGGER.error("ISSServiceException批量生成指令异常"+JSON.toJSONString(subInstruction), ex);
		        resultBO.setSerialNo(subInstruction.getSerialNo());
		        resultBO.setBackCode(ex.getExceptionCode());
		        resultBO.setBackMsg(ex.getExceptionMsg());
				backSubList.add(resultBO);
			}catch(Exception ex) {
		        LOGGER.error("Exception批量生成指令异常"+JSON.toJSONString(subInstruction), ex);
		        resultBO.setSerialNo(subInstruction.getSerialNo());
		        resultBO.setBackCode(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getCode());
				resultBO.setBackMsg(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getName());
				backSubList.add(resultBO);
			}
		}
		
		return backSubList;
	}
	
	/**
	 * 批量生成指令子单批量保存
	 * @param subList
	 * @param mainInstruction
	 * @return
	 */
	@Override
	public List<ResInstructionInterfaceBO> doSaveBatchInstruction(List<BatchSubInstructionBO> subList,SendInstructionBO mainInstruction){
		
		// Two-phase batch save. Phase one converts every sub and records a result for each in
		// backSubList; subBackList keeps converted subs, susBackList keeps subs whose order number
		// already exists, and instructionList holds the records to insert. Phase two inserts only
		// when every sub is in one of those two lists, so one real failure rejects all converted
		// subs of the call.
		List<ResInstructionInterfaceBO> backSubList=new ArrayList<ResInstructionInterfaceBO>();
		
		List<Instruction> instructionList=new ArrayList<Instruction>();
		List<InstructionLog> instructionLogList=new ArrayList<InstructionLog>();
		
		Map<String,Instruction> suspiciousMap = new HashMap<String,Instruction>();
		SuspiciousDeploy suspiciousDeploy = null;
		// The rule is read once and applied to every sub of this call.
		suspiciousDeploy = suspiciousDeployDao.querySuspiciousDeploy();
		
		List<ResInstructionInterfaceBO> subBackList = new ArrayList<ResInstructionInterfaceBO>();
		List<ResInstructionInterfaceBO> susBackList = new ArrayList<ResInstructionInterfaceBO>();
		
		for(BatchSubInstructionBO subInstruction : subList){
			ResInstructionInterfaceBO resultBO=new ResInstructionInterfaceBO();
			//返回给结算的指令状态结果
			String serialNo=subInstruction.getSerialNo();
			try{
				//校验
				DataValidator.validate(subInstruction);
				
				// As in the row-by-row variant, the main record is copied first and the sub is
				// layered on top.
				Instruction instruction=(Instruction) BeanObjectCopyUtils.copyObject(new Instruction(), mainInstruction);
				//子单转换
				instruction=(Instruction) BeanObjectCopyUtils.copyObject(instruction, subInstruction);
				//银行扩展字段bankField的值中放置发起行联行号
				if(subInstruction.getRecClrSysMmbId() != null) {
					if (instruction.getBankField() != null && !"".equals(instruction.getBankField())) {
						String bankField = StringEscapeUtils.unescapeJava(instruction.getBankField());
						bankField=bankField.replaceAll("\"\\{", "{").replaceAll("}\"", "}");
						JSONObject jsonObject = JSONObject.parseObject(bankField);
						jsonObject.put("recClrSysMmbId", subInstruction.getRecClrSysMmbId());
						instruction.setBankField(JSONObject.toJSONString(jsonObject));
					}
				}
				LOGGER.info("结算subInstruction"+subInstruction);
				//子单校验
				checkBatchSubInstructionBO(instruction);
				if (suspiciousDeploy != null) {
					
					// 如果可疑指令设置中是全匹配收款人户名 ，但是户名传输的值是空，报错 必传收款户名
					if (suspiciousDeploy.getReceiveAccountName()!= null && suspiciousDeploy.getReceiveAccountName() == 1
							&& StringUtils.isEmpty(instruction.getReceiveAccountName())) {
						throw ISSExceptionFactory.wrapException(ISSServiceException.class,
								BnkpExceptionCodeEnum.BNKP_SUSPICIOUS_RECEIVEPAYNAME_VALID_ERROR.getCode(),
								BnkpExceptionCodeEnum.BNKP_SUSPICIOUS_RECEIVEPAYNAME_VALID_ERROR.getName(),
								InterfaceCodeEnums.ERROR.getCode());
					}
					
					//获取可疑指令单据编号
					getExistConflictCode(instruction,suspiciousDeploy);
					//如可疑范围为本批，且指令的key相同，则所有相同单据编号的指令直接拼同一单据编号
					if ((1 == suspiciousDeploy.getPrivateBatchRange()) && StringUtils.isNotEmpty(instruction.getConflictKey())
							&& StringUtils.isEmpty(instruction.getConflictCode())) {
						if(suspiciousMap.containsKey(instruction.getConflictKey())){
							Instruction sus = suspiciousMap.get(instruction.getConflictKey());
							String conflictCode = sus.getConflictCode();
							if(sus != null){
								if(conflictCode != null && !"".equals(conflictCode)){
									conflictCode = conflictCode+","+sus.getOrderNo();
								}else{
									conflictCode = sus.getOrderNo();
								}
								//最多拼10个可疑单号
								if(StringUtils.isNotEmpty(conflictCode) && conflictCode.contains(",")){
									String[] arr = conflictCode.split(",");
									if(arr !=null && arr.length>10){
										String newCode = "";
										for(int i=0;i<10;i++){
											if(newCode.equals("")){
												newCode+=arr[i];										
											}else {
												newCode+=","+arr[i];
											}
										}
										conflictCode=newCode;
									}
								}
								instruction.setConflictCode(conflictCode);
							}
						}else{
							suspiciousMap.put(instruction.getConflictKey(), instruction);
						}
					}
				}
		
				//指令转换
				instruction=convertInstruction(instruction);
				
				// Added only after successful conversion; nothing is written to the database until
				// phase two.
				instructionList.add(instruction);
				
				resultBO.setSerialNo(subInstruction.getSerialNo());
				resultBO.setConflictCode(instruction.getConflictCode());
				resultBO.setBackCode(InterfaceCodeEnums.SUCCESS.getCode());
				resultBO.setBackMsg(InterfaceCodeEnums.SUCCESS.getMsg());
				backSubList.add(resultBO);
				
				// subBackList holds the same result object as backSubList, so a later change to
				// its code or message also shows in backSubList.
				subBackList.add(resultBO);
			}catch(ISSServiceException ex) {
		        LOGGER.error("ISSServiceException批量生成指令异常"+JSON.toJSONString(subInstruction), ex);
		        resultBO.setSerialNo(serialNo);
		        resultBO.setBackCode(ex.getExceptionCode());
		        resultBO.setBackMsg(ex.getExceptionMsg());
				
		        // Other ISSServiceException codes keep their own code and message and count as
		        // failures in the all-or-nothing check below.
		        if(ex.getExceptionCode().equals(BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ORDERNO_ERROR.getCode())) {
		        	// 单据编号已存在时直接判定成功
		        	resultBO.setBackCode(InterfaceCodeEnums.SUCCESS.getCode());
		        	resultBO.setBackMsg(InterfaceCodeEnums.SUCCESS.getMsg());
					// An existing order number is treated as already created. The entry becomes
					// success and is kept in susBackList, so it does not stop the others' insert
					// below.
					susBackList.add(resultBO);
		        }
		        backSubList.add(resultBO);
			}catch(Exception ex) {
		        // Any non-service exception gets the batch error code and also counts as a failure
		        // in that check.
		        LOGGER.error("Exception批量生成指令异常"+JSON.toJSONString(subInstruction), ex);
		        resultBO.setSerialNo(serialNo);
		        resultBO.setBackCode(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getCode());
				resultBO.setBackMsg(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getName());
				backSubList.add(resultBO);
			}
		}
		// 全部子单转换成功时才批量入库
		if(subBackList.size() + susBackList.size() == backSubList.size()) {
			// When nothing was converted, for example when every sub hit an existing order number,
			// there is nothing to insert and the success entries stand.
			if(instructionList.size()>0){
				try {
					//分批入库
					int maxNum = MAX_INSERT_NUM;
					int instructionNum = instructionList.size();
					if(instructionNum>maxNum){
						List<Instruction> batchInstructionList = new ArrayList<Instruction>();
						int count = instructionNum / maxNum +1;
						int start = 0;
						int end=maxNum;
						for(int i=0;i<count;i++){
							if(end > instructionNum){
								batchInstructionList.addAll(instructionList.subList(start, instructionNum));
							}else{
								batchInstructionList.addAll(instructionList.subList(start, end));
							}
							start=end;
							end=start+maxNum;
							if(batchInstructionList.size()>0){
								instructionDao.batchInsertInstruction(batchInstructionList);
							}
							batchInstructionList.clear();
						}
					}else{
						if(instructionList.size()>0){
							instructionDao.batchInsertInstruction(instructionList);
						}
					}
					
					// Log rows are built only after every chunk was inserted and are written in
					// one batch call.
					for(Instruction instruction : instructionList){
						InstructionLog instructionLog=CommonInstructionUtils.convertToInstructionLog(instruction, 1);
						instructionLogList.add(instructionLog);
					}
					//保存生成指令日志
					instructionLogDao.batchInsertInstructionLog(instructionLogList);
					
				}catch (Exception ex){
					// On any insert or log failure, the entries of every converted instruction are
					// removed and added again as new entries with the batch error code, after the
					// remaining entries; entries for existing order numbers stay success.
					LOGGER.error("批量生成指令出错："+ex);
					backSubList=backSubList.stream().filter(item ->!instructionList.stream().map(e ->e.getSerialNo()).collect(Collectors.toList()).contains(item.getSerialNo())).collect(Collectors.toList());

					for(Instruction subInstruction : instructionList){
						ResInstructionInterfaceBO resultBO=new ResInstructionInterfaceBO();
						resultBO.setSerialNo(subInstruction.getSerialNo());
				        resultBO.setBackCode(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getCode());
						resultBO.setBackMsg(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getName());
						backSubList.add(resultBO);
					}
				}
			}
			
		} else {
			// 有子单失败时，其余成功子单也标记为失败
			// With a real failure the whole batch is rejected. Converted subs are removed and
			// re-added with the batch error code, so they end up after the failed entries.
			backSubList=backSubList.stream().filter(item ->!subBackList.stream().map(e ->e.getSerialNo()).collect(Collectors.toList()).contains(item.getSerialNo())).collect(Collectors.toList());
			// The same result objects are changed and moved to the end, so the entries of subs
			// that failed on their own come first in the returned list.
			for(ResInstructionInterfaceBO backInstruction : subBackList) {
				backInstruction.setBackCode(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getCode());
				backInstruction.setBackMsg(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getName());
				backSubList.add(backInstruction);
			}
		}
		return backSubList;
	}
	
	/**
	 * 校验主单数据
	 * @param instruction
	 */
	private void checkBatchMainInstructionBO(Instruction instruction){
		// The main record's oppNature must be exactly 3; 2, which single instructions accept, is
		// rejected here with the batch type error, and a null value ends in the generic error
		// through the catch.
		try{
			Integer oppNature=instruction.getOppNature().intValue();
			if (oppNature!=3) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_TYPE_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_TYPE_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
		}catch(ISSServiceException ex) {
	        LOGGER.error("校验批量单据主单异常"+JSON.toJSONString(instruction), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("校验批量单据主单异常"+JSON.toJSONString(instruction), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}
	
	/**
	 * 校验批量单据子单数据
	 * @param instruction
	 */
	private void checkBatchSubInstructionBO(Instruction instruction){
		// Sub checks: the amount must be above 0 and the order number must not already be stored.
		// Unlike checkInstructionInterfaceBO, oppNature is not checked here.
		try{
			//验证子单金额大于0
			if (instruction.getAmount() <= 0 ) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
			//指令单据编号在已生成数据中存在
			Instruction queryInstruction = new Instruction();
			queryInstruction.setOrderNo(instruction.getOrderNo());
			queryInstruction.setTransactionStatus(7);
			//查询指令单据编号
			List<Instruction> instructionList = instructionInterfaceApiDao.queryInstructionListByOrderNo(queryInstruction);
			if (instructionList!=null && instructionList.size()>0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ORDERNO_ERROR.getCode(),
		    			BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ORDERNO_ERROR.getName(),
    					InterfaceCodeEnums.VALID_ERROR.getCode());
			}
		}catch(ISSServiceException ex) {
	        LOGGER.error("校验批量单据子单异常"+JSON.toJSONString(instruction), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("校验批量单据子单异常"+JSON.toJSONString(instruction), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}
	
	/**
	 * 获取收款企业是否开启黑名单控制
	 * @param instruction
	 * @param suspiciousDeploy
	 */
	private void getReceiveOrgIsBlack(Instruction instruction,SuspiciousDeploy suspiciousDeploy){
		// Always sets receiveOrgIsBlack, defaulting to 2. The base module is asked only when the
		// rule has isOpenBlack 1 and the receiving organisation name is non-null, and the flag
		// becomes 1 when the first response entry has blackWhite 2. A non-success return code ends
		// in the generic error, and so does an empty response list, through get(0) and the catch.
		try{
			//是否加入黑名单：1是，2否
			int isBlack = 2;
			if (suspiciousDeploy.getIsOpenBlack() != null && suspiciousDeploy.getIsOpenBlack() == 1 && instruction.getReceiveOrgName()!=null) {
				//调用基础服务黑名单接口
				QueryCounterPartyBlackRequestBO requestBO=new QueryCounterPartyBlackRequestBO();
				List<String> receiveOrgNames = new ArrayList<String>();
				receiveOrgNames.add(instruction.getReceiveOrgName());
				requestBO.setCounterPartyNameList(receiveOrgNames);
				
				LOGGER.info("调用基础模块客商是否加入黑名单接口请求："+JSON.toJSONString(requestBO));
				// The request wraps a single name, and "13" is passed to buildRequestData as
				// given.
				RequestData requestDataBO=RequestDataUtil.buildRequestData("13",requestBO);
				ResponseData responseData=baseModuleService.queryCounterPartyBlack(requestDataBO);
				if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
							GlobalExceptionEnums.ERROR.getCode(),
							GlobalExceptionEnums.ERROR.getName(),
	    					InterfaceCodeEnums.ERROR.getCode());
				}
				// The data is read back as a list through a Guava TypeToken, because the generic
				// element type is needed to deserialise it.
				List<QueryCounterPartyBlackResponseBO> responseBOList = (List<QueryCounterPartyBlackResponseBO>) ResponseDataUtil.getDataObject(responseData, new TypeToken<List<QueryCounterPartyBlackResponseBO>>(){}.getType());
				LOGGER.info("调用基础模块客商是否加入黑名单接口相应："+JSON.toJSONString(responseBOList));
				if (responseBOList!=null 
						 && responseBOList.get(0).getBlackWhite() != null 
						 && responseBOList.get(0).getBlackWhite() == 2) {
					isBlack = 1;
				}
			}
			instruction.setReceiveOrgIsBlack(isBlack);
		}catch(ISSServiceException ex) {
	        LOGGER.error("获取可疑指令是否开启黑名单控制异常"+JSON.toJSONString(instruction), ex);
	        throw ex;
		}catch(Exception ex) {
	        LOGGER.error("获取可疑指令是否开启黑名单控制异常"+JSON.toJSONString(instruction), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}

}
