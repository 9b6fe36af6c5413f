/*
 * Serves the review step for instructions that failed or could not be sent, for regular and credit
 * instructions. List queries copy the caller's filter into an entity, add the user's
 * data-permission scopes and fixed status filters, page the rows and send them through the shared
 * sensitive-field masking. Approve and refuse load each instruction by id, set new status fields
 * and write them through a conditional update that matches only rows still awaiting review at the
 * read data version. A successful update then drives business-system sync, instruction logging,
 * foreign-exchange follow-up payments and failure reminders. Failures for single ids are gathered
 * into a returned message string instead of being thrown.
 */
package com.iss.cms.bnkp.abnormal.check.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.abnormal.check.bo.AbnormalCreditInstructionCheckBO;
import com.iss.cms.bnkp.abnormal.check.bo.AbnormalInstructionCheckBO;
import com.iss.cms.bnkp.abnormal.check.dao.AbnormalInstructionCheckDao;
import com.iss.cms.bnkp.abnormal.check.dao.entity.AbnormalCreditInstructionCheck;
import com.iss.cms.bnkp.abnormal.check.dao.entity.AbnormalInstructionCheck;
import com.iss.cms.bnkp.abnormal.check.service.AbnormalInstructionCheckService;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.LoanContractBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.instruction.batch.dao.BatchInstructionDao;
import com.iss.cms.bnkp.instruction.batch.dao.entity.BatchInstruction;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.single.bo.SingleCreditInstructionBO;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.bnkp.query.instruction.dao.InstructionInfoQueryDao;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RedisDataUtils;
import com.iss.finance.core.domain.ComboEntity;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean implementing the review service; every injected collaborator below is a singleton
 * DAO or service, and the class keeps no per-request state in fields, so methods share nothing
 * between calls beyond those beans.
 */
@Service("abnormalInstructionCheckService")
public class AbnormalInstructionCheckServiceImpl implements
		AbnormalInstructionCheckService {
	private final Logger LOGGER = LoggerFactory
			.getLogger(AbnormalInstructionCheckServiceImpl.class);

	@Autowired
	private AbnormalInstructionCheckDao abnormalInstructionCheckDao;
	@Autowired
	private InstructionDao instructionDao;
	@Autowired
	private CommonApiClientService commonApiClientService;
	@Autowired
	private SingleInstructionService singleInstructionService;
	@Autowired
	private CommonInstructionService commonInstructionService;
	@Autowired
	private CreditInstructionDao creditInstructionDao;
	@Autowired
	private BatchInstructionDao batchInstructionDao;
	@Autowired
	private InstructionInfoQueryDao instructionInfoQueryDao;
	@Autowired
	private CommonInstructionDao commonInstructionDao;

	/**
	 * 查询异常指令记录列表
	 * 
	 * @param abnormalInstructionCheckBO
	 * @param pageInfo
	 * @return
	 */
	@Override
	public PageResult<AbnormalInstructionCheckBO> queryAbnormalInstructionCheckByPage(
			AbnormalInstructionCheckBO abnormalInstructionCheckBO, PageInfo pageInfo) {
		PageResult<AbnormalInstructionCheckBO> pageNewResult = null;
		try {
			// The login user comes from the request context; its user id selects the
			// data-permission scopes applied to both the page query and the currency totals below.
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// The BO is copied into the DAO entity so the caller's filter fields become query
			// conditions; everything set on the entity afterwards overrides or adds to them.
			AbnormalInstructionCheck abnormalInstructionCheck = (AbnormalInstructionCheck)BeanObjectCopyUtils.copyObject(new AbnormalInstructionCheck(), abnormalInstructionCheckBO);
			// 获取数据权限
			QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());
			// The permission map is keyed by the strings "1", "2", "5" and "4" for organisation,
			// bank account, currency and business type scopes; a key missing from the map sets
			// that scope to null.
			abnormalInstructionCheck.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
			abnormalInstructionCheck.setBankAccountDataAuth(queryDataAuthBO.getDataAuthMap().get("2"));
			abnormalInstructionCheck.setCurrencyDataAuth(queryDataAuthBO.getDataAuthMap().get("5"));
			abnormalInstructionCheck.setBusinessTypeIdDataAuth(queryDataAuthBO.getDataAuthMap().get("4"));

			// These three fixed filters replace anything the caller sent: only rows with
			// transaction status 2 or 6, check status 2 and send flag 3 are listed, whatever the
			// BO held.
			abnormalInstructionCheck.setQueryTransactionStatus(new Integer[]{2,6});//待复核状态
			abnormalInstructionCheck.setCheckStatus(2);//复核待复核
			abnormalInstructionCheck.setSendFlag(3);//发送状态结数不成功
			PageResult<AbnormalInstructionCheck> pageResult = abnormalInstructionCheckDao
					.queryAbnormalInstructionCheckByPage(abnormalInstructionCheck, pageInfo);
			List<AbnormalInstructionCheck> listAbnormalInstructionCheck = pageResult.getRows();
			// 兼容公共方法传递CommonInstructionBO
			List<AbnormalInstructionCheckBO> listAbnormalInstructionCheckBO = new ArrayList<AbnormalInstructionCheckBO>();
			// With no rows the copy chain is skipped and the page carries an empty list, never
			// null.
			if (listAbnormalInstructionCheck != null && listAbnormalInstructionCheck.size() > 0) {
				// Rows go entity to BO to CommonInstructionBO and back, because the masking
				// utility only accepts CommonInstructionBO lists; the final copy brings the masked
				// values and flags back into the BO type the caller receives.
				listAbnormalInstructionCheckBO = BeanObjectCopyUtils.copyListObjToListObj(
						AbnormalInstructionCheckBO.class, listAbnormalInstructionCheck);
				List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(
						CommonInstructionBO.class, listAbnormalInstructionCheckBO);
				//权限敏感字段控制
				CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
				listAbnormalInstructionCheckBO = BeanObjectCopyUtils.copyListObjToListObj(
						AbnormalInstructionCheckBO.class, listCommonInstructionBO);
			}
			// The total comes from the DAO page, so it counts all matching rows, not just this
			// page.
			pageNewResult = new PageResult<AbnormalInstructionCheckBO>(pageResult.getTotal(), listAbnormalInstructionCheckBO);
			
			//总计
			List<ComboEntity> currencyCombos = commonApiClientService.queryCurrencyComboByDataAuth();
			// The totals query reuses the same entity, with permissions and fixed status filters,
			// so the sums cover every matching row across all pages, not just the current one.
			List<Map<String, Object>> currencyList = abnormalInstructionCheckDao
					.queryCurrencySumAmount(abnormalInstructionCheck);

			List<Map<String, Object>> currencySumAmountList = new ArrayList<Map<String, Object>>();
			// 取人民币币种
			for (Map<String, Object> map : currencyList) {
				if (map.containsKey("CURRENCYCODE") && map.get("CURRENCYCODE").equals("CNY")) {
					currencySumAmountList.add(map);
				}
			}
			Map<String, Object> map = new HashMap<String, Object>();
			if (currencySumAmountList != null) {
				for (Map<String, Object> o : currencySumAmountList) {
					// The upper-cased copy lets the code be read whatever case the DAO gave the
					// key, but the name is written into the original row o, which is the object
					// placed in the summary list.
					Map<String, Object> m = transformUpperCase(o);
					o.put("CURRENCYNAME", getCurrencyName(currencyCombos, (String) m.get("CURRENCYCODE")));
				}
			}

		    // The page summary is a map with one entry, "summarylist", holding the kept CNY rows
		    // with their names added; it is an empty list when no CNY row came back.
		    map.put("summarylist", currencySumAmountList);
		    pageNewResult.setSummary(map);
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(abnormalInstructionCheckBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(abnormalInstructionCheckBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return pageNewResult;
	}

	@Override
	public AbnormalInstructionCheckBO queryAbnormalInstructionCheckById(String id) {
		AbnormalInstructionCheckBO newAbnormalInstructionCheckBO = null;
		try {
			// The row is read from the main instruction table through InstructionDao, not through
			// the abnormal-review DAO, so it is returned whatever its current review state.
			Instruction newInstruction = instructionDao.queryInstructionById(id);
			newAbnormalInstructionCheckBO = (AbnormalInstructionCheckBO) BeanObjectCopyUtils.copyObject(
					new AbnormalInstructionCheckBO(), newInstruction);
			// paymentTypeStr is looked up from the numeric paymentType through the BnkpPaymentType
			// constants.
			newAbnormalInstructionCheckBO.setPaymentTypeStr(BnkpConstant.BnkpPaymentType.getName(newAbnormalInstructionCheckBO.getPaymentType()));
			// A one-element list is built only because the masking and editable-field utilities
			// take lists.
			List<AbnormalInstructionCheckBO> listAbnormalInstructionCheckBO = new ArrayList<AbnormalInstructionCheckBO>();
			listAbnormalInstructionCheckBO.add(newAbnormalInstructionCheckBO);
			// 权限敏感字段控制
			List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils
					.copyListObjToListObj(CommonInstructionBO.class, listAbnormalInstructionCheckBO);
			// 屏蔽敏感
			CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
			// 设置可编辑字段
			CommonInstructionUtils.setModifiableConfig(listCommonInstructionBO);
			// Element 0 is the only element; copying it back into a fresh BO returns the masked
			// values and editable settings to the caller's type.
			newAbnormalInstructionCheckBO = (AbnormalInstructionCheckBO)BeanObjectCopyUtils.copyObject(new AbnormalInstructionCheckBO(), listCommonInstructionBO.get(0));

			return newAbnormalInstructionCheckBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("根据id[" + id + "], 查询指令表 异常：", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据id[" + id + "], 查询指令表 异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	/**
	 * 总计计算
	 * @param abnormalInstructionCheckBO
	 * @return
	 */
	@Override
	public Map<String,Object> amountSum(AbnormalInstructionCheckBO abnormalInstructionCheckBO) {
		// Sums amounts per currency for the rows the caller selected or filtered. Unlike the page
		// query, no data-permission scopes or fixed status filters are added here; only the
		// caller's own fields are used.
		AbnormalInstructionCheck abnormalInstructionCheck = (AbnormalInstructionCheck)BeanObjectCopyUtils.copyObject(new AbnormalInstructionCheck(), abnormalInstructionCheckBO);
		// ids is a comma-separated string, e.g. "a1,b2" becomes the id list ["a1","b2"]; when it
		// is null or empty the id list stays unset and the sum covers whatever the other filters
		// match.
		if(StringUtils.isNotEmpty(abnormalInstructionCheckBO.getIds())){
			String[] idArr = abnormalInstructionCheckBO.getIds().split(",");
			abnormalInstructionCheck.setIdList(Arrays.asList(idArr));
		}
		List<Map<String, Object>> currencySumAmountList = abnormalInstructionCheckDao
				.queryCurrencySumAmount(abnormalInstructionCheck);

		Map<String, Object> map = new HashMap<String, Object>();

		// Each returned row gets the caller's selected currency name, and map is reassigned on
		// each pass, so the result is the last row only; with rows for two currencies only the
		// second is returned, and with no rows an empty map is returned.
		if (currencySumAmountList != null) {
			for (Map<String, Object> o : currencySumAmountList) {
				o.put("CURRENCYNAME", abnormalInstructionCheckBO.getSelectCurrencyName());
				map = o;
			}
		}

		return map;
	}

	/**
	 * The annotation records this call as a review-approval operation for the operation log.
	 */
	@OperationLogs(business="com.iss.cms.bnkp.abnormal.check.service.impl.AbnormalInstructionCheckServiceImpl", operate = "bnkp.common.operate.checkSuccess")//复核通过
	@Override
	public String doCheckSuccess(String[] idArr) {
		// err collects one "orderNo:message" entry per failed id, each ended by the literal
		// characters backslash-n backslash-r; an empty string means no loaded instruction failed.
		String err = "";
		try {
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// One page-info object is reused for every batch lookup in the reminder step: start 0,
			// limit 1 and no count query, since only the first batch row is needed.
			PageInfo mainPageInfo = new PageInfo();
			mainPageInfo.setStart(0);
			mainPageInfo.setLimit(1);
			mainPageInfo.setPageQueryNoCountFlag(true);
			// Each id runs in its own try, so one failed instruction does not stop the rest of the
			// array.
			for (int i = 0; i < idArr.length; i++) {
				Instruction instruction = null;
				try {
					instruction = instructionDao.queryInstructionById(idArr[i].toString());
					// 将待更新状态设置成当前状态
					instruction.setTransactionStatus(instruction.getTransactionStatusUpdate());
					// 过渡状态变为处理中时，移除缓存和改变结算发送状态为未发送
					if (instruction.getTransactionStatusUpdate() == 5) {
						instruction.setSendFlag(1);
						// 删除批次号存入缓存中的指令号
						String key = BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_REDIS_KEY
								+ instruction.getOrderNo();
						// A new RedisDataUtils is created for each instruction that reaches this
						// branch.
						RedisDataUtils utils = new RedisDataUtils();
						if (utils.isHasKey(key)) {
							utils.deleteKey(key);
							// The conditional update builds no redisStatus entry for an approval,
							// so this value only rides along on the entity passed to the sync and
							// log calls.
							instruction.setRedisStatus(1);
						}
					}

					// Check status 3 marks approval; updateTransactionStatus then stamps its own
					// current time instead of the updateTime set here.
					instruction.setCheckStatus(3);
					instruction.setUpdateByCode(loginUserInfo.getUserCode());
					instruction.setUpdateByName(loginUserInfo.getUserName());
					instruction.setUpdateTime(DateFormat.getCurNow());
					// The update only matches a row still in transaction status 2 or 6, check
					// status 2 and the data version read above, so 0 means another reviewer or
					// process changed the row after it was loaded.
					int count = updateTransactionStatus(instruction);

					// A concurrent change appends the concurrency message and skips this id
					// entirely: no sync, log, follow-up payment or reminder is done for it.
					if (count < 1) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
										.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_UPDATE_CONCURRENT_ERROR
												.getCode()) + "\\n\\r";
						continue;
					}
					// 同步到业务系统
					if (null == instruction.getIsForeignExchange()
							|| instruction.getIsForeignExchange() == 2 // 不是购汇指令
							|| (instruction.getIsForeignExchange() == 1
									&& !instruction.getSerialNo().contains("-3")) // 购汇售汇
							|| (instruction.getIsForeignExchange() == 1
									&& instruction.getSerialNo().contains("-3") 
									&& instruction.getTransactionStatus() == 5) // 售汇成功才同步到业务系统
					) {
						// The sync API takes a list, so a one-element list holds the copied
						// instruction.
						List<CommonInstructionBO> commList = new ArrayList<CommonInstructionBO>();
						CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(
								new CommonInstructionBO(), instruction);
						commList.add(commBO);
						commonInstructionService.syncUpdateInstructionStatus(commList);
					}

					// The bank remind text is put on the entity before the log call so the log
					// entry carries it.
					String message = TextUtil
							.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_UPDATETRANSACTIONSTATUS
									.getCode());
					instruction.setBankRemind(message);

					// 记录指令流水
					CommonInstructionUtils.recordInstructionLog(instruction, 4);
					LOGGER.info("复核通过指令信息:" + JSON.toJSONString(instruction));

					// 购汇指令成功，发送手工制单付款
					if (instruction.getSendInterface() == 10L
							&& instruction.getTransactionStatus() == 4) {
						// 查询原始的人民币指令数据
						Instruction singleInstruction = instructionDao.queryInstructionBySerial(instruction.getSerialNo().substring(0, instruction.getSerialNo().lastIndexOf("-3")));
						SingleInstructionBO singleInstructionBO = new SingleInstructionBO();

						singleInstructionBO.setId(singleInstruction.getId());
						LOGGER.info("购汇指令成功，调用手工发送付款:"+JSON.toJSONString(singleInstructionBO));
						// If sending the parent fails, the parent as read is synced to the
						// business system instead; the exception is swallowed and adds nothing to
						// err.
						try {
							singleInstructionService.doSendUpdateSingleInstruction(singleInstructionBO);
						} catch (Exception ex) {
							List<CommonInstructionBO> errList = new ArrayList<CommonInstructionBO>();
							CommonInstructionBO errorBO = (CommonInstructionBO) BeanObjectCopyUtils
									.copyObject(new CommonInstructionBO(), singleInstruction);
							errList.add(errorBO);
							commonInstructionService.syncUpdateInstructionStatus(errList);
						}
					}
					/**
					 * 复核通过支付失败推送
					 */
					try {
						if (instruction.getTransactionStatusUpdate() == 5) {// 支付失败
							// A configuration switch decides whether failed payments raise
							// business reminders; when it is off no reminder is sent or cleared.
							Boolean isFailFlag = commonInstructionService.isRemindForUnknownAndFail();
							if(isFailFlag){//配置项:指令状态为支付失败时，是否进行业务提醒
								CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils
										.copyObject(new CommonInstructionBO(), instruction);
								LOGGER.info("复核通过支付失败的指令提醒：" + JSON.toJSONString(bo));
								// Payment type 2 is handled per main order: the first batch row of
								// that order carries the reminder, with the count of failed batch
								// rows. A count above 0 sends reminder bnkp-00009; a count of 0
								// removes that reminder for the main order. Other payment types
								// send bnkp-00008 for the instruction itself.
								if (instruction.getPaymentType() == 2) {// 公务与工资单
									BatchInstruction queryParameter = new BatchInstruction();
									queryParameter.setMainOrderNo(instruction.getMainOrderNo());
									// 拼装批量失败笔数至指令可推送提醒bo
									PageResult<BatchInstruction> batchInstrPage = batchInstructionDao.queryInstructionByMainOrderNo(queryParameter, mainPageInfo);
									int failSize = batchInstructionDao
											.queryFailBatchInstructionByMainOrderNo(queryParameter);
									// get(0) needs at least one batch row for the main order; an
									// empty page throws here, which the reminder catch absorbs.
									BatchInstruction batchInstruction = batchInstrPage.getRows().get(0);
									batchInstruction.setFailNum(failSize);
									if (failSize > 0) {
										CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils
												.copyObject(new CommonInstructionBO(), batchInstruction);
										commonInstructionBO.setFailRemindCount(batchInstruction.getFailNum());
										LOGGER.info("复核通过批量对私指令支付失败的指令提醒：" + JSON.toJSONString(commonInstructionBO));
										commonInstructionService.receiveRemindData(commonInstructionBO,
												"bnkp-00009");
									} else {
										CommonInstructionBO commonInstructionBO = new CommonInstructionBO();
										commonInstructionBO.setMainOrderNo(instruction.getMainOrderNo());
										commonInstructionBO.setPaymentType(2);
										commonInstructionService.destroyRemindData(commonInstructionBO,
												"bnkp-00009");
									}
								} else {// 其他
									commonInstructionService.receiveRemindData(bo,
											"bnkp-00008");
								}
							}
						}
					} catch (Exception ex) {
						LOGGER.info("复核通过支付失败后，推送指令异常:"+JSON.toJSONString(instruction));
					}

				} catch (Exception e) {
					// An id whose lookup throws leaves instruction null, so it adds nothing to
					// err; otherwise the approval error message is appended for its order number.
					e.printStackTrace();
					if (instruction != null) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
										.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_CHECKSUCCESS_ERROR
												.getCode()) + "\\n\\r";
						LOGGER.error("指令id=" + instruction.getId() + "复核通过出现异常:"
								+ e.getMessage());
					}
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("复核通过异常" + JSON.toJSONString(idArr), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("复核通过异常" + JSON.toJSONString(idArr), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return err;
	}

	@OperationLogs(business="com.iss.cms.bnkp.abnormal.check.service.impl.AbnormalInstructionCheckServiceImpl", operate = "bnkp.common.operate.checkRefuse")//复核拒绝
	@Override
	public String doCheckRefuse(AbnormalInstructionCheckBO abnormalInstructionCheckBO) {
		String err = "";
		try {
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// ids must be a comma-separated string; a null value fails the whole call through the
			// generic wrapped error.
			String[] idArr = abnormalInstructionCheckBO.getIds().split(",");
			for (int i = 0; i < idArr.length; i++) {
				Instruction instruction = null;
				try {
					instruction = instructionDao.queryInstructionById(idArr[i].toString());

					// Check status 4 marks refusal; the transaction status is left as read, so the
					// update writes back the same 2 or 6 it matched on.
					instruction.setCheckStatus(4);
					instruction.setRefusalReasons(abnormalInstructionCheckBO.getRefusalReasons());
					instruction.setUpdateByCode(loginUserInfo.getUserCode());
					instruction.setUpdateByName(loginUserInfo.getUserName());
					instruction.setUpdateTime(DateFormat.getCurNow());
					// With check status 4, a redisStatusUpdate of 2 makes updateTransactionStatus
					// also write redisStatus 2.
					int count = updateTransactionStatus(instruction);

					if (count < 1) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
										.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_UPDATE_CONCURRENT_ERROR
												.getCode()) + "\\n\\r";
						continue;
					}
					// 同步到业务系统
					List<CommonInstructionBO> commList = new ArrayList<CommonInstructionBO>();
					CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(
							new CommonInstructionBO(), instruction);
					commList.add(commBO);

					commonInstructionService.syncUpdateInstructionStatus(commList);
				} catch (Exception e) {
					e.printStackTrace();
					if (instruction != null) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
										.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_CHECKREFUSE_ERROR
												.getCode()) + "\\n\\r";
						LOGGER.error("指令id=" + instruction.getId() + "复核通过出现异常:"
								+ e.getMessage());
					}
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("复核通过异常" + JSON.toJSONString(abnormalInstructionCheckBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("复核通过异常" + JSON.toJSONString(abnormalInstructionCheckBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return err;
	}

	@Override
	public Integer updateTransactionStatus(Instruction instruction) {
		int count = 0;
		try {
			HashMap<String, Object> bankInstructionQueryMap1 = new HashMap<String, Object>();
			bankInstructionQueryMap1.put("transactionStatus", instruction.getTransactionStatus());
			bankInstructionQueryMap1.put("sendFlag", instruction.getSendFlag());
			bankInstructionQueryMap1.put("refusalReasons", instruction.getRefusalReasons());
			bankInstructionQueryMap1.put("checkStatus", instruction.getCheckStatus());
			// The update time is taken fresh here, not from the entity.
			bankInstructionQueryMap1.put("updateTime", DateFormat.getCurNow());
			bankInstructionQueryMap1.put("updateByCode", instruction.getUpdateByCode());
			bankInstructionQueryMap1.put("updateByName", instruction.getUpdateByName());
			bankInstructionQueryMap1.put("id", instruction.getId());
			bankInstructionQueryMap1.put("transactionTime", instruction.getTransactionTime());
			List<Integer> oldTransactionStatus = new ArrayList<Integer>();
			oldTransactionStatus.add(2); // 处理失败
			oldTransactionStatus.add(6); // 发送失败
			bankInstructionQueryMap1.put("oldTransactionStatus", oldTransactionStatus);
			// 查询条件
			bankInstructionQueryMap1.put("oldCheckStatus", 2);
			// 数据版本乐观锁控制
			bankInstructionQueryMap1.put("dataVersion", instruction.getDataVersion());
			// redisStatus is only put in the map for a refusal whose redisStatusUpdate is 2; in
			// every other case the key is absent from the map.
			if (instruction.getCheckStatus() != null && instruction.getCheckStatus().intValue() == 4
					&& instruction.getRedisStatusUpdate() != null && instruction.getRedisStatusUpdate() == 2) {
				bankInstructionQueryMap1.put("redisStatus", 2);
			}

			count = abnormalInstructionCheckDao.updateTransactionStatus(bankInstructionQueryMap1);

		} catch (ISSServiceException ex) {
			LOGGER.error("更新指令 异常" + JSON.toJSONString(instruction), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("更新指令 异常" + JSON.toJSONString(instruction), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return count;
	}

	@Override
	public PageResult<InstructionLogBO> queryInstructionLogByPage(InstructionLogBO instructionLogBO,
			PageInfo pageInfo) {
		PageResult<InstructionLogBO> pageNewResult = null;
		try {
			// 查询条件
			InstructionLog instructionLog = (InstructionLog)BeanObjectCopyUtils.copyObject(new InstructionLog(), instructionLogBO);

			PageResult<InstructionLog> pageResult = abnormalInstructionCheckDao.queryInstructionLogByPage(
					instructionLog, pageInfo);
			List<InstructionLog> listInstructionLogLog = pageResult.getRows();
			List<InstructionLogBO> listInstructionLogBO = new ArrayList<InstructionLogBO>();
			if (listInstructionLogLog != null && listInstructionLogLog.size() > 0) {
				listInstructionLogBO = BeanObjectCopyUtils.copyListObjToListObj(InstructionLogBO.class,
						listInstructionLogLog);
			}

			pageNewResult = new PageResult<InstructionLogBO>(pageResult.getTotal(), listInstructionLogBO);

		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(instructionLogBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(instructionLogBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return pageNewResult;
	}
	
	
	/**
	 * 查询异常指令记录列表(信贷)
	 * 
	 * @param abnormalInstructionCheckBO
	 * @param pageInfo
	 * @return
	 */
	@Override
	public PageResult<AbnormalCreditInstructionCheckBO> queryAbnormalCreditInstructionCheckByPage(
			AbnormalCreditInstructionCheckBO abnormalInstructionCheckBO, PageInfo pageInfo) {
		PageResult<AbnormalCreditInstructionCheckBO> pageNewResult = null;
		try {
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			AbnormalCreditInstructionCheck abnormalInstructionCheck = (AbnormalCreditInstructionCheck)BeanObjectCopyUtils.copyObject(new AbnormalCreditInstructionCheck(), abnormalInstructionCheckBO);
			// 获取数据权限
			QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());
			// A non-blank orgKey that is inside the permitted organisation list narrows the scope
			// to that one organisation; otherwise the full permitted list is used. With permitted
			// ["A","B"], orgKey "B" gives ["B"], while orgKey "C" or a blank key gives ["A","B"].
			if(StringUtils.isNotBlank(abnormalInstructionCheck.getOrgKey())
					&& queryDataAuthBO.getDataAuthMap().get("1") != null
					&& queryDataAuthBO.getDataAuthMap().get("1").contains(abnormalInstructionCheck.getOrgKey())){//机构key
				List<String> orgstructDataAuth = new ArrayList<>();
				orgstructDataAuth.add(abnormalInstructionCheck.getOrgKey());
				abnormalInstructionCheck.setOrgstructDataAuth(orgstructDataAuth);
			}else{
				abnormalInstructionCheck.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
			}
			abnormalInstructionCheck.setBankAccountDataAuth(queryDataAuthBO.getDataAuthMap().get("2"));
			abnormalInstructionCheck.setCurrencyDataAuth(queryDataAuthBO.getDataAuthMap().get("5"));
			abnormalInstructionCheck.setBusinessTypeIdDataAuth(queryDataAuthBO.getDataAuthMap().get("4"));

			// The same fixed filters as the regular list replace the caller's values: transaction
			// status 2 or 6, check status 2, send flag 3.
			abnormalInstructionCheck.setQueryTransactionStatus(new Integer[]{2,6});//待复核状态
			abnormalInstructionCheck.setCheckStatus(2);//复核待复核
			abnormalInstructionCheck.setSendFlag(3);//发送状态结数不成功
			
			PageResult<AbnormalCreditInstructionCheck> pageResult = abnormalInstructionCheckDao
					.queryAbnormalCreditInstructionCheckByPage(abnormalInstructionCheck, pageInfo);
			List<AbnormalCreditInstructionCheck> listAbnormalInstructionCheck = pageResult.getRows();
			// 兼容公共方法传递CommonInstructionBO
			List<AbnormalCreditInstructionCheckBO> listAbnormalInstructionCheckBO = new ArrayList<AbnormalCreditInstructionCheckBO>();
			if (listAbnormalInstructionCheck != null && listAbnormalInstructionCheck.size() > 0) {
				listAbnormalInstructionCheckBO = BeanObjectCopyUtils.copyListObjToListObj(
						AbnormalCreditInstructionCheckBO.class, listAbnormalInstructionCheck);
				// Credit rows are masked through SingleCreditInstructionBO and
				// setCreditSensitiveFlag, then copied back to the credit review BO.
				List<SingleCreditInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(
						SingleCreditInstructionBO.class, listAbnormalInstructionCheckBO);
				//权限敏感字段控制
				CommonInstructionUtils.setCreditSensitiveFlag(listCommonInstructionBO);
				listAbnormalInstructionCheckBO = BeanObjectCopyUtils.copyListObjToListObj(
						AbnormalCreditInstructionCheckBO.class, listCommonInstructionBO);
			}
			pageNewResult = new PageResult<AbnormalCreditInstructionCheckBO>(pageResult.getTotal(), listAbnormalInstructionCheckBO);
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询信贷异常指令复核表 异常" + JSON.toJSONString(abnormalInstructionCheckBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询信贷异常指令复核表 异常" + JSON.toJSONString(abnormalInstructionCheckBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return pageNewResult;
	}
	

	
	@Override
	public AbnormalCreditInstructionCheckBO queryAbnormalCreditInstructionCheckById(String id) {
		AbnormalCreditInstructionCheckBO newAbnormalInstructionCheckBO = null;
		try {
			CreditInstruction newInstruction = creditInstructionDao.queryCreditInstructionById(id);
			newAbnormalInstructionCheckBO = (AbnormalCreditInstructionCheckBO) BeanObjectCopyUtils.copyObject(
					new AbnormalCreditInstructionCheckBO(), newInstruction);
			newAbnormalInstructionCheckBO.setPaymentTypeStr(BnkpConstant.BnkpPaymentType.getName(newAbnormalInstructionCheckBO.getPaymentType()));
			//拼装关联贷款相关信息
			List<LoanContractBO> loanList = new ArrayList<LoanContractBO>();
			// Loan numbers and amounts are comma-separated lists paired by position: "L1,L2" with
			// "100,200" gives loans (L1,100) and (L2,200), each with the instruction's currency
			// code and name.
			String loanNo_s = newInstruction.getLoanNoticeNo();
			String loanAmount_s = newInstruction.getLoanNoticeAmount();
			String[] loanNo = null;
			String[] loanAmount = null;
			if(StringUtils.isNotEmpty(loanNo_s)){
				loanNo = loanNo_s.split(",");
			}
			if(StringUtils.isNotEmpty(loanAmount_s)){
				loanAmount = loanAmount_s.split(",");
			}
			// Loans are built only when both lists are present. The loop runs over the loan
			// numbers, so extra amounts are ignored, and a shorter amount list throws an index
			// error that fails the whole call with the generic wrapped error.
			if(loanNo != null && loanAmount != null){
				for(int i = 0; i < loanNo.length; i++){
					LoanContractBO obj = new LoanContractBO(loanNo[i], loanAmount[i], newInstruction.getCurrencyType(), newInstruction.getCurrencyName());
					loanList.add(obj);	
				}
			}
			newAbnormalInstructionCheckBO.setLoanContractList(loanList);
			List<AbnormalCreditInstructionCheckBO> listAbnormalInstructionCheckBO = new ArrayList<AbnormalCreditInstructionCheckBO>();
			listAbnormalInstructionCheckBO.add(newAbnormalInstructionCheckBO);
			// 权限敏感字段控制
			List<SingleCreditInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils
					.copyListObjToListObj(SingleCreditInstructionBO.class, listAbnormalInstructionCheckBO);
			// 屏蔽敏感
			CommonInstructionUtils.setCreditSensitiveFlag(listCommonInstructionBO);
			// 设置可编辑字段
			CommonInstructionUtils.setCreditModifiableConfig(listCommonInstructionBO);
			// As in the regular detail query, element 0 is the only element and carries the masked
			// values back.
			newAbnormalInstructionCheckBO = (AbnormalCreditInstructionCheckBO)BeanObjectCopyUtils.
					copyObject(new AbnormalCreditInstructionCheckBO(), listCommonInstructionBO.get(0));

			return newAbnormalInstructionCheckBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("根据id[" + id + "], 查询信贷异常指令复核表表 异常：", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据id[" + id + "], 查询信贷异常指令复核表表 异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}
	
	@Override
	public String doCheckSuccessCredit(String[] idArr) {
		String err = "";
		try {
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			for (int i = 0; i < idArr.length; i++) {
				CreditInstruction instruction = null;
				try {
					instruction = creditInstructionDao.queryCreditInstructionById(idArr[i].toString());
					// 将待更新状态设置成当前状态
					instruction.setTransactionStatus(instruction.getTransactionStatusUpdate());
					// 过渡状态变为处理中时，移除缓存和改变结算发送状态为未发送
					if (instruction.getTransactionStatusUpdate() == 5) {
						instruction.setSendFlag(1);
						// 删除批次号存入缓存中的指令号
						String key = BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_REDIS_KEY
								+ instruction.getOrderNo();
						RedisDataUtils utils = new RedisDataUtils();
						if (utils.isHasKey(key)) {
							utils.deleteKey(key);
							instruction.setRedisStatus(1);
						}
					}

					instruction.setCheckStatus(3);
					instruction.setUpdateByCode(loginUserInfo.getUserCode());
					instruction.setUpdateByName(loginUserInfo.getUserName());
					instruction.setUpdateTime(DateFormat.getCurNow());
					// Runs the same match conditions as updateTransactionStatus, against the
					// credit table.
					int count = updateCreditTransactionStatus(instruction);

					if (count < 1) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
										.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_UPDATE_CONCURRENT_ERROR
												.getCode()) + "\\n\\r";
						continue;
					}
					// 信贷指令不需要同步到信贷系统
					String message = TextUtil
							.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_UPDATETRANSACTIONSTATUS
									.getCode());
					instruction.setBankRemind(message);

					// 记录指令流水
					CommonInstructionUtils.recordInstructionLog(instruction, 4);
					LOGGER.info("复核通过信贷指令信息:" + JSON.toJSONString(instruction));

					/**
					 * 复核通过支付失败推送
					 */
					try {
						// Credit reminders always use bnkp-00008 for the single instruction, with
						// no batch or main-order grouping, and only when the reminder switch is
						// on.
						if (instruction.getTransactionStatusUpdate() == 5) {// 支付失败
							Boolean isFailFlag = commonInstructionService.isRemindForUnknownAndFail();
							if(isFailFlag){//配置项:指令状态为支付失败时，是否进行业务提醒
								CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils
										.copyObject(new CommonInstructionBO(), instruction);
								LOGGER.info("信贷指令复核通过支付失败的指令提醒：" + JSON.toJSONString(bo));
								commonInstructionService.receiveRemindData(bo,
										"bnkp-00008");
							}
						}
					} catch (Exception ex) {
						LOGGER.info("信贷指令复核通过支付失败后，推送指令异常:"+JSON.toJSONString(instruction));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (instruction != null) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
										.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_CHECKSUCCESS_ERROR
												.getCode()) + "\\n\\r";
						LOGGER.error("指令id=" + instruction.getId() + "信贷指令复核通过出现异常:"
								+ e.getMessage());
					}
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("信贷指令复核通过异常" + JSON.toJSONString(idArr), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("信贷指令复核通过异常" + JSON.toJSONString(idArr), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return err;
	
	}
	
	@Override
	public String doCheckRefuseCredit(AbnormalCreditInstructionCheckBO abnormalInstructionCheckBO) {
		String err = "";
		try {
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			String[] idArr = abnormalInstructionCheckBO.getIds().split(",");
			for (int i = 0; i < idArr.length; i++) {
				CreditInstruction instruction = null;
				try {
					instruction = creditInstructionDao.queryCreditInstructionById(idArr[i].toString());

					instruction.setCheckStatus(4);
					instruction.setRefusalReasons(abnormalInstructionCheckBO.getRefusalReasons());
					instruction.setUpdateByCode(loginUserInfo.getUserCode());
					instruction.setUpdateByName(loginUserInfo.getUserName());
					instruction.setUpdateTime(DateFormat.getCurNow());
					// A return of 0 means the credit row left the reviewable state or its data
					// version changed after it was read.
					int count = updateCreditTransactionStatus(instruction);

					if (count < 1) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
										.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_UPDATE_CONCURRENT_ERROR
												.getCode()) + "\\n\\r";
						continue;
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (instruction != null) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
										.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_CHECKREFUSE_ERROR
												.getCode()) + "\\n\\r";
						LOGGER.error("指令id=" + instruction.getId() + "信贷指令复核通过出现异常:"
								+ e.getMessage());
					}
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("信贷指令复核拒绝异常" + JSON.toJSONString(abnormalInstructionCheckBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("信贷指令复核拒绝异常" + JSON.toJSONString(abnormalInstructionCheckBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return err;
	
	}
	
	@Override
	public Integer updateCreditTransactionStatus(CreditInstruction instruction) {
		int count = 0;
		try {
			HashMap<String, Object> bankInstructionQueryMap1 = new HashMap<String, Object>();
			bankInstructionQueryMap1.put("transactionStatus", instruction.getTransactionStatus());
			bankInstructionQueryMap1.put("sendFlag", instruction.getSendFlag());
			bankInstructionQueryMap1.put("refusalReasons", instruction.getRefusalReasons());
			bankInstructionQueryMap1.put("checkStatus", instruction.getCheckStatus());
			bankInstructionQueryMap1.put("updateTime", DateFormat.getCurNow());
			bankInstructionQueryMap1.put("updateByCode", instruction.getUpdateByCode());
			bankInstructionQueryMap1.put("updateByName", instruction.getUpdateByName());
			bankInstructionQueryMap1.put("id", instruction.getId());
			bankInstructionQueryMap1.put("transactionTime", instruction.getTransactionTime());
			List<Integer> oldTransactionStatus = new ArrayList<Integer>();
			oldTransactionStatus.add(2); // 处理失败
			oldTransactionStatus.add(6); // 发送失败
			bankInstructionQueryMap1.put("oldTransactionStatus", oldTransactionStatus);
			// 查询条件
			bankInstructionQueryMap1.put("oldCheckStatus", 2);
			// 数据版本乐观锁控制
			bankInstructionQueryMap1.put("dataVersion", instruction.getDataVersion());
			// As in the regular update, redisStatus 2 is only written for a refusal whose
			// redisStatusUpdate is 2.
			if (instruction.getCheckStatus() != null && instruction.getCheckStatus().intValue() == 4
					&& instruction.getRedisStatusUpdate() != null && instruction.getRedisStatusUpdate() == 2) {
				bankInstructionQueryMap1.put("redisStatus", 2);
			}

			count = abnormalInstructionCheckDao.updateCreditTransactionStatus(bankInstructionQueryMap1);

		} catch (ISSServiceException ex) {
			LOGGER.error("更新信贷复核指令 异常" + JSON.toJSONString(instruction), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("更新信贷复核指令 异常" + JSON.toJSONString(instruction), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return count;
	}


	/**
	 * Returns a new map with every key upper-cased and the same values; a null or empty input
	 * gives an empty map. Keys that differ only in case collide, and whichever the HashMap
	 * iteration reaches last wins.
	 */
	public static Map<String, Object> transformUpperCase(Map<String, Object> orgMap) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (orgMap == null || orgMap.isEmpty()) {
			return resultMap;
		}
		Set<String> keySet = orgMap.keySet();
		for (String key : keySet) {
			String newKey = key.toUpperCase();
			resultMap.put(newKey, orgMap.get(key));
		}
		return resultMap;
	}

	/**
	 * Linear search of the currency options for one whose value equals the code, returning its
	 * text; a blank code, no options or no match all return "".
	 */
	private String getCurrencyName(List<ComboEntity> currencys, String currencyCode) {
		if(StringUtils.isBlank(currencyCode) || currencys == null || currencys.isEmpty()){
			return "";
		}
		for(ComboEntity combo:currencys){
			if(currencyCode.equals(combo.getValue())){
				return combo.getText();
			}
		}
		return "";
	}

	/**
	 * 复核通过-批量更新指令与流水
	 * @param idArr
	 * @return
	 */
	@Override
	public String doCheckSuccessNew(String[] idArr) {
		String err = "";
		try {
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// Both lists are sized to the id count, since each id adds at most one instruction and
			// one log entry.
			List<Instruction> instructionList = new ArrayList<Instruction>(idArr.length);
			List<InstructionLog> instructionLogList = new ArrayList<InstructionLog>(idArr.length);
			// 复核通过支付失败记录推送提醒
			Map<String,List<Instruction>> batchMap = new HashMap<>();
			List<Instruction> singleList = new ArrayList<>();
			List<Instruction> batchList = new ArrayList<>();
			for (int i = 0; i < idArr.length; i++) {
				Instruction instruction = null;
				try {
					// Apart from the Redis deletion, nothing is written to the database inside
					// this loop.
					instruction = instructionDao.queryInstructionById(idArr[i].toString());
					// 将待更新状态设置成当前状态
					instruction.setTransactionStatus(instruction.getTransactionStatusUpdate());
					// 过渡状态变为处理中时，移除缓存和改变结算发送状态为未发送
					if (instruction.getTransactionStatusUpdate() == 5) {
						instruction.setSendFlag(1);
						// 删除批次号存入缓存中的指令号
						String key = BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_REDIS_KEY
								+ instruction.getOrderNo();
						// The Redis key is deleted during preparation, before the bulk update
						// runs.
						RedisDataUtils utils = new RedisDataUtils();
						if (utils.isHasKey(key)) {
							utils.deleteKey(key);
							instruction.setRedisStatus(1);
						}
					}

					instruction.setCheckStatus(3);
					instruction.setUpdateByCode(loginUserInfo.getUserCode());
					instruction.setUpdateByName(loginUserInfo.getUserName());
					instruction.setUpdateTime(DateFormat.getCurNow());

					instructionList.add(instruction);

					// 记录指令流水
					InstructionLog instructionLog = CommonInstructionUtils.convertToInstructionLog(instruction, 4);
					String message = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_UPDATETRANSACTIONSTATUS.getCode());
					instructionLog.setBankRemind(message);
					instructionLogList.add(instructionLog);

					//需要进行提醒业务，处理提醒数据
					if(instruction.getTransactionStatusUpdate() == 5){
						if (instruction.getPaymentType() == 2) {// 公务与工资单
							if(null == batchMap.get(instruction.getMainOrderNo())){
								batchList.add(instruction);
								batchMap.put(instruction.getMainOrderNo(),batchList);
							}else{
								batchList = batchMap.get(instruction.getMainOrderNo());
								batchList.add(instruction);
								batchMap.put(instruction.getMainOrderNo(),batchList);
							}
						}else {// 其他
							singleList.add(instruction);
						}
					}

				} catch (Exception e) {
					// A failed preparation prints the trace and appends the approval error for
					// that order, and the instruction is only skipped if the failure came before
					// it joined the list.
					e.printStackTrace();
					if (instruction != null) {
						err = err
								+ instruction.getOrderNo()
								+ ":"
								+ TextUtil
								.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_CHECKSUCCESS_ERROR
										.getCode()) + "\\n\\r";
						LOGGER.error("指令id=" + instruction.getId() + "复核通过出现异常:"
								+ e.getMessage());
					}
				}
			}
			// 执行指令更新
			commonInstructionDao.updateInstructionListAfterCheckSuccess(instructionList);
			CommonInstructionUtils.batchInsertInstructionLog(instructionLogList);

			// Sync and foreign-exchange follow-up run only after the bulk write, with the same
			// rules as doCheckSuccess; these calls sit outside any per-id try, so an exception
			// here fails the whole request.
			for(Instruction instr : instructionList){
				// 同步到业务系统
				if (null == instr.getIsForeignExchange()
						|| instr.getIsForeignExchange() == 2 // 不是购汇指令
						|| (instr.getIsForeignExchange() == 1
						&& !instr.getSerialNo().contains("-3")) // 购汇售汇
						|| (instr.getIsForeignExchange() == 1
						&& instr.getSerialNo().contains("-3")
						&& instr.getTransactionStatus() == 5) // 售汇成功才同步到业务系统
						) {
					List<CommonInstructionBO> commList = new ArrayList<CommonInstructionBO>();
					CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(
							new CommonInstructionBO(), instr);
					commList.add(commBO);
					commonInstructionService.syncUpdateInstructionStatus(commList);
				}

				// 购汇指令成功，发送手工制单付款
				if (instr.getSendInterface() == 10L
						&& instr.getTransactionStatus() == 4) {
					// 查询原始的人民币指令数据
					Instruction singleInstruction = instructionDao.queryInstructionBySerial(instr.getSerialNo().substring(0, instr.getSerialNo().lastIndexOf("-3")));
					SingleInstructionBO singleInstructionBO = new SingleInstructionBO();
					singleInstructionBO.setId(singleInstruction.getId());
					LOGGER.info("购汇指令成功，调用手工发送付款:"+JSON.toJSONString(singleInstructionBO));
					try {
						singleInstructionService.doSendUpdateSingleInstruction(singleInstructionBO);
					} catch (Exception ex) {
						List<CommonInstructionBO> errList = new ArrayList<CommonInstructionBO>();
						CommonInstructionBO errorBO = (CommonInstructionBO) BeanObjectCopyUtils
								.copyObject(new CommonInstructionBO(), singleInstruction);
						errList.add(errorBO);
						commonInstructionService.syncUpdateInstructionStatus(errList);
					}
				}
			}

			/**
			 * 复核通过支付失败推送
			 */
			try {
				// The reminder switch is read once for the whole batch; single instructions each
				// send bnkp-00008.
				Boolean isFailFlag = commonInstructionService.isRemindForUnknownAndFail();
				if(isFailFlag){//配置项:指令状态为支付失败时，是否进行业务提醒
					//单笔指令处理
					for(Instruction instr : singleList){
						CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils
								.copyObject(new CommonInstructionBO(), instr);
						commonInstructionService.receiveRemindData(bo,
								"bnkp-00008");
					}
					// The page info is only built when reminders are enabled, and it fetches just
					// the first batch row of each main order.
					PageInfo mainPageInfo = new PageInfo();
					mainPageInfo.setStart(0);
					mainPageInfo.setLimit(1);
					mainPageInfo.setPageQueryNoCountFlag(true);
					//批量指令处理
					for(String mainOrderNo : batchMap.keySet()){
						BatchInstruction queryParameter = new BatchInstruction();
						queryParameter.setMainOrderNo(mainOrderNo);
						// 拼装批量失败笔数至指令可推送提醒bo
						PageResult<BatchInstruction> batchInstrPage = batchInstructionDao.queryInstructionByMainOrderNo(queryParameter, mainPageInfo);
						int failSize = batchInstructionDao
								.queryFailBatchInstructionByMainOrderNo(queryParameter);
						// get(0) needs a batch row for the main order; an empty page throws, which
						// ends the remaining reminders and is only logged.
						BatchInstruction batchInstruction = batchInstrPage.getRows().get(0);
						batchInstruction.setFailNum(failSize);
						//存在失败指令，处理提醒内容
						if (failSize > 0) {
							CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils
									.copyObject(new CommonInstructionBO(), batchInstruction);
							commonInstructionBO.setFailRemindCount(batchInstruction.getFailNum());
							LOGGER.info("复核通过批量对私指令支付失败的指令提醒：" + JSON.toJSONString(commonInstructionBO));
							commonInstructionService.receiveRemindData(commonInstructionBO,
									"bnkp-00009");
						} else {
							CommonInstructionBO commonInstructionBO = new CommonInstructionBO();
							commonInstructionBO.setMainOrderNo(mainOrderNo);
							commonInstructionBO.setPaymentType(2);
							commonInstructionService.destroyRemindData(commonInstructionBO,
									"bnkp-00009");
						}
					}
				}
			} catch (Exception ex) {
				// Reminder failures are logged at info level and do not change err, since the
				// instruction updates are already committed.
				LOGGER.info("复核通过支付失败后，推送指令异常：", ex);
			}
		} catch (ISSServiceException ex) {
			// These handlers cover failures outside the per-id loop, including the bulk update,
			// log insert and sync steps.
			LOGGER.error("复核通过异常" + JSON.toJSONString(idArr), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("复核通过异常" + JSON.toJSONString(idArr), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return err;
	}




}
