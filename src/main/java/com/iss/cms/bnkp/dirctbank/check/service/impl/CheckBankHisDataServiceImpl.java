/*
 * Fetches balances and transactions for one account from the bank query service and stores them as
 * history records. Each public entry point sets a route code on the account, queries the bank,
 * converts the results into HisAcctBalance or HisAcctTransInfo rows, and passes them to an import
 * step. Balance import first adds agreement-deposit amounts for the balance date, then updates the
 * stored history row for that account, date and currency, or inserts a new one. Transaction import
 * runs only when the current time is after the configured lastUpdateTime. Errors are logged with
 * the input as JSON and rethrown as ISSServiceException.
 */
package com.iss.cms.bnkp.dirctbank.check.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.dao.AgreementDepositTransInfoDao;
import com.iss.cms.bnkp.api.dao.entity.AgreementDepositTransInfo;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.api.service.bo.QueryAcctTransBO;
import com.iss.cms.bnkp.common.dao.HisAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.HisAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.directbank.check.CheckBankHisDataService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.core.utils.data.MathUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("checkBankHisDataService")
public class CheckBankHisDataServiceImpl implements CheckBankHisDataService {

	private final Logger LOGGER = LoggerFactory.getLogger(CheckBankHisDataServiceImpl.class);

	@Autowired
	private QueryAccountBankInfoApiService queryAccountBankInfoApiService;

	@Autowired
	private AcctCurToHisDao acctCurToHisDao;

	@Autowired
	private HisAcctBalanceDao hisAcctBalanceDao;

	@Autowired
	private HisAcctTransInfoDao hisAcctTransInfoDao;

	@Autowired
	private AgreementDepositTransInfoDao agreementDepositTransInfoDao;

	/**
	 * Parsed by vliadateUpdateTime with the same format code, 1, as the current time. Transactions
	 * are imported only when the current time is strictly after this value.
	 */
	@Value("${bnkp.lastupdate.time}")
	private String lastUpdateTime;


	/**
	 * 实时查询账户，处理前一天余额
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.dirctbank.check.service.impl.CheckBankHisDataService.doPocessAcctsLastBalance", operate = "system.common.operate.insert")
	public void doPocessAcctsLastBalance(AcctDetailInfoResponseBO account,Date balanceDate) {
		try{
			// The route code comes from the direct code and account number with route kind 2, the
			// kind both balance paths use. It is written onto the account before the account is
			// converted to a QueryAccountBO.
			String frontPcCode = CommonDirctbank.setRoute(account.getDirectCode(), account.getAcctNo(), 2);
			account.setFrontPcCode(frontPcCode);
			//查询余额
			QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(account);
			// The bank query service takes a list, so the single account is wrapped in a
			// one-element list.
			List<QueryAccountBO> queryAccountBOList = new ArrayList<>();
			queryAccountBOList.add(accountBO);
			List<BankBalanceInfoBO> acctBalanceInfoList = queryAccountBankInfoApiService.queryMultiAccountLastBalance(queryAccountBOList);
			LOGGER.info("余额日期"+balanceDate);
			//转换成需要入库的余额
			List<HisAcctBalance> hisAcctBalanceList = coverToHisAcctBalanceInfo(acctBalanceInfoList, account);
			// An empty list means the bank returned no result flagged as successful, and nothing
			// is written.
			if(hisAcctBalanceList.size()>0){
				for(HisAcctBalance hisAcctBalance: hisAcctBalanceList){
					// Balances the bank returned without a date get the requested balanceDate. The
					// import step then always has a date for matching agreement deposits and
					// stored rows.
					if(StringUtils.isBlank(hisAcctBalance.getBalanceDate())){
						hisAcctBalance.setBalanceDate(DateFormat.formatDate(balanceDate,1));
					}
					// Each balance is imported on its own. A failure on one is thrown out of the
					// loop, so the remaining balances are not imported.
					importHisAcctBalanceInfo(account, hisAcctBalance);
				}
			}
		} catch (ISSServiceException ex) {
			// Service exceptions are logged and rethrown unchanged. Any other failure is wrapped
			// below with the generic ERROR code and name, with the original as cause.
			LOGGER.error("自动导入昨日余额异常"+ JSON.toJSONString(account), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("自动导入昨日余额异常"+ JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 实时查询账户，处理历史余额
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.dirctbank.check.service.impl.CheckBankHisDataService.doPocessAcctsHisBalance", operate = "system.common.operate.insert")
	public void doPocessAcctsHisBalance(AcctDetailInfoResponseBO account,Date startDate, Date endDate) {
		try{
			String frontPcCode = CommonDirctbank.setRoute(account.getDirectCode(), account.getAcctNo(), 2);
			account.setFrontPcCode(frontPcCode);
			//查询余额
			QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(account);
			List<QueryAccountBO> queryAccountBOList = new ArrayList<>();
			queryAccountBOList.add(accountBO);
			// Unlike the previous-day path, this path fills in no date, so each row keeps whatever
			// balance date the bank returned for the range.
			List<BankBalanceInfoBO> acctBalanceInfoList = queryAccountBankInfoApiService.queryMultiAccountHisBalance(queryAccountBOList,startDate,endDate);
			LOGGER.info("查询余额开始日期"+startDate);
			LOGGER.info("查询余额结束日期"+endDate);
			//转换成需要入库的余额
			List<HisAcctBalance> hisAcctBalanceList = coverToHisAcctBalanceInfo(acctBalanceInfoList, account);
			if(hisAcctBalanceList.size()>0){
				for(HisAcctBalance hisAcctBalance: hisAcctBalanceList){
					importHisAcctBalanceInfo(account, hisAcctBalance);
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("自动导入历史余额异常"+ JSON.toJSONString(account), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("自动导入历史余额异常"+ JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 实时查询账户，处理前一天交易
	 */
	@OperationLogs(business = "com.iss.cms.bnkp.dirctbank.check.service.impl.CheckBankHisDataService.doPocessAcctsLastTrans", operate = "system.common.operate.insert")
	public void doPocessAcctsLastTrans(AcctDetailInfoResponseBO account, Date startDate, Date endDate) {
		try{
			// Transaction queries use route kind 3, while both balance paths use kind 2.
			String frontPcCode = CommonDirctbank.setRoute(account.getDirectCode(), account.getAcctNo(), 3);
			account.setFrontPcCode(frontPcCode);
			LOGGER.info("查询开始时间:"+ DateFormat.formatDate(startDate,8));
			LOGGER.info("查询结束时间:"+ DateFormat.formatDate(endDate,8));

			//校验
			if(!vliadateUpdateTime(DateFormat.getCurNow())){
				// Returns without importing when the current time is not after lastUpdateTime.
				// Because Calendar.after is strict, equal values also skip.
				return;
			}
			//查询交易
			QueryAcctTransBO queryAcctTransBO = CommonDirctbank.coverToQueryAcctTrans(account, startDate, endDate);
			List<AcctTransInfoBO> acctTransInfo = queryAccountBankInfoApiService.queryAccountHistoryTransaction(queryAcctTransBO,account);
			// A null or empty result from the bank skips conversion and import entirely.
			if(acctTransInfo !=null && acctTransInfo.size()>0) {
				List<HisAcctTransInfo> acctHisTransInfo = CommonDirctbank.coverToHisAcctTransInfo(acctTransInfo, account);
				// The account key and currency are passed so the import can match stored rows of
				// the same account and currency.
				importHisAcctTransInfo(account.getAcctKey(),account.getCurrencyCode(), acctHisTransInfo);
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("自动导入昨日交易异常"+ JSON.toJSONString(account), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("自动导入昨日交易异常"+ JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 余额信息bo转历史余额
	 * @param acctBalanceInfoList
	 * @param account
	 */
	private List<HisAcctBalance> coverToHisAcctBalanceInfo(List<BankBalanceInfoBO> acctBalanceInfoList, AcctDetailInfoResponseBO account)  {
		// Receives only entries the bank flagged as successful, so it may stay empty.
		List<HisAcctBalance> hisAcctBalanceList = new ArrayList<>();
		try{
			for(BankBalanceInfoBO bankBalanceInfo:acctBalanceInfoList){

				// The flag is compared as the string "1". Any other value, including null, drops
				// the entry.
				if(String.valueOf(1).equals(bankBalanceInfo.getIsSuccess())) {
					HisAcctBalance hisAcctBalance = new HisAcctBalance();

					// The account id and number come from the caller's account. Amount, date and
					// currency come from the bank result.
					hisAcctBalance.setAccountId(account.getAcctKey());
					hisAcctBalance.setAccountNo(account.getAcctNo());
					hisAcctBalance.setBalance(bankBalanceInfo.getBalance());
					hisAcctBalance.setBalanceDate(bankBalanceInfo.getBalanceDate());
					hisAcctBalance.setCurrencyType(bankBalanceInfo.getCurrencyCode());
					hisAcctBalance.setUsableBalance(bankBalanceInfo.getUsableBalance());
					hisAcctBalanceList.add(hisAcctBalance);
				}
			}
			return hisAcctBalanceList;
		} catch (ISSServiceException ex) {
			LOGGER.error("转换历史余额对象异常"+ JSON.toJSONString(acctBalanceInfoList), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("转换历史余额对象异常"+ JSON.toJSONString(acctBalanceInfoList), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 导入历史余额
	 * @param account
	 * @param hisAcctBalance
	 */
	private void importHisAcctBalanceInfo(AcctDetailInfoResponseBO account, HisAcctBalance hisAcctBalance)  {
		try{
			// A null balance is ignored without error.
			if(hisAcctBalance != null){

				/**先把账户在余额日期内的协定存款交易叠加到余额上**/
				AgreementDepositTransInfo agreementDepositTransInfo = new AgreementDepositTransInfo();
				// Agreement deposits are looked up for this account with both the begin and end
				// time set to the balance date, and with data status 1.
				agreementDepositTransInfo.setAccountId(account.getAcctKey());
				agreementDepositTransInfo.setBeginTransTime(hisAcctBalance.getBalanceDate());
				agreementDepositTransInfo.setEndTransTime(hisAcctBalance.getBalanceDate());
				agreementDepositTransInfo.setDataStatus(1);
				List<AgreementDepositTransInfo> listTransInfo = agreementDepositTransInfoDao.queryAgreementDepositTransInfo(agreementDepositTransInfo);
				if (listTransInfo != null && listTransInfo.size() > 0) {
						for(AgreementDepositTransInfo transInfo:listTransInfo){
							//只叠加走向为1的交易
							if(transInfo.getTransDirection() ==1){
								// Only direction-1 amounts are added, to both balance and usable
								// balance. For example, balance 1000.00 and usable 800.00 with one
								// direction-1 amount of 200.00 become 1200.00 and 1000.00. Amounts
								// in other directions change nothing.
								hisAcctBalance.setBalance(MathUtils.add(hisAcctBalance.getBalance() , transInfo.getTransAmount()));
								hisAcctBalance.setUsableBalance(MathUtils.add(hisAcctBalance.getUsableBalance() , transInfo.getTransAmount()));
							}
						}

				}
				// Looks up an already stored history balance for the same account, balance date,
				// data status and currency. Rerunning the same date therefore updates the stored
				// row instead of adding another.
				AcctCurToHisQuery condition = new AcctCurToHisQuery();
				condition.setAccountId(account.getAcctKey());
				condition.setBeginTime(hisAcctBalance.getBalanceDate());
				condition.setEndTime(hisAcctBalance.getBalanceDate());
				condition.setDataStatus(1);
				condition.setCurrencyCode(account.getCurrencyCode());
				List<HisAcctBalance> dbBalance = acctCurToHisDao.queryHisBankBalanceByCondition(condition);

				if (dbBalance != null && dbBalance.size() > 0) {
					// Only the first matching row is updated. Its id and creation fields are kept,
					// and only the amounts, import date, update audit fields and data source are
					// overwritten.
					HisAcctBalance hisBalance = dbBalance.get(0);
					hisBalance.setBalance(hisAcctBalance.getBalance());
					hisBalance.setUsableBalance(hisAcctBalance.getUsableBalance());
					hisBalance.setImportDate(DateFormat.getCurNow());
					hisBalance.setUpdateByCode(SystemOperationUser.getUserCode());
					hisBalance.setUpdateByName(SystemOperationUser.getUserName());
					hisBalance.setUpdateTime(DateFormat.getCurNow());
					hisBalance.setDataSource(1);
					acctCurToHisDao.updateHisAcctBalance(hisBalance);
				} else {
					/**
					 ** 添加历史余额
					 */
					String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
					// A new row gets an id from the SEQ_BNKP_BASIC sequence. The currency is reset
					// to the account's currency code, replacing the one the bank returned.
					hisAcctBalance.setId(id);
					hisAcctBalance.setAccountName(account.getAcctName());
					hisAcctBalance.setAccountNo(account.getAcctNo());
					hisAcctBalance.setCurrencyType(account.getCurrencyCode());
					hisAcctBalance.setDataSource(1);
					hisAcctBalance.setImportDate(DateFormat.getCurNow());
					// New rows start at data version 1 and data status 1. Both creation and update
					// audit fields are set to the current system user.
					hisAcctBalance.setDataVersion(1);
					hisAcctBalance.setDataStatus(1);
					hisAcctBalance.setCreateTime(DateFormat.getCurNow());
					hisAcctBalance.setDirectCode(account.getDirectCode());
					hisAcctBalance.setCreateByCode(SystemOperationUser.getUserCode());
					hisAcctBalance.setCreateByName(SystemOperationUser.getUserName());
					hisAcctBalance.setUpdateByCode(SystemOperationUser.getUserCode());
					hisAcctBalance.setUpdateByName(SystemOperationUser.getUserName());
					hisAcctBalance.setUpdateTime(DateFormat.getCurNow());
					hisAcctBalanceDao.insertHisAcctBalance(hisAcctBalance);
				}
			}

		} catch (ISSServiceException ex) {
			LOGGER.error("处理导入历史余额异常"+ JSON.toJSONString(hisAcctBalance), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("处理导入历史余额异常"+ JSON.toJSONString(hisAcctBalance), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 交易导入
	 * @param acctKey
	 * @param acctHisTransInfoList
	 */
	private void importHisAcctTransInfo(String acctKey,String currencyCode,List<HisAcctTransInfo> acctHisTransInfoList) {
		try{
			// Stored rows are matched by account id, currency and data status 1 within a fixed
			// window.
			AcctCurToHisQuery condition = new AcctCurToHisQuery();
			condition.setAccountId(acctKey);
			// 取昨天整天的时间范围
			Calendar cal = Calendar.getInstance();
			// The window is always the whole previous calendar day in the default time zone,
			// whatever dates the caller queried the bank with. For example, a run at 10:15 covers
			// the previous day from 00:00:00 to 23:59:59.
			cal.add(Calendar.DATE, -1);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date startDate = cal.getTime();
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			Date endDate = cal.getTime();

			// Both ends are formatted with format code 8, the same code used when logging the
			// query range.
			condition.setBeginTime(DateFormat.formatDate(startDate,8));
			condition.setEndTime(DateFormat.formatDate(endDate,8));
			condition.setDataStatus(1);
			condition.setCurrencyCode(currencyCode);

			List<HisAcctTransInfo> dbTransInfo = acctCurToHisDao.queryAcctHisBankTransInfoByCondition(condition);

			// The stored rows for the window and the newly converted bank rows are handed to
			// CommonDirctbank.importHisAcctTransInfo, which does the actual import.
			CommonDirctbank.importHisAcctTransInfo(dbTransInfo,acctHisTransInfoList);

		} catch (ISSServiceException ex) {
			LOGGER.error("处理导入历史交易异常"+ JSON.toJSONString(acctHisTransInfoList), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("处理导入历史交易异常"+ JSON.toJSONString(acctHisTransInfoList), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 校验当前日期是否晚于配置的bnkp更新日期
	 */
	private boolean vliadateUpdateTime(String newDate) throws Exception {
		// Both values are parsed with format code 1 before comparison. A parse failure is thrown
		// as a checked exception, which the caller's catch block wraps into ISSServiceException.
		Calendar date = Calendar.getInstance();
		date.setTime(DateFormat.parseDate(newDate,1));
		LOGGER.info("当前日期"+newDate);
		Calendar updateTime = Calendar.getInstance();
		updateTime.setTime(DateFormat.parseDate(lastUpdateTime,1));
		LOGGER.info("bnkp更新日期"+lastUpdateTime);
		return date.after(updateTime);
	}


	/**
	 * Creates the service directly and prints whether the given fixed timestamp is after the
	 * configured update time.
	 */
	public static void main(String[] args) throws Exception{
		CheckBankHisDataServiceImpl ser =new CheckBankHisDataServiceImpl();
		System.out.println(ser.vliadateUpdateTime("2024-11-05 06:10:04"));;

	}
}
