/*
 * Handles the service side of bank code setup. Each public method copies a BankCodeSetBO into a
 * BankCodeSet entity with BeanObjectCopyUtils, calls one BankCodeSetDao statement, and copies any
 * result back into BOs. Inserts run DataValidator, then the bank code duplicate check, then the
 * bank name check, before an ID is generated; updates only validate. Writes that touch zero rows
 * are turned into business exceptions. Most methods log and rethrow ISSServiceException unchanged,
 * and wrap any other exception in an ISSServiceException with a method-specific or generic error
 * code.
 */
package com.iss.cms.bnkp.conf.bankcodeset.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.bankcodeset.dao.BankCodeSetDao;
import com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.bankcodeset.service.bo.BankCodeSetBO;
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
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring bean named bankCodeSetService; the injected DAO is the only collaborator
 * used by every method.
 */
@Repository("bankCodeSetService")
public class BankCodeSetServiceImpl implements BankCodeSetService {

	/**printlog**/
    private final  Logger LOGGER = LoggerFactory.getLogger(BankCodeSetServiceImpl.class);

	/**银行名称设置接口**/
	@Autowired
	private BankCodeSetDao bankCodeSetDao;



	/**
	 * @Title: insertBankCodeSet
	 * @Description: 新增银行名称设置信息
	 * @param: bankCodeSetBO
	 * 		银行名称设置接口
	 * @return: Integer
	 * 		处理标示
	 * @throws ISSServiceException
	 * 		Service调用异常
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.service.impl.BankCodeSetServiceImpl.insertBankCodeSet",
			operate = "system.common.operate.insert")
	public Integer insertBankCodeSet(BankCodeSetBO bankCodeSetBO) {
		// The duplicate and zero-row exceptions raised in this block are ISSServiceExceptions, so
		// they pass through the first catch: logged once more with the BO as JSON and rethrown
		// with their own code.
		try{
			//1、开户行BO非空校验
			DataValidator.validate(bankCodeSetBO);
			//2、银行编号不能重复
			if(validateBankCodeRepeat(bankCodeSetBO)){
				LOGGER.error("银行编号重复:"+ JSON.toJSONString(bankCodeSetBO));
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKCODEREPEAT.getCode(),BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKCODEREPEAT.getName());
			}
			//3、银行名称不能重复
			if(validateBankNameRepeat(bankCodeSetBO)){
				LOGGER.error("银行名称重复"+ JSON.toJSONString(bankCodeSetBO));
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKNAMEREPEAT.getCode(),BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKNAMEREPEAT.getName());
			}
			//4、生成唯一标识id
			String id= IDGenerateUtil.getID("13");
			// The ID is set on the BO before copying so the entity inherits it; since it is
			// generated only after both checks pass, a rejected request never calls
			// IDGenerateUtil.
			bankCodeSetBO.setId(id);

			BankCodeSet bankCodeSet = BeanObjectCopyUtils.copyObject(new BankCodeSet(),bankCodeSetBO);
			int insertNum = bankCodeSetDao.insertBankCodeSet(bankCodeSet);
			// Zero inserted rows is reported as an add error rather than returned, so a value
			// returned from here is never 0.
			if(insertNum == 0){
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getCode(),BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getName());
			}
			return insertNum;
		}catch (ISSServiceException ex){
			LOGGER.error("银行名称设置新增异常" + JSON.toJSONString(bankCodeSetBO));
			throw ex;
		}catch (Exception ex){
			LOGGER.error("银行名称设置新增异常" + JSON.toJSONString(bankCodeSetBO),ex);
			// Any other exception is wrapped with the generic error code and kept as the cause.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	/**
	 * @Title: deleteBankCodeSetById
	 * @Description: 删除银行名称设置信息
	 * @param: bnkpBankCodeSetBO
	 * 			银行名称设置接口
	 * @return: Integer
	 * 			处理标示
	 * @throws ISSServiceException
	 * 		Service调用异常
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.service.impl.BankCodeSetServiceImpl.deleteBankCodeSetById",
			operate = "system.common.operate.delete")
	public Integer deleteBankCodeSetById(BankCodeSetBO bnkpBankCodeSetBO) {
		try{
			int num = 0;

			// Neither DataValidator nor the duplicate checks run before a delete; the copied
			// entity is the only parameter the delete statement receives.
			BankCodeSet bnkpBankCodeSet = BeanObjectCopyUtils.copyObject(new BankCodeSet(),bnkpBankCodeSetBO);

			// The copy, not the caller's BO, is marked with data status 0 before it is handed to
			// the DAO's delete statement.
			bnkpBankCodeSet.setDataStatus(0);

			num = bankCodeSetDao.deleteBankCodeSetById(bnkpBankCodeSet);

			// A count of 0 becomes the delete error code instead of a return value.
			if(num == 0){
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getCode(),BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getName());

			}

			return num;

		}catch (ISSServiceException ex){
			LOGGER.error("银行名称设置删除异常", ex);
			throw ex;

		}catch (Exception ex){
			LOGGER.error("银行名称设置删除异常", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * @Title: updateBankCodeSet
	 * @Description: 修改银行名称设置信息
	 * @param: bnkpBankCodeSetBO
	 * 			银行名称设置接口
	 * @return: Integer
	 * 			处理标示
	 * @throws ISSServiceException
	 * 		Service调用异常
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.service.impl.BankCodeSetServiceImpl.updateBankCodeSet",
			operate = "system.common.operate.update")
	public Integer updateBankCodeSet(BankCodeSetBO bnkpBankCodeSetBO) {
		// Update validates the BO but, unlike insert, does not check bank code or bank name for
		// duplicates.
		try{
			//1、开户行BO非空校验
			DataValidator.validate(bnkpBankCodeSetBO);
			BankCodeSet bankCodeSet = BeanObjectCopyUtils.copyObject(new BankCodeSet(),bnkpBankCodeSetBO);
			int insertNum = bankCodeSetDao.updateBankCodeSet(bankCodeSet);
			// Zero updated rows becomes the update error code.
			if(insertNum == 0){
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_UPDATEERROR.getCode(),BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_UPDATEERROR.getName());
			}
			return insertNum;
		}catch (ISSServiceException ex){
			LOGGER.error("银行名称设置更新异常", ex);
			throw ex;
		}catch (Exception ex){
			LOGGER.error("银行名称设置更新异常", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * @Title: queryBankCodeSetById
	 * @Description: 根据标识查询银行名称设置信息
	 * @param: id
	 * 			银行名称设置标识id
	 * @return: BankCodeSetBO
	 * 			银行名称设置接口
	 * @throws ISSServiceException
	 * 		Service调用异常
	 */
	public BankCodeSetBO queryBankCodeSetById(String id){
		BankCodeSetBO newBankCodeSetBO = null;

		try{

			// The entity from the DAO's selectOne is copied into a fresh BO, so callers receive a
			// BO rather than the entity.
			BankCodeSet newBankCodeSet = bankCodeSetDao.queryBankCodeSetById(id);

			newBankCodeSetBO =  BeanObjectCopyUtils.copyObject(new BankCodeSetBO(), newBankCodeSet);

			return newBankCodeSetBO;

		}catch (ISSServiceException ex){
			LOGGER.error("根据id[" + id + "], 查询银行名称设置异常：", ex);
			throw ex;

		}catch (Exception ex){
			LOGGER.error("根据id[" + id + "], 查询银行名称设置异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	/**
	 * @Title: queryBankCodeSetByPage
	 * @Description: 分页查询银行名称设置列表
	 * @param: bankCodeSetBO
	 * 			银行名称设置接口
	 * @return: PageResult<BankCodeSetBO>
	 * 			银行名称设置分页List
	 * @throws ISSServiceException
	 * 		Service调用异常
	 */
	public PageResult<BankCodeSetBO> queryBankCodeSetByPage(BankCodeSetBO bankCodeSetBO, PageInfo pageInfo) {
		PageResult<BankCodeSetBO> pageNewResult = null;
		try{
			BankCodeSet bnkpBankCodeSet =  BeanObjectCopyUtils.copyObject(new BankCodeSet(), bankCodeSetBO);

			// The DAO builds a PageRowBounds from pageInfo and reads the total from it after
			// running the query.
			PageResult<BankCodeSet> pageResult = bankCodeSetDao.queryBankCodeSetByPage(bnkpBankCodeSet,pageInfo);

			List<BankCodeSet> listBnkpBankCodeSet = pageResult.getRows();
			List<BankCodeSetBO> listBnkpBankCodeSetBO = new ArrayList<BankCodeSetBO>();

			// A null row list yields an empty BO list rather than null, while the total is still
			// carried over.
			if(listBnkpBankCodeSet != null){
				for(BankCodeSet newBnkpBankCodeSet:listBnkpBankCodeSet){
					BankCodeSetBO newBankCodeSetBO = BeanObjectCopyUtils.copyObject(new BankCodeSetBO(), newBnkpBankCodeSet);
					listBnkpBankCodeSetBO.add(newBankCodeSetBO);
				}
			}
			// The total comes from the DAO result, not the list size: a query matching 57 rows
			// with a page of 10 returns total 57 and 10 BOs.
			pageNewResult =  new PageResult(pageResult.getTotal(), listBnkpBankCodeSetBO);

			return pageNewResult;

		}catch (ISSServiceException ex){
			LOGGER.error("分页查询银行名称设置异常", ex);
			throw ex;
		}catch (Exception ex){
			LOGGER.error("分页查询银行名称设置异常", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);

		}
	}


	/**
	 * @Title: queryBankCodeSetList
	 * @Description: 查询银行名称设置列表
	 * @param: bankCodeSetBO
	 * 			银行名称设置接口
	 * @return: List<BankCodeSetBO>
	 * 			银行名称设置List
	 */
	@Override
	public List<BankCodeSetBO> queryBankCodeSetList(BankCodeSetBO bankCodeSetBO) {
		// Starts empty so a null or empty DAO result returns an empty list. There is no try block
		// here, so DAO exceptions reach the caller unwrapped.
		List<BankCodeSetBO> result = new ArrayList<BankCodeSetBO>();
		BankCodeSet bankCodeSet  = BeanObjectCopyUtils.copyObject(new BankCodeSet(), bankCodeSetBO);
		List<BankCodeSet> list = bankCodeSetDao.queryBankCodeSetList(bankCodeSet);
		if(list != null && !list.isEmpty()){
			result = BeanObjectCopyUtils.copyListObjToListObj(BankCodeSetBO.class,list);
		}
		return result;
	}


	/**
	 * Returns true when queryByBankCode finds at least one row, meaning the code already exists; a
	 * null or empty list gives false. The whole BO is copied in as the query parameter, so
	 * matching depends on the mapped SQL.
	 */
	public Boolean validateBankCodeRepeat(BankCodeSetBO bankCodeSetBO) {
		Boolean result = true;
		try {
			BankCodeSet bankCodeSet =BeanObjectCopyUtils.copyObject(new BankCodeSet(),bankCodeSetBO);
			List<BankCodeSet> list = bankCodeSetDao.queryByBankCode(bankCodeSet);
			if(list == null || list.isEmpty()){
				result = false;
			}

		}catch (ISSServiceException ex){
			LOGGER.error("校验银行编号是否重复异常", ex);
			throw ex;
		}catch (Exception ex){
			LOGGER.error("校验银行编号是否重复异常",ex);
			// Non-service failures are reported under the same code-repeat error code as a real
			// duplicate, with the original exception kept as cause.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKCODEREPEAT.getCode(),BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKCODEREPEAT.getName(),ex);
		}
		return result;
	}

	/**
	 * Follows the bank code check exactly, but uses queryByBankName and the name-repeat error
	 * code; insert calls it only after the code check has passed.
	 */
	public Boolean validateBankNameRepeat(BankCodeSetBO bankCodeSetBO) {
		Boolean result = true;
		try {
			BankCodeSet bnkpBankCodeSet =BeanObjectCopyUtils.copyObject(new BankCodeSet(),bankCodeSetBO);
			List<BankCodeSet> list = bankCodeSetDao.queryByBankName(bnkpBankCodeSet);
			if(list == null || list.isEmpty()){
				result = false;
			}

		}catch (ISSServiceException ex){
			LOGGER.error("校验银行名称是否重复 异常", ex);
			throw ex;
		}catch (Exception ex){
			LOGGER.error("校验银行名称是否重复 异常",ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKNAMEREPEAT.getCode(),BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKNAMEREPEAT.getName(),ex);
		}
		return result;
	}

	/**
	 * Lists banks with data status 1 by reusing the list query with a fresh entity as criteria, so
	 * no caller input affects the filter.
	 */
	public List<BankCodeSetBO> queryBankList() {
		List<BankCodeSetBO> resultList = new ArrayList();
		try{
			BankCodeSet bankCodeSet = new BankCodeSet();
			bankCodeSet.setDataStatus(1);
			List<BankCodeSet> list = bankCodeSetDao.queryBankCodeSetList(bankCodeSet);
			resultList = BeanObjectCopyUtils.copyListObjToListObj(BankCodeSetBO.class,list);
		}catch (ISSServiceException ex){
			LOGGER.error("调用银行信息接口异常", ex);
			throw ex;
		}catch (Exception ex){
			LOGGER.error("调用银行信息接口异常",ex);
			// Non-service failures here are wrapped with the dictionary error code instead of the
			// generic one.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getCode(),BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getName(),ex);
		}
		return resultList;
	}

}
