/*
 * Manages bank service configuration records and pushes a configuration out to running service
 * instances. Business objects from callers are copied into persistence entities, which the DAO
 * inserts, deletes, updates and queries. The entities are copied back into business objects for
 * callers. Write paths fill in a blank tenant id from a freshly constructed entity before reaching
 * the DAO. Failures are logged through a JSON form that leaves out the password and key fields,
 * then rethrown as ISSServiceException. The init method posts the configuration to every
 * discovered instance of this application and of the receipt service, and collects a per-instance
 * status message.
 */
package com.iss.cms.bnkp.conf.bankserviceconfig.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.BankServiceConfigDao;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity.BankServiceConfig;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.BankServiceConfigService;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.PropertiesFileUtil;
import com.iss.cms.core.utils.RestTemplateUtil;
import com.iss.finance.core.domain.AjaxMessageEntity;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.itreasury.bs.util.ConfigInfo;
import com.iss.itreasury.bs.util.ConfigInfo.ParameterInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Except for the list query and the init broadcast, each public method follows one error
 * convention: ISSServiceException is logged and rethrown unchanged, and any other exception is
 * logged with its stack trace and wrapped into an ISSServiceException with the global error code.
 */
@Service("bankServiceConfigService")
public class BankServiceConfigServiceImpl implements BankServiceConfigService {

	/**
	 * 得到LOGGER 对象
	 */
	private final Logger LOGGER = LoggerFactory.getLogger(BankServiceConfigServiceImpl.class);
	@Autowired
	private BankServiceConfigDao bankServiceConfigDao;
	@Autowired
	private DiscoveryClient discoveryClient;

	/**
	 * 日志输出用的JSON，去掉密码和私钥等敏感字段
	 */
	private String toLogJson(BankServiceConfigBO bankServiceConfigBO) {
		// Builds a fresh filter on each call so that the exclusion set never leaks between log
		// lines.
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
		// Only these three property names are dropped from the logged JSON; every other property
		// of the business object is written out as serialized by fastjson.
		filter.getExcludes().add("spIcipLoginpassword");
		filter.getExcludes().add("spIcipRsaPrivatekey");
		filter.getExcludes().add("spIcipAesKey");
		return JSON.toJSONString(bankServiceConfigBO, filter);
	}

	@OperationLogs(business = "com.iss.cms.bnkp.BankServiceConfig.BankServiceConfig", operate = "system.common.operate.insert")
	@Override
	public Integer insertBankServiceConfig(
			BankServiceConfigBO bankServiceConfigBO) {
		try{
			// Validation runs before any id or status is set, so a rejected object leaves the
			// caller's business object unchanged.
			DataValidator.validate(bankServiceConfigBO);
			//主键生成
			String id=IDGenerateUtil.getShortID("13");
			// The id, status and version are set on the business object before the copy so the
			// entity receives them. As a result, the caller's object also carries the generated id
			// after the call returns.
			bankServiceConfigBO.setId(id);
			bankServiceConfigBO.setDataStatus(1);
			bankServiceConfigBO.setDataVersion(1);
			BankServiceConfig bankServiceConfig=(BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(), bankServiceConfigBO);
			// A blank tenant id (null, empty or whitespace) is replaced with whatever tenant id a
			// newly constructed entity holds by default. The same fallback appears in delete and
			// update.
			if (StringUtils.isBlank(bankServiceConfig.getTenantId())){
				BankServiceConfig newBankServiceConfig = new BankServiceConfig();
				bankServiceConfig.setTenantId(newBankServiceConfig.getTenantId());
			}
			// The DAO's affected-row count is returned as is; unlike delete and update, a count of
			// zero is not treated as an error here.
			int insertNum=bankServiceConfigDao.insertBankServiceConfig(bankServiceConfig);
			return insertNum;
		}catch(ISSServiceException ex){
			LOGGER.error("银行参数设置表新增异常"+ toLogJson(bankServiceConfigBO));
			throw ex;
		}catch(Exception ex){
			LOGGER.error("银行参数设置表新增异常"+toLogJson(bankServiceConfigBO),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}

	@OperationLogs(business = "com.iss.cms.bnkp.BankServiceConfig.BankServiceConfig", operate = "system.common.operate.delete")
	@Override
	public Integer deleteBankServiceConfigById(
			BankServiceConfigBO bankServiceConfigBO) {
		try{
			BankServiceConfig bankServiceConfig=(BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(), bankServiceConfigBO);
			if (StringUtils.isBlank(bankServiceConfig.getTenantId())){
				BankServiceConfig newBankServiceConfig = new BankServiceConfig();
				bankServiceConfig.setTenantId(newBankServiceConfig.getTenantId());
			}
			int num=bankServiceConfigDao.deleteBankServiceConfigById(bankServiceConfig);
			
			// A delete that matched no row is turned into an error. The thrown ISSServiceException
			// is then caught by the handler below, so this failure is logged twice, once here and
			// once with the id prefix.
			if(num==0){
				LOGGER.error("银行参数设置表删除失败"+toLogJson(bankServiceConfigBO));
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
						GlobalExceptionEnums.ERROR.getCode(),
						GlobalExceptionEnums.ERROR.getName());
			}
			return num;
			
		}catch(ISSServiceException ex){
			// This message is prefixed with the record id from the business object, which is what
			// the caller supplied, not a value read back from the database.
			LOGGER.error("["+bankServiceConfigBO.getId()+"]-"+"银行参数设置表删除异常"+toLogJson(bankServiceConfigBO));
			throw ex;
		}catch(Exception ex){
			LOGGER.error("["+bankServiceConfigBO.getId()+"]-"+"银行参数设置表删除异常"+toLogJson(bankServiceConfigBO),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}

	@OperationLogs(business = "com.iss.cms.bnkp.BankServiceConfig.BankServiceConfig", operate = "system.common.operate.update")
	@Override
	public Integer updateBankServiceConfig(BankServiceConfigBO bankServiceConfigBO) {
		try{
			// Unlike delete, update validates the business object first. A validation failure
			// therefore reaches the handlers below before the DAO is ever called.
			DataValidator.validate(bankServiceConfigBO);
			BankServiceConfig bankServiceConfig=(BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(), bankServiceConfigBO);
			if (StringUtils.isBlank(bankServiceConfig.getTenantId())){
				BankServiceConfig newBankServiceConfig = new BankServiceConfig();
				bankServiceConfig.setTenantId(newBankServiceConfig.getTenantId());
			}
			int insertNum=bankServiceConfigDao.updateBankServiceConfig(bankServiceConfig);
			// Zero updated rows means no record matched the criteria the DAO used. The error is
			// thrown without a message here, and the ISSServiceException handler below logs it
			// with the id.
			if(insertNum==0){
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName());				
			}
			return insertNum;
		}catch(ISSServiceException ex){
			LOGGER.error("["+bankServiceConfigBO.getId()+"]-"+"银行参数设置表更新异常"+toLogJson(bankServiceConfigBO));
			throw ex;		
		}catch(Exception ex){
			LOGGER.error("["+bankServiceConfigBO.getId()+"]-"+"银行参数设置表更新异常"+toLogJson(bankServiceConfigBO),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
		
	}

	@Override
	public BankServiceConfigBO queryBankServiceConfigById(String id) {
		// Only the id is set on the probe entity, so the DAO lookup receives no tenant id or other
		// criteria from this method.
		BankServiceConfigBO newBankServiceConfigBO=null;
		try{
			BankServiceConfig bankServiceConfig=new BankServiceConfig();
			bankServiceConfig.setId(id);
			BankServiceConfig newBankServiceConfig=bankServiceConfigDao.queryBankServiceConfigById(bankServiceConfig);
			newBankServiceConfigBO=(BankServiceConfigBO) BeanObjectCopyUtils.copyObject(new BankServiceConfigBO(), newBankServiceConfig);
			return newBankServiceConfigBO;
		}catch(ISSServiceException ex){
			LOGGER.error("根据id["+id+"], 查询银行参数设置表异常：");
			throw ex;
		}catch(Exception ex){
			LOGGER.error("根据id["+id+"], 查询银行参数设置表异常：",ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}

	@Override
	public PageResult<BankServiceConfigBO> queryBankServiceConfigByPage(
			BankServiceConfigBO bankServiceConfigBO, PageInfo pageInfo) {
		PageResult<BankServiceConfigBO> pageNewResult=null;
		try{
			BankServiceConfig bankServiceConfig=(BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(), bankServiceConfigBO);
			PageResult<BankServiceConfig> pageResult=bankServiceConfigDao.queryBankServiceConfigByPage(bankServiceConfig, pageInfo);
			// The DAO result is rebuilt as a page of business objects. The total comes from the
			// DAO page, and a null row list becomes an empty list. For example, a total of 42 with
			// null rows yields total 42 and zero rows.
			List<BankServiceConfig> listBankServiceConfig=pageResult.getRows();
			List<BankServiceConfigBO> listBankServiceConfigBO=new ArrayList<BankServiceConfigBO>();
			if(listBankServiceConfig!=null){
				listBankServiceConfigBO=BeanObjectCopyUtils.copyListObjToListObj(BankServiceConfigBO.class, listBankServiceConfig);
			}
			pageNewResult=new PageResult<BankServiceConfigBO>(pageResult.getTotal(), listBankServiceConfigBO);
			return pageNewResult;
		}catch(ISSServiceException ex){
			LOGGER.error("分页查询银行参数设置表异常"+toLogJson(bankServiceConfigBO));
			throw ex;
		}catch(Exception ex){
			LOGGER.error("分页查询银行参数设置表异常"+toLogJson(bankServiceConfigBO),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
		
	}

	@Override
	public List<BankServiceConfigBO> queryBankServiceConfigList(BankServiceConfigBO bankServiceConfigBO) {
		// This method has no try/catch, so DAO and copy exceptions reach the caller unwrapped. A
		// null or empty DAO result yields an empty, non-null list.
		List<BankServiceConfigBO> result = new ArrayList<>();
		BankServiceConfig bankServiceConfig = (BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(),
				bankServiceConfigBO);
		List<BankServiceConfig> list = bankServiceConfigDao.queryBankServiceConfig(bankServiceConfig);
		if (list != null && !list.isEmpty()) {
			result = BeanObjectCopyUtils.copyListObjToListObj(BankServiceConfigBO.class, list);
		}
		return result;
	}

	/**
	 * Assembles a ConfigInfo from the alias, the factory, a fixed timer count of "5" and the
	 * parameter list built by revertParameter.
	 */
	private ConfigInfo revertParameterMap(BankServiceConfigBO bankServiceConfig) {
		ConfigInfo configInfo = new ConfigInfo();
		configInfo.setAlias_name(bankServiceConfig.getAlisasName());
		configInfo.setFactory(bankServiceConfig.getFactory());
		configInfo.setTimerNum("5");
		ArrayList<ParameterInfo> paramerList = revertParameter(bankServiceConfig);
		configInfo.setParameter_set(paramerList);
		return configInfo;
	}

	/**
	 * Maps business object fields to named parameters in a fixed order. The list holds 14 fixed
	 * entries, or 15 when the version is "0002", followed by one entry per extend-parameter key.
	 */
	private ArrayList<ParameterInfo> revertParameter(BankServiceConfigBO bankServiceConfig) {
		ArrayList<ParameterInfo> list = new ArrayList<ParameterInfo>();
		ParameterInfo param1 = new ParameterInfo();
		param1.setName("sp.icip.version");
		param1.setValue(bankServiceConfig.getSpIcipVersion());
		list.add(param1);

		ParameterInfo param2 = new ParameterInfo();
		param2.setName("sp.icip.url");
		param2.setValue(bankServiceConfig.getSpIcipUrl());
		list.add(param2);

		ParameterInfo param3 = new ParameterInfo();
		param3.setName("sp.icip.orgid");
		param3.setValue(bankServiceConfig.getSpIcipOrgid());
		list.add(param3);

		ParameterInfo param4 = new ParameterInfo();
		param4.setName("sp.icip.orgname");
		param4.setValue(bankServiceConfig.getSpIcipOrgname());
		list.add(param4);

		ParameterInfo param5 = new ParameterInfo();
		param5.setName("sp.icip.loginid");
		param5.setValue(bankServiceConfig.getSpIcipLoginid());
		list.add(param5);

		ParameterInfo param6 = new ParameterInfo();
		param6.setName("sp.icip.loginpassword");
		param6.setValue(bankServiceConfig.getSpIcipLoginpassword());
		list.add(param6);

		ParameterInfo param7 = new ParameterInfo();
		param7.setName("sp.icip.logincert");
		param7.setValue(bankServiceConfig.getSpIcipLogincert());
		list.add(param7);

		ParameterInfo param8 = new ParameterInfo();
		param8.setName("sp.icip.reimburse.size");
		// The reimburse size is converted with toString, so a null value throws
		// NullPointerException here.
		param8.setValue(bankServiceConfig.getSpIcipReimburseSize().toString());
		list.add(param8);

		ParameterInfo param9 = new ParameterInfo();
		param9.setName("sp.icip.hisBalance.caculate");
		param9.setValue(bankServiceConfig.getSpIcipHisbalanceCaculate());
		list.add(param9);

		// The version is compared by calling equals on it, so a null version throws
		// NullPointerException. Any value other than "0002" skips the transporter entry.
		if (bankServiceConfig.getSpIcipVersion().equals("0002")) {
			ParameterInfo param10 = new ParameterInfo();
			param10.setName("sp.icip.transporter");
			param10.setValue("com.iss.itreasury.bs.icip.server.HttpsEncryptTransporter");
			list.add(param10);
		}

		ParameterInfo param11 = new ParameterInfo();
		param11.setName("sp.icip.rsa.opp.publickey");
		param11.setValue(bankServiceConfig.getSpIcipRsaPublickey());
		list.add(param11);

		ParameterInfo param12 = new ParameterInfo();
		param12.setName("sp.icip.rsa.privatekey");
		param12.setValue(bankServiceConfig.getSpIcipRsaPrivatekey());
		list.add(param12);

		ParameterInfo param13 = new ParameterInfo();
		param13.setName("sp.icip.aes.key");
		param13.setValue(bankServiceConfig.getSpIcipAesKey());
		list.add(param13);

		ParameterInfo param14 = new ParameterInfo();
		param14.setName("sp.icip.aes.iv");
		param14.setValue(bankServiceConfig.getSpIcipAesIv());
		list.add(param14);

		ParameterInfo param15 = new ParameterInfo();
		param15.setName("sp.icip.tenant.id");
		param15.setValue(bankServiceConfig.getTenantId());
		list.add(param15);

		// Extend parameters are parsed as a JSON object, and each key and value become one more
		// parameter, appended after the fixed ones. When revertToHashTable later puts them into a
		// Hashtable, a key such as "sp.icip.url" in the JSON overwrites the fixed entry with the
		// same name, because it is put later.
		if (StringUtils.isNotBlank(bankServiceConfig.getExtendParameters())) {
			Map configMap = JSON.parseObject(bankServiceConfig.getExtendParameters());
			Iterator<Entry<String, String>> it = configMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				ParameterInfo param = new ParameterInfo();
				param.setName(entry.getKey());
				param.setValue(entry.getValue());

				list.add(param);
			}
		}
		return list;
	}

	/**
	 * Flattens a ConfigInfo into a Hashtable of parameter names to values. Entries with a null
	 * name or a null value are skipped, since Hashtable rejects nulls.
	 */
	private Hashtable revertToHashTable(ConfigInfo configInfo) {
		Hashtable ht = new Hashtable();
		ArrayList<ParameterInfo> paramSetList = configInfo.getParameter_set();
		for (int i = 0; i < paramSetList.size(); i++) {
			ParameterInfo param = paramSetList.get(i);
			if (param.getName() != null && param.getValue() != null) {
				ht.put(param.getName(), param.getValue());
			}
		}
		// These two keys are put after the parameter loop, so they override any parameter of the
		// same name. A null alias or factory makes Hashtable.put throw NullPointerException.
		ht.put("bank.server.name", configInfo.getAlias_name());
		ht.put("com.iss.itreasury.bs.service.factory", configInfo.getFactory());
		return ht;
	}

	@Override
	public Boolean validateAlisasNameRepeat(BankServiceConfigBO bankServiceConfigBO) {
		// Returns true when the DAO finds at least one record for the alias criteria, and false
		// when the result is null or empty. True therefore means "already taken".
		Boolean result = true;
		try {
			BankServiceConfig bankServiceConfig = (BankServiceConfig) BeanObjectCopyUtils.copyObject(
					new BankServiceConfig(), bankServiceConfigBO);
			List<BankServiceConfig> list = bankServiceConfigDao.queryByAlisasName(bankServiceConfig);
			if (list != null && !list.isEmpty()) {
				return result;
			} else {
				result = false;
				return result;
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("校验前置机编号是否重复 异常", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("校验前置机编号是否重复 异常", ex);
			// Non-service failures are wrapped with the name-repeat check code rather than the
			// global error code used by the other methods.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKNAMEREPEAT.getCode(),
					BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKNAMEREPEAT.getName(), ex);
		}
	}

	@Override
	public AjaxMessageEntity initBankServiceConfig(BankServiceConfigBO bankServiceConfigBO) {
		AjaxMessageEntity responseEntity = new AjaxMessageEntity();
		String message = "";
		// Discovers instances under this application's own configured name. Each instance receives
		// the same JSON body, which is serialized once before the loop and includes every field of
		// the business object.
		String serviceName = PropertiesFileUtil.getValue("spring.application.name");
		List<ServiceInstance> instances = discoveryClient.getInstances(serviceName);
		String requestJSON = JSONObject.toJSONString(bankServiceConfigBO);
		for(ServiceInstance serviceInstance:instances){
			try {
				LOGGER.info("url"+serviceInstance.getUri());
				// The RestTemplate is looked up from the Spring context by bean name on every
				// iteration instead of being injected.
				RestTemplate restTemplate = (RestTemplate) SpringUtil.getBean("restURLPathTemplate");
				String  pageUrl = serviceInstance.getUri().toString()+"/api/bnkp/bankconfig-init/init-bank-service";
				HttpEntity<String> httpEntity =   RestTemplateUtil.buildHttpEntity(requestJSON);
				ResponseData responseData = restTemplate.postForObject(pageUrl, httpEntity,ResponseData.class);
				// A null response body throws NullPointerException on getRetCode. The catch below
				// handles it, so that instance is reported as failed and the loop carries on.
				if(InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())){
					// Each instance adds its URI, a localized success or error text and trailing
					// spaces to one message. With two instances, the result reads "uri1<success
					// text>     uri2<error text>       ".
					message+=serviceInstance.getUri()+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INITBANKSERVICE_INITBANK_SUCCESS.getCode())+"     ";
				}else{
					message+=serviceInstance.getUri()+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INITBANKSERVICE_INITBANK_ERROR.getCode())+"       ";
				}
			} catch (Exception e) {
				LOGGER.error("更新银企参数异常:"+serviceInstance.getUri(),e);
				message+=serviceInstance.getUri()+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INITBANKSERVICE_INITBANK_ERROR.getCode())+"       ";
			}
		}
		
		// The outer try catches a failure in discovering the receipt-service instances, so that
		// failure is logged and the message built above is still returned.
		try {
			// The receipt service is notified after this application's own instances. Its results
			// are only logged and never added to the returned message.
			String erptServiceName = "cms-erpt";
			List<ServiceInstance> erptInstances = discoveryClient.getInstances(erptServiceName);
			for(ServiceInstance serviceInstance:erptInstances){
				// The per-instance try lets one failing receipt-service instance be logged without
				// stopping the posts to the rest.
				try {
					LOGGER.info("url"+serviceInstance.getUri());
					RestTemplate restTemplate = (RestTemplate) SpringUtil.getBean("restURLPathTemplate");
					String  pageUrl = serviceInstance.getUri().toString()+"/api/erpt/bankconfig-init/init-bank-service";
					HttpEntity<String> httpEntity =   RestTemplateUtil.buildHttpEntity(requestJSON);
					ResponseData responseData = restTemplate.postForObject(pageUrl, httpEntity,ResponseData.class);
					if(InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())){
						LOGGER.info("电子回单模块更新银企参数成功" + serviceInstance.getUri());
					}else{
						LOGGER.error("电子回单模块更新银企参数失败" + serviceInstance.getUri());
					}
				} catch (Exception e) {
					LOGGER.error("电子回单模块更新银企参数异常:"+serviceInstance.getUri(),e);
				}
			}
		}catch (Exception e){
			LOGGER.error("电子回单模块更新银企参数异常",e);
		}		
		// Only the message is set on the response entity; this method sets no other status on it,
		// whether the instances succeeded or failed.
		responseEntity.setMsg(message); 
		return responseEntity;
	}
	
}
