/*
 * Serves the suspicious-instruction screens: paged listing of active and deleted suspicious
 * payment instructions, deletion, and sending them on after review. Both list queries copy the
 * request into a query entity, add the user's data-permission scopes and fixed status and
 * payment-type filters, then label each row with a suspicious-category text built from its
 * conflict code and blacklist flag. Sending starts in doBatchSendUpdateSuspiciousInstruction,
 * which routes each id by payment type either to the single path or to the batch path. The batch
 * path checks the allowed flag and passes the instruction through sendInstrList, splitInstrPackage
 * and subBatchBankInstrSend, which assign batch numbers by pack rules. Every public method logs
 * failures, rethrows service exceptions and wraps any other exception in a generic service
 * exception, while send and delete return accumulated per-order messages for expected failures.
 */
package com.iss.cms.bnkp.abnormal.suspicious.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.abnormal.suspicious.bo.AbnormalSuspiciousInstructionBO;
import com.iss.cms.bnkp.abnormal.suspicious.dao.AbnormalSuspiciousInstructionDao;
import com.iss.cms.bnkp.abnormal.suspicious.dao.entity.AbnormalSuspiciousInstruction;
import com.iss.cms.bnkp.abnormal.suspicious.service.AbnormalSuspiciousInstructionService;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PackRules;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.instruction.batch.dao.BatchInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 可疑指令
 * @ClassName: AbnormalSuspiciousInstructionServiceImpl
 */
@Service("abnormalSuspiciousInstructionService")
public class AbnormalSuspiciousInstructionServiceImpl implements AbnormalSuspiciousInstructionService {

	private final Logger LOGGER = LoggerFactory.getLogger(AbnormalSuspiciousInstructionServiceImpl.class);

	/**
	 * Runs the two paged suspicious queries and the delete update, which returns an affected-row
	 * count.
	 */
	@Autowired
	private AbnormalSuspiciousInstructionDao abnormalSuspiciousInstructionDao;

	/**
	 * Loads a single instruction by id; every send and delete path starts from this lookup.
	 */
	@Autowired
	private InstructionDao instructionDao;

	/**
	 * Supplies the current user's data-permission map, which scopes both list queries.
	 */
	@Autowired
	private CommonApiClientService commonApiClientService;

	@Autowired
	private CommonInstructionDao commonInstructionDao;

	/**
	 * Resolves route, send interface and online-bank mark on a CommonInstructionBO and performs
	 * the flag-send update; the three setters run per instruction in the single path and once per
	 * list in sendInstrList.
	 */
	@Autowired
	private CommonInstructionService commonInstructionService;

	/**
	 * Provides the pack rules, looked up by direct bank, for the batch path.
	 */
	@Autowired
	private BatchInstructionDao batchInstructionDao;

	/**
	 * 查询可疑指令
	 * 
	 * @param abnormalSuspiciousInstructionBO
	 * @param pageInfo
	 * @return
	 */
	@Override
	public PageResult<AbnormalSuspiciousInstructionBO> queryAbnormalSuspiciousInstructionByPage(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO, PageInfo pageInfo) {
		// Is assigned inside the try block, and every failure leaves through a throw, so the
		// method does not return this initial null.
		PageResult<AbnormalSuspiciousInstructionBO> pageNewResult = null;
		try {
			// Its user id is read below without a null check, so this query needs a logged-in
			// user, unlike the send and delete paths, which fall back to the system operation
			// user.
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// AbnormalSuspiciousInstructionBO 转 AbnormalSuspiciousInstruction
			AbnormalSuspiciousInstruction abnormalSuspiciousInstruction = (AbnormalSuspiciousInstruction) BeanObjectCopyUtils
					.copyObject(new AbnormalSuspiciousInstruction(), abnormalSuspiciousInstructionBO);
			/*
			 * 查询创建开始时间 结束时间
			 */
			if (StringUtils.isNotBlank(abnormalSuspiciousInstruction.getOrderDateStart())) {
				// Widens a bare day to the whole day: a start value D becomes "D 00:00:00" and an
				// end value D becomes "D 23:59:59", so rows on the end day are included.
				abnormalSuspiciousInstruction.setOrderDateStart(
						abnormalSuspiciousInstruction.getOrderDateStart() + " 00:00:00");
			}
			if (StringUtils.isNotBlank(abnormalSuspiciousInstruction.getOrderDateEnd())) {
				abnormalSuspiciousInstruction
						.setOrderDateEnd(abnormalSuspiciousInstruction.getOrderDateEnd() + " 23:59:59");
			}

			// 查询数据权限
			QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());
			// 1：机构权限 2：银行账号权限 5：币种数据权限 4：业务类型数据权限
			abnormalSuspiciousInstruction.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
			abnormalSuspiciousInstruction.setBankAccountDataAuth(queryDataAuthBO.getDataAuthMap().get("2"));
			abnormalSuspiciousInstruction.setCurrencyDataAuth(queryDataAuthBO.getDataAuthMap().get("5"));
			abnormalSuspiciousInstruction.setBusinessTypeIdDataAuth(queryDataAuthBO.getDataAuthMap().get("4"));
			// Fixed filters: only transaction statuses 1 and 5, the listed payment types and send
			// flag 1 are returned; the deleted-list query uses the same filters except that its
			// type list leaves out 46.
			abnormalSuspiciousInstruction.setQueryTransactionStatus(new Integer[] { 1, 5 });
			abnormalSuspiciousInstruction.setQueryPaymentType(new Integer[] { 1, 10, 18, 19, 20, 21, 22, 23, 9, 2, 46 });
			abnormalSuspiciousInstruction.setSendFlag(1);
			// The DAO returns raw Instruction rows plus the total count; the total passes through
			// unchanged below while the rows are converted.
			PageResult<Instruction> pageResult = abnormalSuspiciousInstructionDao
					.queryAbnormalSuspiciousInstructionByPage(abnormalSuspiciousInstruction, pageInfo);
			// 获取pageResult中的List
			List<Instruction> listAbnormalSuspiciousInstruction = pageResult.getRows();
			// Starts empty so a page with no rows yields an empty list rather than null.
			List<AbnormalSuspiciousInstructionBO> listAbnormalSuspiciousInstructionBO = new ArrayList<AbnormalSuspiciousInstructionBO>();
			if (null != listAbnormalSuspiciousInstruction && listAbnormalSuspiciousInstruction.size() > 0) {
				// 将Instruction的实体集合List转为AbnormalSuspiciousInstructionBO的实体集合List
				listAbnormalSuspiciousInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(AbnormalSuspiciousInstructionBO.class, listAbnormalSuspiciousInstruction);
				
				// Converted again to CommonInstructionBO because the sensitive-flag helper and the
				// suspicious-type setter work on that type; the labels reach the returned rows
				// only through the final copy back.
				List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, listAbnormalSuspiciousInstructionBO);
				
				// 处理敏感信息标记
				CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
				// 处理列表 可疑类别
				for (CommonInstructionBO commonInstructionBO : listCommonInstructionBO) {
					// 可疑类别
					String suspicioudTypeName = "";
					// Rows without an id get an empty label. A conflict code of two or more
					// characters adds the repeat-payment text and a blacklist flag of exactly 1
					// adds the blacklist text, comma-joined when both apply: code "AB" with flag 1
					// gives both texts, while code "A" with flag 1 gives only the blacklist text.
					if (!org.springframework.util.StringUtils.isEmpty(commonInstructionBO.getId())) {
						// 疑似重复支付
						if (!org.springframework.util.StringUtils.isEmpty(commonInstructionBO.getConflictCode()) && commonInstructionBO.getConflictCode().length() > 1) {
							suspicioudTypeName = suspicioudTypeName + TextUtil.getText("bnkp.constant.BnkpSuspiciousType.REPEAT_PAYMENT");
						}
						// 黑名单机构
						if (commonInstructionBO.getReceiveOrgIsBlack() != null && commonInstructionBO.getReceiveOrgIsBlack().intValue() == 1) {
							if (suspicioudTypeName.equals("")) {
								suspicioudTypeName = suspicioudTypeName + TextUtil.getText("bnkp.constant.BnkpSuspiciousType.BLACK");
							} else {
								suspicioudTypeName = suspicioudTypeName + ","+TextUtil.getText("bnkp.constant.BnkpSuspiciousType.BLACK");
							}
						}
					}
					// Set for every row, so a row matching neither rule carries an empty string.
					commonInstructionBO.setSuspiciousTypeName(suspicioudTypeName);
				}
				// Replaces the first conversion so the returned rows include the sensitive flags
				// and labels set on the CommonInstructionBO copies.
				listAbnormalSuspiciousInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(AbnormalSuspiciousInstructionBO.class, listCommonInstructionBO);
			}
			// The total comes from the DAO page, not from the size of the converted list.
			pageNewResult = new PageResult<AbnormalSuspiciousInstructionBO>(pageResult.getTotal(),
					listAbnormalSuspiciousInstructionBO);
		} catch (ISSServiceException ex) {
			// Service exceptions are logged with the request as JSON and rethrown unchanged so
			// their codes reach the caller.
			LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(abnormalSuspiciousInstructionBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(abnormalSuspiciousInstructionBO), ex);
			// Any other failure, such as a missing login user or permission map, is wrapped in a
			// generic error service exception.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return pageNewResult;
	}

	/**
	 * 发送
	 *
	 * @param abnormalSuspiciousInstructionBO
	 * @return String
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl", operate = "bnkp.common.operate.send")
	@Override
	public String doSendUpdateAbnormalSuspiciousInstruction(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO){
		// Accumulates the text returned to the caller; an empty string means neither the lookup
		// nor the send update reported anything.
		String err = "";
		try {
			String message = "";
			/**
			 * 获取指令信息
			 */
			Instruction instruction = instructionDao.queryInstructionById(abnormalSuspiciousInstructionBO.getId());
			// A missing row, or a row without an id, is reported as text rather than thrown; the
			// order number part is empty when the row itself is null.
			if (instruction == null || instruction.getId() == null) {
				// The separator is the literal text backslash-n backslash-r, not a line break, and
				// the same text ends each message in the send methods.
				err = err + (instruction == null ? "" : instruction.getOrderNo()) + ":"
						+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())
						+ "\\n\\r";
			} else {
				/***
				 * Instruction转CommonInstructionBO
				 *
				 */
				CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils
						.copyObject(new CommonInstructionBO(), instruction);
				// 设置路由信息
				commonInstructionService.setRoute(commonInstructionBO);
				// 设置发送接口
				commonInstructionService.setSendInterFace(commonInstructionBO);
				// 上网银行标记（超级网银）
				commonInstructionService.setSuperOnlineBankMark(commonInstructionBO);
				// The BO passed to the update carries a null conflict code and blacklist flag 2,
				// neither of which meets the listing's suspicious rules.
				commonInstructionBO.setConflictCode(null);
				//*已接受黑名单机构 该值设为2
				commonInstructionBO.setReceiveOrgIsBlack(2);
				// 指令发送更新
				message = commonInstructionService.updateInstructionForFlagSend(commonInstructionBO);
				// Only a non-empty update message is appended; an empty or null message leaves err
				// unchanged.
				if (!org.springframework.util.StringUtils.isEmpty(message)) {
					err = err + message + "\\n\\r";
				}
				//删除指令在 工作提醒核心指令表中的数据
				commonInstructionService.destroyRemindData(commonInstructionBO,"bnkp-00004");
			}
			// Logged and returned even when empty; doBatchSendUpdateSuspiciousInstruction
			// concatenates these strings across ids.
			LOGGER.info(err);
			return err;
		} catch (ISSServiceException ex) {
			LOGGER.error("指令发送异常" + JSON.toJSONString(abnormalSuspiciousInstructionBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("指令发送异常" + JSON.toJSONString(abnormalSuspiciousInstructionBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 删除指令
	 *
	 * @param abnormalSuspiciousInstructionBO
	 * @return String
	 * @Title: doDelAbnormalSuspiciousInstruction
	 */
	@OperationLogs(business="com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl",
			operate="bnkp.common.operate.send")
	public String doDelAbnormalSuspiciousInstruction(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO){
		String err = "";
		try {
			/**
			 * 获取指令信息
			 */
			Instruction instruction = instructionDao.queryInstructionById(abnormalSuspiciousInstructionBO.getId());
			// A missing instruction yields the lookup-failure text with a leading colon and no
			// order number, since none is known.
			if (instruction == null || instruction.getId() == null) {
				err = err + ":"
						+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())
						+ "\\n\\r";
			}else{
				// Falls back to the system operation user when no login context is present, so the
				// audit fields below still have a source.
				LoginUserInfo loginUserInfo=LoginUserContext.getLoginUserInfo();
				if (null==loginUserInfo) {
					loginUserInfo=new LoginUserInfo();
					loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
					loginUserInfo.setUserName(SystemOperationUser.getUserName());
				}
				instruction.setUpdateByCode(loginUserInfo.getUserCode());
				instruction.setUpdateByName(loginUserInfo.getUserName());
				// The updater code, name and current time travel to the delete DAO on the loaded
				// instruction object.
				instruction.setUpdateTime(DateFormat.getCurNow());
				// The DAO reports how many rows it changed; a count below 1 is answered with the
				// concurrent-delete error text.
				int count = abnormalSuspiciousInstructionDao.doDelAbnormalSuspiciousInstruction(instruction);
				if(count<1) {
					// Returns at once with the order number and that text, skipping the info log
					// below.
					return instruction.getOrderNo()+ ":"+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_DEL_CONCURRENT_ERROR.getCode());
				}
			}
			LOGGER.info(err);
			return err;
		}catch(ISSServiceException ex) {
			LOGGER.error("指令发送异常"+JSON.toJSONString(abnormalSuspiciousInstructionBO), ex);
			throw ex;
		}catch(Exception ex) {
			LOGGER.error("指令发送异常"+JSON.toJSONString(abnormalSuspiciousInstructionBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 查询删除的可疑指令
	 * 
	 * @param abnormalSuspiciousInstructionBO
	 * @param pageInfo
	 * @return
	 */
	@Override
	public PageResult<AbnormalSuspiciousInstructionBO> queryAbnormalSuspiciousInstructionDelByPage(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO, PageInfo pageInfo) {
		PageResult<AbnormalSuspiciousInstructionBO> pageNewResult = null;
		try {
			// As in the active query, the user must be logged in because the user id is read
			// without a null check.
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// AbnormalSuspiciousInstructionBO 转 AbnormalSuspiciousInstruction
			AbnormalSuspiciousInstruction abnormalSuspiciousInstruction = (AbnormalSuspiciousInstruction) BeanObjectCopyUtils
					.copyObject(new AbnormalSuspiciousInstruction(), abnormalSuspiciousInstructionBO);

			// 查询数据权限
			QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());
			// 1：机构权限 2：银行账号权限 5：币种数据权限 4：业务类型数据权限
			abnormalSuspiciousInstruction.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
			abnormalSuspiciousInstruction.setBankAccountDataAuth(queryDataAuthBO.getDataAuthMap().get("2"));
			abnormalSuspiciousInstruction.setCurrencyDataAuth(queryDataAuthBO.getDataAuthMap().get("5"));
			abnormalSuspiciousInstruction.setBusinessTypeIdDataAuth(queryDataAuthBO.getDataAuthMap().get("4"));
			abnormalSuspiciousInstruction.setQueryTransactionStatus(new Integer[] { 1, 5 });
			// Same filters as the active listing except that payment type 46 is absent; this query
			// also has no date-range padding.
			abnormalSuspiciousInstruction.setQueryPaymentType(new Integer[] { 1, 10, 18, 19, 20, 21, 22, 23, 9, 2 });
			abnormalSuspiciousInstruction.setSendFlag(1);
			// Uses the DAO's deleted-row query; conversion and labelling below mirror the active
			// listing, so both screens show the same category texts.
			PageResult<Instruction> pageResult = abnormalSuspiciousInstructionDao
					.queryAbnormalSuspiciousInstructionDelByPage(abnormalSuspiciousInstruction, pageInfo);
			// 获取pageResult中的List
			List<Instruction> listAbnormalSuspiciousInstruction = pageResult.getRows();
			List<AbnormalSuspiciousInstructionBO> listAbnormalSuspiciousInstructionBO = new ArrayList<AbnormalSuspiciousInstructionBO>();
			// 将Instruction的实体集合List转为AbnormalSuspiciousInstructionBO的实体集合List
			if (null != listAbnormalSuspiciousInstruction && listAbnormalSuspiciousInstruction.size() > 0) {
				listAbnormalSuspiciousInstructionBO = BeanObjectCopyUtils
						.copyListObjToListObj(AbnormalSuspiciousInstructionBO.class, listAbnormalSuspiciousInstruction);
				// Second conversion lets the sensitive-flag helper and the label setter work on
				// CommonInstructionBO, as in the active listing.
				List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, listAbnormalSuspiciousInstructionBO);

				// 处理敏感信息标记
				CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
				// 处理列表 可疑类别
				for (CommonInstructionBO commonInstructionBO : listCommonInstructionBO) {
					// 可疑类别
					String suspicioudTypeName = "";
					// Same labelling rules as the active listing: repeat payment for a conflict
					// code longer than one character, blacklist for flag 1, comma-joined when both
					// apply.
					if (!org.springframework.util.StringUtils.isEmpty(commonInstructionBO.getId())) {
						// 疑似重复支付
						if (!org.springframework.util.StringUtils.isEmpty(commonInstructionBO.getConflictCode()) && commonInstructionBO.getConflictCode().length() > 1) {
							suspicioudTypeName = suspicioudTypeName + TextUtil.getText("bnkp.constant.BnkpSuspiciousType.REPEAT_PAYMENT");
						}
						// 黑名单机构
						if (commonInstructionBO.getReceiveOrgIsBlack() != null && commonInstructionBO.getReceiveOrgIsBlack().intValue() == 1) {
							if (suspicioudTypeName.equals("")) {
								suspicioudTypeName = suspicioudTypeName + TextUtil.getText("bnkp.constant.BnkpSuspiciousType.BLACK");
							} else {
								suspicioudTypeName = suspicioudTypeName + ","+TextUtil.getText("bnkp.constant.BnkpSuspiciousType.BLACK");
							}
						}
					}
					commonInstructionBO.setSuspiciousTypeName(suspicioudTypeName);
				}
				listAbnormalSuspiciousInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(
						AbnormalSuspiciousInstructionBO.class, listCommonInstructionBO);
			}
			// The total count passes through from the DAO page.
			pageNewResult = new PageResult<AbnormalSuspiciousInstructionBO>(pageResult.getTotal(),
					listAbnormalSuspiciousInstructionBO);
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(abnormalSuspiciousInstructionBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(abnormalSuspiciousInstructionBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return pageNewResult;
	}

	/**
	 * 批量发送可疑指令
	 * 判断指令是否允许发送，按打包规则拆包后发送
	 *
	 * @param abnormalSuspiciousInstructionBO (前台传递可疑指令信息)
	 */
	public String doBatchSendUpdateAbnormalSuspiciousInstruction(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO){
		// Stays empty after a successful send unless the flag-send update itself returns messages.
		String err = "";
		try {
			/*获取当前登录信息*/
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// Same system-user fallback as delete; the user code and name are stamped on the
			// instruction before sending.
			if (loginUserInfo == null) {
				loginUserInfo = new LoginUserInfo();
				loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
				loginUserInfo.setUserName(SystemOperationUser.getUserName());
			}
			//可以操作
			boolean noTerminate = true;
			/*获取发送的指令*/
			//获取符合条件的指令信息
			List<Instruction> newInstructionList = new ArrayList<Instruction>();
			// Only this one instruction is looked up, so newInstructionList holds at most one
			// entry.
			Instruction bankInstrInfo = instructionDao.queryInstructionById(abnormalSuspiciousInstructionBO.getId());
			//是否允许发送
			if (bankInstrInfo == null || bankInstrInfo.getId() == null) {
				// 未获取到指令，由下方返回未获取到指令的提示
			} else if (bankInstrInfo.getIsAllowed() == 1) {//允许发送 进行发送
				// An allowed flag of exactly 1 is the only case that sends; the updater fields set
				// here travel with the instruction into sendInstrList.
				bankInstrInfo.setUpdateByCode(loginUserInfo.getUserCode());
				bankInstrInfo.setUpdateByName(loginUserInfo.getUserName());
				newInstructionList.add(bankInstrInfo);
			} else {
				// Any other allowed value is reported as order prefix, order number and
				// not-allowed text ending in an HTML line break, and noTerminate is cleared so the
				// not-found message is not given as well.
				String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode()) + bankInstrInfo.getOrderNo()
						+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode()) + "<br/>";
				LOGGER.info(str);
				err = err + str;
				noTerminate = false;
			}
			//獲取将要发送的指令信息，如果有，则进行发送
			if (newInstructionList.size() <= 0) {
				// noTerminate is still true only when the lookup failed, so this reports the
				// missing instruction; it assigns rather than appends, and err is still empty at
				// this point.
				if (noTerminate) {//未获取到符合条件的指令
					err = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode()) + "\\n\\r";
				}
			} else {
				// Sending runs first; the reminder entry keyed "bnkp-00004" is removed only if
				// sending did not throw, using a BO copied from the loaded instruction.
				err = err + sendInstrList(newInstructionList);
				CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),bankInstrInfo);
				commonInstructionService.destroyRemindData(bo,"bnkp-00004");
			}
			LOGGER.info(err);
			return err;
		} catch (ISSServiceException ex) {
			// Logs only the id, unlike the other public methods, which log the whole request.
			LOGGER.error("指令发送异常" + JSON.toJSONString(abnormalSuspiciousInstructionBO.getId()), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("指令发送异常" + JSON.toJSONString(abnormalSuspiciousInstructionBO.getId()), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 指令批量发送
	 *
	 * @param instructionList
	 * @return msg
	 */
	private String sendInstrList(List<Instruction> instructionList) {
		String err = "";
		try {
			// Instructions above the pack amount, or all of them when no rule exists, go to
			// sigleInstr with their own batch numbers; the rest go to packInstr to be grouped.
			List<Instruction> sigleInstr = new ArrayList<Instruction>();
			List<Instruction> packInstr = new ArrayList<Instruction>();

			// Route, send interface and online-bank mark are resolved once from the first
			// instruction and applied to the whole list; an empty list fails here on get(0) and
			// ends in the generic wrapped exception.
			CommonInstructionBO commonInstructionBO = (CommonInstructionBO)
					BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instructionList.get(0));

			// 设置路由信息
			commonInstructionService.setRoute(commonInstructionBO);
			// 设置发送接口
			commonInstructionService.setSendInterFace(commonInstructionBO);
			// 上网银行标记（超级网银）
			commonInstructionService.setSuperOnlineBankMark(commonInstructionBO);
			commonInstructionBO.setConflictCode(null);
			//*已接受黑名单机构 该值设为2
			commonInstructionBO.setReceiveOrgIsBlack(2);
			/*获取银行服务*/
			BankServiceUtils bankService = BankServiceUtils.getInstance(commonInstructionBO.getFsCode());
			// With no bank service for the resolved fs code nothing is sent, and only the first
			// instruction's order number is reported.
			if (bankService == null) {
				return instructionList.get(0).getOrderNo() + ":"
						+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
			}

			// Pack rules are looked up by the first instruction's direct bank; a null result means
			// every instruction is sent on its own batch number.
			PackRules packRules = batchInstructionDao.getPackRulesListByBankCode(instructionList.get(0).getDirectBank());
			//按照打包条件比较进行拆包
			for (Instruction info : instructionList) {
				// Only these five fields are carried from the resolved BO onto each instruction.
				// Copying the null conflict code clears it before sending.
				info.setConflictCode(commonInstructionBO.getConflictCode());
				info.setFsCode(commonInstructionBO.getFsCode());
				info.setSendInterface(commonInstructionBO.getSendInterface());
				info.setToAcctSettleMode(commonInstructionBO.getToAcctSettleMode());
				info.setSuperOnlineBank(commonInstructionBO.getSuperOnlineBank());

				// Example: with a pack amount of 50000, an instruction of 80000 gets its own batch
				// number and joins the single list, while one of 30000 or exactly 50000 joins the
				// pack list.
				if (packRules == null || info.getAmount() > packRules.getAmount()) {
					info.setBatchNo(bankService.generateBatchNo());
					sigleInstr.add(info);
				} else {
					packInstr.add(info);
				}
			}
			String batchNo = null;
			// 分包指令集 每包生成批号后发送
			if (packInstr != null && packInstr.size() > 0) {
				// Reached only when packRules is non-null, since a null rule sends every
				// instruction to the single list.
				List<List<Instruction>> splitList = splitInstrPackage(packInstr, packRules);

				for (List<Instruction> list : splitList) {
					// A fresh batch number per group, shared by all instructions in that group and
					// by no other group.
					batchNo = bankService.generateBatchNo();

					Instruction[] instructionArr = list.toArray(new Instruction[]{});
					err = err + subBatchBankInstrSend(instructionArr, batchNo);
				}
			}

			// 单包直接处理
			Instruction[] singleInstruction = sigleInstr.toArray(new Instruction[]{});
			// Single instructions already carry their own batch numbers, so null is passed to keep
			// them; an empty array sends nothing and adds no text.
			err = err + subBatchBankInstrSend(singleInstruction, null);
			return err;
		} catch (ISSServiceException ex) {
			LOGGER.error("指令发送 异常" + JSON.toJSONString(instructionList), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("指令发送 异常" + JSON.toJSONString(instructionList), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 指令拆包
	 *
	 * @param instructionList 待拆分指令集
	 * @param packRules 打包规则
	 * @return resultList 拆分后指令集集合
	 */
	private List<List<Instruction>> splitInstrPackage(List<Instruction> instructionList, PackRules packRules) {
		List<List<Instruction>> resultList = new ArrayList<List<Instruction>>();
		// Splitting is skipped only when the inter-bank sub-package flag is set to a value other
		// than 1; a null flag falls through to splitting.
		if (packRules.getInterBankIsSubPackage()!=null&&packRules.getInterBankIsSubPackage().intValue()!= 1) {//不拆包
			resultList.add(instructionList);
		} else {//拆包
			// First grouping is by business code and same-bank flag joined with "&", so
			// instructions that differ in either never share a package.
			Map<String, List<Instruction>> secondSplitMap = new HashMap<String, List<Instruction>>();

			List<Instruction> secondSplitList = null;
			for (Instruction instruction : instructionList) {
				String mapkey = instruction.getBuscod() + "&" + instruction.getIsSameBank();//业务代码&是否同行code
				secondSplitList = secondSplitMap.get(mapkey);

				if (secondSplitList == null) {
					secondSplitList = new ArrayList<Instruction>();
					secondSplitList.add(instruction);
					secondSplitMap.put(mapkey, secondSplitList);
				} else {
					secondSplitList.add(instruction);
				}
			}
			//每个拆包后的集合进行进一步拆包
			for (String minkey : secondSplitMap.keySet()) {
				// Each group is then cut into chunks of at most the packet size; groups are
				// visited in HashMap order, which is unspecified.
				List<Instruction> minlist = secondSplitMap.get(minkey);
				// Example: a group of 7 with packet size 3 gives chunks [0,3), [3,6) and [6,7);
				// the last chunk holds the remainder.
				for (int i = 0; i < minlist.size(); i += packRules.getPacketSize()) {
					List<Instruction> subList = null;
					if (i + packRules.getPacketSize() > minlist.size()) {
						// Chunks are subList views over the group list rather than copies, so
						// batch numbers set later change the same Instruction objects.
						subList = minlist.subList(i, minlist.size());
					} else {
						subList = minlist.subList(i, i + packRules.getPacketSize());
					}
					resultList.add(subList);
				}
			}
		}

		return resultList;
	}

	/**
	 * Sends each instruction through the flag-send update in array order, first stamping the
	 * shared batch number when one is given; messages are joined with the same literal separator,
	 * and an empty array returns an empty string.
	 */
	private String subBatchBankInstrSend(Instruction[] instructionList, String batchNo) {
		String err = "";
		String message;

		//拆包集合逐个进行发送
		for (Instruction instruction : instructionList) {
			// 不设置批号时不用重置
			if (batchNo != null) {
				instruction.setBatchNo(batchNo);
			}
			// The BO is copied after the batch number is set so that the update sees it.
			CommonInstructionBO commonInstructionBO = (CommonInstructionBO)
					BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
			message = commonInstructionService.updateInstructionForFlagSend(commonInstructionBO);
			if (!org.springframework.util.StringUtils.isEmpty(message)) {
				err = err + message + "\\n\\r";
			}
		}
		return err;
	}

	/**
	 * 可疑指令批量发送(综合单条发送/批量发送)
	 * 支付类型为2或46的指令按批量发送，其余按单笔发送
	 *
	 * @param ids(前台传递的id集合)
	 */
	@Override
	public String doBatchSendUpdateSuspiciousInstruction(String[] ids) {
		// Concatenates the messages of all ids in array order; an empty array returns an empty
		// string.
		String msg = "";
		try {
			Instruction instr;
			for(int i = 0; i < ids.length; i++) {
				// Each id is loaded here and again inside the chosen send method, which looks it
				// up by the id copied into the BO.
				instr = instructionDao.queryInstructionById(ids[i]);
				AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO = (AbnormalSuspiciousInstructionBO)BeanObjectCopyUtils.copyObject(new AbnormalSuspiciousInstructionBO(), instr);
				// Payment types 2 and 46 take the batch path, which applies pack rules. All other
				// types, and an id that finds no instruction, go through the single-send path.
				if(instr != null && (instr.getPaymentType().intValue()==2||instr.getPaymentType().intValue()==46)){//批量发送
					msg += doBatchSendUpdateAbnormalSuspiciousInstruction(abnormalSuspiciousInstructionBO);
				}else {//单笔业务
					msg += doSendUpdateAbnormalSuspiciousInstruction(abnormalSuspiciousInstructionBO);
				}
			}
			return msg;
		} catch (ISSServiceException ex) {
			LOGGER.error("可疑指令批量发送异常" + JSON.toJSONString(ids), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("可疑指令批量发送异常" + JSON.toJSONString(ids), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

}
