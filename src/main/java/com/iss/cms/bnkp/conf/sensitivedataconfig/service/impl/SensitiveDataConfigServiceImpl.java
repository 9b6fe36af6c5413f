/*
 * Stores and reads which of three fixed sensitive items are switched on. The save walks "amount",
 * "receiveAccountNo" and "receiveAccountName" in turn. For each one it looks up an active row
 * (dataStatus 1). If a row exists it updates it, otherwise it inserts a new row, setting checked
 * to 1 when the submitted sensitiveItem text contains that item name and 2 when it does not. The
 * query joins the items of active rows with checked 1 into a comma-separated string, which is the
 * same format the save matches against. Failures in either method are logged and rethrown as
 * ISSServiceException.
 */
package com.iss.cms.bnkp.conf.sensitivedataconfig.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.SensitiveDataDao;
import com.iss.cms.bnkp.common.dao.entity.SensitiveData;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.sensitivedataconfig.dao.SensitiveDataConfigDao;
import com.iss.cms.bnkp.conf.sensitivedataconfig.dao.entity.SensitiveDataConfig;
import com.iss.cms.bnkp.conf.sensitivedataconfig.service.SensitiveDataService;
import com.iss.cms.bnkp.conf.sensitivedataconfig.service.bo.SensitiveDataBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p> Description:敏感基础信息配置表
 */
@Service("sensitiveDataConfigService")
public class SensitiveDataConfigServiceImpl implements SensitiveDataService{
	
	private final Logger LOGGER = LoggerFactory.getLogger(SensitiveDataConfigServiceImpl.class);

	@Autowired
	private SensitiveDataConfigDao sensitiveDataConfigDao;
	
	@Autowired
    private SensitiveDataDao sensitiveDataDao;

	/**
	 * 保存敏感基础信息配置信息
	 * <p> @param sensitiveDataBO
	 * <p> @return
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.sensitivedataconfig.service.impl.SensitiveDataConfigServiceImpl",
			operate = "system.common.operate.update")
	@Override
	public Integer updateSensitiveData(SensitiveDataBO sensitiveDataBO) {
		try {
			// Copy of the request used only to read the submitted sensitiveItem text for the
			// per-item match below.
			SensitiveDataConfig sensitiveDataConfig = BeanObjectCopyUtils.copyObject(new SensitiveDataConfig(), sensitiveDataBO);
			
			// Fixed item set: each call makes exactly one update or one insert per name, whatever
			// the request holds.
			String[] sensitiveItemConstant = {"amount", "receiveAccountNo", "receiveAccountName"};
			
			int insertNum = 0;
			for(String ensitiveItem : sensitiveItemConstant) {
				SensitiveDataConfig sensitiveDataQuery = new SensitiveDataConfig();
				sensitiveDataQuery.setSensitiveItem(ensitiveItem);
				sensitiveDataQuery.setDataStatus(1);
				
				List<SensitiveDataConfig> listSensitiveDataConfig = sensitiveDataConfigDao.querySensitiveData(sensitiveDataQuery);
				
				// A null or empty result sends the item to the insert branch.
				boolean isData = (listSensitiveDataConfig != null) && (listSensitiveDataConfig.size() > 0);
				// Plain substring match. For example "amount,receiveAccountName" gives checked 1
				// for amount and receiveAccountName and checked 2 for receiveAccountNo. A blank
				// value leaves all three at 2.
				boolean isvalue = StringUtils.isNotBlank(sensitiveDataConfig.getSensitiveItem()) && 
						sensitiveDataConfig.getSensitiveItem().contains(ensitiveItem);
				
				if(isData) {
					SensitiveDataConfig sensitiveData = BeanObjectCopyUtils.copyObject(new SensitiveDataConfig(), sensitiveDataBO);
					// Only the first matching row is used; its id and dataVersion are carried into
					// the update.
					sensitiveData.setId(listSensitiveDataConfig.get(0).getId());
					sensitiveData.setDataVersion(listSensitiveDataConfig.get(0).getDataVersion());
					sensitiveData.setSensitiveItem(ensitiveItem);
					sensitiveData.setDataStatus(1);
					
					// Checked 1 marks an item as on and 2 as off; querySensitiveData returns only
					// rows with 1.
					if(isvalue){
						sensitiveData.setChecked(1);
					} else {
						sensitiveData.setChecked(2);
					}
					
					insertNum += sensitiveDataConfigDao.updateSensitiveData(sensitiveData);
				} else {
					// New rows go through the common SensitiveDataDao as the base SensitiveData
					// type, not through the config DAO.
					SensitiveData sensitiveData = BeanObjectCopyUtils.copyObject(new SensitiveData(), sensitiveDataBO);
					sensitiveData.setSensitiveItem(ensitiveItem);
					
					// 生成主键
			        String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
			        sensitiveData.setId(id);
			        // A freshly inserted row starts at version 1 and active status.
			        sensitiveData.setDataVersion(1);
					sensitiveData.setDataStatus(1);
					
					/** 创建人信息 */
					sensitiveData.setCreateByCode(sensitiveData.getUpdateByCode());
					sensitiveData.setCreateByName(sensitiveData.getUpdateByName());
					sensitiveData.setCreateTime(sensitiveData.getUpdateTime());
					
					if(isvalue){
						sensitiveData.setChecked(1);
					} else {
						sensitiveData.setChecked(2);
					}
					
					// 完成插入
					insertNum += sensitiveDataDao.insertSensitiveData(sensitiveData);
				}
			}
			
			// Raises the update error only when all three calls together report zero rows. If one
			// item updates 0 rows and another 1, the total is 1 and no error is raised.
			if (insertNum == 0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_SENSITIVEDATA_UPDATE_UPDATEERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_CONF_SENSITIVEDATA_UPDATE_UPDATEERROR.getName());
			}
			
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("敏感信息配置保存 异常" + JSON.toJSONString(sensitiveDataBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("敏感信息配置保存 异常" + JSON.toJSONString(sensitiveDataBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}
	
	/**
	 * 敏感基本配置信息查询
	 * <p> @return
	 */
	@Override
	public SensitiveDataBO querySensitiveData() {
		// When no row matches, the BO is returned with sensitiveItem left unset.
		SensitiveDataBO sensitiveDataBO = new SensitiveDataBO();
		try {
			SensitiveDataConfig sensitiveDataConfig = new SensitiveDataConfig();
			sensitiveDataConfig.setDataStatus(1);
			sensitiveDataConfig.setChecked(1);
			
			// Filters on dataStatus 1 and checked 1, so only items switched on by the save are
			// listed.
			List<SensitiveDataConfig> listSensitiveDataConfig = sensitiveDataConfigDao.querySensitiveData(sensitiveDataConfig);
			
			if(listSensitiveDataConfig != null && listSensitiveDataConfig.size() > 0) {
				StringBuffer sensitiveItems = new StringBuffer();
				
				for(SensitiveDataConfig sensitiveData : listSensitiveDataConfig) {
					sensitiveItems.append(sensitiveData.getSensitiveItem());
					sensitiveItems.append(",");
				}
				
				// Every row appends a trailing comma; removing the last one turns rows amount and
				// receiveAccountNo into "amount,receiveAccountNo".
				if(sensitiveItems.length() > 0){
					sensitiveItems = sensitiveItems.deleteCharAt(sensitiveItems.length() - 1);
					sensitiveDataBO.setSensitiveItem(sensitiveItems.toString());
				}
			}
			
			return sensitiveDataBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("敏感信息配置查询 异常", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("敏感信息配置查询 异常", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}
}
