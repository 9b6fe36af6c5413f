/*
 * Adds validation, sequence id generation, copying between BO and entity, and error logging on top
 * of the DAO. Every public method logs an ISSServiceException and rethrows it unchanged, and wraps
 * any other exception in an ISSServiceException with the global error code. updateModifiableConfig
 * treats the configuration as a set of selected item codes. It reads the stored rows, compares
 * them with a comma-separated list, inserts unknown codes, reselects codes whose select flag is 2,
 * and sets flag 2 on previously selected codes that are missing from the list.
 * queryModifiableConfigByAll does the reverse, joining the codes of rows with flag 1 into that
 * list.
 */
package com.iss.cms.bnkp.conf.modifiableconfig.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.modifiableconfig.dao.ModifiableConfigDao;
import com.iss.cms.bnkp.conf.modifiableconfig.dao.entity.ModifiableConfig;
import com.iss.cms.bnkp.conf.modifiableconfig.service.ModifiableConfigService;
import com.iss.cms.bnkp.conf.modifiableconfig.service.bo.ModifiableConfigBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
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
 * 
 * <p>描述：可修改信息配置</p>
 */
@Service("modifiableConfigService")
public class ModifiableConfigServiceImpl implements ModifiableConfigService {
	
	/*LOG日志*/
	private final Logger LOGGER = LoggerFactory.getLogger(ModifiableConfigServiceImpl.class);
	
	@Autowired
	private ModifiableConfigDao modifiableConfigDao;
	
	/**
	 * 新增可修改信息配置
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.modifiableconfig.service.impl.ModifiableConfigServiceImpl", operate ="system.common.operate.insert")
	@Override
	public Integer insertModifiableConfig(ModifiableConfigBO modifiableConfigBO) {
		// Id, status 1 and version 1 are set before validation, so the validator sees them already
		// filled.
		try {
			//获取可修改信息ID
			String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
			modifiableConfigBO.setId(id);
			modifiableConfigBO.setDataStatus(1);
			modifiableConfigBO.setDataVersion(1);
			
			DataValidator.validate(modifiableConfigBO);
			ModifiableConfig modifiableConfig = (ModifiableConfig) BeanObjectCopyUtils.copyObject(new ModifiableConfig(), modifiableConfigBO);
			
			// Returns the affected-row count exactly as the DAO reports it.
			int insertNum = modifiableConfigDao.insertModifiableConfig(modifiableConfig);
			return insertNum;

		} catch (ISSServiceException ex) {
			// ISSServiceExceptions, such as validation failures, are logged without a stack trace
			// and rethrown as they are; anything else is wrapped below.
			LOGGER.error("可修改信息配置表新增异常" + JSON.toJSONString(modifiableConfigBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("可修改信息配置表新增异常" + JSON.toJSONString(modifiableConfigBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}
	
	/**
	 * 删除可修改信息配置
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.modifiableconfig.service.impl.ModifiableConfigServiceImpl", operate ="system.common.operate.delete")
	@Override
	public Integer deleteModifiableConfigById(ModifiableConfigBO modifiableConfigBO) {
		try {
			ModifiableConfig modifiableConfig = (ModifiableConfig) BeanObjectCopyUtils.copyObject(new ModifiableConfig(), modifiableConfigBO);
			// The delete statement receives the copied entity with data status 0, along with the
			// BO's other fields.
			modifiableConfig.setDataStatus(0);
			int num = modifiableConfigDao.deleteModifiableConfigById(modifiableConfig);
			// Zero affected rows counts as a failure. The delete-error exception thrown here is
			// caught by the ISSServiceException branch below, logged a second time and rethrown.
			if (num == 0) {
				LOGGER.error("可修改信息配置表删除失败" + JSON.toJSONString(modifiableConfigBO));
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
						BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_DELETE_DELETEERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_DELETE_DELETEERROR.getName());
			}
			return num;
		} catch (ISSServiceException ex) {
			LOGGER.error("可修改信息配置表删除异常" + JSON.toJSONString(modifiableConfigBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("可修改信息配置表删除异常" + JSON.toJSONString(modifiableConfigBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}
	
	/**
	 * 修改可修改信息配置
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.modifiableconfig.service.impl.ModifiableConfigServiceImpl", operate ="system.common.operate.update")
	@Override
	public Integer updateModifiableConfig(ModifiableConfigBO modifiableConfigBO) {
		try {
			// Counts only inserts and reselections; the deselections in the final loop do not add
			// to it.
			int returnNum = 0;
			DataValidator.validate(modifiableConfigBO);
			
			ModifiableConfig queryModifiableConfig = new ModifiableConfig();
			// Queries with an unfilled entity, unlike queryModifiableConfigByAll, which sets the
			// select flag; the rows read become the baseline for the comparison.
			List<ModifiableConfig> queryModifiableConfigList = modifiableConfigDao.queryModifiableConfig(queryModifiableConfig);
			
			// Maps each item code to its select flag, so a later row with the same code overwrites
			// an earlier one. Codes are removed as the requested list handles them, which leaves
			// only stored codes that are absent from the list.
			Map<Integer, Integer> dataMap = new HashMap<Integer, Integer>();
			for (ModifiableConfig modifiableConfig: queryModifiableConfigList) {
				dataMap.put(modifiableConfig.getModifiableItems(), modifiableConfig.getIsSelect());
			}
			
			// A single entity instance is reused for every insert and update below, and each step
			// overwrites only the fields it sets. An id or create time set by an earlier insert
			// therefore stays on the entity for later update calls.
			ModifiableConfig insertModifiableConfig = (ModifiableConfig) BeanObjectCopyUtils.copyObject(new ModifiableConfig(), modifiableConfigBO);
			// Example: configSet "1,3" with stored {1→1, 2→1, 3→2}. Code 3 is updated to flag 1
			// and code 1 needs no write; the final loop then sets code 2 to flag 2, and the method
			// returns 1.
			String configItems = modifiableConfigBO.getConfigSet();
			
			// A null or blank list skips straight to the final loop, which sets flag 2 on every
			// stored code that has flag 1.
			if (StringUtils.isNotBlank(configItems)) {
				// Integer.valueOf throws NumberFormatException on pieces like " 2" or the empty
				// piece in "1,,2"; the generic catch wraps it.
				String[] configItemsArr = configItems.split(",");
				
				// With no stored rows, each listed code becomes a new row with a fresh sequence
				// id, status 1, version 1 and flag 1, so a code listed twice is inserted twice.
				if (dataMap.isEmpty()) {
					for (int i = 0; i < configItemsArr.length; i++) {
						//获取可修改信息ID
						String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
						insertModifiableConfig.setId(id);
						insertModifiableConfig.setDataStatus(1);
						insertModifiableConfig.setDataVersion(1);
						insertModifiableConfig.setModifiableItems(Integer.valueOf(configItemsArr[i]));
						insertModifiableConfig.setIsSelect(1);
						insertModifiableConfig.setCreateTime(DateFormat.getCurNow());
						
						int insertNum = modifiableConfigDao.insertModifiableConfig(insertModifiableConfig);
						// An insert reporting zero rows raises the update-error code and stops
						// processing the remaining codes.
						if (insertNum == 0) {
							throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
									BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getCode(),
									BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getName());
						}
						returnNum++;
					}
				} else {
					for (int i = 0; i < configItemsArr.length; i++) {
						// A listed code that is already stored is handled here; if its flag is 1,
						// no write is needed.
						if (!dataMap.isEmpty() && dataMap.containsKey(Integer.valueOf(configItemsArr[i]))) {
							// Unboxes the stored flag, so a null flag raises NullPointerException,
							// which the generic catch wraps.
							if (dataMap.get(Integer.valueOf(configItemsArr[i])) == 2) {
								insertModifiableConfig.setModifiableItems(Integer.valueOf(configItemsArr[i]));
								insertModifiableConfig.setIsSelect(1);
								
								int updateNum = modifiableConfigDao.updateModifiableConfig(insertModifiableConfig);
								if (updateNum == 0) {
									throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
											BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getCode(),
											BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getName());
								}
								returnNum++;
							}
							// Removing the code means a repeat of it later in the list is no
							// longer in the map and falls into the insert branch.
							dataMap.remove(Integer.valueOf(configItemsArr[i]));
							continue;
						} else if (dataMap.isEmpty() || !dataMap.containsKey(Integer.valueOf(configItemsArr[i]))) {
							//获取可修改信息ID
							String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
							// Gives codes that are not stored the same new-row treatment as the
							// empty-table case.
							insertModifiableConfig.setId(id);
							insertModifiableConfig.setDataStatus(1);
							insertModifiableConfig.setDataVersion(1);
							insertModifiableConfig.setModifiableItems(Integer.valueOf(configItemsArr[i]));
							insertModifiableConfig.setIsSelect(1);
							insertModifiableConfig.setCreateTime(DateFormat.getCurNow());
							
							int insertNum = modifiableConfigDao.insertModifiableConfig(insertModifiableConfig);
							if (insertNum == 0) {
								throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
										BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getCode(),
										BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getName());
							}
							returnNum++;
						}
					}
				}	
			}
			
			// The remaining entries are stored codes missing from the list; only those with flag 1
			// are switched to 2, and the map itself is not modified while it is iterated.
			for (Integer items: dataMap.keySet()) {
				Integer isSelect = dataMap.get(items);
				if (isSelect == 1) {
					insertModifiableConfig.setModifiableItems(items);
					insertModifiableConfig.setIsSelect(2);
					
					int updateNum = modifiableConfigDao.updateModifiableConfig(insertModifiableConfig);
					if (updateNum == 0) {
						throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
								BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getCode(),
								BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getName());
					}
				}
			}
			// Example: for the trace above this returns 1, the single reselection.
			return returnNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("可修改信息配置表更新异常" + JSON.toJSONString(modifiableConfigBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("可修改信息配置表更新异常" + JSON.toJSONString(modifiableConfigBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}
	

	@Override
	public ModifiableConfigBO queryModifiableConfigById(String id) {
		ModifiableConfigBO newModifiableConfigBO = null;
		try {
			// Looks the row up through the DAO and copies its fields into a new BO.
			ModifiableConfig newModifiableConfig = modifiableConfigDao.queryModifiableConfigById(id);
			newModifiableConfigBO = (ModifiableConfigBO) BeanObjectCopyUtils.copyObject(new ModifiableConfigBO(), newModifiableConfig);
			return newModifiableConfigBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("根据id[" + id + "], 查询可修改信息配置表异常：");
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据id[" + id + "], 查询可修改信息配置表异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	@Override
	public ModifiableConfigBO queryModifiableConfigByAll() {
		// The returned BO carries only configSet; no other field is filled.
		ModifiableConfigBO newModifiableConfigBO = new ModifiableConfigBO();
		try {
			ModifiableConfig modifiableConfigParam = new ModifiableConfig();
			// Only rows with select flag 1 contribute codes.
			modifiableConfigParam.setIsSelect(1);
			List<ModifiableConfig> modifiableConfigList = modifiableConfigDao.queryModifiableConfig(modifiableConfigParam);
			
			// Joins the codes with commas, e.g. rows with codes 1 and 3 give "1,3", the format
			// updateModifiableConfig splits; no rows gives an empty string.
			String configSet = "";
			for (ModifiableConfig modifiableConfig: modifiableConfigList) {
				// A blank accumulator marks the first code, which is written without a leading
				// comma; a null item code would throw NullPointerException on toString.
				if (StringUtils.isBlank(configSet)) {
					configSet = modifiableConfig.getModifiableItems().toString();
				} else {
					configSet += "," + modifiableConfig.getModifiableItems().toString();
				}
			}
			newModifiableConfigBO.setConfigSet(configSet);
			return newModifiableConfigBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("查询可修改信息配置表异常：");
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("查询可修改信息配置表异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	@Override
	public PageResult<ModifiableConfigBO> queryModifiableConfigByPage(ModifiableConfigBO modifiableConfigBO, PageInfo pageInfo) {
		PageResult<ModifiableConfigBO> pageNewResult = null;
		try {
			// The BO's fields are copied into an entity that serves as the filter for the paged
			// DAO query.
			ModifiableConfig modifiableConfig = (ModifiableConfig) BeanObjectCopyUtils.copyObject(new ModifiableConfig(), modifiableConfigBO);
			PageResult<ModifiableConfig> pageResult = modifiableConfigDao.queryModifiableConfigByPage(modifiableConfig, pageInfo);
			List<ModifiableConfig> listModifiableConfig = pageResult.getRows();
			List<ModifiableConfigBO> listModifiableConfigBO = new ArrayList<ModifiableConfigBO>();
			// Null rows yield an empty BO list instead of null, while the total from the DAO
			// result is still kept.
			if (listModifiableConfig != null) {
				listModifiableConfigBO = BeanObjectCopyUtils.copyListObjToListObj(ModifiableConfigBO.class, listModifiableConfig);
			}
			pageNewResult = new PageResult<ModifiableConfigBO>(pageResult.getTotal(), listModifiableConfigBO);
			return pageNewResult;
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询可修改信息配置表异常" + JSON.toJSONString(modifiableConfigBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询可修改信息配置表异常" + JSON.toJSONString(modifiableConfigBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

}
