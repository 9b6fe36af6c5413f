/*
 * Sits between callers and the statement-setting DAO: methods copy incoming BOs onto fresh
 * entities with BeanObjectCopyUtils, call the matching DAO method, and copy result entities back
 * into BOs. Insert and update validate the BO first, and the three write methods carry
 * @OperationLogs with their business key and operation. Errors follow one scheme: an
 * ISSServiceException is logged and rethrown as is, while any other exception is logged and
 * wrapped in an ISSServiceException whose code is module-specific for writes and the global ERROR
 * code for queries.
 */
package com.iss.cms.bnkp.conf.statementsetting.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.statementsetting.dao.StatementSettingDao;
import com.iss.cms.bnkp.conf.statementsetting.dao.entity.StatementSetting;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="statementSettingService")
public class StatementSettingServiceImpl implements StatementSettingService {

	private final Logger LOGGER = LoggerFactory
			.getLogger(StatementSettingServiceImpl.class);
	
	@Autowired
	private StatementSettingDao statementSettingDao;

	/**
	 * Validates the BO, gives it a new id and initial status and version, inserts the copied
	 * entity and returns the DAO's row count.
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.conf.statementsetting.StatementSetting.insertStatementSetting", operate = "system.common.operate.insert")
	@Override
	public Integer insertStatementSetting(StatementSettingBO statementSettingBO) {
		try {
			// Validation runs inside the try, so whatever it throws passes through the same two
			// catches as a failed insert.
			DataValidator.validate(statementSettingBO);
			// The new key comes from IDGenerateUtil under the SEQ_BNKP_BASIC sequence name, and
			// any id already on the BO is overwritten.
			String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
			// The id and initial values are set on the caller's BO itself before the copy, so the
			// entity carries them and the caller's object ends up holding the generated id.
			statementSettingBO.setId(id);
			statementSettingBO.setDataStatus(1);
			statementSettingBO.setDataVersion(1);
			StatementSetting statementSetting = (StatementSetting) BeanObjectCopyUtils
					.copyObject(new StatementSetting(),
                            statementSettingBO);
			int insertNum = statementSettingDao.insertStatementSetting(statementSetting);
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("对账单参数设置新增异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账单参数设置新增异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getName(),ex);
		}
	}

	@OperationLogs(business = "com.iss.cms.bnkp.conf.statementsetting.StatementSetting.deleteStatementSetting", operate = "system.common.operate.delete")
	@Override
	public Integer deleteStatementSettingById(StatementSettingBO statementSettingBO) {
		try {
			StatementSetting statementSetting = (StatementSetting) BeanObjectCopyUtils
					.copyObject(new StatementSetting(),
                            statementSettingBO);
			// The delete statement receives an entity whose dataStatus is forced to 0, whatever
			// the caller set on the BO.
			statementSetting.setDataStatus(0);
			int num= statementSettingDao.deleteStatementSettingById(statementSetting);
			// Zero affected rows means no row matched and is reported as a delete error rather
			// than returned as 0; because the exception is built as an ISSServiceException, the
			// first catch below logs it a second time and rethrows it unchanged.
			if (num == 0){
				LOGGER.error("对账单参数设置删除失败" + JSON.toJSONString(statementSettingBO));
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_DELETEERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_DELETEERROR.getName());
			}
			return num;
		} catch (ISSServiceException ex) {
			LOGGER.error("对账单参数设置删除异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账单参数设置删除异常" + JSON.toJSONString(statementSettingBO),
					ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_DELETEERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_DELETEERROR.getName(),ex);
		}
	}

	@OperationLogs(business = "com.iss.cms.bnkp.conf.statementsetting.StatementSetting.updateStatementSetting", operate = "system.common.operate.update")
	@Override
	public Integer updateStatementSetting(StatementSettingBO statementSettingBO) {
		try {
			// Update validates the BO before copying it, so a BO that fails validation never
			// reaches the DAO.
			DataValidator.validate(statementSettingBO);
			StatementSetting receiptSetting= (StatementSetting) BeanObjectCopyUtils
					.copyObject(new StatementSetting(),
							statementSettingBO);
			int insertNum = statementSettingDao.updateStatementSetting(receiptSetting);
			// As with delete, a count of zero becomes an update-error ISSServiceException, which
			// the first catch logs and rethrows.
			if (insertNum == 0){
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_UPDATEERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_UPDATEERROR.getName());
			}
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("对账单参数设置更新异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ex;
		} catch (Exception ex) {
			// Other exceptions are logged with the BO as JSON and then surfaced under the
			// update-error code.
			LOGGER.error("对账单参数设置更新异常" + JSON.toJSONString(statementSettingBO),
					ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_UPDATEERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_UPDATEERROR.getName());
		}
	}

	/**
	 * Looks up one row by id through the DAO and copies it into a new BO; failures are logged with
	 * the id and wrapped under the global ERROR code unless already an ISSServiceException.
	 */
	@Override
	public StatementSettingBO queryStatementSettingById(String id) {
		StatementSettingBO newStatementSettingBO = null;
		try {
			StatementSetting newStatementSetting = statementSettingDao
					.queryStatementSettingById(id);
		newStatementSettingBO = (StatementSettingBO) BeanObjectCopyUtils
                    .copyObject(new StatementSettingBO(),
                            newStatementSetting);
			return newStatementSettingBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("根据id[" + id + "], 查询对账单参数设置异常：", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据id[" + id + "], 查询对账单参数设置异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	@Override
	public PageResult<StatementSettingBO> queryStatementSettingByPage(
			StatementSettingBO statementSettingBO, PageInfo pageInfo) {
		PageResult<StatementSettingBO> pageNewResult = null;

		try {
			StatementSetting statementSetting = (StatementSetting) BeanObjectCopyUtils
					.copyObject(new StatementSetting(), statementSettingBO);
			// The DAO runs the paged query; its total is carried over unchanged while only the
			// rows are converted to BOs.
			PageResult<StatementSetting> pageResult = statementSettingDao
					.queryStatementSettingByPage(statementSetting, pageInfo);

			List<StatementSetting> listStatementSetting = pageResult.getRows();
			List<StatementSettingBO> listReceiptSettingBO = new ArrayList<StatementSettingBO>();
			// A null row list from the DAO leaves the empty list created above in place, while the
			// total is still passed through.
			if (listStatementSetting != null) {
				listReceiptSettingBO = BeanObjectCopyUtils
						.copyListObjToListObj(
								StatementSettingBO.class,
							listStatementSetting);
			}
			pageNewResult = new PageResult<StatementSettingBO>(
					pageResult.getTotal(), listReceiptSettingBO);
			return pageNewResult;
		} catch (ISSServiceException ex) {
			LOGGER.error(
					"分页查询对账单参数设置异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error(
					"分页查询对账单参数设置异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	@Override
	public List<StatementSettingBO> queryStatementSetting(StatementSettingBO statementSettingBO) {
		// The returned list is created up front: it stays empty if the DAO returns null, otherwise
		// it gets one BO per entity in DAO order, each copied onto a fresh StatementSettingBO.
		List<StatementSettingBO> list = new ArrayList<StatementSettingBO>();
		try {
			StatementSetting statementSetting = (StatementSetting) BeanObjectCopyUtils.copyObject(new StatementSetting(), statementSettingBO);
			List<StatementSetting> statementSettingList = statementSettingDao.queryStatementSetting(statementSetting);
			if(statementSettingList != null){
				for (StatementSetting newStatementSetting : statementSettingList) {
					StatementSettingBO newStatementSettingBO = (StatementSettingBO) BeanObjectCopyUtils.copyObject(
							new StatementSettingBO(), newStatementSetting);
					list.add(newStatementSettingBO);
				}
			}
			return list;
		} catch (ISSServiceException ex) {
			LOGGER.error("查询对账单参数设置异常：", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("查询对账单参数设置异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

}
