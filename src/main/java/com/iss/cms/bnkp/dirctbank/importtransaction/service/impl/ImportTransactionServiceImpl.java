/*
 * Imports a direct-bank account's history transactions from the bank interface into local history
 * storage and rebuilds daily closing balances from them. It also serves a paged query of the
 * stored transactions. doImportDirctBankTrans resolves the account through queryAcctInfoListByPage
 * and checks the begin date against the configured last update date. It then fetches the bank's
 * transactions for whole days and passes them to importHisAcctTransInfo and then
 * importHisAcctBalance. queryHisAcctBalanceInfo derives the balances by anchoring on the end
 * date's closing balance and stepping back one day at a time, undoing each day's transactions.
 * doImportDirectBankHisMissingTrans runs the same two steps for an explicit date-time window, and
 * in both paths a failed balance step is only logged.
 */
package com.iss.cms.bnkp.dirctbank.importtransaction.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.iss.cms.bnkp.api.dao.AgreementDepositTransInfoDao;
import com.iss.cms.bnkp.api.dao.entity.AgreementDepositTransInfo;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.api.service.bo.QueryAcctTransBO;
import com.iss.cms.bnkp.common.dao.HisAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.TransInstrRelativeDao;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.QueryOrgStructDataAuthBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.dirctbank.importtransaction.dao.ImportTransactionDao;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestOrgStructApiBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.importtransaction.bo.ImportTransactionBO;
import com.iss.cms.bnkp.directbank.importtransaction.bo.ImportTransactionQueryBO;
import com.iss.cms.bnkp.directbank.importtransaction.service.ImportTransactionService;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.core.utils.data.MathUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.xxl.job.core.util.DateUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Spring bean named importTransactionService. Apart from its injected collaborators, its only
 * state is the configured lastUpdateTime, so calls share nothing else. Each import works on its
 * own request object, which doImportDirctBankTrans modifies in place.
 */
@Service(value = "importTransactionService")
public class ImportTransactionServiceImpl implements ImportTransactionService {

	private final Logger LOGGER = LoggerFactory.getLogger(ImportTransactionServiceImpl.class);
	/**
	 * Milliseconds in 24 hours, 86,400,000. queryHisAcctBalanceInfo subtracts this to step from
	 * one parsed day to the previous one.
	 */
	private static final long ONEDAY = 24 * 60 * 60 * 1000;

	@Autowired
	private QueryAccountBankInfoApiService queryAccountBankInfoApiService;

	@Autowired
	private ImportTransactionDao importTransactionDao;

	@Autowired
	private HisAcctTransInfoDao hisAcctTransInfoDao;

	@Autowired
	private CommonApiClientService commonApiClientService;

	@Autowired
	private TransInstrRelativeDao transInstrRelativeDao;

	@Autowired
	private AcctCurToHisDao acctCurToHisDao;

	@Autowired
	private AgreementDepositTransInfoDao agreementDepositTransInfoDao;

	@Autowired
	private BaseModuleService baseModuleService;

	/**
	 * Date string read from property bnkp.lastupdate.time and parsed with pattern 1.
	 * vliadateUpdateTime requires every interactive import's begin date to fall strictly after it.
	 */
	@Value("${bnkp.lastupdate.time}")
	private String lastUpdateTime;

	/**
	 * Returns null when transactions were imported, or a message string when no account matched or
	 * the begin date failed the update-date check. Other failures are logged and thrown as
	 * ISSServiceException, with non-service exceptions wrapped under the generic error code.
	 */
	@Override
	@OperationLogs(business = "com.iss.cms.bnkp.directbank.doImportDirctBankTrans", operate = "system.common.operate.insert")
	public String doImportDirctBankTrans(ImportTransactionQueryBO importBO) {
		String result = null;
		AcctDetailInfoResponseBO account = null;
		try {
			List<AcctDetailInfoResponseBO> pageResultList = this.queryAcctInfoListByPage(importBO);

			if (pageResultList != null && !pageResultList.isEmpty()) {
				account = pageResultList.get(0);// 由于是根据账号和分页条件查询，所以只有一条结果
			} else {
				result = "未查询到账户信息";
				return result;
			}
			// Runs before the end-date clamp and before any bank call, so a begin date on or
			// before the configured update date ends the import with a message and nothing
			// written.
			boolean vliadateResult = this.vliadateUpdateTime(importBO.getBeginDate());
			if (!vliadateResult) {
				result = "bnkp更新日期大于导入开始时间";
				return result;
			}
			// 结束日期为今日时只导入到昨日：今日交易不入历史，余额从昨日期末余额倒推
			if (DateFormat.getIntervalDay(DateFormat.parseDate(importBO.getEndDate(), 1),
					DateFormat.parseDate(DateFormat.getCurNow(), 1)) < 1) {
				// Mutating importBO matters because importHisAcctTransInfo and
				// queryHisAcctBalanceInfo both read the end date from it. After this clamp the
				// interval to today is exactly 1, which selects the bank-balance anchor branch.
				importBO.setEndDate(DateFormat.formatDate(DateFormat.getNextDate(new Date(), -1), 1));
			}
			// 按日期及账户KEY查询历史交易
			Calendar cal = Calendar.getInstance();
			// The window spans whole days, from the begin date at 00:00:00 to the end date at
			// 23:59:59. A single-day import of day D therefore covers D 00:00:00 to D 23:59:59.
			cal.setTime(DateFormat.parseDate(importBO.getBeginDate(), 1));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date startDate = cal.getTime();
			cal.setTime(DateFormat.parseDate(importBO.getEndDate(), 1));
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			Date endDate = cal.getTime();
			// The same converted list feeds both the transaction import and the balance rebuild
			// below.
			QueryAcctTransBO queryAcctTransBO = CommonDirctbank.coverToQueryAcctTrans(account, startDate, endDate);
			List<AcctTransInfoBO> acctTransInfo = queryAccountBankInfoApiService
					.queryAccountHistoryTransaction(queryAcctTransBO, account);

			List<HisAcctTransInfo> acctHisTransInfoList = CommonDirctbank.coverToHisAcctTransInfo(acctTransInfo,
					account);
			this.importHisAcctTransInfo(importBO, account, acctHisTransInfoList);

			// The inner catch means a balance failure is only logged. The transactions imported
			// above stay, and the method still returns null.
			try {
				this.importHisAcctBalance(importBO, account, acctHisTransInfoList);
			} catch (Exception e) {
				LOGGER.error("推算历史余额导入出错" + JSON.toJSONString(importBO), e);
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("直联账户历史交易导入出错" + JSON.toJSONString(importBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("直联账户历史交易导入出错" + JSON.toJSONString(importBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}

		return result;
	}

	/**
	 * Loads the locally stored rows for the same account, currency and whole-day window,
	 * restricted to data status 1. It hands them, together with the bank-derived list, to
	 * CommonDirctbank.importHisAcctTransInfo. The window times are formatted with pattern 8 here,
	 * not the pattern-1 dates of the request. Errors are logged with the request and rethrown,
	 * non-service ones wrapped, so callers see a single exception type.
	 */
	private void importHisAcctTransInfo(ImportTransactionQueryBO importBO, AcctDetailInfoResponseBO account,
			List<HisAcctTransInfo> acctHisTransInfoList) {
		try {
			// 查询本地直联账户历史交易
			AcctCurToHisQuery condition = new AcctCurToHisQuery();
			condition.setAccountId(account.getAcctKey());

			Calendar cal = Calendar.getInstance();
			cal.setTime(DateFormat.parseDate(importBO.getBeginDate(), 1));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date startDate = cal.getTime();
			cal.setTime(DateFormat.parseDate(importBO.getEndDate(), 1));
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			Date endDate = cal.getTime();

			condition.setBeginTime(
					DateFormat.formatDate(startDate, 8));
			condition.setEndTime(DateFormat.formatDate(endDate, 8));
			condition.setDataStatus(1);
			condition.setCurrencyCode(account.getCurrencyCode());
			List<HisAcctTransInfo> dbTransInfo = importTransactionDao.queryAcctHisBankTransInfoByCondition(condition);
			// 导入历史交易
			CommonDirctbank.importHisAcctTransInfo(dbTransInfo, acctHisTransInfoList);
		} catch (ISSServiceException ex) {
			LOGGER.error("导入历史交易出错" + JSON.toJSONString(importBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("导入历史交易出错" + JSON.toJSONString(importBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * Derives the balance rows and stores each one through
	 * CommonDirctbank.importHisAcctBalanceInfo. An empty result, as returned when no anchor
	 * balance is found, stores nothing. Exceptions propagate to the caller, which logs them.
	 */
	@Async
	public void importHisAcctBalance(ImportTransactionQueryBO importBO, AcctDetailInfoResponseBO account,
			List<HisAcctTransInfo> acctHisTransInfoList) throws Exception {

		List<HisAcctBalance> acctHisBalanceList = this.queryHisAcctBalanceInfo(importBO, account, acctHisTransInfoList);
		if (acctHisBalanceList != null && acctHisBalanceList.size() > 0) {
			for (HisAcctBalance hisAcctBalance : acctHisBalanceList) {
				// Applies to every row, including an anchor loaded from the local balance table.
				hisAcctBalance.setDataSource(3);
				CommonDirctbank.importHisAcctBalanceInfo(account, hisAcctBalance);
			}
		}
	}

	/**
	 * Builds closing balances from the end date backwards. The anchor is the end date's closing
	 * balance. It comes from the local table when the end date is more than one day before today,
	 * and from the bank's last balance when it is exactly one day before (doImportDirctBankTrans
	 * moves an end date of today back to yesterday).
	 */
	private List<HisAcctBalance> queryHisAcctBalanceInfo(ImportTransactionQueryBO importBO,
			AcctDetailInfoResponseBO account, List<HisAcctTransInfo> acctHisTransInfoList) throws Exception {
		// The running pair calculateBalance and calculUsableBalance starts from the anchor. If the
		// end date is today or later, neither anchor branch runs: no anchor row is added and the
		// walk starts from 0.0.
		double finalBalance = 0.0;
		double finalUsableBalance = 0.0;
		double calculateBalance = 0.0;
		double calculUsableBalance = 0.0;

		List<HisAcctBalance> list = new ArrayList<HisAcctBalance>();
		// 根据导入结束日期距离本日的天数，决定从本地还是从bnkp取出最后期末余额
		if ((int) DateFormat.getIntervalDay(DateFormat.parseDate(importBO.getEndDate(), 1),
				DateFormat.parseDate(DateFormat.getCurNow(), 1)) > 1) {
			AcctCurToHisQuery condition = new AcctCurToHisQuery();
			condition.setAccountId(account.getAcctKey());
			condition.setCurrencyCode(account.getCurrencyCode());
			// Begin and end are both the request's end date, so the query targets that single
			// day's closing balance; only the first returned row is used.
			condition.setBeginTime(importBO.getEndDate());
			condition.setEndTime(condition.getBeginTime());
			List<HisAcctBalance> dbBalance = acctCurToHisDao.queryHisBankBalanceByCondition(condition);
			if (dbBalance != null && dbBalance.size() > 0) {
				HisAcctBalance hisAcctBalance = dbBalance.get(0);
				finalBalance = hisAcctBalance.getBalance();
				finalUsableBalance = hisAcctBalance.getUsableBalance();
				calculateBalance = finalBalance;
				calculUsableBalance = finalUsableBalance;
				// The stored row is re-emitted as the anchor with today's import date, so
				// importHisAcctBalance writes it again.
				hisAcctBalance.setImportDate(DateFormat.getCurNow());
				list.add(hisAcctBalance);
			} else {
				LOGGER.info("推算账户" + account.getAcctNo() + "昨日余额失败,没找到该账户的期末余额!");
				return Collections.emptyList();
			}
		} else if ((int) DateFormat.getIntervalDay(
				DateFormat.parseDate(importBO.getEndDate(), 1),
				DateFormat.parseDate(DateFormat.getCurNow(), 1)) == 1) {
			QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(account);
			List<QueryAccountBO> queryAccountBOList = new ArrayList<QueryAccountBO>();
			queryAccountBOList.add(accountBO);
			// 查询昨日余额
			List<BankBalanceInfoBO> acctBalanceInfoList = queryAccountBankInfoApiService
					.queryMultiAccountLastBalance(queryAccountBOList);
			// An empty reply, or an isSuccess other than 1, aborts with an empty list. A
			// non-numeric isSuccess makes Integer.valueOf throw, and that exception reaches the
			// caller's catch.
			if (acctBalanceInfoList == null || acctBalanceInfoList.size() <= 0) {
				LOGGER.info("查询账户" + account.getAcctNo() + "昨日余额失败,推算该账户历史余额失败!");
				return Collections.emptyList();
			} else {
				BankBalanceInfoBO bankBalanceInfoBO = acctBalanceInfoList.get(0);
				if (1 != Integer.valueOf(bankBalanceInfoBO.getIsSuccess())) {
					LOGGER.info("查询账户" + account.getAcctNo() + "昨日余额失败,推算该账户历史余额失败!");
					return Collections.emptyList();
				}
				// 转换HisAcctBalance
				HisAcctBalance hisAcctBalance = coverToHisAcctBalanceInfo(bankBalanceInfoBO, account);
				// 累加余额日期当天的协定存款收入交易
				AgreementDepositTransInfo agreementDepositTransInfo = new AgreementDepositTransInfo();
				// Only direction 1 rows dated on the bank's balance date are added, to both
				// balances. For example, a bank balance of 1000.00 with one such row of 30.00
				// gives an anchor of 1030.00.
				agreementDepositTransInfo.setAccountId(account.getAcctKey());
				agreementDepositTransInfo.setBeginTransTime(bankBalanceInfoBO.getBalanceDate());
				agreementDepositTransInfo.setEndTransTime(bankBalanceInfoBO.getBalanceDate());
				agreementDepositTransInfo.setDataStatus(1);
				List<AgreementDepositTransInfo> listTransInfo = agreementDepositTransInfoDao
						.queryAgreementDepositTransInfo(agreementDepositTransInfo);
				if (listTransInfo != null && listTransInfo.size() > 0) {
					for (AgreementDepositTransInfo transInfo : listTransInfo) {
						if (transInfo.getTransDirection().intValue() == 1) {
							hisAcctBalance
									.setBalance(MathUtils.add(hisAcctBalance.getBalance(), transInfo.getTransAmount()));
							hisAcctBalance.setUsableBalance(
									MathUtils.add(hisAcctBalance.getUsableBalance(), transInfo.getTransAmount()));
						}
					}
				}

				finalBalance = hisAcctBalance.getBalance();
				finalUsableBalance = hisAcctBalance.getUsableBalance();
				calculateBalance = finalBalance;
				calculUsableBalance = finalUsableBalance;
				list.add(hisAcctBalance);
			}
		}

		// 获取开始结束日期并转换为毫秒时间
		long endDay = ImportTransactionServiceImpl.getTimeOfDay(importBO.getEndDate());
		long startDay = ImportTransactionServiceImpl.getTimeOfDay(importBO.getBeginDate());
		// 循环递推余额
		for (long currentDay = endDay; currentDay > startDay; currentDay = currentDay - ONEDAY) {

			// getTransofOneDay scans the full list on every iteration, so cost grows with days
			// times transactions.
			List<HisAcctTransInfo> hisTransInfoList = this.getTransofOneDay(acctHisTransInfoList, currentDay);
			for (HisAcctTransInfo hisAcctTransInfo : hisTransInfoList) {
				// Going back a day undoes the day's transactions: direction 1 (in) is taken off and
				// direction 2 (out) added back; any other direction leaves both balances unchanged.
				// From a running 1000.00, a direction 1 row of 200.00 and a direction 2 row of 50.00
				// store 850.00 for the previous day.
				if (hisAcctTransInfo.getTransDirection().intValue() == 1) {// 收入：倒推时账面余额减少、可用余额减少
					calculateBalance -= hisAcctTransInfo.getTransAmount();
					calculUsableBalance -= hisAcctTransInfo.getTransAmount();
				} else if (hisAcctTransInfo.getTransDirection().intValue() == 2) { // 支出：倒推时账面余额增加、可用余额增加
					calculateBalance += hisAcctTransInfo.getTransAmount();
					calculUsableBalance += hisAcctTransInfo.getTransAmount();
				}
			}
			// Passes the date of the day just undone. covertToHisBalance dates the row one day
			// earlier, because what remains after removing day N's transactions is day N-1's
			// closing balance.
			list.add(covertToHisBalance(account, calculateBalance, calculUsableBalance,
					DateFormat.getDateString(new Timestamp(currentDay))));
		}
		return list;
	}

	/**
	 * Builds a data-source-3 row for the account's key and currency, dated the day before date,
	 * formatted with pattern 1. For example, an undone day D gives a balance date of D minus one.
	 */
	private HisAcctBalance covertToHisBalance(AcctDetailInfoResponseBO account, double finalBalance,
			double finalUsableBalance, String date) throws Exception {

		Date nextDate = DateFormat.getNextDate(DateFormat.parseDate(date, 1), -1);
		HisAcctBalance result = new HisAcctBalance();
		result.setAccountId(account.getAcctKey());
		result.setCurrencyType(account.getCurrencyCode());
		result.setBalance(new Double(finalBalance));
		result.setUsableBalance(new Double(finalUsableBalance));
		result.setBalanceDate(DateFormat.formatDate(nextDate, 1));
		result.setImportDate(DateFormat.getCurNow());
		result.setDataSource(3);
		return result;
	}

	/**
	 * Copies the bank's balance fields only when isSuccess equals the string "1"; otherwise the
	 * returned row is empty. The currency comes from the bank reply, not the account. Errors are
	 * logged with the reply and rethrown, non-service ones wrapped.
	 */
	private HisAcctBalance coverToHisAcctBalanceInfo(BankBalanceInfoBO bankBalanceInfoBO,
			AcctDetailInfoResponseBO account) {
		HisAcctBalance hisAcctBalance = new HisAcctBalance();
		try {

			if (String.valueOf(1).equals(bankBalanceInfoBO.getIsSuccess())) {
				hisAcctBalance.setAccountId(account.getAcctKey());
				hisAcctBalance.setAccountNo(account.getAcctNo());
				hisAcctBalance.setBalance(bankBalanceInfoBO.getBalance());
				hisAcctBalance.setBalanceDate(bankBalanceInfoBO.getBalanceDate());
				hisAcctBalance.setCurrencyType(bankBalanceInfoBO.getCurrencyCode());
				hisAcctBalance.setUsableBalance(bankBalanceInfoBO.getUsableBalance());
				hisAcctBalance.setImportDate(DateFormat.getCurNow());
				hisAcctBalance.setDataSource(3);
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("转换历史余额对象异常" + JSON.toJSONString(bankBalanceInfoBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("转换历史余额对象异常" + JSON.toJSONString(bankBalanceInfoBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return hisAcctBalance;
	}

	/**
	 * Returns, in input order, the rows whose transaction time maps through getTimeOfDay to
	 * exactly currentDay. A null or empty list gives an empty list.
	 */
	private List<HisAcctTransInfo> getTransofOneDay(List<HisAcctTransInfo> acctHisTransInfoList, long currentDay)
			throws Exception {
		List<HisAcctTransInfo> result = new ArrayList<HisAcctTransInfo>();
		if (acctHisTransInfoList != null && acctHisTransInfoList.size() > 0) {

			for (HisAcctTransInfo hisAcctTransInfo : acctHisTransInfoList) {
				if (ImportTransactionServiceImpl.getTimeOfDay(hisAcctTransInfo.getTransTime()) == currentDay) {
					result.add(hisAcctTransInfo);
				}
			}
		}
		return result;
	}

	/**
	 * Parses with pattern 1 and returns epoch milliseconds. Day bounds and transaction times both
	 * go through it, so getTransofOneDay can compare them with ==. A parse failure propagates as
	 * an exception.
	 */
	public static long getTimeOfDay(String date) throws Exception {
		Date day = DateFormat.parseDate(date, 1);
		long times = day.getTime();
		return times;
	}

	/**
	 * Pages the locally stored transactions for one account key and currency over whole days,
	 * keeping only rows with delete-by-bank flag 2 and data status 1. The total comes from the DAO
	 * page while the rows are copied into ImportTransactionBO. An empty page yields an empty list
	 * with that total.
	 */
	public PageResult<ImportTransactionBO> queryDirectTransByPage(ImportTransactionQueryBO importBO,
			PageInfo pageInfo) {
		PageResult<ImportTransactionBO> pageNewResult = null;
		try {
			AcctCurToHisQuery condition = new AcctCurToHisQuery();
			condition.setAccountId(importBO.getAccountKey());
			Calendar cal = Calendar.getInstance();
			cal.setTime(DateFormat.parseDate(importBO.getBeginDate(), 1));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date startDate = cal.getTime();
			cal.setTime(DateFormat.parseDate(importBO.getEndDate(), 1));
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			Date endDate = cal.getTime();
			condition.setBeginTime(
					DateFormat.formatDate(startDate, 8));
			condition.setEndTime(DateFormat.formatDate(endDate, 8));
			condition.setDeleteByBank(2);
			condition.setDataStatus(1);
			condition.setCurrencyCode(importBO.getCurrencyCode());
			PageResult<HisAcctTransInfo> pageResult = importTransactionDao.queryDirectTransByPage(condition, pageInfo);
			List<HisAcctTransInfo> hisAcctTransInfoList = pageResult.getRows();
			List<ImportTransactionBO> dirctBankTransBOList = new ArrayList<ImportTransactionBO>();
			if (hisAcctTransInfoList != null && hisAcctTransInfoList.size() > 0) {
				for (HisAcctTransInfo hisAcctTransInfo : hisAcctTransInfoList) {
					// currencyType is overwritten with the request's currency name before copying,
					// so the returned rows carry the name rather than the stored value.
					hisAcctTransInfo.setCurrencyType(importBO.getCurrencyName());
				}
				dirctBankTransBOList = BeanObjectCopyUtils.copyListObjToListObj(ImportTransactionBO.class,
						hisAcctTransInfoList);
			}
			pageNewResult = new PageResult<ImportTransactionBO>(pageResult.getTotal(), dirctBankTransBOList);

		} catch (ISSServiceException ex) {
			LOGGER.error("查询直联账户历史交易出错" + JSON.toJSONString(importBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("查询直联账户历史交易出错" + JSON.toJSONString(importBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}

		return pageNewResult;
	}

	/**
	 * 校验所选导入开始时间必须大于bnkp最后更新时间
	 */
	private boolean vliadateUpdateTime(String newDate) throws Exception {
		// 导入开始日期
		Calendar date = Calendar.getInstance();
		// Uses Calendar.after, so a begin date equal to the configured date returns false. Both
		// strings must parse with pattern 1, or the exception reaches doImportDirctBankTrans and
		// is wrapped there.
		date.setTime(DateFormat.parseDate(newDate, 1));
		LOGGER.info("当前日期" + newDate);
		// bnkp最后更新日期
		Calendar updateTime = Calendar.getInstance();
		updateTime.setTime(DateFormat.parseDate(this.lastUpdateTime, 1));
		LOGGER.info("bnkp更新日期" + lastUpdateTime);
		return date.after(updateTime);
	}

	/**
	 * Resolves visible accounts in one of two ways. With an org key, it takes the accounts of the
	 * orgs the current user may see under that key; without one, it scopes accounts to the login
	 * user's id. Both paths add direct-bank filters before calling commonApiClientService. Service
	 * errors, including a failed org lookup, are rethrown as they are; others are wrapped with the
	 * query-account error code.
	 */
	public List<AcctDetailInfoResponseBO> queryAcctInfoListByPage(
			ImportTransactionQueryBO importTransactionQueryBO) {
		List<AcctDetailInfoResponseBO> newResultList = null;

		try {
			RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();

			if (importTransactionQueryBO.getOrgKey() != null && !importTransactionQueryBO.getOrgKey().equals("")) {

				QueryOrgStructDataAuthBO queryOrgStructDataAuthBO = new QueryOrgStructDataAuthBO();
				queryOrgStructDataAuthBO.setOrgId(importTransactionQueryBO.getOrgKey());
				queryOrgStructDataAuthBO.setUserId(LoginUserContext.getLoginUserInfo().getUserId());
				// Only the first page of up to 2000 orgs is requested, so any org beyond that is
				// not used as an account filter.
				queryOrgStructDataAuthBO.setStart(1);
				queryOrgStructDataAuthBO.setLimit(2000);// 默认找出2000个下级机构id
				queryOrgStructDataAuthBO.setModuleCode("13");
				// A zero leaves containSub unset on the request, so zero is never sent.
				if (importTransactionQueryBO.getContainSub() != 0) {
					queryOrgStructDataAuthBO.setContainSub(importTransactionQueryBO.getContainSub());
				}

				RequestData orgRequestData = RequestDataUtil.buildRequestData("13",
						queryOrgStructDataAuthBO);
				ResponseData orgResponseData = baseModuleService.queryOrgStructWithDataAuth(orgRequestData);
				// A non-success return code stops the lookup before the response body is decoded.
				if (!orgResponseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
							BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_BYDATAAUTH_ERROR.getCode(),
							BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_BYDATAAUTH_ERROR.getName(),
							InterfaceCodeEnums.ERROR.getCode());
				}
				PageResult<RequestOrgStructApiBO> pageNewResult = ResponseDataUtil.getDataObject(orgResponseData,
						new TypeToken<PageResult<RequestOrgStructApiBO>>() {
						}.getType());
				List<RequestOrgStructApiBO> requestOrgStructApiBOList = pageNewResult.getRows();
				List<String> orgList = new ArrayList<String>();
				for (RequestOrgStructApiBO requestOrgStructApiBO : requestOrgStructApiBOList) {
					orgList.add(requestOrgStructApiBO.getOrgKey());
				}
				// With no visible orgs, no account is returned.
				if (!orgList.isEmpty()) {
					String[] accountOrgKeyarr = new String[orgList.size()];
					accountOrgKeyarr = orgList.toArray(accountOrgKeyarr);
					requestQueryAcctInfoListBO.setUseOrgKeyList(accountOrgKeyarr);
				} else {
					return new ArrayList<AcctDetailInfoResponseBO>();
				}

			} else {
				LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
				requestQueryAcctInfoListBO.setUserId(loginUserInfo.getUserId());
			}

			// The presence of an account key turns on filtering by the account number taken from
			// the request.
			if (importTransactionQueryBO.getAccountKey() != null
					&& !importTransactionQueryBO.getAccountKey().equals("")) {
				requestQueryAcctInfoListBO.setAcctNo(importTransactionQueryBO.getAccountNo());
			}
			if (importTransactionQueryBO.getCurrencyCode() != null
					&& !importTransactionQueryBO.getCurrencyCode().equals("")) {
				requestQueryAcctInfoListBO.setCurrencyCode(importTransactionQueryBO.getCurrencyCode());
			}
			// Fixed filters: account access way 1, the request's bank type as the direct code, and
			// module "13", the same module code used for the org lookup.
			requestQueryAcctInfoListBO.setAcctInWay(1);
			requestQueryAcctInfoListBO.setDirectCode(importTransactionQueryBO.getBankTypeCode());
			requestQueryAcctInfoListBO.setModuleCode("13");
			newResultList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);

		} catch (ISSServiceException ex) {
			LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(importTransactionQueryBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(importTransactionQueryBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getCode(),
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getName(),
					InterfaceCodeEnums.ERROR.getCode(), ex);
		}
		return newResultList;
	}

	/**
	 * Imports an explicit window for an already resolved account, skipping the account lookup and
	 * the update-date check. Start and end are parsed as date-times, so the bank query covers
	 * exactly that span rather than whole days. Every exception is logged and swallowed, so
	 * callers get no signal of failure.
	 */
	public void doImportDirectBankHisMissingTrans(AcctDetailInfoResponseBO account, String startDate, String endDate) {
		try {
			Date startD = DateUtil.parseDateTime(startDate);
			Date endD = DateUtil.parseDateTime(endDate);
			QueryAcctTransBO queryAcctTransBO = CommonDirctbank.coverToQueryAcctTrans(account, startD, endD);
			List<AcctTransInfoBO> acctTransInfo = queryAccountBankInfoApiService
					.queryAccountHistoryTransaction(queryAcctTransBO, account);
			List<HisAcctTransInfo> acctHisTransInfoList = CommonDirctbank.coverToHisAcctTransInfo(acctTransInfo,
					account);
			ImportTransactionQueryBO importBO = new ImportTransactionQueryBO();
			importBO.setAccountKey(account.getAcctKey());
			importBO.setAccountNo(account.getAcctNo());
			importBO.setAccountName(account.getAcctName());
			importBO.setBankTypeCode(account.getBankTypeCode());
			importBO.setCurrencyCode(account.getCurrencyCode());
			importBO.setCurrencyName(account.getCurrencyName());
			importBO.setBeginDate(startDate);
			importBO.setEndDate(endDate);
			// importHisAcctTransInfo re-parses these strings with pattern 1, so the local
			// comparison widens to whole days.
			this.importHisAcctTransInfo(importBO, account, acctHisTransInfoList);
			try {
				// Normalises both strings to pattern-1 dates so queryHisAcctBalanceInfo can parse
				// and compare them as days. The end is then clamped to yesterday, as in the
				// interactive import.
				importBO.setBeginDate(DateFormat.formatDate(DateFormat.parseDate(startDate, 1),1));
				importBO.setEndDate(DateFormat.formatDate(DateFormat.parseDate(endDate, 1),1));
				if (DateFormat.getIntervalDay(DateFormat.parseDate(importBO.getEndDate(), 1),
						DateFormat.parseDate(DateFormat.getCurNow(), 1)) < 1) {
					importBO.setEndDate(DateFormat.formatDate(DateFormat.getNextDate(new Date(), -1), 1));
				}
				this.importHisAcctBalance(importBO, account, acctHisTransInfoList);
			} catch (Exception e) {
				LOGGER.error("推算历史余额导入出错" + JSON.toJSONString(importBO), e);
			}

		} catch (Exception ex) {
			LOGGER.error("导入历史交易异常:", ex);
		}
	}
}
