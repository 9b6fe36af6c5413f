/*
 * Stores account statement receipt rows and sends them to a bank-side service, then tracks the
 * bank's result. The plain create, update, delete and query methods wrap AcctStatementReceiptDao.
 * Sending runs in steps. doSendStatementReceipt marks chosen rows ready (statementStatus 2,
 * sendFlag 2) with a routing fsCode, and queryStatementReceiptForSendToBank fetches such rows.
 * asynSendBankStatementReceipt then passes each row to sendStatementReceiptToICIP, which takes a
 * per-statementNo distributed lock, claims the row at sendFlag 3, sets a Redis repeat guard, calls
 * statementExecute and stores the answer. Rows left at statementStatus 2 with sendFlag 3 are
 * fetched by queryStatementReceiptForSynchronize and refreshed by
 * synchronizeStatementReceiptResult; bank states map to 2 (processing or unknown), 3 (success) or
 * 4 (failure).
 */
package com.iss.cms.bnkp.statementreceipt.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;
import com.iss.cms.bnkp.statementreceipt.dao.AcctStatementReceiptDao;
import com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt;
import com.iss.cms.bnkp.statementreceipt.service.AcctStatementReceiptService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.lock.DistributedLock;
import com.iss.cms.core.lock.DistributedLockFactory;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RedisDataUtils;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.util.StringUtil;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.constant.TransactionStatus;
import com.iss.itreasury.bs.statement.QueryStatementExecuteResult;
import com.iss.itreasury.bs.statement.QueryStatementExecuteResultsCondition;
import com.iss.itreasury.bs.statement.StatementExecuteCondition;
import com.iss.itreasury.bs.statement.StatementExecuteResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 账户对账单回执serviceImpl
 */
@Service("acctStatementReceiptService")
public class AcctStatementReceiptServiceImpl implements AcctStatementReceiptService {

	/**
	 * Written to by the catch blocks below, which mostly append the input serialized with fastjson
	 * so a failing call can be traced from the log alone.
	 */
	private final Logger LOGGER = LoggerFactory.getLogger(AcctStatementReceiptServiceImpl.class);

	/**
	 * 默认查询记录数
	 */
	@Value("${bnkp.interface.defaultQueryMaxSize}")
	private int defaultQueryMaxSize;

	/**
	 * Every database read and write in this class goes through this DAO; the Redis guard and the
	 * bank proxy are the only other outside calls.
	 */
	@Autowired
	private AcctStatementReceiptDao acctStatementReceiptDao;

	@Autowired
	private CommonApiClientService commonApiClientService;

	/**
	 * 插入账户对账单回执
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @return 是否成功
	 */
	@Override
	public Integer insertAcctStatementReceipt(AcctStatementReceiptBO acctStatementReceiptBO) {
		// The try covers validation, the filling of system fields and the insert, so a failure in
		// any of them reaches one of the two catches below.
		try {
			// 数据校验
			DataValidator.validate(acctStatementReceiptBO);

			// 插入系统字段
			String id = IDGenerateUtil.getID("13");
			// A fresh id is generated on each call, so any id already on the BO is overwritten;
			// create and update audit fields both take the code and name from SystemOperationUser
			// and the current time.
			acctStatementReceiptBO.setId(id);
			acctStatementReceiptBO.setCreateByCode(SystemOperationUser.getUserCode());
			acctStatementReceiptBO.setCreateByName(SystemOperationUser.getUserName());
			acctStatementReceiptBO.setCreateTime(DateFormat.getCurNow());
			acctStatementReceiptBO.setUpdateByCode(SystemOperationUser.getUserCode());
			acctStatementReceiptBO.setUpdateByName(SystemOperationUser.getUserName());
			acctStatementReceiptBO.setUpdateTime(DateFormat.getCurNow());
			// New rows start at dataVersion 1 and dataStatus 1; the later claim and failure
			// updates in this class pass the row's dataVersion on to the DAO.
			acctStatementReceiptBO.setDataVersion(1);
			acctStatementReceiptBO.setDataStatus(1);

			// 数据入库
			AcctStatementReceipt acctStatementReceipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			// The BO is copied into the entity only after the system fields are set on it, so the
			// generated id and audit values are what reach the DAO.
			int insertNum = acctStatementReceiptDao.insertAcctStatementReceipt(acctStatementReceipt);
			// Zero inserted rows is turned into a service exception instead of returning 0; the
			// first catch below logs it and rethrows it unchanged.
			if (insertNum == 0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getName());
			}
			return insertNum;
		} catch (ISSServiceException ex) {
			// Service exceptions, including the zero-row one above, are logged without a stack
			// trace and rethrown as they are, so their own code reaches the caller.
			LOGGER.error("对账回执表 新增异常" + JSON.toJSONString(acctStatementReceiptBO));
			throw ex;
		} catch (Exception ex) {
			// Any other exception is logged with its stack trace and wrapped in an
			// ISSServiceException carrying the generic ERROR code; the other public methods follow
			// the same two-catch pattern.
			LOGGER.error("对账回执表 新增异常" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 根据主键删除账户对账单回执
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @return 是否成功
	 */
	public Integer deleteAcctStatementReceiptById(AcctStatementReceiptBO acctStatementReceiptBO) {
		try {
			// The whole BO is copied, so the id and whatever other fields the caller set travel to
			// the DAO; dataStatus is forced to 0 on the copy before the delete call.
			AcctStatementReceipt acctStatementReceipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			acctStatementReceipt.setDataStatus(0);
			int num = acctStatementReceiptDao.deleteAcctStatementReceiptById(acctStatementReceipt);
			// A zero count is logged here and then thrown, so the ISSServiceException catch below
			// logs the same failure a second time before rethrowing.
			if (num == 0) {
				LOGGER.error("对账回执表 删除失败" + JSON.toJSONString(acctStatementReceiptBO));
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getName());

			}
			return num;
		} catch (ISSServiceException ex) {
			LOGGER.error("对账回执表 删除异常" + JSON.toJSONString(acctStatementReceiptBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账回执表 删除异常" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 修改账户对账单回执
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @return 是否成功
	 */
	@Override
	public Integer updateAcctStatementReceipt(AcctStatementReceiptBO acctStatementReceiptBO) {
		try {
			// 数据校验
			DataValidator.validate(acctStatementReceiptBO);

			// 更新系统字段
			acctStatementReceiptBO.setUpdateByCode(SystemOperationUser.getUserCode());
			// Only the update audit fields are refreshed; dataVersion, dataStatus and the create
			// fields are passed exactly as the caller's BO carries them.
			acctStatementReceiptBO.setUpdateByName(SystemOperationUser.getUserName());
			acctStatementReceiptBO.setUpdateTime(DateFormat.getCurNow());

			// 数据入库
			AcctStatementReceipt acctStatementReceipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			int insertNum = acctStatementReceiptDao.updateAcctStatementReceipt(acctStatementReceipt);
			// Zero updated rows raises the update error code rather than returning 0, so callers
			// never see a 0 result.
			if (insertNum == 0) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_UPDATEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_UPDATEERROR.getName());
			}
			return insertNum;
		} catch (ISSServiceException ex) {
			LOGGER.error("对账回执表 更新异常" + JSON.toJSONString(acctStatementReceiptBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账回执表 更新异常" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 根据主键查询账户对账单回执
	 *
	 * @param id 主键
	 * @return 账户对账单回执bo
	 */
	public AcctStatementReceiptBO queryAcctStatementReceiptById(String id) {
		AcctStatementReceiptBO newAcctStatementReceiptBO = null;
		try {
			// The row for this id is copied into a new BO; lookup failures are logged together
			// with the id and then rethrown.
			AcctStatementReceipt newAcctStatementReceipt = acctStatementReceiptDao.queryAcctStatementReceiptById(id);
			newAcctStatementReceiptBO = (AcctStatementReceiptBO) BeanObjectCopyUtils.copyObject(new AcctStatementReceiptBO(), newAcctStatementReceipt);
			return newAcctStatementReceiptBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("根据id[" + id + "], 查询对账回执表 异常：");
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据id[" + id + "], 查询对账回执表 异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 分页查询账户对账单回执
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @param pageInfo               分页组件
	 * @return 分页结果
	 */
	public PageResult<AcctStatementReceiptBO> queryAcctStatementReceiptByPage(AcctStatementReceiptBO acctStatementReceiptBO, PageInfo pageInfo) {
		PageResult<AcctStatementReceiptBO> pageNewResult = null;
		try {
			AcctStatementReceipt acctStatementReceipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			// Whatever the caller set for these fields, the DAO query always receives the status
			// set {1, 2, 4} and sendFlag 1.
			acctStatementReceipt.setQueryStatementStatus(new Integer[]{1, 2, 4});
			acctStatementReceipt.setSendFlag(1);
			PageResult<AcctStatementReceipt> pageResult = acctStatementReceiptDao.queryAcctStatementReceiptByPage(acctStatementReceipt, pageInfo);
			List<AcctStatementReceipt> listAcctStatementReceipt = pageResult.getRows();
			List<AcctStatementReceiptBO> listAcctStatementReceiptBO = new ArrayList<AcctStatementReceiptBO>();
			// A null row list gives an empty BO list, while the total is taken unchanged from the
			// DAO page.
			if (listAcctStatementReceipt != null) {
				listAcctStatementReceiptBO = BeanObjectCopyUtils.copyListObjToListObj(AcctStatementReceiptBO.class, listAcctStatementReceipt);
			}
			pageNewResult = new PageResult<AcctStatementReceiptBO>(pageResult.getTotal(), listAcctStatementReceiptBO);
			return pageNewResult;
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询对账回执表 异常" + JSON.toJSONString(acctStatementReceiptBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询对账回执表 异常" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 设置账号数据权限
	 *
	 * @param acctStatementReceipt 入参
	 */
	private void setBankAccountDataAuth(AcctStatementReceipt acctStatementReceipt) {
		RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
		requestQueryAcctInfoListBO.setAcctInWay(1);
		requestQueryAcctInfoListBO.setModuleCode("13");
		requestQueryAcctInfoListBO.setExcludeDetailInfo(1);
		requestQueryAcctInfoListBO.setDataAuthType(2);
		if (StringUtils.isNotBlank(acctStatementReceipt.getOrgId())) {
			requestQueryAcctInfoListBO.setUseOrgKeyList(new String[]{acctStatementReceipt.getOrgId()});
		} else {
			requestQueryAcctInfoListBO.setUserId(LoginUserContext.getLoginUserInfo().getUserId());
		}

		List<AcctDetailInfoResponseBO> newAcctList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);
		if (!CollectionUtils.isEmpty(newAcctList)) {
			acctStatementReceipt.setBankAccountDataAuth(newAcctList.stream().map(AcctDetailInfoResponseBO::getAcctKey)
					.collect(Collectors.toList()));
		}
	}

	/**
	 * 查询账户对账单回执信息
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @return 账户对账单回执信息
	 */
	public List<AcctStatementReceiptBO> queryAcctStatementReceiptList(AcctStatementReceiptBO acctStatementReceiptBO) {
		List<AcctStatementReceiptBO> resultList = null;
		try {
			AcctStatementReceipt acctStatementReceipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			List<AcctStatementReceipt> list = acctStatementReceiptDao.queryAcctStatementReceipt(acctStatementReceipt);
			// Unlike the paged queries, a null DAO list makes this method return null rather than
			// an empty list.
			if (list != null) {
				resultList = BeanObjectCopyUtils.copyListObjToListObj(AcctStatementReceiptBO.class, list);
			}
			return resultList;
		} catch (ISSServiceException ex) {
			LOGGER.error("查询账户对账单回执信息异常", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("查询账户对账单回执信息异常", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	/**
	 * 分页查询账户对账单回执结果
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @param pageInfo               分页组件
	 * @return 分页结果
	 */
	public PageResult<AcctStatementReceiptBO> queryAcctStatementReceiptResultByPage(AcctStatementReceiptBO acctStatementReceiptBO, PageInfo pageInfo) {
		PageResult<AcctStatementReceiptBO> pageNewResult = null;
		try {
			AcctStatementReceipt acctStatementReceipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			// Day-only bounds become full timestamps. A start value D is sent as "D 00:00:00" and
			// an end value D as "D 23:59:59", so both ends take in the whole day; blank bounds are
			// left as they are.
			if (StringUtils.isNotBlank(acctStatementReceipt.getStatementTimeStart())) {
				acctStatementReceipt.setStatementTimeStart(acctStatementReceipt.getStatementTimeStart() + " 00:00:00");
			}
			if (StringUtils.isNotBlank(acctStatementReceipt.getStatementTimeEnd())) {
				acctStatementReceipt.setStatementTimeEnd(acctStatementReceipt.getStatementTimeEnd() + " 23:59:59");
			}
			PageResult<AcctStatementReceipt> pageResult = acctStatementReceiptDao.queryAcctStatementReceiptResultByPage(acctStatementReceipt, pageInfo);
			List<AcctStatementReceipt> listAcctStatementReceipt = pageResult.getRows();
			List<AcctStatementReceiptBO> listAcctStatementReceiptBO = new ArrayList<AcctStatementReceiptBO>();
			if (listAcctStatementReceipt != null) {
				listAcctStatementReceiptBO = BeanObjectCopyUtils.copyListObjToListObj(AcctStatementReceiptBO.class, listAcctStatementReceipt);
			}
			pageNewResult = new PageResult<AcctStatementReceiptBO>(pageResult.getTotal(), listAcctStatementReceiptBO);
			return pageNewResult;
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询对账回执结果 异常" + JSON.toJSONString(acctStatementReceiptBO));
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询对账回执结果 异常" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 发送对账回执指令
	 *
	 * @param idArr 发送指令id数组
	 * @return 提示信息
	 */
	public String doSendStatementReceipt(String[] idArr) {
		// err collects one entry per found row whose update changed nothing; an empty string means
		// every found row was marked.
		String err = "";
		try {
			// When no login user is bound to the thread, the code and name from
			// SystemOperationUser stand in, so calls without a logged-in user still fill the audit
			// fields.
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			if (loginUserInfo == null) {
				loginUserInfo = new LoginUserInfo();
				loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
				loginUserInfo.setUserName(SystemOperationUser.getUserName());
			}
			for (int i = 0; i < idArr.length; i++) {
				String id = idArr[i];
				// An id with no row, or a row whose id is null, is skipped without any message.
				AcctStatementReceipt receipt = acctStatementReceiptDao.queryAcctStatementReceiptById(id);
				if (receipt != null && receipt.getId() != null) {
					//根据银行类型及账号获取前置机FSCODE
					String frontPcCode = CommonDirctbank.setRoute(receipt.getBankType(), receipt.getAcctNo(), null);
					if (frontPcCode == null || "".equals(frontPcCode)) {
						throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
					}
					// Marks the row ready: statementStatus 2 and sendFlag 2 are the exact values
					// queryStatementReceiptForSendToBank fetches and validInstructionBeforeSend
					// requires. dbSendFlag 1 and the status set {1, 4} go to
					// updateStatementReceiptForFlagSend with them.
					receipt.setFsCode(frontPcCode);
					receipt.setStatementStatus(2);
					receipt.setSendFlag(2);
					receipt.setDbSendFlag(1);
					receipt.setQueryStatementStatus(new Integer[]{1, 4});
					receipt.setUpdateByCode(loginUserInfo.getUserCode());
					receipt.setUpdateByName(loginUserInfo.getUserName());
					receipt.setUpdateTime(DateFormat.getCurNow());

					int count = acctStatementReceiptDao.updateStatementReceiptForFlagSend(receipt);
					String msg = "";
					// A count below 1 means the update changed no row; the statement number and a
					// localized text are recorded instead of failing the batch. Example: for ids A
					// and B where only B's update returns 0, err holds B's statementNo, a colon
					// and that text.
					if (count < 1) {
						msg = receipt.getStatementNo() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_CONCURRENT_ERROR.getCode());
					}
					if (StringUtil.isNotEmpty(msg)) {
						// The Java literal "\\n\\r" adds backslash, n, backslash, r as four plain
						// characters to the message, not line-break characters.
						err = err + msg + "\\n\\r";
					}
				}
			}
			LOGGER.info(err);
			return err;
		} catch (ISSServiceException ex) {
			LOGGER.error("对账回执指令发送异常" + JSON.toJSONString(idArr), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账回执指令发送异常" + JSON.toJSONString(idArr), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 查询初始状态可以发送的对账
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @return id集合
	 */
	public List<String> queryStatementReceiptForSend(AcctStatementReceiptBO acctStatementReceiptBO) {
		// Stays empty when nothing matches, so callers get an empty list rather than null.
		List<String> ids = new ArrayList<String>();
		try {
			AcctStatementReceipt statementReceipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			// Candidates are rows in status 1 or 4 with sendFlag 1, which includes rows that
			// updateStatementReceiptFaild put back. Only the first 2000 rows of the page are read,
			// and only their ids are returned.
			statementReceipt.setQueryStatementStatus(new Integer[]{1, 4});
			statementReceipt.setSendFlag(1);
			PageInfo pageInfo = new PageInfo();
			pageInfo.setStart(0);
			pageInfo.setLimit(2000);
			PageResult<AcctStatementReceipt> pageResult = acctStatementReceiptDao.queryStatementReceiptForSendByPage(statementReceipt, pageInfo);
			List<AcctStatementReceipt> listReceipt = pageResult.getRows();
			if (listReceipt != null && listReceipt.size() > 0) {
				for (AcctStatementReceipt newStatementReceipt : listReceipt) {
					ids.add(newStatementReceipt.getId());
				}
			}
			return ids;
		} catch (ISSServiceException ex) {
			LOGGER.error("获取初始状态可以自动发送的对账失败" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("获取初始状态可以自动发送的对账失败" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 查询已标记为待发送的对账回执集合
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @return 账户对账单回执bo集合
	 */
	public List<AcctStatementReceiptBO> queryStatementReceiptForSendToBank(AcctStatementReceiptBO acctStatementReceiptBO) {
		List<AcctStatementReceiptBO> listReceiptBO = new ArrayList<AcctStatementReceiptBO>();
		try {
			AcctStatementReceipt receipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			// Picks up rows marked by doSendStatementReceipt. The values go into statementStatus
			// and sendFlag directly rather than into the status set, and at most 600 rows are read
			// per call.
			receipt.setStatementStatus(2);
			receipt.setSendFlag(2);
			PageInfo pageInfo = new PageInfo();
			pageInfo.setStart(0);
			pageInfo.setLimit(600);
			PageResult<AcctStatementReceipt> pageResult = acctStatementReceiptDao.queryStatementReceiptForSendToBankByPage(receipt, pageInfo);
			List<AcctStatementReceipt> listReceipt = pageResult.getRows();
			if (listReceipt != null && listReceipt.size() > 0) {
				listReceiptBO = BeanObjectCopyUtils.copyListObjToListObj(AcctStatementReceiptBO.class, listReceipt);
			}
			return listReceiptBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("查询已标记为待发送的对账回执集合" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("查询已标记为待发送的对账回执集合" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 异步线程发送对账回执
	 *
	 * @param acctStatementReceiptBOList 账户对账单回执List
	 * @param countDownLatch             线程计数器工具
	 */
	public void asynSendBankStatementReceipt(List<AcctStatementReceiptBO> acctStatementReceiptBOList, CountDownLatch countDownLatch) {
		LOGGER.info("异步线程发送对账回执list:" + JSON.toJSONString(acctStatementReceiptBOList));
		// Receipts are sent one after another on the calling thread; a failure is logged with the
		// receipt id and the loop goes on to the next element.
		for (AcctStatementReceiptBO receiptBO : acctStatementReceiptBOList) {
			try {
				// The latch is counted down in finally once per list element, whether the send
				// succeeded, returned early or threw. A waiter whose latch count equals the total
				// size of the lists it handed out is therefore released once all elements are
				// processed.
				sendStatementReceiptToICIP(receiptBO);
			} catch (Exception e) {
				LOGGER.error("异步指令发送对账回执异常，指令id" + receiptBO.getId(), e);
			} finally {
				//计数器减1
				countDownLatch.countDown();
			}
		}
	}

	/**
	 * 异步发送账户对账单回执
	 *
	 * @param acctStatementReceiptBO 账户对账单回执BO
	 */
	public void sendStatementReceiptToICIP(AcctStatementReceiptBO acctStatementReceiptBO) {
		// lockFlag stays false until getLock succeeds, and the finally block releases only when it
		// is true, so a lock that was never taken is not released.
		DistributedLock distributedLock = null;
		boolean lockFlag = false;
		try {
			//获取线程用户信息
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// Same fallback as in doSendStatementReceipt: without a thread-bound login user,
			// SystemOperationUser's code and name fill the audit fields.
			if (loginUserInfo == null) {
				loginUserInfo = new LoginUserInfo();
				loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
				loginUserInfo.setUserName(SystemOperationUser.getUserName());
			}
			//发送接口入参
			BankServiceUtils bankService = null;
			StatementExecuteCondition executeObj = null;
			//获取锁
			distributedLock = DistributedLockFactory.getDistributedLock();
			// The lock key ends in the statement number, so sends of the same statement share one
			// key whatever their ids; only a caller whose getLock returns true goes on, and the
			// others log and return.
			lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_STATEMENT_RECEIPT_LOCK_KEY + acctStatementReceiptBO.getStatementNo());
			if (lockFlag) {
				// The working entity is a copy of the BO as it was loaded, not a fresh read, so
				// the checks below see the values the BO carried when it was queried.
				AcctStatementReceipt acctStatementReceipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
				try {
					//获取银企接口代理
					bankService = BankServiceUtils.getInstance(acctStatementReceiptBO.getFsCode());
					// With no bank proxy for the row's fsCode, the row is put back to
					// statementStatus 4 and sendFlag 1 with the message as bankRemind, and nothing
					// is sent; the finally block still releases the lock.
					if (bankService == null) {
						String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
						updateStatementStatusForAutoSendToBank(acctStatementReceipt, messageBankService, loginUserInfo);
						return;
					}
					//发送前可进行的校验
					String messageBeforeValid = validInstructionBeforeSend(acctStatementReceipt);
					// A non-empty message, for a wrong status or send flag, returns without
					// changing the row. A null statementStatus or sendFlag throws instead, and the
					// catch below wraps that exception.
					if (StringUtil.isNotEmpty(messageBeforeValid)) {
						return;
					}
					acctStatementReceipt.setUpdateByCode(loginUserInfo.getUserCode());
					acctStatementReceipt.setUpdateByName(loginUserInfo.getUserName());
					acctStatementReceipt.setUpdateTime(DateFormat.getCurNow());
					// The bank request is built before the claim, so a conversion failure throws
					// before any row is changed.
					executeObj = convertToStatementExecute(acctStatementReceipt);
					//将对账回执状态改为已发送
					int count = lockStatementReceiptSendFlag(acctStatementReceipt);
					// The claim update carries the copy's current dataVersion. A count below 1 is
					// read as another thread having already taken the row, and the method returns
					// without sending.
					if (count < 1) {
						LOGGER.info("[" + acctStatementReceipt.getId() + "]发送前修改指令状态失败,可能该笔指令已被线程使用:" + JSON.toJSONString(acctStatementReceiptBO));
						return;
					} else {
						LOGGER.info("[" + acctStatementReceipt.getId() + "]发送前修改指令发送标识为已发送");
					}
					// This check runs after the row was set to sendFlag 3. A false result returns
					// without sending, after the row is put back to status 4 with sendFlag 1.
					boolean flag = preventRepetitionForStatementReceipt(acctStatementReceipt);
					if (!flag) {
						// Advances the copy's dataVersion by one, so the failure update carries
						// one more than the version that was passed to the claim.
						acctStatementReceipt.setDataVersion(acctStatementReceipt.getDataVersion() + 1);
						updateStatementReceiptFaild(acctStatementReceipt);
						return;
					}
					// The same increment on the success path, together with sendFlag 3, is set
					// before the bank call. Both the result update and the failure handler below
					// therefore use the advanced version.
					acctStatementReceipt.setDataVersion(acctStatementReceipt.getDataVersion() + 1);
					acctStatementReceipt.setSendFlag(3);
				} catch (Exception ex) {
					LOGGER.error("[" + acctStatementReceipt.getId() + "]对账指令发送前校验时发生未知异常:" + JSON.toJSONString(acctStatementReceipt), ex);
					throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
				}
				// The bank call has its own try, so an exception from it leads to the failure
				// handling below rather than to the outer wrap.
				try {
					//指令发送
					LOGGER.info("对账单发送回执请求入参：" + JSON.toJSONString(executeObj));
					// Only the first result element is used. A null or empty result leaves the row
					// at status 2 and sendFlag 3, which is the state
					// queryStatementReceiptForSynchronize looks for.
					StatementExecuteResult[] executeResults = bankService.statementExecute(executeObj);
					LOGGER.info("对账单发送回执响应：" + JSON.toJSONString(executeResults));
					try {
						if (executeResults != null && executeResults.length > 0) {
							// FAILED gives statementStatus 4, SUCCEED gives 3, and PROCESSING or
							// UNKNOWENED give 2; any other value, including null, gives -1.
							acctStatementReceipt.setStatementStatus(new Integer(convertFromBankStatementStatus(executeResults[0].getTransactionStatus())));
							acctStatementReceipt.setRespStatusCodeOfBank(executeResults[0].getTransactionStatusCodeOfBank());
							acctStatementReceipt.setRespStatusDescOfBank(executeResults[0].getTransactionStatusDescOfBank());
							acctStatementReceipt.setBankRemind(executeResults[0].getBankRemind());
							// An answer without a bank key, as a refusal may be, is stored all the same.
							if (executeResults[0].getTransactionKeyOfBank() != null) {
								acctStatementReceipt.setTransactionNoSegOne(executeResults[0].getTransactionKeyOfBank().getTransactionNoSegOne());
								acctStatementReceipt.setTransactionNoSegTwo(executeResults[0].getTransactionKeyOfBank().getTransactionNoSegTwo());
								acctStatementReceipt.setTransactionNoSegThree(executeResults[0].getTransactionKeyOfBank().getTransactionNoSegThree());
								acctStatementReceipt.setTransactionNoSegFour(executeResults[0].getTransactionKeyOfBank().getTransactionNoSegFour());
							}
							// statementTime is overwritten with the time the answer arrived; the
							// claim update had set it to the time of the claim.
							acctStatementReceipt.setStatementTime(DateFormat.getCurNow());
							// The status set {2, 4} and the advanced dataVersion go to
							// updateAcctStatementReceiptAfterSync along with the bank's answer.
							acctStatementReceipt.setQueryStatementStatus(new Integer[]{2, 4});
							acctStatementReceiptDao.updateAcctStatementReceiptAfterSync(acctStatementReceipt);
						}
					} catch (Exception ex) {
						// A failure while storing the answer is only logged at info level. It
						// never reaches the failure handler, so the row keeps its claimed state
						// and the Redis key stays in place.
						LOGGER.info("更新对账回执异常：" + JSON.toJSONString(acctStatementReceipt), ex);
					}
				} catch (Exception e) {
					// Reached when statementExecute throws. The exception message becomes
					// bankRemind, the row is set to statementStatus 4 and sendFlag 1, and the
					// Redis key is deleted so the statement can be sent again before the key would
					// expire.
					LOGGER.error("对账指令发送后发生异常，自动处理为对账失败:" + JSON.toJSONString(acctStatementReceiptBO), e);
					acctStatementReceipt.setBankRemind(e.getMessage());
					//将对账回执状态改为发送失败
					updateStatementReceiptFaild(acctStatementReceipt);
					//幂等KEY
					String key = BnkpCommonValue.InstructionKey.SEND_STATEMENT_RECEIPT_REDIS_KEY + acctStatementReceipt.getStatementNo();
					RedisDataUtils utils = new RedisDataUtils();
					//清除防重缓存，允许再次发送
					if (utils.isHasKey(key)) {
						utils.deleteKey(key);
					}
					return;
				}
			} else {
				// Lock not obtained: the receipt is left untouched, and because lockFlag is still
				// false the finally block does not release anything.
				LOGGER.info("[" + acctStatementReceiptBO + "]获取分布式锁失败:" + JSON.toJSONString(acctStatementReceiptBO));
			}
		} catch (Exception ex) {
			// Exceptions from the pre-send checks, including ISSServiceExceptions already wrapped
			// there, are wrapped again here with the generic ERROR code;
			// asynSendBankStatementReceipt then logs them and moves on.
			LOGGER.error("[" + acctStatementReceiptBO + "]异步指令发送对账回执异常:" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		} finally {
			if (lockFlag) {
				try {
					// Runs after every return above once the lock is held, the early returns
					// included. A release failure is wrapped and thrown from finally, and in Java
					// that replaces any exception already propagating.
					distributedLock.releaseLock();
				} catch (Exception ex) {
					LOGGER.error("[" + acctStatementReceiptBO + "]释放分布式锁异常:" + JSON.toJSONString(acctStatementReceiptBO), ex);
					throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
				}
			}
		}
	}

	/**
	 * 校验对账回执是否满足发送条件
	 *
	 * @param acctStatementReceipt 账户对账单回执
	 * @return 提示消息
	 */
	private String validInstructionBeforeSend(AcctStatementReceipt acctStatementReceipt) {
		String messageLock = null;

		// A null receipt returns a message rather than throwing, so the caller's empty-message
		// test treats it like any other failed check.
		if (acctStatementReceipt == null) {
			messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SEND_GETINSTRUCTION_ERROR.getCode());
			return messageLock;
		}

		// Only statementStatus 2 with sendFlag 2, the state doSendStatementReceipt writes, passes.
		// The checks run in order, so the first failing one decides the message, and null means
		// every check passed.
		if (acctStatementReceipt.getStatementStatus().intValue() != 2) {
			messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_STATUSSEND_ERROR.getCode());
			return messageLock;
		}

		if (acctStatementReceipt.getSendFlag().intValue() != 2) {
			messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SENDFLAG_ERROR.getCode());
			return messageLock;
		}
		return null;
	}

	/**
	 * 更新对账回执状态
	 *
	 * @param acctStatementReceipt 账户对账单回执
	 * @param msg                  提示信息
	 * @param loginUserInfo        登录的用户信息
	 */
	public void updateStatementStatusForAutoSendToBank(AcctStatementReceipt acctStatementReceipt, String msg, LoginUserInfo loginUserInfo) {
		try {
			// A fresh entity carries only these fields to the DAO update. Example: a row read at
			// dataVersion 5 is sent with 5, statementStatus 4, sendFlag 1, dbSendFlag 2, the
			// status set {2} and the given message as bankRemind.
			AcctStatementReceipt entity = new AcctStatementReceipt();
			entity.setId(acctStatementReceipt.getId());
			entity.setDataVersion(acctStatementReceipt.getDataVersion());
			entity.setBankRemind(msg);
			entity.setSendFlag(1);
			entity.setStatementStatus(4);
			entity.setUpdateByCode(loginUserInfo.getUserCode());
			entity.setUpdateByName(loginUserInfo.getUserName());
			entity.setUpdateTime(DateFormat.getCurNow());
			entity.setQueryStatementStatus(new Integer[]{2});
			entity.setDbSendFlag(2);
			int count = acctStatementReceiptDao.updateStatementStatusForAutoSendToBank(entity);
			// The zero-row exception thrown here is caught by the catch below, which only logs, so
			// this method never throws to its callers.
			if (count < 1) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getName());
			}
		} catch (Exception ex) {
			LOGGER.error("更新对账回执结果异常：" + JSON.toJSONString(acctStatementReceipt), ex);
		}
	}

	/**
	 * 账户对账单回执转换为银企入参对象
	 *
	 * @param acctStatementReceipt 账户对账单回执
	 * @return 对账回执执行条件
	 */
	private StatementExecuteCondition convertToStatementExecute(AcctStatementReceipt acctStatementReceipt) {
		StatementExecuteCondition executeCondition = new StatementExecuteCondition();
		try {
			executeCondition.setAccountNo(acctStatementReceipt.getAcctNo());
			executeCondition.setAccountName(acctStatementReceipt.getAcctName());//企业账户名
			executeCondition.setCurrencyNo(acctStatementReceipt.getCurrencyCode());
			// The currency type is derived from the currency name through BankServiceUtils, while
			// currencyNo takes the stored currency code directly.
			executeCondition.setCurrencyType(BankServiceUtils.convertToBSCurrencyType(acctStatementReceipt.getCurrencyName()));
			executeCondition.setReconciliationNo(acctStatementReceipt.getStatementNo());
			executeCondition.setProtocolNo(acctStatementReceipt.getClientNo());

			//起止日期格式转换
			Date dateStart = DateFormat.parseDate(acctStatementReceipt.getBeginDate() + " 00:00:00", 1);
			// The date string gets " 00:00:00" appended and is parsed with format code 1, then
			// formatted and parsed again with code 6. The Date sent to the bank therefore holds
			// only what format 6 keeps of that midnight value; the end date below goes the same
			// way.
			String start = DateFormat.formatDate(dateStart, 6);
			executeCondition.setBeginDate(DateFormat.parseDate(start, 6));
			Date dateEnd = DateFormat.parseDate(acctStatementReceipt.getEndDate() + " 00:00:00", 1);
			String end = DateFormat.formatDate(dateEnd, 6);
			executeCondition.setEndDate(DateFormat.parseDate(end, 6));
			executeCondition.setSerialNumber(acctStatementReceipt.getSerialNumber());
			executeCondition.setBarcodeNo(acctStatementReceipt.getBarcodeNo());
			executeCondition.setAccountNoSeq(acctStatementReceipt.getAccountNoSeq());
			executeCondition.setBatchNo(acctStatementReceipt.getBatchNo());//批号
			executeCondition.setPageSequenceNo(acctStatementReceipt.getPageSequenceNo());
		} catch (Exception ex) {
			// A conversion error is logged and rethrown, so the partly filled condition is not
			// sent by the caller.
			LOGGER.error("对账回执指令转换成银企对象异常：" + JSON.toJSONString(acctStatementReceipt), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return executeCondition;
	}

	/**
	 * 将对账回执状态改为已发送
	 *
	 * @param instruction 账户对账单回执
	 * @return 更新结果
	 */
	private Integer lockStatementReceiptSendFlag(AcctStatementReceipt instruction) {
		int count = 0;
		try {
			// A fresh entity carries only the claim fields: sendFlag 3, dbSendFlag 2, the id, the
			// copy's dataVersion, and the current time as both update time and statement time.
			AcctStatementReceipt commonInstruction = new AcctStatementReceipt();
			commonInstruction.setSendFlag(3);
			commonInstruction.setDbSendFlag(2);
			commonInstruction.setId(instruction.getId());
			commonInstruction.setDataVersion(instruction.getDataVersion());
			commonInstruction.setUpdateTime(DateFormat.getCurNow());
			commonInstruction.setStatementTime(DateFormat.getCurNow());
			// Returns the DAO count unchanged; sendStatementReceiptToICIP reads any value below 1
			// as the row having been claimed already.
			count = acctStatementReceiptDao.lockStatementReceiptSendFlag(commonInstruction);
		} catch (ISSServiceException ex) {
			LOGGER.error("指令发送对账回执异常" + JSON.toJSONString(instruction), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("指令发送对账回执异常" + JSON.toJSONString(instruction), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return count;
	}

	/**
	 * 查询需要同步的指令回执状态
	 *
	 * @param acctStatementReceiptBO 账户对账单回执bo
	 * @return 账户对账单回执bo集合
	 */
	public List<AcctStatementReceiptBO> queryStatementReceiptForSynchronize(AcctStatementReceiptBO acctStatementReceiptBO) {
		List<AcctStatementReceiptBO> listBO = new ArrayList<AcctStatementReceiptBO>();
		try {
			AcctStatementReceipt receipt = (AcctStatementReceipt) BeanObjectCopyUtils.copyObject(new AcctStatementReceipt(), acctStatementReceiptBO);
			// Rows waiting for a result are those left at statementStatus 2 with sendFlag 3 after
			// sending. The first 2000 are copied to BOs; otherwise an empty list is returned.
			receipt.setQueryStatementStatus(new Integer[]{2});
			receipt.setSendFlag(3);
			PageInfo pageInfo = new PageInfo();
			pageInfo.setStart(0);
			pageInfo.setLimit(2000);
			PageResult<AcctStatementReceipt> pageResult = acctStatementReceiptDao.queryStatementReceiptForSynchronizeByPage(receipt, pageInfo);
			List<AcctStatementReceipt> listInstruction = pageResult.getRows();
			if (listInstruction != null && listInstruction.size() > 0) {
				listBO = BeanObjectCopyUtils.copyListObjToListObj(AcctStatementReceiptBO.class, listInstruction);
			}
			return listBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("获取自动同步的对账回执指令失败" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("获取自动同步的对账回执指令失败" + JSON.toJSONString(acctStatementReceiptBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 同步主动获取对账回执结果
	 *
	 * @param idArr 发送指令id数组
	 */
	public void synchronizeStatementReceiptResult(String[] idArr) {
		try {
			// Each id is handled in its own try, so a failure for one id is logged and the loop
			// goes on with the next.
			for (int i = 0; i < idArr.length; i++) {
				AcctStatementReceipt acctStatementReceipt = null;
				String id = idArr[i];
				try {
					//重新获取对账回执防止并行的修改或人工主动修改导致结果异常
					acctStatementReceipt = acctStatementReceiptDao.queryAcctStatementReceiptById(id);
					//只处理已发送且处理中的对账回执
					if (!(acctStatementReceipt.getStatementStatus().intValue() == 2 && acctStatementReceipt.getSendFlag().intValue() == 3)) {
						// A row changed since the id list was built, for example one already at 3
						// or 4, is skipped here. A missing row throws on the status read and is
						// only logged by the per-id catch.
						continue;
					}
					BankServiceUtils bankService = BankServiceUtils.getInstance(acctStatementReceipt.getFsCode());
					// With no bank proxy for the stored fsCode, the row is skipped unchanged and
					// will match the next synchronize query again.
					if (bankService == null) {
						LOGGER.info("根据对账回执id=" + id + "，无法获取银企接口代理");
						continue;
					}

					TransactionKeyOfBank pk = new TransactionKeyOfBank();
					// The bank-side key saved from the send response is required. Without a first
					// segment no result query is made, and the row stays at status 2 with sendFlag
					// 3.
					if (acctStatementReceipt.getTransactionNoSegOne() != null && acctStatementReceipt.getTransactionNoSegOne().length() > 0) {
						pk.setTransactionNoSegOne(acctStatementReceipt.getTransactionNoSegOne());
						pk.setTransactionNoSegTwo(acctStatementReceipt.getTransactionNoSegTwo());
						pk.setTransactionNoSegThree(acctStatementReceipt.getTransactionNoSegThree());
						pk.setTransactionNoSegFour(acctStatementReceipt.getTransactionNoSegFour());
					} else {
						LOGGER.info("根据指令id=" + id + "，指令银行端标识缺失,无法更新状态,请通过银行核实交易处理情况");
						continue;
					}
					//获取对账结果入参转换
					QueryStatementExecuteResultsCondition receiptResultQuery =
							convertToStatementReceiptResult(acctStatementReceipt);
					// If the conversion failed, it returned null, so this call throws and the
					// per-id catch logs it.
					receiptResultQuery.setTransactionKeyOfBank(pk);
					LOGGER.info("查询对账回执结果入参：" + JSON.toJSONString(receiptResultQuery));
					QueryStatementExecuteResult[] receiptResultList = bankService.queryStatementExecuteResults(receiptResultQuery);

					LOGGER.info("查询对账回执结果响应：" + JSON.toJSONString(receiptResultList));
					// Only the first element of a non-empty answer is applied, with
					// SystemOperationUser as the updater. PROCESSING maps to 2 again, which leaves
					// the row eligible for the next run, while SUCCEED gives 3.
					if (receiptResultList != null && receiptResultList.length > 0) {
						acctStatementReceipt.setUpdateByCode(SystemOperationUser.getUserCode());
						acctStatementReceipt.setUpdateByName(SystemOperationUser.getUserName());
						acctStatementReceipt.setUpdateTime(DateFormat.getCurNow());
						acctStatementReceipt.setStatementStatus(new Integer(convertFromBankStatementStatus(receiptResultList[0].getTransactionStatus())));
						acctStatementReceipt.setRespStatusCodeOfBank(receiptResultList[0].getTransactionStatusCodeOfBank());
						acctStatementReceipt.setRespStatusDescOfBank(receiptResultList[0].getTransactionStatusDescOfBank());
						acctStatementReceipt.setBankRemind(receiptResultList[0].getBankRemind());
						// The status set {2, 4} and the dataVersion just re-read go to
						// updateAcctStatementReceiptAfterSync; the update count is not checked.
						acctStatementReceipt.setQueryStatementStatus(new Integer[]{2, 4});
						acctStatementReceiptDao.updateAcctStatementReceiptAfterSync(acctStatementReceipt);
					}
				} catch (Exception ex) {
					LOGGER.error("同步对账回执结果异常：" + id, ex);
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("同步对账回执结果异常" + JSON.toJSONString(idArr), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("同步对账回执结果异常" + JSON.toJSONString(idArr), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}


	/**
	 * 对账结果转换银企对象
	 *
	 * @param acctStatementReceipt 对账回执
	 * @return 查询对账回执结果
	 */
	public QueryStatementExecuteResultsCondition convertToStatementReceiptResult(AcctStatementReceipt acctStatementReceipt) {
		try {
			// Builds the query from account, date range and statement number. The dates take the
			// same format 1 to format 6 round trip as in convertToStatementExecute.
			QueryStatementExecuteResultsCondition receiptResultQuery = new QueryStatementExecuteResultsCondition();
			receiptResultQuery.setAccountNo(acctStatementReceipt.getAcctNo());
			receiptResultQuery.setAccountName(acctStatementReceipt.getAcctName());
			Date dateStart = DateFormat.parseDate(acctStatementReceipt.getBeginDate() + " 00:00:00", 1);
			String start = DateFormat.formatDate(dateStart, 6);
			receiptResultQuery.setBeginDate(DateFormat.parseDate(start, 6));
			Date dateEnd = DateFormat.parseDate(acctStatementReceipt.getEndDate() + " 00:00:00", 1);
			String end = DateFormat.formatDate(dateEnd, 6);
			receiptResultQuery.setEndDate(DateFormat.parseDate(end, 6));
			receiptResultQuery.setReconciliationNo(acctStatementReceipt.getStatementNo());
			return receiptResultQuery;
		} catch (Exception ex) {
			// On any error the method logs and returns null instead of throwing.
			LOGGER.error("指令同步对账回执结果转换成银企对象异常：" + JSON.toJSONString(acctStatementReceipt), ex);
		}
		return null;
	}

	/**
	 * 对账回执防重
	 *
	 * @param acctStatementReceipt 账户对账单回执
	 * @return 校验是否成功
	 */
	private boolean preventRepetitionForStatementReceipt(AcctStatementReceipt acctStatementReceipt) {
		try {
			LOGGER.info("--对账" + "Redis" + "防重校验开始--" + JSON.toJSONString(acctStatementReceipt));
			RedisDataUtils utils = new RedisDataUtils();

			//将发送指令标识放入缓存中，缓存KEY=StatementNo
			String key = BnkpCommonValue.InstructionKey.SEND_STATEMENT_RECEIPT_REDIS_KEY + acctStatementReceipt.getStatementNo();
			// An existing key for this statement number means a send is already recorded, so false
			// is returned and nothing is written.
			if (utils.isHasKey(key)) {
				LOGGER.info("[" + acctStatementReceipt.getId() + "]对账防重校验异常:" + JSON.toJSONString(acctStatementReceipt));
				return false;
			} else {
				LOGGER.info("--对账Redis防重校验hashkey--" + key + ";指令id" + acctStatementReceipt.getId());
				// The receipt id is stored under the key for InstructionKey.MINUTES minutes; the
				// key goes away on expiry, or earlier when a send error deletes it.
				utils.setData(key, acctStatementReceipt.getId(), BnkpCommonValue.InstructionKey.MINUTES, TimeUnit.MINUTES);
				return true;
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("对账Redis防重异常" + JSON.toJSONString(acctStatementReceipt), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账Redis防重异常" + JSON.toJSONString(acctStatementReceipt), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 银企对账回执状态与对账回执状态转换
	 *
	 * @param status 银企交易状态
	 * @return 对账回执状态
	 */
	public static final Integer convertFromBankStatementStatus(TransactionStatus status) {
		// Starts at -1, which is returned for any status not listed here, null included, since
		// equals on an enum constant is false for null.
		int result = -1;
		if (TransactionStatus.FAILED.equals(status)) {
			result = 4;
		} else if (TransactionStatus.SUCCEED.equals(status)) {
			result = 3;
		} else if (TransactionStatus.PROCESSING.equals(status)) {
			// PROCESSING and UNKNOWENED both map to 2, so an uncertain bank answer keeps the
			// receipt in the state the synchronize query looks for.
			result = 2;
		} else if (TransactionStatus.UNKNOWENED.equals(status)) {
			result = 2;
		}
		return result;
	}

	/**
	 * 将对账回执更改为状态发送失败，发送标识初始
	 *
	 * @param instruction 账户对账单回执
	 * @return 更新情况
	 */
	private Integer updateStatementReceiptFaild(AcctStatementReceipt instruction) {
		int count = 0;
		try {
			// Puts the row back with statementStatus 4, sendFlag 1, dbSendFlag 3 and the status
			// set {2}, through the same DAO update used by updateStatementStatusForAutoSendToBank.
			// With status 4 and sendFlag 1 the row matches queryStatementReceiptForSend again.
			AcctStatementReceipt commonInstruction = new AcctStatementReceipt();
			commonInstruction.setStatementStatus(4);
			commonInstruction.setSendFlag(1);
			commonInstruction.setDbSendFlag(3);
			commonInstruction.setQueryStatementStatus(new Integer[]{2});
			commonInstruction.setId(instruction.getId());
			commonInstruction.setDataVersion(instruction.getDataVersion());
			commonInstruction.setUpdateTime(DateFormat.getCurNow());
			count = acctStatementReceiptDao.updateStatementStatusForAutoSendToBank(commonInstruction);
		} catch (ISSServiceException ex) {
			LOGGER.error("对账回执更新失败,恢复初始状态异常" + JSON.toJSONString(instruction), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账回执更新失败,恢复初始状态异常" + JSON.toJSONString(instruction), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
		}
		// Returns the DAO count; the callers in this class do not check it.
		return count;
	}

}
