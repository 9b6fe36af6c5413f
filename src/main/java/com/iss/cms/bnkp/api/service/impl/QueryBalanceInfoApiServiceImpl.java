/*
 * Serves two balance queries: historical balances read from the database, and immediate balances
 * fetched through the bank direct-connect service and saved as the current balance for today.
 * queryBalanceInfo copies the request into a DAO query, reads one page without a total count,
 * rounds amounts to two decimals and copies the rows into detail objects.
 * queryImmediateBalanceInfo resolves account details for the requested keys and asks the bank for
 * their current balances. It then matches each bank result to account details and passes each
 * match to importCurAcctBalanceInfo, which adds a detail to the result and updates or inserts the
 * row for today. Non-service exceptions are wrapped in ISSServiceException.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.dao.QueryBalanceInfoApiDao;
import com.iss.cms.bnkp.api.dao.entity.QueryBalanceApiInfo;
import com.iss.cms.bnkp.api.dao.entity.QueryBalanceInfo;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.QueryBalanceInfoApiService;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.ImmediateBalanceParamBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.api.service.bo.QueryBalanceDetail;
import com.iss.cms.bnkp.api.service.bo.QueryBalanceInfoBO;
import com.iss.cms.bnkp.common.dao.CurAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 
 * @ClassName: QueryBalanceInfoApiServiceImpl
 */
@Service("queryBalanceInfoApiService")
public class QueryBalanceInfoApiServiceImpl implements QueryBalanceInfoApiService {

	/**
	 * 日志
	 */
	private final Logger LOGGER = LoggerFactory.getLogger(QueryBalanceInfoApiServiceImpl.class);
	
	/**
	 * 接口默认最大查询条数
	 */
	@Value("${bnkp.interface.defaultQueryMaxSize:2000}")
	private int defaultQueryMaxSize;
	
	/**
	 * 余额信息查询数据访问接口
	 */
	@Autowired
	private QueryBalanceInfoApiDao queryBalanceInfoDao;
	/**
	 * 账户详情查询接口类
	 */
	@Autowired
	private CommonApiClientService commonApiClientService;
	/**
	 * 账户查询接口类
	 */
	@Autowired
	private QueryAccountBankInfoApiService queryAccountBankInfoApiService;
	/**
	 * 余额查询接口类
	 */
	@Autowired
	private AcctCurToHisDao acctCurToHisDao;
	/**
	 * 余额查询接口类
	 */
	@Autowired
	private CurAcctBalanceDao curAcctBalanceDao;
	/**
	 * 字典查询接口
	 */
	@Autowired
	private CommonDictionaryService commonDictionaryService;
	@Override
	public List<QueryBalanceDetail> queryBalanceInfo(QueryBalanceInfoBO queryBalanceInfoBO) {
		try {
			// 验证
			DataValidator.validate(queryBalanceInfoBO);
			// Request fields are copied by property onto the DAO query object, so only properties
			// present on both types carry over.
			QueryBalanceApiInfo queryBalanceApiInfo = (QueryBalanceApiInfo) BeanObjectCopyUtils.copyObject(new QueryBalanceApiInfo(), queryBalanceInfoBO);
			//分页参数
			PageInfo pageInfo =new PageInfo();
			pageInfo.setStart(0);
			// The limit comes from bnkp.interface.defaultQueryMaxSize, 2000 by default. Only the
			// first page, starting at row 0, is read, so rows beyond the limit are never returned.
			pageInfo.setLimit(defaultQueryMaxSize);
			// This flag skips the count query, since only the rows of this single page are used.
			pageInfo.setPageQueryNoCountFlag(true);
			// 根据条件获取余额数据
			PageResult<QueryBalanceInfo> queryBalanceInfoPageResult =queryBalanceInfoDao.queryBalanceInfoByPage(queryBalanceApiInfo, pageInfo);
			List<QueryBalanceInfo> queryBalanceInfoList = queryBalanceInfoPageResult.getRows();
			// 如果存在余额数据
			if(!queryBalanceInfoList.isEmpty()){
				//根据条件循环处理数据
				for (QueryBalanceInfo queryBalanceInfo : queryBalanceInfoList) {
					// The balance must be non-null here: a null makes this line throw, and the
					// generic catch wraps the error. For example, 1234.5678 becomes 1234.57 after
					// HALF_UP rounding to scale 2.
					BigDecimal amount=new BigDecimal(queryBalanceInfo.getBalance().doubleValue());
					queryBalanceInfo.setBalance(amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
					// The usable balance may be null and is then left null, unlike the balance
					// above.
					if(queryBalanceInfo.getUsableBalance()!=null){
						BigDecimal usalbeAmount=new BigDecimal(queryBalanceInfo.getUsableBalance().doubleValue());//可用余额
						queryBalanceInfo.setUsableBalance(usalbeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());//保留两位小数
					}
					
				}
				// 返回业务对象
				List<QueryBalanceDetail> detail=BeanObjectCopyUtils.copyListObjToListObj(QueryBalanceDetail.class, queryBalanceInfoList);
				return detail;
			}
			// With no rows, an empty immutable list is returned instead of a new ArrayList.
			return Collections.<QueryBalanceDetail>emptyList();
					
		} catch (ISSServiceException e) {
			LOGGER.error("\u67e5\u8be2\u5386\u53f2\u4f59\u989d\u4fe1\u606f\u5f02\u5e38" + JSON.toJSONString(queryBalanceInfoBO),e);
			throw e;
		} catch (Exception e) {
			LOGGER.error("\u67e5\u8be2\u5386\u53f2\u4f59\u989d\u4fe1\u606f\u5f02\u5e38" + JSON.toJSONString(queryBalanceInfoBO),e);
			// The original exception is kept as the cause, and the generic error and interface
			// codes are set on the wrapper.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), e);
		}
	}

	@Override
	public List<QueryBalanceDetail> queryImmediateBalanceInfo(List<ImmediateBalanceParamBO> immediateBalanceParamList,
			String tenantId) {
		List<QueryBalanceDetail> queryBalanceDetailList = new ArrayList<QueryBalanceDetail>();
		try {
			// 验证
			DataValidator.validate(immediateBalanceParamList);
			
			// The three arrays run parallel to the request list: index i in each comes from
			// request i.
			String[] acctKeyList = new String[immediateBalanceParamList.size()];
			String[] currencyCodeList = new String[immediateBalanceParamList.size()];
			String[] useOrgKeyList = new String[immediateBalanceParamList.size()];
			RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
			for ( int i=0; i<immediateBalanceParamList.size(); i++ ){
				ImmediateBalanceParamBO immediateBalanceParamBO = immediateBalanceParamList.get(i);
				acctKeyList[i] = immediateBalanceParamBO.getAcctKey();
				currencyCodeList[i] = immediateBalanceParamBO.getCurrencyCode();
				useOrgKeyList[i] = immediateBalanceParamBO.getOrgKey();
			}
			requestQueryAcctInfoListBO.setAcctKeyList(acctKeyList);
			// Only the account keys and org keys are set on the account-detail request.
			requestQueryAcctInfoListBO.setUseOrgKeyList(useOrgKeyList);
			// 根据条件获取余额数据
			List<AcctDetailInfoResponseBO> newResultList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);
			if(newResultList == null){
				// A null reply gets its own error code. Being an ISSServiceException, it passes
				// through the first catch unchanged.
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getCode(),
						BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			
			List<QueryAccountBO> queryAccountBOList = new ArrayList<QueryAccountBO>();
			// 根据条件循环处理数据
			for (AcctDetailInfoResponseBO acctDetailInfoResponseBO : newResultList) {
				for (ImmediateBalanceParamBO immediateBalanceParamBO : immediateBalanceParamList ) {
					// Every pair of account detail and request with equal account keys adds one
					// QueryAccountBO. If a key appears twice in the request, the bank query gets
					// duplicate accounts. A request with a null account key throws here.
					if(immediateBalanceParamBO.getAcctKey().equals(acctDetailInfoResponseBO.getAcctKey())){
						QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(acctDetailInfoResponseBO);
						// The gather type comes from the matching request, since the account
						// details do not carry it.
						accountBO.setGatherType(immediateBalanceParamBO.getGatherType());
						queryAccountBOList.add(accountBO);
					}
				}
			}
			
			
			// The bank results are matched back to account details by account number, not by
			// position.
			List<BankBalanceInfoBO> bankBalanceInfos = queryAccountBankInfoApiService.queryMultiAccountCurrentBalance(queryAccountBOList);
			if(bankBalanceInfos.size() > 0){
				for(BankBalanceInfoBO bankBalanceInfoBO : bankBalanceInfos){
					for (AcctDetailInfoResponseBO acctDetailInfoResponseBO : newResultList) {
						// Whether an account type is set decides how strictly a bank result must
						// match this account detail.
						String acntType = acctDetailInfoResponseBO.getAcntType();
						LOGGER.info("acntType---"+acntType);
						// If the detail has no account type, matching uses only the account
						// number.
						if(acntType == null || 
								"".equals(acntType)){
							LOGGER.info("bankBalanceInfoBO---"+bankBalanceInfoBO.getAccountNo()+"acctDetailInfoResponseBO---"+acctDetailInfoResponseBO.getAcctNo());
							if(acctDetailInfoResponseBO.getAcctNo().equals(bankBalanceInfoBO.getAccountNo())){
								LOGGER.info("IsSuccess---"+bankBalanceInfoBO.getIsSuccess());
								// Bank results whose IsSuccess equals "2" are skipped, so they add
								// no entry to the result and cause no database write.
								if(!bankBalanceInfoBO.getIsSuccess().equals(String.valueOf(2))){
									importCurAcctBalanceInfo(bankBalanceInfoBO,queryBalanceDetailList,acctDetailInfoResponseBO);
								}
							}
							continue;
						}else{
							LOGGER.info("IsSuccess---"+bankBalanceInfoBO.getIsSuccess());
							LOGGER.info("bankBalanceInfoBO---"+bankBalanceInfoBO.getAccountNo()+"acctDetailInfoResponseBO---"+acctDetailInfoResponseBO.getAcctNo());
							// If the detail has an account type, the bank result must agree on
							// both type and account number, and must not have IsSuccess "2". For
							// example, type A and number 001 will not match a bank result with
							// type B and number 001.
							if(acntType.equals(bankBalanceInfoBO.getAcntType()) && 
									acctDetailInfoResponseBO.getAcctNo().equals(bankBalanceInfoBO.getAccountNo())&&
									!bankBalanceInfoBO.getIsSuccess().equals(String.valueOf(2))){
								LOGGER.info("IsSuccess---"+bankBalanceInfoBO.getIsSuccess());
								// Each matching pair calls this once, so one bank result matching
								// several details adds several entries and makes several database
								// writes.
								importCurAcctBalanceInfo(bankBalanceInfoBO,queryBalanceDetailList,acctDetailInfoResponseBO);
							}
						}
					}
				}
			}
			
			// The result holds only balances that matched and succeeded, in the order of bank
			// results, then account details.
			return queryBalanceDetailList;
					
		} catch (ISSServiceException e) {
			LOGGER.error("\u67e5\u8be2\u5373\u65f6\u4f59\u989d\u4fe1\u606f\u5f02\u5e38" + JSON.toJSONString(immediateBalanceParamList),e);
			throw e;
		} catch (Exception e) {
			LOGGER.error("\u67e5\u8be2\u5373\u65f6\u4f59\u989d\u4fe1\u606f\u5f02\u5e38" + JSON.toJSONString(immediateBalanceParamList),e);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), e);
		}
	}
	
	/**
	 * 组装即时余额对象，并新增或更新当日即时余额数据
	 */
	private void importCurAcctBalanceInfo(BankBalanceInfoBO bankBalanceInfoBO,List<QueryBalanceDetail> queryBalanceDetailList,AcctDetailInfoResponseBO accountBO) {
		// The detail is added to the caller's list before the database write. If the write fails,
		// the exception still propagates and the whole query fails.
		try {
			
			QueryBalanceDetail queryBalanceDetail = new QueryBalanceDetail();
			// One generated id is used both as the returned balance id and as the id of an
			// inserted row.
			String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
			queryBalanceDetail.setBalanceId(id);
			queryBalanceDetail.setAccountId(accountBO.getAcctKey());
			queryBalanceDetail.setAccountName(accountBO.getAcctName());
			queryBalanceDetail.setAccountNo(accountBO.getAcctNo());
			queryBalanceDetail.setCurrencyType(accountBO.getCurrencyCode());
			queryBalanceDetail.setBalance(bankBalanceInfoBO.getBalance());
			queryBalanceDetail.setUsableBalance(bankBalanceInfoBO.getUsableBalance());
			queryBalanceDetail.setBalanceDate(bankBalanceInfoBO.getBalanceDate());
			queryBalanceDetail.setDirectCode(accountBO.getDirectCode());
			//余额数据来源：银企直联接口
			queryBalanceDetail.setDataSource(1);
			// Import, create and update times each take a separate call to getCurNow.
			queryBalanceDetail.setImportDate(DateFormat.getCurNow());
			queryBalanceDetail.setDataVersion(1);
			queryBalanceDetail.setDataStatus(1);
			queryBalanceDetail.setCreateTime(DateFormat.getCurNow());
			queryBalanceDetail.setCreateByCode(SystemOperationUser.getUserCode());
			queryBalanceDetail.setCreateByName(SystemOperationUser.getUserName());
			queryBalanceDetail.setUpdateByCode(SystemOperationUser.getUserCode());
			queryBalanceDetail.setUpdateByName(SystemOperationUser.getUserName());
			queryBalanceDetail.setUpdateTime(DateFormat.getCurNow());
			queryBalanceDetail.setGatherType(bankBalanceInfoBO.getGatherType());
			queryBalanceDetailList.add(queryBalanceDetail);
			//查询当前账号当日是否存在即时余额数据
			AcctCurToHisQuery condition = new AcctCurToHisQuery();
			condition.setAccountId(accountBO.getAcctKey());
			LOGGER.info("new Date"+new Date());
			LOGGER.info("format new Date"+DateFormat.formatDate(new Date(), 1));
			// The same formatted current date is used as both begin and end time, so the lookup
			// covers only today's rows for this account and currency with data status 1.
			String curDate = DateFormat.formatDate(new Date(), 1);
			LOGGER.info("curDate"+curDate);
			condition.setBeginTime(curDate);
			condition.setEndTime(curDate);
			condition.setDataStatus(1);
			condition.setCurrencyCode(accountBO.getCurrencyCode());
			List<CurAcctBalance> dbTransInfo = acctCurToHisDao.queryAcctCurBankBalanceByCondition(condition);
			if(dbTransInfo != null && dbTransInfo.size()>0){
				// Only the first matching row for today is updated; any further rows stay as they
				// are.
				CurAcctBalance acctBalance =dbTransInfo.get(0);
				acctBalance.setBalance(bankBalanceInfoBO.getBalance());
				acctBalance.setUsableBalance(bankBalanceInfoBO.getUsableBalance());
				acctBalance.setImportDate(DateFormat.getCurNow());
				acctBalance.setUpdateByCode(SystemOperationUser.getUserCode());
				acctBalance.setUpdateByName(SystemOperationUser.getUserName());
				acctBalance.setUpdateTime(DateFormat.getCurNow());
				//余额数据来源：银企直联接口
				acctBalance.setDataSource(1);
				// The update changes only balance, usable balance, import date, updater and data
				// source on the existing row.
				acctCurToHisDao.updateCurAcctBalance(acctBalance);
			}else{
				// With no row for today, a new one is built by copying the detail's properties,
				// then given the same id and the account's org code and name.
				CurAcctBalance curAcctBalance = (CurAcctBalance) BeanObjectCopyUtils.copyObject(new CurAcctBalance(), queryBalanceDetail);
				curAcctBalance.setId(id);
				curAcctBalance.setOrgCode(accountBO.getOrgCode());
				curAcctBalance.setOrgName(accountBO.getOrgName());
				curAcctBalanceDao.insertCurAcctBalance(curAcctBalance);
			}
		}catch(ISSServiceException e){
			LOGGER.error("\u7ec4\u88c5\u5373\u4f59\u989d\u5bf9\u8c61\u5f02\u5e38"+JSON.toJSONString(bankBalanceInfoBO), e);
			throw e;
		}catch (Exception e) {
			LOGGER.error("\u7ec4\u88c5\u5373\u4f59\u989d\u5bf9\u8c61\u5f02\u5e38"+JSON.toJSONString(bankBalanceInfoBO), e);
			// This wrapper is built from the generic error code, name and cause, with no interface
			// code.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), e);
		}
	}
	
	/**
	 * Maps a category code to a value in the AccountCategory dictionary. It takes attr1 of the
	 * first entry whose code equals the argument and whose attr1 is not empty. The result is
	 * limited to "1", "2" or "3", and "1" is the default. If the dictionary has entries, a null
	 * argument throws.
	 */
	private String getAccountCategoryCode(String categoryCode){
		String categoryCodeResult = "1";
		QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
		dictionaryRequestBO.setDictType("AccountCategory");
		List<QueryDictionarySingleResponseBO> dictionaryResponseList = commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
		if(dictionaryResponseList != null 
				&& dictionaryResponseList.size() > 0){
			for(QueryDictionarySingleResponseBO responseBO : dictionaryResponseList){
				// 取第一个编码匹配且属性1不为空的字典项
				if(categoryCode.equals(responseBO.getDictCode())
						&& StringUtils.isNotEmpty(responseBO.getDictAttr1())){
					categoryCodeResult = responseBO.getDictAttr1();
					// Any other attr1 value falls back to "1". For example, attr1 "5" gives "1",
					// while "3" is kept.
					if(categoryCodeResult.equals("1") || categoryCodeResult.equals("2")
							|| categoryCodeResult.equals("3")){
						
					}else{
						categoryCodeResult = "1";
					}
					// The loop stops at the first entry whose code matches and whose attr1 is not
					// empty, even when its value was replaced with "1".
					break;
				}
			}
		}
		return categoryCodeResult;
	}
	

}
