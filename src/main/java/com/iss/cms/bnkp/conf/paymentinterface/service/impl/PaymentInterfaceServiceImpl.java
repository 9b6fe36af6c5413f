/*
 * Manages payment interface configuration records: insert, delete, update, lookup by id and paged
 * query. Each method copies between PaymentInterfaceBO and the PaymentInterface entity with
 * BeanObjectCopyUtils and delegates the database work to PaymentInterfaceDao. Insert and update
 * run DataValidator and then the private validate duplicate check, so a conflicting record stops
 * the write before the DAO is called. Every public method logs the BO or id on failure, rethrows
 * ISSServiceException unchanged, and wraps any other exception in an ISSServiceException with the
 * global error code.
 */
package com.iss.cms.bnkp.conf.paymentinterface.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.paymentinterface.dao.PaymentInterfaceDao;
import com.iss.cms.bnkp.conf.paymentinterface.dao.entity.PaymentInterface;
import com.iss.cms.bnkp.conf.paymentinterface.service.PaymentInterfaceService;
import com.iss.cms.bnkp.conf.paymentinterface.service.bo.PaymentInterfaceBO;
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

/**
 * 支付接口配置表接口实现类
 */
@Service("paymentInterfaceService")
public class PaymentInterfaceServiceImpl implements PaymentInterfaceService {

	/**
	 * Instance field, so each service object holds its own reference to the class logger.
	 */
	private final Logger LOGGER = LoggerFactory.getLogger(PaymentInterfaceServiceImpl.class);

	@Autowired
	private PaymentInterfaceDao paymentInterfaceDao;

	@OperationLogs(business = "com.iss.cms.bnkp.conf.paymentinterface.service.impl.PaymentInterfaceServiceImpl", operate = "system.common.operate.insert")
	@Override
	public Integer insertPaymentInterface(PaymentInterfaceBO paymentInterfaceBO) {
		try {
			// The id comes from the named sequence before validation, so validate passes this new
			// id into the duplicate-check criteria along with the other fields.
			String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
			paymentInterfaceBO.setId(id);
			// New records start with dataStatus 1 and dataVersion 1; the duplicate check in
			// validate also filters on dataStatus 1, so only records in that state can conflict.
			paymentInterfaceBO.setDataStatus(1);
			paymentInterfaceBO.setDataVersion(1);
			// Field validation runs first, so the database duplicate query only runs once the BO
			// has passed DataValidator.
			DataValidator.validate(paymentInterfaceBO);
			this.validate(paymentInterfaceBO);
			PaymentInterface paymentInterface = BeanObjectCopyUtils.copyObject(new PaymentInterface(),
					paymentInterfaceBO);
			// 插入数据库
			int insertNum = paymentInterfaceDao.insertPaymentInterface(paymentInterface);
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("支付接口配置表新增异常" + JSON.toJSONString(paymentInterfaceBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("支付接口配置表新增异常" + JSON.toJSONString(paymentInterfaceBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	@OperationLogs(business = "com.iss.cms.bnkp.conf.paymentinterface.service.impl.PaymentInterfaceServiceImpl", operate = "system.common.operate.delete")
	@Override
	public Integer deletePaymentInterfaceById(PaymentInterfaceBO paymentInterfaceBO) {
		try {
			// Only the copied entity is changed; the caller's BO keeps its original dataStatus.
			PaymentInterface paymentInterface = BeanObjectCopyUtils.copyObject(new PaymentInterface(),
					paymentInterfaceBO);
			// The DAO's delete call receives the record with dataStatus 0 rather than the caller's
			// value.
			paymentInterface.setDataStatus(0);
			// 根据ID删除数据
			int num = paymentInterfaceDao.deletePaymentInterfaceById(paymentInterface);
			// Zero affected rows counts as a failure; the exception thrown here is caught by the
			// first catch below, logged a second time and rethrown unchanged.
			if (num == 0) {
				LOGGER.error("支付接口配置表删除失败" + JSON.toJSONString(paymentInterfaceBO));
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_CONF_PAYMENTINTERFACE_DELETE_DELETEERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_CONF_PAYMENTINTERFACE_DELETE_DELETEERROR.getName());
			}
			return num;
		} catch (ISSServiceException ex) {
			LOGGER.error("支付接口配置表删除异常" + JSON.toJSONString(paymentInterfaceBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("支付接口配置表删除异常" + JSON.toJSONString(paymentInterfaceBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	@OperationLogs(business = "com.iss.cms.bnkp.conf.paymentinterface.service.impl.PaymentInterfaceServiceImpl", operate = "system.common.operate.update")
	@Override
	public Integer updatePaymentInterface(PaymentInterfaceBO paymentInterfaceBO) {
		try {
			// paymentInterfaceBO非空校验
			DataValidator.validate(paymentInterfaceBO);
			// An update must pass the same duplicate check as an insert, with the record's own id
			// included in the criteria.
			this.validate(paymentInterfaceBO);
			// 将paymentInterfaceBO对象复制给paymentInterface对象
			PaymentInterface paymentInterface = BeanObjectCopyUtils.copyObject(new PaymentInterface(),
					paymentInterfaceBO);

			// Despite its name, this variable holds the number of rows the update changed.
			int insertNum = paymentInterfaceDao.updatePaymentInterface(paymentInterface);
			// Zero rows changed gives the update error code; the catch below writes the log entry
			// for it.
			if (insertNum == 0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_CONF_PAYMENTINTERFACE_UPDATE_UPDATEERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_CONF_PAYMENTINTERFACE_UPDATE_UPDATEERROR.getName());
			}
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("支付接口配置表更新异常" + JSON.toJSONString(paymentInterfaceBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("支付接口配置表更新异常" + JSON.toJSONString(paymentInterfaceBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	@Override
	public PaymentInterfaceBO queryPaymentInterfaceById(String id) {
		PaymentInterfaceBO newPaymentInterfaceBO = null;
		try {
			PaymentInterface newPaymentInterface = paymentInterfaceDao.queryPaymentInterfaceById(id);
			// The entity returned by the DAO is copied into a new BO, so the caller never receives
			// the entity object itself.
			newPaymentInterfaceBO = BeanObjectCopyUtils.copyObject(new PaymentInterfaceBO(), newPaymentInterface);
			return newPaymentInterfaceBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("根据id[" + id + "], 查询支付接口配置表异常：");
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据id[" + id + "], 查询支付接口配置表异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	@Override
	public PageResult<PaymentInterfaceBO> queryPaymentInterfaceByPage(PaymentInterfaceBO paymentInterfaceBO,
			PageInfo pageInfo) {
		PageResult<PaymentInterfaceBO> pageNewResult = null;
		try {
			PaymentInterface paymentInterface = BeanObjectCopyUtils.copyObject(new PaymentInterface(),
					paymentInterfaceBO);
			PageResult<PaymentInterface> pageResult = paymentInterfaceDao.queryPaymentInterfaceByPage(paymentInterface,
					pageInfo);
			// The BO is copied into an entity so the DAO receives the filter fields in entity
			// form.
			List<PaymentInterface> listPaymentInterface = pageResult.getRows();
			List<PaymentInterfaceBO> listPaymentInterfaceBO = new ArrayList<>();
			// When the DAO page has null rows, the pre-built empty list is kept, so the result
			// carries an empty row list instead of null.
			if (listPaymentInterface != null) {
				listPaymentInterfaceBO = BeanObjectCopyUtils.copyListObjToListObj(PaymentInterfaceBO.class,
						listPaymentInterface);
			}
			// The total comes from the DAO result, so paging counts match the underlying query.
			pageNewResult = new PageResult<PaymentInterfaceBO>(pageResult.getTotal(), listPaymentInterfaceBO);

			return pageNewResult;
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询支付接口配置表异常" + JSON.toJSONString(paymentInterfaceBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询支付接口配置表异常" + JSON.toJSONString(paymentInterfaceBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	// 校验是否已存在重复的支付接口配置，存在则抛出异常
	private void validate(PaymentInterfaceBO paymentInterfaceBO) {
		// A fresh entity is used, so only the fields set below act as duplicate-check criteria.
		PaymentInterface paymentInterface = new PaymentInterface();
		if (paymentInterfaceBO.getId() != null) {
			paymentInterface.setId(paymentInterfaceBO.getId());
		}
		paymentInterface.setDataStatus(1);
		paymentInterface.setBusinessTypeId(paymentInterfaceBO.getBusinessTypeId());
		paymentInterface.setPaymentType(paymentInterfaceBO.getPaymentType());
		paymentInterface.setFinancialInstitutionCode(paymentInterfaceBO.getFinancialInstitutionCode());
		paymentInterface.setFinancialInstitutionName(paymentInterfaceBO.getFinancialInstitutionName());
		// oppNature 1 expands the match set to {2, 3, 1}; any other value v gives {v, 1}. For
		// example, oppNature 2 matches existing records with 2 or 1. A null oppNature fails on
		// unboxing, and the calling method wraps that as the generic error.
		if (paymentInterfaceBO.getOppNature().intValue() == 1) {
			paymentInterface.setOppNatureCondition(new Integer[]{2, 3, 1});
		} else {
			paymentInterface.setOppNatureCondition(new Integer[]{paymentInterfaceBO.getOppNature(), 1});
		}
		// interBank follows the same rule: 1 matches {2, 3, 1}, and a value of 3 gives {3, 1}.
		if (paymentInterfaceBO.getInterBank().intValue() == 1) {
			paymentInterface.setInterBankCondition(new Integer[]{2, 3, 1});
		} else {
			paymentInterface.setInterBankCondition(new Integer[]{paymentInterfaceBO.getInterBank(), 1});
		}
		// Both a null and an empty largeLimit become null in the criteria, so the two cases are
		// treated alike.
		if (paymentInterfaceBO.getLargeLimit() == null || paymentInterfaceBO.getLargeLimit().equals("")) {
			paymentInterface.setLargeLimit(null);
		} else {
			paymentInterface.setLargeLimit(paymentInterfaceBO.getLargeLimit());
		}
		// Any returned row counts as a conflict, whatever its content, and raises the
		// duplicate-check error code.
		List<PaymentInterface> paymentInterfaceList = paymentInterfaceDao.queryPaymentInterfaceForDuplicateCheck(paymentInterface);
		if (paymentInterfaceList != null && !paymentInterfaceList.isEmpty()) {
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_CONF_PAYMENTINTERFACE_CHECK_ALLERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_CONF_PAYMENTINTERFACE_CHECK_ALLERROR.getName());
		}
	}

}
