/*
 * Service layer for pack-rule configuration that copies PackRulesConfigBO into persistence
 * entities with BeanObjectCopyUtils, calls a DAO, and copies results back into BOs. Insert and
 * lookup by id go through PackRulesDao with the PackRules entity. Update, batch logical delete,
 * list and paged queries go through PackRulesConfigDao. Every method uses the same error pattern:
 * an ISSServiceException is logged and rethrown as is, and any other exception is logged and
 * wrapped in an ISSServiceException carrying the generic GlobalExceptionEnums.ERROR code. Update
 * and batch delete treat zero affected rows as failure and throw their own BnkpExceptionCodeEnum
 * codes.
 */
package com.iss.cms.bnkp.conf.packrulesconfig.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.PackRulesDao;
import com.iss.cms.bnkp.common.dao.entity.PackRules;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.packrulesconfig.dao.PackRulesConfigDao;
import com.iss.cms.bnkp.conf.packrulesconfig.dao.entity.PackRulesConfig;
import com.iss.cms.bnkp.conf.packrulesconfig.service.PackRulesConfigService;
import com.iss.cms.bnkp.conf.packrulesconfig.service.bo.PackRulesConfigBO;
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
import org.springframework.stereotype.Service;

@Service("packRulesConfigService")
public class PackRulesConfigServiceImpl implements PackRulesConfigService {

	private final Logger LOGGER = LoggerFactory.getLogger(PackRulesConfigServiceImpl.class);

	/**
	 * Used only by insertPackRules and queryPackRulesById.
	 */
	@Autowired
	private PackRulesDao packRulesDao;
	/**
	 * Used by batch delete, update, and both queries.
	 */
	@Autowired
	private PackRulesConfigDao packRulesConfigDao;

	/**
	 * <p>Title: insertPackRules</p>
	 * <p>Description: 新增打包规则配置</p>
	 * @param packRulesConfigBO
	 * @return
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.packrulesconfig.service.impl.PackRulesConfigServiceImpl", operate = "system.common.operate.insert")
	@Override
	public Integer insertPackRules(PackRulesConfigBO packRulesConfigBO) {
		// The id, status and version are written onto the BO before DataValidator.validate runs,
		// so validation sees the generated values instead of whatever the caller sent.
		try {
			//生成主键
			String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
			// Any id supplied by the caller is overwritten with a newly generated one from the
			// SEQ_BNKP_BASIC sequence.
			packRulesConfigBO.setId(id);
			packRulesConfigBO.setDataStatus(1);//有效状态
			//初始化数据版本
			packRulesConfigBO.setDataVersion(1);
			//做参数校验
			DataValidator.validate(packRulesConfigBO);
			//copy对象
			PackRules packRules = BeanObjectCopyUtils.copyObject(new PackRules(), packRulesConfigBO);
			// The insert count is returned with no zero check, unlike update and batch delete.
			int insertNum = packRulesDao.insertPackRules(packRules);
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("打包规则配置新增保存 异常"+JSON.toJSONString(packRulesConfigBO), ex);
			// Rethrown unchanged so its specific error code reaches the caller.
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("打包规则配置新增保存 异常"+JSON.toJSONString(packRulesConfigBO), ex);
			// The original exception is kept as the cause, while the caller sees only the generic
			// error code and name.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}


	/**
	 * <p>Title: doBatchDeletePackRules</p>
	 * <p>Description: 打包规则配置 批量删除(逻辑删除)</p>
	 * @param packRulesConfigBO
	 * @return
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.packrulesconfig.service.impl.PackRulesConfigServiceImpl", operate = "system.common.operate.delete")
	@Override
	public Integer doBatchDeletePackRules(PackRulesConfigBO packRulesConfigBO) {
		try {
			int num=0;
			//copy对象
			PackRulesConfig packRulesConfig = BeanObjectCopyUtils.copyObject(new PackRulesConfig(), packRulesConfigBO);
			// Deletion is logical: this status value is what the update statement writes to the
			// matched rows.
			packRulesConfig.setDataStatus(0);//无效
			List<String> idList =new ArrayList<String>();
			List<String> dataVersionsList = new ArrayList<String>();
			// ids is a comma-separated string, so "A1,B2" gives [A1, B2]. A null or blank value
			// leaves the list empty. String.split keeps inner empty tokens, so "A1,,B2" gives [A1,
			// "", B2], but it drops trailing ones.
			if(StringUtils.isNotBlank(packRulesConfigBO.getIds())){
				String[] ids = packRulesConfigBO.getIds().split(",");
				for(int i=0;i<ids.length;i++){
					idList.add(ids[i]);
				}
			}
			// idList is always set, even when empty, so the mapper never receives a null list.
			packRulesConfig.setIdList(idList);
			// Versions are parsed the same way as ids into a separate list. The lengths of the two
			// lists are not compared here, and any pairing between them is left to the mapper
			// statement.
			if(StringUtils.isNotBlank(packRulesConfigBO.getDataVersions())){
				String[] ids = packRulesConfigBO.getDataVersions().split(",");
				for(int i=0;i<ids.length;i++){
					dataVersionsList.add(ids[i]);
				}
			}
			packRulesConfig.setDataVersionList(dataVersionsList);
			num = packRulesConfigDao.doBatchDeletePackRules(packRulesConfig);
			// Zero means no row matched the given ids and versions. The exception thrown here
			// still passes through the catch blocks below, which log the BO before it leaves.
			if (num==0) {
				throw ISSExceptionFactory.wrapException(
						ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_CONF_PACKRULES_BATCH_DELETE_DELETEERROR
								.getCode(),
								BnkpExceptionCodeEnum.BNKP_CONF_PACKRULES_BATCH_DELETE_DELETEERROR
								.getName());
			}
			// A partial match still succeeds: with 3 ids of which 2 match, this returns 2 and
			// throws nothing.
			return num;
		} catch (ISSServiceException ex) {
			LOGGER.error("打包规则配置批量删除 异常"+JSON.toJSONString(packRulesConfigBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("打包规则配置批量删除 异常"+JSON.toJSONString(packRulesConfigBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * <p>Title: updatePackRules</p>
	 * <p>Description: 打包规则配置 修改</p>
	 * @param packRulesConfigBO
	 * @return
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.packrulesconfig.service.impl.PackRulesConfigServiceImpl", operate = "system.common.operate.update")
	@Override
	public Integer updatePackRules(PackRulesConfigBO packRulesConfigBO) {
		// Unlike insert, no id, status or version is set here, so the BO must already carry the
		// values the update statement matches on.
		try {
			//做参数校验
			DataValidator.validate(packRulesConfigBO);
			//copy对象
			PackRulesConfig packRulesConfig = BeanObjectCopyUtils.copyObject(new PackRulesConfig(), packRulesConfigBO);
			// Despite its name, insertNum holds the number of rows updated.
			int insertNum = packRulesConfigDao.updatePackRules(packRulesConfig);
			// Zero rows means the target row was not found or not matched, and it is reported with
			// the update-specific error code.
			if (insertNum==0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_PACKRULES_UPDATE_UPDATEERROR.getCode(),BnkpExceptionCodeEnum.BNKP_CONF_PACKRULES_UPDATE_UPDATEERROR.getName());
			}
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("打包规则配置修改 异常"+JSON.toJSONString(packRulesConfigBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("打包规则配置修改 异常"+JSON.toJSONString(packRulesConfigBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * <p>Title: queryPackRulesById</p>
	 * <p>Description: 根据Id查询打包规则配置</p>
	 * @param id
	 * @return
	 * 
	 */
	@Override
	public PackRulesConfigBO queryPackRulesById(String id) {
		PackRulesConfigBO  newPackRulesConfigBO = null;
		try{
			// This lookup reads the PackRules entity through PackRulesDao, not PackRulesConfigDao,
			// and copies it into a fresh BO.
			PackRules newPackRules=packRulesDao.queryPackRulesById(id);
			newPackRulesConfigBO = BeanObjectCopyUtils.copyObject(new PackRulesConfigBO(), newPackRules);
			return newPackRulesConfigBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("根据id["+id+"], 查询打包规则配置 异常：", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据id["+id+"], 查询打包规则配置 异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * <p>Title: queryPackRulesByPage</p>
	 * <p>Description: 分页查询打包规则配置</p>
	 * @param packRulesConfigBO
	 * @param pageInfo
	 * @return
	 * 
	 */
	@Override
	public PageResult<PackRulesConfigBO> queryPackRulesByPage(
			PackRulesConfigBO packRulesConfigBO, PageInfo pageInfo) {
		PageResult<PackRulesConfigBO> pageNewResult=null;
		try{
			//1.拷入对象
			PackRulesConfig packRulesConfig= BeanObjectCopyUtils.copyObject(new PackRulesConfig(), packRulesConfigBO);
			//2.根据条件分页查询
			PageResult<PackRulesConfig> pageResult= packRulesConfigDao.queryPackRulesByPage(packRulesConfig, pageInfo);
			//3.获取查询出来的数据
			List<PackRulesConfig> listPackRules = pageResult.getRows();
			// Rows are converted one by one in the order the DAO returned them. A null row list
			// yields an empty page instead of a failure.
			List<PackRulesConfigBO> listPackRulesConfigBO = new ArrayList<PackRulesConfigBO>();
			if (listPackRules != null) {
				for (PackRulesConfig newPackRules : listPackRules) {
					PackRulesConfigBO newPackRulesConfigBO = BeanObjectCopyUtils.copyObject(new PackRulesConfigBO(), newPackRules);
					listPackRulesConfigBO.add(newPackRulesConfigBO);
				}
			}
			//4.封装结果 返回结果
			pageNewResult=new PageResult<PackRulesConfigBO>(pageResult.getTotal(), listPackRulesConfigBO);
			// The total comes from the DAO's page result, not from the size of the converted list,
			// so it reflects all matching rows rather than just this page.
			return pageNewResult;
		}catch(ISSServiceException ex){
			LOGGER.error("分页查询打包规则配置 异常"+JSON.toJSONString(packRulesConfigBO), ex);
			throw ex;
		}catch(Exception ex){
			LOGGER.error("分页查询打包规则配置 异常"+JSON.toJSONString(packRulesConfigBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}


	/**
	 * <p>Title: queryPackRules</p>
	 * <p>Description: 查询打包规则配置</p>
	 * @param packRulesConfigBO
	 * @return
	 */
	@Override
	public List<PackRulesConfigBO> queryPackRules(PackRulesConfigBO packRulesConfigBO) {
		// Starting with an empty list means a null DAO result is returned as an empty list.
		List<PackRulesConfigBO> list = new ArrayList<PackRulesConfigBO>();
		try{
			//1.拷入对象
			PackRulesConfig packRulesConfig= BeanObjectCopyUtils.copyObject(new PackRulesConfig(), packRulesConfigBO);
			//2.根据条件查询
			List<PackRulesConfig> listPackRules= packRulesConfigDao.queryPackRules(packRulesConfig);
			//3.获取查询出来的数据
			if (listPackRules != null) {
				for (PackRulesConfig newPackRules : listPackRules) {
					PackRulesConfigBO newPackRulesConfigBO = BeanObjectCopyUtils.copyObject(new PackRulesConfigBO(), newPackRules);
					list.add(newPackRulesConfigBO);
				}
			}
			//4.封装结果 返回结果
			return list;
		} catch (ISSServiceException ex) {
			// Unlike the other methods, this log line does not include the query BO.
			LOGGER.error("查询打包规则配置 异常：", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("查询打包规则配置 异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}
}
