/*
 * Adds, deletes, updates and reads banks' private parameter configuration records, and lists the
 * per-bank field definitions that name the generic parameter slots. Writes and single-record reads
 * go through PrivateParameterDao on the common PrivateParameter entity, while page queries,
 * duplicate checks and field definitions go through PrivateParameterConfigDao, with BOs copied to
 * and from entities by BeanObjectCopyUtils. Adding and updating run DataValidator and then the
 * private validate, which rejects clashes with records of the same bank. Each write evicts the
 * whole Cache.PrivateParameterCache, and each public method logs a failure, rethrows service
 * exceptions unchanged and wraps any other exception in a service exception carrying the global
 * error code.
 */
package com.iss.cms.bnkp.conf.privateparameterconfig.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.PrivateParameterDao;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameterField;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.privateparameterconfig.dao.PrivateParameterConfigDao;
import com.iss.cms.bnkp.conf.privateparameterconfig.dao.entity.PrivateParameterConfig;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.PrivateParameterConfigService;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterConfigBO;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterFieldBO;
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

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * 对私参数配置 Service实现
 */
@Service("privateParameterService")
public class PrivateParameterConfigServiceImpl implements PrivateParameterConfigService {

	private final Logger LOGGER = LoggerFactory.getLogger(PrivateParameterConfigServiceImpl.class);
	
	/**
	 * Serves the page query, the duplicate check and the bank field definitions, while
	 * privateParameterDao below handles inserts, updates, deletes and loading one record by id.
	 */
	@Autowired
	private PrivateParameterConfigDao privateParameterConfigDao;
	
	@Autowired
	private PrivateParameterDao privateParameterDao;
	
	/**
	 * 新增对私参数配置
	 * 
	 * @param privateParameterConfigBO 
	 * @return Integer
	 */
	@OperationLogs(business="com.iss.cms.bnkp.conf.privateparameterconfig.service.impl.PrivateParameterConfigServiceImpl", operate="system.common.operate.insert")
	@CacheEvict(cacheNames = "Cache.PrivateParameterCache", allEntries = true)
	public Integer insertPrivateParameter(PrivateParameterConfigBO privateParameterConfigBO) {
		// The whole parameter cache is cleared, only after a normal return. The id is generated
		// before validation, so the duplicate query always receives one here.
		try{						
			//生成主键ID
			String id =IDGenerateUtil.getID("SEQ_BNKP_BASIC");
			privateParameterConfigBO.setId(id);
			//有效状态：1-有效
			privateParameterConfigBO.setDataStatus(1);
			//数据版本：1-初始版本
			privateParameterConfigBO.setDataVersion(1);
			
			//验证数据
			DataValidator.validate(privateParameterConfigBO);
			// The generic field checks run first, so a record that fails them never reaches the
			// duplicate query.
			validate(privateParameterConfigBO);
			
			// The copy carries the id, status 1 and version 1 set above, so the inserted row gets
			// those values.
			PrivateParameter privateParameter = (PrivateParameter)BeanObjectCopyUtils.copyObject(new PrivateParameter(),privateParameterConfigBO);
			
			// 新增
			return 	privateParameterDao.insertPrivateParameter(privateParameter);
		}catch(ISSServiceException ex){
			// Service exceptions, including the duplicate errors from validate, are logged with
			// the BO as JSON and rethrown unchanged, so their specific codes reach the caller.
			LOGGER.error("对私参数配置 新增异常"+JSON.toJSONString(privateParameterConfigBO),ex);
			throw ex;
		}catch(Exception ex){
			LOGGER.error("对私参数配置 新增异常"+JSON.toJSONString(privateParameterConfigBO),ex);
			// Any other failure becomes a service exception with the generic error code, keeping
			// the original exception as its cause.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	
	/**
	 * 删除对私参数配置
	 * 
	 * @param privateParameterConfigBO
	 * @return Integer
	 */
	@OperationLogs(business="com.iss.cms.bnkp.conf.privateparameterconfig.service.impl.PrivateParameterConfigServiceImpl", operate="system.common.operate.delete")
	@CacheEvict(cacheNames = "Cache.PrivateParameterCache", allEntries = true)
	public Integer deletePrivateParameterById(PrivateParameterConfigBO privateParameterConfigBO) {
		try{
			PrivateParameter privateParameter = (PrivateParameter)BeanObjectCopyUtils.copyObject(new PrivateParameter(),privateParameterConfigBO);

			// The status 0 is set only on the copy passed to the delete statement, and the
			// caller's BO is left unchanged.
			privateParameter.setDataStatus(0);
			int num = privateParameterDao.deletePrivateParameterById(privateParameter);
			// Zero affected rows, for example when no record matches, becomes the delete error
			// code. That exception is caught by the first catch below, logged and rethrown as is.
			if(num==0){
				LOGGER.error("对私参数配置 删除失败"+JSON.toJSONString(privateParameterConfigBO));
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_DELETE_DELETEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_DELETE_DELETEERROR.getName());
			}
			return num;
		}catch(ISSServiceException ex){
			LOGGER.error("对私参数配置 删除异常"+JSON.toJSONString(privateParameterConfigBO),ex);
			throw ex;
		}catch(Exception ex){
			LOGGER.error("对私参数配置 删除异常"+JSON.toJSONString(privateParameterConfigBO),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	
	/**
	 * 更新对私参数配置
	 * 
	 * @param privateParameterConfigBO
	 * @return Integer
	 */
	@OperationLogs(business="com.iss.cms.bnkp.conf.privateparameterconfig.service.impl.PrivateParameterConfigServiceImpl", operate="system.common.operate.update")
	@CacheEvict(cacheNames = "Cache.PrivateParameterCache", allEntries = true)
	public Integer updatePrivateParameter(PrivateParameterConfigBO privateParameterConfigBO) {
		try{
			//验证数据
			DataValidator.validate(privateParameterConfigBO);
			// Unlike insert, no id, status or version is set here: the BO's own values are
			// validated and written as given, and its id is passed on to the duplicate query.
			validate(privateParameterConfigBO);
			
			PrivateParameter privateParameter = (PrivateParameter)BeanObjectCopyUtils.copyObject(new PrivateParameter(),privateParameterConfigBO);
			
			int insertNum = privateParameterDao.updatePrivateParameter(privateParameter);
			// A count of zero means no row was updated and is reported as the update error code,
			// which the first catch below passes through.
			if(insertNum == 0){
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_UPDATE_UPDATEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_UPDATE_UPDATEERROR.getName());
			}
			return insertNum;
		}catch(ISSServiceException ex){
			LOGGER.error("对私参数配置 更新异常"+JSON.toJSONString(privateParameterConfigBO),ex);
			throw ex;
		}catch(Exception ex){
			LOGGER.error("对私参数配置 更新异常"+JSON.toJSONString(privateParameterConfigBO),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	
	/**
	 * 数据校验
	 * 
	 * @param privateParameterConfigBO 
	 */
	private void validate(PrivateParameterConfigBO privateParameterConfigBO) {
		
		//根据银行代码查询同银行的记录，按账号代码和对私参数五判断是否重复
		PrivateParameterConfig queryPrivateParameterConfig = new PrivateParameterConfig();
		// The id, when present, is sent along with the bank code, and the duplicate-check
		// statement decides how it is used.
		if(privateParameterConfigBO.getId() != null){
			queryPrivateParameterConfig.setId(privateParameterConfigBO.getId());
		}
		queryPrivateParameterConfig.setBankCode(privateParameterConfigBO.getBankCode());	
	    List<PrivateParameterConfig> privateParameterConfigList = privateParameterConfigDao.queryPrivateParameterListForDuplicateCheck(queryPrivateParameterConfig);
		// A null or empty result means there is nothing to compare against, so the record passes.
		if(privateParameterConfigList != null && !privateParameterConfigList.isEmpty()){
			// Each returned record is checked by three rules in order, and the first rule that
			// matches throws. Example with incoming account A01 and parameter five X: a stored
			// record with a blank account gives error 2, a stored A01 with X gives error 3, and a
			// stored B02 with X, or A01 with no parameter five, passes.
			for(PrivateParameterConfig dbPrivateParameterConfig : privateParameterConfigList){
				//验证是否重复
				if((StringUtils.isNotBlank(privateParameterConfigBO.getAccountCode()) && StringUtils.isBlank(dbPrivateParameterConfig.getAccountCode()))
						|| (StringUtils.isBlank(privateParameterConfigBO.getAccountCode()) && StringUtils.isBlank(dbPrivateParameterConfig.getAccountCode()))){
					// Both halves of the condition require a blank stored account code, so any
					// stored record without one is rejected whatever the incoming account code is.
					throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_ADD_ADDERROR2.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_ADD_ADDERROR2.getName());
				}
				
				//验证是否重复
				if(StringUtils.equals(privateParameterConfigBO.getAccountCode(), dbPrivateParameterConfig.getAccountCode()) 
						&& dbPrivateParameterConfig.getParameterFive() != null
						&& dbPrivateParameterConfig.getParameterFive().equals(privateParameterConfigBO.getParameterFive())){
					// Only stored records with a non-blank account code get this far. The rule
					// fires when the account codes are equal and the stored parameter five is
					// non-null and equals the incoming one.
					throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_ADD_ADDERROR3.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_ADD_ADDERROR3.getName());
				}
				
				// A blank stored account code already failed above, so a blank incoming account
				// code is rejected by the first record returned and can pass only when no records
				// come back.
				if(StringUtils.isBlank(privateParameterConfigBO.getAccountCode()) && StringUtils.isNotBlank(dbPrivateParameterConfig.getAccountCode())){
					throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_ADD_ADDERROR4.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_ADD_ADDERROR4.getName());
				}
			}
		}
	}
	
	/**
     * 根据id查询对私参数配置
     * 
     * @param id 
     * @return PrivateParameterConfigBO
     */
	public PrivateParameterConfigBO queryPrivateParameterById(String id) {
		try{
			PrivateParameter newPrivateParameter = privateParameterDao.queryPrivateParameterById(id);
			// The loaded entity is copied into a fresh BO that is returned to the caller.
			PrivateParameterConfigBO privateParameterConfigBO = (PrivateParameterConfigBO)BeanObjectCopyUtils.copyObject(new PrivateParameterConfigBO(),newPrivateParameter);
			return privateParameterConfigBO;
		}catch(ISSServiceException ex){
			LOGGER.error("根据id["+id+"], 查询对私参数配置 异常：", ex);
			throw ex;
		}catch(Exception ex){
			LOGGER.error("根据id["+id+"], 查询对私参数配置 异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	
	/**
	 * 分页查询对私参数配置  
	 * 
	 * @param privateParameterConfigBO 
	 * @param pageInfo 
	 * @return PageResult<PrivateParameterConfigBO>
	 */
	public PageResult<PrivateParameterConfigBO> queryPrivateParameterByPage(PrivateParameterConfigBO privateParameterConfigBO, PageInfo pageInfo) {
		try{
			// The copied entity acts as the filter for the page query.
			PrivateParameterConfig privateParameterConfig = (PrivateParameterConfig)BeanObjectCopyUtils.copyObject(new PrivateParameterConfig(),privateParameterConfigBO);
			PageResult<PrivateParameterConfig> pageResult = privateParameterConfigDao.queryPrivateParameterByPage(privateParameterConfig, pageInfo);
			
			List<PrivateParameterConfig> listPrivateParameter = pageResult.getRows();
			List<PrivateParameterConfigBO> listPrivateParameterConfigBO = new ArrayList<PrivateParameterConfigBO>();
			// A null row list yields an empty row list, and the total is still taken from the DAO
			// result.
			if(listPrivateParameter != null){
				for (PrivateParameterConfig newPrivateParameterConfig : listPrivateParameter) {
					PrivateParameterConfigBO newPrivateParameterConfigBO = (PrivateParameterConfigBO)BeanObjectCopyUtils.copyObject(new PrivateParameterConfigBO(),newPrivateParameterConfig);
					
					//根据银行代码获取区分银行参数的查询字段，填入对应的字段名称
					List<PrivateParameterField> privateParameterFieldList = privateParameterConfigDao.queryPrivateParameterFieldByBankCode(newPrivateParameterConfig.getBankCode());
					// One field-definition query runs for each row, using that row's bank code.
					// The slot names parameterOne to parameterFour set fieldNameOne to
					// fieldNameFour, any other slot name is ignored, and a later definition for
					// the same slot overwrites an earlier one. Example: a definition with slot
					// parameterTwo and name N sets fieldNameTwo to N.
					for(PrivateParameterField privateParameterField : privateParameterFieldList){
						PrivateParameterFieldBO privateParameterFieldBO = (PrivateParameterFieldBO)BeanObjectCopyUtils.copyObject(new PrivateParameterFieldBO(),privateParameterField);
						
						if("parameterOne".equals(privateParameterFieldBO.getParameterField())){
							newPrivateParameterConfigBO.setFieldNameOne(privateParameterFieldBO.getFieldName());
						}else if("parameterTwo".equals(privateParameterFieldBO.getParameterField())){
							newPrivateParameterConfigBO.setFieldNameTwo(privateParameterFieldBO.getFieldName());
						}else if("parameterThree".equals(privateParameterFieldBO.getParameterField())){
							newPrivateParameterConfigBO.setFieldNameThree(privateParameterFieldBO.getFieldName());
						}else if("parameterFour".equals(privateParameterFieldBO.getParameterField())){
							newPrivateParameterConfigBO.setFieldNameFour(privateParameterFieldBO.getFieldName());
						}
					}
					
					listPrivateParameterConfigBO.add(newPrivateParameterConfigBO);
				}
			}
			
			// The total is passed through unchanged from the DAO result, while the rows are the
			// converted BOs.
			PageResult<PrivateParameterConfigBO> pageNewResult = new PageResult<PrivateParameterConfigBO> (pageResult.getTotal(), listPrivateParameterConfigBO);
			
			return pageNewResult;
		}catch(ISSServiceException ex){
			LOGGER.error("分页查询对私参数配置 异常"+JSON.toJSONString(privateParameterConfigBO),ex);
			throw ex;
		}catch(Exception ex){
			LOGGER.error("分页查询对私参数配置 异常"+JSON.toJSONString(privateParameterConfigBO),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	
	/**
	 * 根据银行代码获取区分银行参数的查询字段
	 * 
	 * @param privateParameterConfigBO 
	 * @return List<PrivateParameterFieldBO>
	 */
	@Override
	public List<PrivateParameterFieldBO> queryPrivateParameterFieldByBankCode(PrivateParameterConfigBO privateParameterConfigBO) {
		// Stays empty when the bank has no field definitions.
		List<PrivateParameterFieldBO> privateParameterFieldBOList = new ArrayList<PrivateParameterFieldBO>();
		try {
			List<PrivateParameterField> privateParameterFieldList = privateParameterConfigDao.queryPrivateParameterFieldByBankCode(privateParameterConfigBO.getBankCode());
			
			for(PrivateParameterField privateParameterField : privateParameterFieldList){
				PrivateParameterFieldBO privateParameterFieldBO = (PrivateParameterFieldBO)BeanObjectCopyUtils.copyObject(new PrivateParameterFieldBO(),privateParameterField);
				
				//获取区分银行参数的查询字段对应的值
				if(privateParameterConfigBO.getId() != null){
					// With an id, the stored record is loaded again for each field and the value
					// of that field's slot is copied into parameterValue. Without an id, or if no
					// record is found, the fields come back with no value, and slot names other
					// than parameterOne to parameterFour never get one.
					PrivateParameter privateParameter = privateParameterDao.queryPrivateParameterById(privateParameterConfigBO.getId());
					
					if(privateParameter != null){
						if("parameterOne".equals(privateParameterFieldBO.getParameterField())){
							privateParameterFieldBO.setParameterValue(privateParameter.getParameterOne());
						}else if("parameterTwo".equals(privateParameterFieldBO.getParameterField())){
							privateParameterFieldBO.setParameterValue(privateParameter.getParameterTwo());
						}else if("parameterThree".equals(privateParameterFieldBO.getParameterField())){
							privateParameterFieldBO.setParameterValue(privateParameter.getParameterThree());
						}else if("parameterFour".equals(privateParameterFieldBO.getParameterField())){
							privateParameterFieldBO.setParameterValue(privateParameter.getParameterFour());
						}
					}
				}
				
				privateParameterFieldBOList.add(privateParameterFieldBO);
			}
			
			return privateParameterFieldBOList;
		}catch(ISSServiceException ex){
			// The whole BO, not only its bank code, is written into this log message.
			LOGGER.error("根据bankCode["+privateParameterConfigBO+"], 查询对私参数配置字段 异常：", ex);
			throw ex;
		}catch(Exception ex){
			LOGGER.error("根据bankCode["+privateParameterConfigBO+"], 查询对私参数配置字段 异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	
}
