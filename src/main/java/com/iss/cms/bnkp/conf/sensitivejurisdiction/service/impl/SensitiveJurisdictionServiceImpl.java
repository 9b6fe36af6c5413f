/*
 * Maintains the list of users with sensitive permissions: batch insert, batch delete by id and
 * paged query. Inserts first read the rows whose data status is 1 through the config DAO and skip
 * incoming entries already among them, then stamp ids, status, version and audit fields and write
 * through the other DAO. Delete and query both copy the BO onto a config entity and pass it to the
 * config DAO. Every method logs a failure with its input as JSON, rethrows ISSServiceException
 * unchanged and wraps any other exception in one with the generic error code.
 */
package com.iss.cms.bnkp.conf.sensitivejurisdiction.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.SensitiveJurisdictionDao;
import com.iss.cms.bnkp.common.dao.entity.SensitiveJurisdiction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.sensitivejurisdiction.dao.SensitiveJurisdictionConfigDao;
import com.iss.cms.bnkp.conf.sensitivejurisdiction.dao.entity.SensitiveJurisdictionConfig;
import com.iss.cms.bnkp.conf.sensitivejurisdiction.service.SensitiveJurisdictionService;
import com.iss.cms.bnkp.conf.sensitivejurisdiction.service.bo.SensitiveJurisdictionBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import io.micrometer.core.instrument.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 *
 * @desc 敏感权限用户
 */
@Service("sensitiveJurisdictionService")
public class SensitiveJurisdictionServiceImpl implements SensitiveJurisdictionService {
	private final Logger LOGGER = LoggerFactory.getLogger(SensitiveJurisdictionServiceImpl.class);

	/**
	 * Writes new rows in the insert path; reads and deletes go through the config DAO below.
	 */
	@Autowired
	private SensitiveJurisdictionDao sensitiveJurisdictionDao;
	@Autowired
	private SensitiveJurisdictionConfigDao sensitiveJurisdictionConfigDao;

	/**
	 * 敏感权限用户批量插入
	 * 
	 * 
	 * @param listSensitiveJurisdictionBO
	 *            敏感权限用户列表
	 * @return Integer 保存成功数量
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.sensitivejurisdiction.service.impl.SensitiveJurisdictionServiceImpl.insertSensitiveJurisdictionList", operate = "bnkp.common.operate.insert")
	public Integer insertSensitiveJurisdictionList(List<SensitiveJurisdictionBO> listSensitiveJurisdictionBO,
			LoginUserInfo loginUserInfo) {
		try {
			// 先查询未删除的敏感权限用户
			SensitiveJurisdictionConfig sensitiveJurisdictionConfig = new SensitiveJurisdictionConfig();
			// Limits the lookup to status 1, the same status the loop below writes onto new rows.
			sensitiveJurisdictionConfig.setDataStatus(1);
			List<SensitiveJurisdictionConfig> list = sensitiveJurisdictionConfigDao
					.querySensitiveJurisdictionList(sensitiveJurisdictionConfig);
			List<SensitiveJurisdictionBO> listBO = BeanObjectCopyUtils.copyListObjToListObj(SensitiveJurisdictionBO.class, list);
			List<SensitiveJurisdictionBO> ListNew = new ArrayList<SensitiveJurisdictionBO>();
			ListNew.addAll(listBO);
			ListNew.addAll(listSensitiveJurisdictionBO);
			// Keeps only incoming entries not equal to an existing row, using the BO's equals. For
			// example, existing [A,B] and incoming [B,C] give [A,B,B,C], and removing A and B
			// leaves [C]. Two equal incoming entries that are both new both stay and are both
			// inserted.
			ListNew.removeAll(listBO);
			int insertNum = 0;
			for (SensitiveJurisdictionBO sensitiveJurisdictionBO : ListNew) {
				// Each kept entry gets a new id from the named sequence before validation and
				// copying, so the copied entity carries it.
				String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
				sensitiveJurisdictionBO.setId(id);
				// 设置数据状态为1
				sensitiveJurisdictionBO.setDataStatus(1);
				// 设置数据版本为1
				sensitiveJurisdictionBO.setDataVersion(1);
				// 数据生成人字段
				sensitiveJurisdictionBO.setCreateByCode(loginUserInfo.getUserCode());
				sensitiveJurisdictionBO.setCreateByName(loginUserInfo.getUserName());
				sensitiveJurisdictionBO.setCreateTime(DateFormat.getCurNow());
				// 记录修改人
				sensitiveJurisdictionBO.setUpdateByCode(loginUserInfo.getUserCode());
				sensitiveJurisdictionBO.setUpdateByName(loginUserInfo.getUserName());
				sensitiveJurisdictionBO.setUpdateTime(DateFormat.getCurNow());

				// BO校验
				DataValidator.validate(sensitiveJurisdictionBO);
				// 转化为新增实体对象
				SensitiveJurisdiction sensitiveJurisdiction = (SensitiveJurisdiction) BeanObjectCopyUtils
						.copyObject(new SensitiveJurisdiction(), sensitiveJurisdictionBO);
				// 保存
				insertNum += sensitiveJurisdictionDao.insertSensitiveJurisdiction(sensitiveJurisdiction);
			}
			// Sum of the DAO's per-row results; an empty list or all-duplicate input returns 0.
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("敏感权限用户保存 异常" + JSON.toJSONString(listSensitiveJurisdictionBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("敏感权限用户新增保存 异常" + JSON.toJSONString(listSensitiveJurisdictionBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 批量删除敏感权限用户
	 * 
	 * 
	 * @param sensitiveJurisdictionBO
	 *            敏感权限用户实体bean
	 * @return Integer 删除成功数量
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.sensitivejurisdiction.service.impl.SensitiveJurisdictionServiceImpl.deleteSensitiveJurisdictionList", operate = "bnkp.common.operate.delete")
	public Integer deleteSensitiveJurisdictionList(SensitiveJurisdictionBO sensitiveJurisdictionBO) {
		try {

			// 删除结果数量
			int num = 0;
			// 1.bean拷贝：
			SensitiveJurisdictionConfig sensitiveJurisdictionConfig = (SensitiveJurisdictionConfig) BeanObjectCopyUtils.copyObject(
					new SensitiveJurisdictionConfig(), sensitiveJurisdictionBO);
			// 设置更新状态
			sensitiveJurisdictionConfig.setDataStatus(0);
			// 2.将传过来的ID字符串通过“，”拆分后封装到list
			List<String> idList = new ArrayList<String>();
			// A null or blank ids string leaves the id list empty, which then ends in the
			// zero-count error below. Parts are not trimmed: "a, b" yields "a" and " b", and
			// trailing empties are dropped by split, so "a,b," yields two ids.
			if (StringUtils.isNotBlank(sensitiveJurisdictionBO.getIds())) {
				String[] ids = sensitiveJurisdictionBO.getIds().split(",");
				for (int i = 0; i < ids.length; i++) {
					idList.add(ids[i]);
				}
			}
			// 将id数据设置值敏感权限用户对象
			sensitiveJurisdictionConfig.setIdList(idList);
			// 3.删除
			num = sensitiveJurisdictionConfigDao.doBatchDeletesensitiveJurisdiction(sensitiveJurisdictionConfig);
			// Zero affected rows, from no ids or ids that match nothing, is reported as a delete
			// error. It is an ISSServiceException, so the first catch logs it and rethrows it as
			// is.
			if (num == 0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_CONF_SENSITIVEJURISDICTION_BATCH_DELETE_DELETEERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_CONF_SENSITIVEJURISDICTION_BATCH_DELETE_DELETEERROR.getName());
			}
			return num;
		} catch (ISSServiceException ex) {
			LOGGER.error("敏感权限用户批量删除 异常" + JSON.toJSONString(sensitiveJurisdictionBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("敏感权限用户批量删除 异常" + JSON.toJSONString(sensitiveJurisdictionBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 分页查询敏感权限用户
	 * 
	 * 
	 * @param sensitiveJurisdictionBO
	 *            敏感权限用户实体BO
	 * @param pageInfo
	 *            分页信息
	 * @return PageResult<SensitiveJurisdictionBO>
	 */
	public PageResult<SensitiveJurisdictionBO> querySensitiveJurisdictionByPage(
			SensitiveJurisdictionBO sensitiveJurisdictionBO, PageInfo pageInfo) {

		PageResult<SensitiveJurisdictionBO> pageNewResult = null;
		try {
			SensitiveJurisdictionConfig sensitiveJurisdictionConfig = (SensitiveJurisdictionConfig) BeanObjectCopyUtils
					.copyObject(new SensitiveJurisdictionConfig(), sensitiveJurisdictionBO);
			PageResult<SensitiveJurisdictionConfig> pageResult = sensitiveJurisdictionConfigDao
					.querySensitiveJurisdictionByPage(sensitiveJurisdictionConfig, pageInfo);
			List<SensitiveJurisdictionConfig> listSensitiveJurisdiction = pageResult.getRows();

			List<SensitiveJurisdictionBO> listSensitiveJurisdictionBO = new ArrayList<SensitiveJurisdictionBO>();
			// A null or empty page keeps the empty list, so callers get an empty row list rather
			// than null.
			if (listSensitiveJurisdiction != null && listSensitiveJurisdiction.size() > 0) {
				listSensitiveJurisdictionBO = BeanObjectCopyUtils
						.copyListObjToListObj(SensitiveJurisdictionBO.class, listSensitiveJurisdiction);
			}

			// Keeps the DAO's total count and replaces only the rows with their BO copies.
			pageNewResult = new PageResult<>(pageResult.getTotal(), listSensitiveJurisdictionBO);

			return pageNewResult;
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询敏感权限用户 异常" + JSON.toJSONString(sensitiveJurisdictionBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询敏感权限用户 异常" + JSON.toJSONString(sensitiveJurisdictionBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

}
