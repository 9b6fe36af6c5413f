/*
 * Pulls one account's current-day balance and transactions from the bank through a routed
 * direct-bank query and stores them in the local current-day tables. On the balance path, the
 * successful bank reply becomes a CurAcctBalance, which either updates today's stored row or is
 * inserted as a new one. On the transaction path, the bank list is matched against today's stored
 * transactions by TransInfoNo. New rows are inserted with their instruction links, stored rows
 * missing from the bank are flagged deleteByBank 1, and flagged rows that reappear are reset to 2.
 * The async entry runs balance then transactions for each account and counts down the caller's
 * latch once per call.
 */
package com.iss.cms.bnkp.dirctbank.landed.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.common.dao.CurAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.CurAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.TransInstrRelativeDao;
import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.TransInstrRelative;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.directbank.landed.BankCurDataLandedService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.data.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service("bankCurDataLandedService")
public class BankCurDataLandedServiceImpl implements BankCurDataLandedService {

	private final Logger LOGGER = LoggerFactory.getLogger(BankCurDataLandedServiceImpl.class);

	@Autowired
	private QueryAccountBankInfoApiService queryAccountBankInfoApiService;

	@Autowired
	private AcctCurToHisDao acctCurToHisDao;

	@Autowired
	private CurAcctTransInfoDao curAcctTransInfoDao;

	@Autowired
	private CurAcctBalanceDao curAcctBalanceDao;

	@Autowired
	private TransInstrRelativeDao transInstrRelativeDao;
	
	@Autowired
	private CommonDictionaryService commonDictionaryService;
	/**
	 * 处理当日余额
	 * 
	 * @param account
	 * @param cal
	 */
	@Override
	@OperationLogs(business = "com.iss.cms.bnkp.job.bankCurDataLandedJobHandler.acctsCurrBalance", operate = "system.common.operate.insert")
	public void doPocessAcctsCurrBalance(AcctDetailInfoResponseBO account, Calendar cal) {
		try {
			// 直连调用路由
			String frontPcCode = CommonDirctbank.setRoute(account.getDirectCode(), account.getAcctNo(), 2);
			// The route code is written onto the account before conversion, so the query object is
			// built from the routed account.
			account.setFrontPcCode(frontPcCode);
			QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(account);
			// The balance API works on a list, so this single account is sent as a one-element
			// list.
			List<QueryAccountBO> queryAccountBOList = new ArrayList<QueryAccountBO>();
			queryAccountBOList.add(accountBO);
			List<BankBalanceInfoBO> acctBalanceInfoList = queryAccountBankInfoApiService
					.queryMultiAccountCurrentBalance(queryAccountBOList);
			// Null when no reply is marked successful; in that case nothing is written for this
			// account.
			CurAcctBalance curAcctBalance = coverToCurAcctBalanceInfo(acctBalanceInfoList, account);
			if (null != curAcctBalance)
				importCurAcctBalanceInfo(account, curAcctBalance, cal);
		} catch (ISSServiceException ex) {
			// An ISSServiceException is logged and rethrown as is, and any other exception is
			// wrapped with the generic error code and name; every method below except the
			// dictionary lookup follows this pattern.
			LOGGER.error("自动任务导入当日余额异常" + JSON.toJSONString(account), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("自动任务导入当日余额异常" + JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 处理当日交易
	 * 
	 * @param account
	 * @param cal
	 */
	@Override
	@OperationLogs(business = "com.iss.cms.bnkp.job.bankCurDataLandedJobHandler.acctsCurrTrans", operate = "system.common.operate.insert")
	public void doPocessAcctsCurrTrans(AcctDetailInfoResponseBO account, Calendar cal) {
		try {
			// 直连调用路由
			String frontPcCode = CommonDirctbank.setRoute(account.getDirectCode(), account.getAcctNo(), 3);
			account.setFrontPcCode(frontPcCode);
			QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(account);
			// The bank query receives the converted query object, the original account and the day
			// to fetch.
			List<AcctTransInfoBO> acctTransInfo = queryAccountBankInfoApiService
					.queryAccountCurrentTransaction(accountBO, account, cal);
			List<CurAcctTransInfo> acctCurTransInfo = CommonDirctbank.coverToCurAcctTransInfo(acctTransInfo, account);
			// The calendar is passed on to the import step, which changes its time fields.
			importCurAcctTransInfo(account.getAcctKey(), account.getCurrencyCode(), acctCurTransInfo, cal);
		} catch (ISSServiceException ex) {
			LOGGER.error("自动导入当日交易异常" + JSON.toJSONString(account), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("自动导入当日交易异常" + JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * Scans the bank replies and builds a new balance for each one whose isSuccess equals "1", so
	 * the last successful reply wins. For example, with replies [success, fail, success] the third
	 * is returned, and an empty list or all failures gives null. The account id, account number
	 * and direct code come from the account; the amounts, date and currency come from the reply.
	 */
	private CurAcctBalance coverToCurAcctBalanceInfo(List<BankBalanceInfoBO> acctBalanceInfoList,
			AcctDetailInfoResponseBO account) {
		CurAcctBalance curAcctBalance = null;
		try {
			for (BankBalanceInfoBO bankBalanceInfo : acctBalanceInfoList) {
				if (String.valueOf(1)
						.equals(bankBalanceInfo.getIsSuccess())) {
					curAcctBalance = new CurAcctBalance();
					curAcctBalance.setAccountId(account.getAcctKey());
					curAcctBalance.setAccountNo(account.getAcctNo());
					curAcctBalance.setDirectCode(account.getDirectCode());
					curAcctBalance.setBalance(bankBalanceInfo.getBalance());
					curAcctBalance.setBalanceDate(bankBalanceInfo.getBalanceDate());
					curAcctBalance.setCurrencyType(bankBalanceInfo.getCurrencyCode());
					curAcctBalance.setUsableBalance(bankBalanceInfo.getUsableBalance());
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("转换当日余额对象异常" + JSON.toJSONString(account), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("转换当日余额对象异常" + JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return curAcctBalance;
	}

	/**
	 * Looks up today's stored balance for this account and currency with dataStatus 1. If one
	 * exists, it refreshes the amounts and audit fields; otherwise it inserts the converted
	 * balance as a new row.
	 */
	private void importCurAcctBalanceInfo(AcctDetailInfoResponseBO account, CurAcctBalance curAcctBalance, Calendar cal) {
		try {
			if (null != curAcctBalance) {
				AcctCurToHisQuery condition = new AcctCurToHisQuery();
				condition.setAccountId(account.getAcctKey());
				// The same formatted day is used as begin and end, so the lookup covers exactly
				// one calendar day.
				String curDate = DateFormat.formatDate(cal.getTime(), 1);
				condition.setBeginTime(curDate);
				condition.setEndTime(curDate);
				condition.setDataStatus(1);
				condition.setCurrencyCode(account.getCurrencyCode());
				List<CurAcctBalance> dbTransInfo = acctCurToHisDao.queryAcctCurBankBalanceByCondition(condition);
				if (null != dbTransInfo && dbTransInfo.size() > 0) {
					// If several rows match, only the first returned is updated.
					CurAcctBalance acctBalance = dbTransInfo.get(0);
					acctBalance.setBalance(curAcctBalance.getBalance());
					acctBalance.setUsableBalance(curAcctBalance.getUsableBalance());
					acctBalance.setImportDate(DateFormat.getCurNow());
					acctBalance.setUpdateByCode(SystemOperationUser.getUserCode());
					acctBalance.setUpdateByName(SystemOperationUser.getUserName());
					acctBalance.setUpdateTime(DateFormat.getCurNow());
					acctBalance.setDataSource(1);// 默认导入
					acctCurToHisDao.updateCurAcctBalance(acctBalance);
				} else {
					// A new row takes its id from the SEQ_BNKP_BASIC sequence.
					String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
					curAcctBalance.setId(id);
					curAcctBalance.setAccountName(account.getAcctName());
					curAcctBalance.setAccountNo(account.getAcctNo());
					// The currency set from the bank reply during conversion is replaced here by
					// the account's own currency code.
					curAcctBalance.setCurrencyType(account.getCurrencyCode());// 币种类型
					curAcctBalance.setDirectCode(account.getDirectCode());// 直连代码
					curAcctBalance.setDataSource(1);
					curAcctBalance.setImportDate(DateFormat.getCurNow());
					curAcctBalance.setDataVersion(1);
					curAcctBalance.setDataStatus(1);
					curAcctBalance.setCreateTime(DateFormat.getCurNow());
					curAcctBalance.setOrgCode(account.getOrgCode());
					curAcctBalance.setOrgName(account.getOrgName());
					curAcctBalance.setCreateByCode(SystemOperationUser.getUserCode());
					curAcctBalance.setCreateByName(SystemOperationUser.getUserName());
					curAcctBalance.setUpdateByCode(SystemOperationUser.getUserCode());
					curAcctBalance.setUpdateByName(SystemOperationUser.getUserName());
					curAcctBalance.setUpdateTime(DateFormat.getCurNow());
					curAcctBalanceDao.insertCurAcctBalance(curAcctBalance);
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("处理保存当日余额异常" + JSON.toJSONString(curAcctBalance), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("处理保存当日余额异常" + JSON.toJSONString(curAcctBalance), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	/**
	 * Reconciles the bank's transactions for one account and currency against the rows already
	 * stored for the same day with dataStatus 1, matching on TransInfoNo.
	 */
	private void importCurAcctTransInfo(String acctKey, String currencyCode,
			List<CurAcctTransInfo> acctCurTransInfoList, Calendar cal) {
		try {
			// 查询当日数据
			AcctCurToHisQuery condition = new AcctCurToHisQuery();
			condition.setAccountId(acctKey);
			// These calls change the caller's Calendar, which stays at 23:59:59 after return. The
			// async loop reuses the same instance for the next account, where only the time of day
			// is changed again.
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date startDate = cal.getTime();
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			Date endDate = cal.getTime();
			condition.setBeginTime(DateFormat.formatDate(startDate, 8));
			condition.setEndTime(DateFormat.formatDate(endDate, 8));
			condition.setDataStatus(1);
			condition.setCurrencyCode(currencyCode);
			List<CurAcctTransInfo> dbTransInfo = acctCurToHisDao.queryAcctCurBankTransInfoByCondition(condition);
			// 银行数据非空，数据库当日交易也非空，对比
			if (null != acctCurTransInfoList && acctCurTransInfoList.size() > 0) {
				if (null != dbTransInfo && dbTransInfo.size() >= 1) {
					// Both lists are keyed by TransInfoNo, so duplicate numbers within one list
					// collapse to the last entry.
					HashMap<String, CurAcctTransInfo> DBCurTransInfoMap = new HashMap<String, CurAcctTransInfo>();
					for (CurAcctTransInfo dbinfo : dbTransInfo) {
						DBCurTransInfoMap.put(dbinfo.getTransInfoNo(), dbinfo);
					}
					HashMap<String, CurAcctTransInfo> importDataMap = new HashMap<String, CurAcctTransInfo>();
					for (CurAcctTransInfo dbinfo : acctCurTransInfoList) {
						importDataMap.put(dbinfo.getTransInfoNo(), dbinfo);
					}
					List<CurAcctTransInfo> realImportData = new ArrayList<>();
					List<CurAcctTransInfo> deleteByBankData = new ArrayList<>();
					// Example: the bank has {A, B, C} and the database has {B, D}, with B flagged
					// 1. A and C go to insert, B is unflagged, and D is left in the map to be
					// flagged as deleted by the bank.
					for (String key : importDataMap.keySet()) {
						if (null != DBCurTransInfoMap && DBCurTransInfoMap.get(key) != null) {
							if (DBCurTransInfoMap.get(key).getDeleteByBank() == 1) {
								deleteByBankData.add(DBCurTransInfoMap.get(key));
							}
							// Removing each matched key leaves only stored rows that the bank no
							// longer reports.
							DBCurTransInfoMap.remove(key);
						} else {
							realImportData.add(importDataMap.get(key));
						}
					}
					// 新交易数据要新增
					saveCurAcctTransInfos(realImportData);
					// 数据库的数据在银行中已消失，则要标记为银行已删除
					for (String key : DBCurTransInfoMap.keySet()) {
						CurAcctTransInfo curAcctTransInfo = DBCurTransInfoMap.get(key);
						curAcctTransInfo.setDeleteByBank(1);
						curAcctTransInfo.setUpdateTime(DateFormat.getCurNow());
						curAcctTransInfo.setUpdateByCode(SystemOperationUser.getUserCode());
						curAcctTransInfo.setUpdateByName(SystemOperationUser.getUserName());
						acctCurToHisDao.updateCurAcctTransInfo(curAcctTransInfo);
					}
					// 曾经标记为银行已删除的又出现在银行数据中，取消标记
					for (CurAcctTransInfo curAcctTransInfo : deleteByBankData) {
						// The value 2 is also the value given to freshly inserted rows.
						curAcctTransInfo.setDeleteByBank(2);
						curAcctTransInfo.setUpdateTime(DateFormat.getCurNow());
						curAcctTransInfo.setUpdateByCode(SystemOperationUser.getUserCode());
						curAcctTransInfo.setUpdateByName(SystemOperationUser.getUserName());
						acctCurToHisDao.updateCurAcctTransInfo(curAcctTransInfo);
					}
				} else {
					// 直接保存
					saveCurAcctTransInfos(acctCurTransInfoList);
				}
			} else {
				// This check uses the current clock hour, not the calendar being processed. Only
				// hours 2 through 22 clear stored rows, so an empty bank reply at 23:30 or 01:00
				// leaves them untouched, while one at 10:00 flags them all.
				Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				// 23点及以后、1点及以前银行数据为空不处理
				if (hour < 23 && hour > 1) {
					// 可能银行的数据全部删除了，数据库中的当日交易标记为银行已删除
					for (CurAcctTransInfo curAcctTransInfo : dbTransInfo) {
						curAcctTransInfo.setDeleteByBank(1);
						curAcctTransInfo.setUpdateTime(DateFormat.getCurNow());
						curAcctTransInfo.setUpdateByCode(SystemOperationUser.getUserCode());
						curAcctTransInfo.setUpdateByName(SystemOperationUser.getUserName());
						acctCurToHisDao.updateCurAcctTransInfo(curAcctTransInfo);
					}
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("处理保存当日交易异常" + JSON.toJSONString(acctKey), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("处理保存当日交易异常" + JSON.toJSONString(acctKey), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * Inserts each transaction not already stored under its TransInfoNo, setting deleteByBank 2,
	 * dataStatus 1, dataVersion 1, audit fields and a new sequence id. The transaction's
	 * instruction-link rows are inserted after it, each with its own id.
	 */
	private void saveCurAcctTransInfos(List<CurAcctTransInfo> acctCurTransInfoList) {
		try {
			// An exception on any row stops the loop, so later rows in the list are not attempted.
			for (CurAcctTransInfo curAcctTransInfo : acctCurTransInfoList) {
				CurAcctTransInfo baseCurAcctTransInfo = curAcctTransInfoDao
						.queryCurAcctTransInfoByTransInfoNo(curAcctTransInfo);
				if (baseCurAcctTransInfo != null) {
					// An existing row is only reported on standard output and left unchanged; it
					// is not updated or logged.
					System.out.print("交易唯一标识：" + curAcctTransInfo.getTransInfoNo() + "在数据库中已存在");
				} else {
					// 新增数据
					curAcctTransInfo.setDeleteByBank(2);
					curAcctTransInfo.setCreateByCode(SystemOperationUser.getUserCode());
					curAcctTransInfo.setCreateByName(SystemOperationUser.getUserName());
					curAcctTransInfo.setCreateTime(DateFormat.getCurNow());
					curAcctTransInfo.setUpdateTime(DateFormat.getCurNow());
					curAcctTransInfo.setUpdateByCode(SystemOperationUser.getUserCode());
					curAcctTransInfo.setUpdateByName(SystemOperationUser.getUserName());
					curAcctTransInfo.setDataStatus(1);
					curAcctTransInfo.setDataVersion(1);
					String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
					curAcctTransInfo.setId(id);
					curAcctTransInfoDao.insertCurAcctTransInfo(curAcctTransInfo);
					List<TransInstrRelative> transInstrRelativeList = curAcctTransInfo.getTransInstrRelativeList();
					if (null != transInstrRelativeList && transInstrRelativeList.size() > 0) {
						for (TransInstrRelative transInstrRelative : transInstrRelativeList) {
							transInstrRelative.setCreateByCode(SystemOperationUser.getUserCode());
							transInstrRelative.setCreateByName(SystemOperationUser.getUserName());
							transInstrRelative.setCreateTime(DateFormat.getCurNow());
							transInstrRelative.setUpdateTime(DateFormat.getCurNow());
							transInstrRelative.setUpdateByCode(SystemOperationUser.getUserCode());
							transInstrRelative.setUpdateByName(SystemOperationUser.getUserName());
							transInstrRelative.setDataStatus(1);
							transInstrRelative.setDataVersion(1);
							transInstrRelative.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
							transInstrRelativeDao.insertTransInstrRelative(transInstrRelative);
						}
					}
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("保存当日交易异常" + JSON.toJSONString(acctCurTransInfoList), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("保存当日交易异常" + JSON.toJSONString(acctCurTransInfoList), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 多线程处理余额及交易
	 * 
	 * @param list
	 * @param cal
	 * @param sendCountLatch
	 */
	@Override
	@Async("asyncThreadPool")
	public void asyncPocessAcctsCurrTransAndBalance(List<AcctDetailInfoResponseBO> list, Calendar cal,
			CountDownLatch sendCountLatch) {
		try {
			LOGGER.info("CountDownLatch=" + sendCountLatch.getCount());
			for (AcctDetailInfoResponseBO account : list) {
				LOGGER.info("多线程异步执行银行当日数据-账户编号=" + account.getAcctNo());
				try {
					doPocessAcctsCurrBalance(account, cal);
				} catch (Exception ex) {
					LOGGER.error("自动任务获取银行当日余额失败:" + account.toString(), ex);
				}
				try {
					doPocessAcctsCurrTrans(account, cal);
				} catch (Exception ex) {
					LOGGER.error("自动任务获取银行当日交易失败:" + account.toString(), ex);
				}
			}
		} catch (Exception e) {
			LOGGER.error("自动任务获取银行当日数据异常:", e);
		} finally {
			// Counting down in finally happens once per call whatever fails, so a caller awaiting
			// the latch should size it to the number of calls made.
			sendCountLatch.countDown();
			LOGGER.info("多线程计数器=" + sendCountLatch.getCount());
		}

	}

	/***
	 * 获取账户大类代码
	 * 
	 * @param categoryCode
	 * @return
	 */
	private String getAccountCategoryCode(String categoryCode) {
		String categoryCodeResult = "1";
		QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
		dictionaryRequestBO.setDictType("AccountCategory");//账户类别
		List<QueryDictionarySingleResponseBO> dictionaryResponseList = commonDictionaryService.queryDictionarySingle(dictionaryRequestBO); 
		// An empty or null dictionary skips the loop and returns the default "1". When entries
		// exist, categoryCode must be non-null because equals is called on it.
		if(dictionaryResponseList!=null&&dictionaryResponseList.size()>0) {
			for(QueryDictionarySingleResponseBO responseBO:dictionaryResponseList) {
				if(categoryCode.equals(responseBO.getDictCode())&&StringUtils.isNotEmpty(responseBO.getDictAttr1())) {
					categoryCodeResult = responseBO.getDictAttr1();
					break;
				}
			}
			if(!categoryCodeResult.equals("1")&&!categoryCodeResult.equals("2")&&!categoryCodeResult.equals("3")) {
				categoryCodeResult = "1";
			}
		}
		return categoryCodeResult;
	}

}
