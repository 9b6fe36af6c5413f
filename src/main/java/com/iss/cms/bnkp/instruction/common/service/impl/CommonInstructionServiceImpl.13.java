package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.common.service.bo.ReceiveRemindBO;
import com.iss.cms.bnkp.conf.bankcodeset.dao.BankCodeSetDao;
import com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet;
import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;
import com.iss.cms.bnkp.instruction.back.bo.BackSettResponseBO;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.RedisDataUtils;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.cms.core.utils.RestTemplateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.data.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {
	/**
	 * The constant LOGGER.
	 */
	private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);

	@Autowired
	private CommonInstructionDao commonInstructionDao;

	@Autowired
	private CommonApiClientService commonApiClientService;

	@Autowired
	private BankCodeSetDao bankCodeSetDao;
	
	@Autowired
	private CommonDictionaryService commonDictionaryService;
	/**
	 * 设置信用指令的交易状态和redis状态
	 * 
	 * @param creditInstruction 信用指令参数
	 */
	private void setCreditTransactionStatusForRedis(CreditInstruction creditInstruction) {
		try {
			LOGGER.info("[" + creditInstruction.getId() + "]设置redis状态:" + JSON.toJSONString(creditInstruction));
			CommonInstruction commonInstruction = new CommonInstruction();
			commonInstruction.setId(creditInstruction.getId());
			commonInstruction.setDataVersion(creditInstruction.getDataVersion());
			commonInstruction.setUpdateByCode(SystemOperationUser.getUserCode());
			commonInstruction.setUpdateByName(SystemOperationUser.getUserName());
			commonInstruction.setUpdateTime(DateFormat.getCurNow());
			commonInstruction.setTransactionStatus(2);
			commonInstruction.setRedisStatus(2);
			int count = commonInstructionDao.updateCreditTransactionStatusForRedis(commonInstruction);
			// A count below 1 means no row was changed; this is raised as the redis-status update
			// error rather than passing silently.
			if (count < 1) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_REDIS_ERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_REDIS_ERROR.getName());
			}
			// The in-memory version is advanced only after the update reports a changed row, so it
			// stays one ahead of the version the DAO was given and the same object can carry a
			// later versioned update.
			creditInstruction.setDataVersion(creditInstruction.getDataVersion() + 1);
			// The instruction log is written only after the update succeeded.
			CommonInstructionUtils.recordInstructionLog(commonInstruction, 6);
		} catch (ISSServiceException ex) {
			LOGGER.error("异步发送指令，修改指令redis锁状态失败" + JSON.toJSONString(creditInstruction), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("异步发送指令，修改指令redis锁状态失败" + JSON.toJSONString(creditInstruction), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 设置超网标识
	 *
	 * @param commonInstructionBO
	 */
	@Override
	public void setSuperOnlineBankMark(CommonInstructionBO commonInstructionBO) {
		try {
			BankCodeSet searchBankCode = new BankCodeSet();
			searchBankCode.setDirectCode(commonInstructionBO.getDirectBank());
			searchBankCode.setDataStatus(1);
			List<BankCodeSet> bankList = this.bankCodeSetDao.queryByDirectCode(searchBankCode);
			// Only the first bank with a matching direct code is used. If none matches, the mark
			// is left unchanged, and any error is only logged.
			if (bankList != null && bankList.size() > 0) {
				BankCodeSet bank = bankList.get(0);
				if (bank.getSuperOnlineBank() != null && bank.getSuperOnlineBank().intValue() == 1) {
					commonInstructionBO.setSuperOnlineBank(1);
				} else {
					commonInstructionBO.setSuperOnlineBank(2);
				}
			}
		} catch (Exception ex) {
			LOGGER.error("设置超网异常：" + JSON.toJSONString(commonInstructionBO), ex);
		}
	}


	/**
	 * 收付款销毁提醒数据
	 */
	@Override
	public void destroyRemindData(CommonInstructionBO commonInstructionBO, String remindConfigCode) {
		try {
			ReceiveRemindBO receiveRemindBO = new ReceiveRemindBO();
			// Payment type 2 identifies the reminder by main order number, and every other type
			// uses the serial number. Failures, including a null payment type, are logged and
			// never thrown.
			if (commonInstructionBO.getPaymentType().intValue() == 2) {
				receiveRemindBO.setBusinessNo(commonInstructionBO.getMainOrderNo());
			} else {
				receiveRemindBO.setBusinessNo(commonInstructionBO.getSerialNo());
			}
			receiveRemindBO.setRemindConfigCode(remindConfigCode);
			commonApiClientService.destroyRemindData(receiveRemindBO);
		} catch (Exception ex) {
			LOGGER.error("销毁提醒异常：" + JSON.toJSONString(commonInstructionBO), ex);
		}
	}

	/**
	 * 工行批量对私归集指令获取序列号
	 *
	 */
	private int getBatchInstructionBusType(String payAccountNo, String mainOrderNo) {
		// 0 is returned when the Redis access fails, because the exception is only logged.
		int busType = 0;
		try {
			Calendar cal = Calendar.getInstance();
			String currDate = DateFormat.formatDate(cal.getTime(), 1);
			RedisDataUtils utils = new RedisDataUtils();
			String acctKey = BnkpCommonValue.InstructionKey.BATCH_INSTRUCTION_GATHERSETTLEMENT_SEQ_REDIS_KEY + "_" + payAccountNo + "_" + currDate;
			String mainOrderKey = BnkpCommonValue.InstructionKey.BATCH_INSTRUCTION_GATHERSETTLEMENT_SEQ_REDIS_KEY + "_" + payAccountNo + "_" + currDate + "_" + mainOrderNo;
			// The sequence is unique per account and day, and one main order always gets the same
			// number. For example, the first order on an account gets 1 and the second gets 2, and
			// asking again for the first returns 1. Both keys carry the date and expire after 24
			// hours, so numbering restarts each day.
			if (!utils.isHasKey(mainOrderKey)) {
				Integer SEQvalue = 1;
				if (!utils.isHasKey(acctKey)) {
					utils.setData(acctKey, SEQvalue, 24, TimeUnit.HOURS);
				} else {
					SEQvalue = ((Integer) utils.getData(acctKey)) + 1;
					// The counter is held at 999, so every order after the 999th on one account
					// and day shares 999.
					if (SEQvalue >= 999) {
						SEQvalue = 999;
					}
					utils.setData(acctKey, SEQvalue, 24, TimeUnit.HOURS);
				}
				utils.setData(mainOrderKey, (Object) SEQvalue, 24, TimeUnit.HOURS);
				busType = (Integer) utils.getData(mainOrderKey);
			} else {
				busType = (Integer) utils.getData(mainOrderKey);
			}
		} catch (Exception ex) {
			LOGGER.error("工行批量对私获取序列号异常：", ex);
		}
		return busType;
	}

	/**
	 * 批量对私异步发送消息提醒
	 */
	@Override
	public void bankInstructionBizRemind(CommonInstructionBO commonInstructionBO) {
		LOGGER.info("批量对私异步发送消息提醒：" + JSON.toJSONString(commonInstructionBO));
		Instruction instruction = new Instruction();
		// The BO fields are copied onto a new Instruction so that the Instruction overload can do
		// the work.
		instruction = (Instruction) BeanObjectCopyUtils.copyObject(instruction, commonInstructionBO);
		this.bankInstructionBizRemind(instruction);
	}

	/**
	 * 指令发送日期限制
	 *
	 * @return java.lang.Integer
	 */
	@Override
	public Integer getInstructionSendDateLimit() {
		Integer limit = null;
		QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
		dictionaryRequestBO.setDictType("InstructionSendingDateLimit");
		List<QueryDictionarySingleResponseBO> dictionaryResponseList = this.commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
		if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
			for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
				// Only entries of this dictionary type are considered.
				if (responseBO.getDictType().equals("InstructionSendingDateLimit")) {
					String dictValue = responseBO.getDictCode();
					// A non-numeric code throws NumberFormatException, which this method does not
					// catch.
					int value = Integer.valueOf(dictValue);
					// Only values from 0 to 9999 are accepted; out-of-range entries are skipped,
					// and the result is null when none qualify.
					if (!(value < 0) && !(value >= 10000)) {
						limit = value;
						break;
					}
				}
			}
		}
		return limit;
	}

	/**
	 * 指令状态实时回调配置
	 *
	 * @return java.lang.Boolean
	 */
	public Boolean getInstructionStatusTimelyBackSetting() {
		Boolean flag = false;
		QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
		dictionaryRequestBO.setDictType("InstructionStatusTimelyBack");
		List<QueryDictionarySingleResponseBO> dictionaryResponseList = this.commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
		if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
			for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
				if (responseBO.getDictType().equals("InstructionStatusTimelyBack")) {
					String dictValue = responseBO.getDictCode();
					// The flag turns on only when the code is "isBack" and attr1 is exactly
					// "true"; anything else leaves it false.
					if (dictValue.equals("isBack") && StringUtils.isNotEmpty(responseBO.getDictAttr1()) && responseBO.getDictAttr1().equals("true")) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 同步更新指令状态
	 *
	 * @param commonInstructionBOList
	 */
	@Override
	public void syncUpdateInstructionStatus(List<CommonInstructionBO> commonInstructionBOList) {
		try {
			// The first element's payment type decides for the whole list, and type 2 is skipped
			// entirely. Any failure here is logged and never thrown, so the caller is not affected
			// by the status sync.
			if (CollectionUtils.isNotEmpty(commonInstructionBOList)
					&& !commonInstructionBOList.get(0).getPaymentType().equals(2)) {
				//校验是否配置实时回调
				Boolean isOpen = getInstructionStatusTimelyBackSetting();
				if (isOpen) {
					LOGGER.info("-------实时同步指令状态开始-----------" + JSON.toJSONString(commonInstructionBOList));
					List<BackInstructionBO> backBOList = BeanObjectCopyUtils.copyListObjToListObj(BackInstructionBO.class, commonInstructionBOList);
					// The first element's tenant id is stamped on every instruction in the batch.
					Map<String, List<BackInstructionBO>> backWriteInstructionListMap = this.assembleBackWriteInstructionListMap(backBOList, commonInstructionBOList.get(0).tenantId);
					this.sendToSettStatusAndBack(backWriteInstructionListMap, commonInstructionBOList.get(0).tenantId);
					LOGGER.info("-------实时同步指令状态结束-----------");
				}
			}
		} catch (Exception ex) {
			LOGGER.error("同步更新指令状态异常：" + JSON.toJSONString(commonInstructionBOList), ex);
		}
	}

	/**
	 * @param dbBackInstructionBOList
	 * @Description 组装按照业务系统接口分组的消息Map
	 */
	private Map<String, List<BackInstructionBO>> assembleBackWriteInstructionListMap(List<BackInstructionBO> dbBackInstructionBOList, String tenantId) throws Exception {
		Map<String, List<BackInstructionBO>> backWriteInstructionListMap = new HashMap<>();
		for (BackInstructionBO backInstructionBO : dbBackInstructionBOList) {
			// The serial number is cut at the first "-3", so "P100-3" becomes "P100" and "A-31-3"
			// becomes "A".
			if (StringUtils.isNotEmpty(backInstructionBO.getSerialNo()) && backInstructionBO.getSerialNo().contains("-3")) {
				backInstructionBO.setSerialNo(backInstructionBO.getSerialNo().substring(0, backInstructionBO.getSerialNo().indexOf("-3")));
			}
			backInstructionBO.setTenantId(tenantId);
			String moduleContextPath = backInstructionBO.getModuleContextPath();
			if (!org.springframework.util.StringUtils.isEmpty(moduleContextPath) && !moduleContextPath.startsWith("/")) {
				moduleContextPath = "/" + moduleContextPath;
			} else if (org.springframework.util.StringUtils.isEmpty(moduleContextPath)) {
				moduleContextPath = "";
			}
			String interfaceAddress = backInstructionBO.getInterfaceAddress();
			if (StringUtils.isNotEmpty(interfaceAddress) && !interfaceAddress.startsWith("/")) {
				interfaceAddress = "/" + interfaceAddress;
			}
			String backUrl = "http://" + backInstructionBO.getModuleServiceName() + moduleContextPath + interfaceAddress;
			// Instructions are grouped by callback URL, so each URL gets either one batch call or
			// one call per item.
			List<BackInstructionBO> backWriteInstructionList = backWriteInstructionListMap.get(backUrl);
			if (backWriteInstructionList == null) {
				backWriteInstructionList = new ArrayList<>();
				backWriteInstructionList.add(backInstructionBO);
				backWriteInstructionListMap.put(backUrl, backWriteInstructionList);
			} else {
				backWriteInstructionList.add(backInstructionBO);
			}
		}
		return backWriteInstructionListMap;
	}

	/**
	 * @param backWriteInstructionListMap
	 * @return void
	 * @Description 按回调地址回写业务系统，批量回写接口走批量回调，其余逐笔回调
	 */
	private void sendToSettStatusAndBack(Map<String, List<BackInstructionBO>> backWriteInstructionListMap, String tenantId) throws Exception {
		Set<String> backUrlKeySet = backWriteInstructionListMap.keySet();
		for (String backUrlKey : backUrlKeySet) {
			List<BackInstructionBO> backWriteInstructionList = backWriteInstructionListMap.get(backUrlKey);
			// The URL alone decides between batch and per-item callback.
			if (backUrlKey.contains("/batch/business-status-back-write")) {
				this.batchBackWrite(tenantId, backUrlKey, backWriteInstructionList);
			} else {
				this.singleBackWrite(tenantId, backUrlKey, backWriteInstructionList);
			}
		}
	}

	/**
	 * @param tenantId
	 * @param backUrlKey
	 * @param backWriteInstructionList
	 * @return void
	 * @Description 批量回调
	 */
	private void batchBackWrite(String tenantId, String backUrlKey, List<BackInstructionBO> backWriteInstructionList) throws Exception {
		RestTemplate restTemplate = (RestTemplate) SpringUtil.getBean("restTemplate");
		Gson gson = new Gson();
		RequestData requestData = RequestDataUtil.buildRequestData("13", backWriteInstructionList);
		requestData.setTenantId(tenantId);
		String requestJSON = gson.toJson(requestData);
		//Restful封装HttpEntity实体
		HttpEntity<String> httpEntity = RestTemplateUtil.buildHttpEntity(requestJSON);
		ResponseData responseData = restTemplate.postForObject(backUrlKey, httpEntity, ResponseData.class);
		LOGGER.info("批量实时回调业务系统返回：" + gson.toJson(responseData));
		// A non-success retCode is not logged or raised. On success, each item counts as written
		// back only when its flag is exactly "1", and the result is only logged.
		if (InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
			List<BackSettResponseBO> backList = (List) ResponseDataUtil.getDataObject(responseData, new TypeToken<List<BackSettResponseBO>>() {
			}.getType());
			for (BackSettResponseBO backSettResponseBO : backList) {
				if (backSettResponseBO.getBackHandleFlag() != null && backSettResponseBO.getBackHandleFlag().equals("1")) {
					LOGGER.info("业务系统回写指令状态成功：" + gson.toJson(responseData));
				} else {
					LOGGER.info("业务系统回写指令状态失败：" + gson.toJson(responseData));
				}
			}
		}
	}

	/**
	 * @param tenantId
	 * @param backUrlKey
	 * @param backWriteInstructionList
	 * @return void
	 * @Description 单笔循环
	 */
	private void singleBackWrite(String tenantId, String backUrlKey, List<BackInstructionBO> backWriteInstructionList) throws Exception {
		RestTemplate restTemplate = (RestTemplate) SpringUtil.getBean("restTemplate");
		Gson gson = new Gson();
		for (BackInstructionBO backInstructionBO : backWriteInstructionList) {
			RequestData requestData = RequestDataUtil.buildRequestData("13", backInstructionBO);
			requestData.setTenantId(tenantId);
			String requestJSON = gson.toJson(requestData);
			//Restful封装HttpEntity实体
			HttpEntity<String> httpEntity = RestTemplateUtil.buildHttpEntity(requestJSON);
			// Each item is posted separately, and an exception on one item stops the remaining
			// items and URLs.
			ResponseData responseData = restTemplate.postForObject(backUrlKey, httpEntity, ResponseData.class);
			LOGGER.info("单笔实时回调业务系统返回：" + gson.toJson(responseData));
			if (InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
				LOGGER.info("业务系统回写指令状态成功：" + gson.toJson(responseData));
			}
		}
	}
	/**
	 * 获取单笔指令自动发送收付款类型数据字典配置
	 *
	 * @return java.util.Map
	 */
	@Override
	public Map<String, Object> getInstructionPaymentTypeForSend() {
		Map<String, Object> resultMap = new HashMap<>();
		try {
			Integer[] paymentTypeIds = null;
			Integer allocatePaymentType = null;
			List<Integer> paymentTypeList = new ArrayList<>();
			QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
			dictionaryRequestBO.setDictType("SingleInstructionPaymentTypeForSend");
			List<QueryDictionarySingleResponseBO> dictionaryResponseList = this.commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
			if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
				for (int i = 0; i < dictionaryResponseList.size(); i++) {
					QueryDictionarySingleResponseBO responseBO = dictionaryResponseList.get(i);
					if (responseBO.getDictType().equals("SingleInstructionPaymentTypeForSend")) {
						String dictValue = responseBO.getDictCode();
						int value = Integer.valueOf(dictValue);
						paymentTypeList.add(value);
						// allocatePaymentType comes from attr1 of the entry whose code is 1; if
						// several such entries exist, the last one wins.
						if (1 == value && StringUtils.isNotEmpty(responseBO.getDictAttr1())) {
							allocatePaymentType = Integer.valueOf(responseBO.getDictAttr1());
						}
					}
				}
				// paymentTypeList stays null, not an empty array, when the dictionary returns
				// nothing. If an exception occurs, the map may lack one or both keys.
				paymentTypeIds = paymentTypeList.toArray(new Integer[0]);
			}
			resultMap.put("paymentTypeList", paymentTypeIds);
			resultMap.put("allocatePaymentType", allocatePaymentType);
		} catch (Exception ex) {
			LOGGER.error("获取单笔指令自动发送收付款类型数据字典配置失败",ex);
		}
		return resultMap;
	}
}
