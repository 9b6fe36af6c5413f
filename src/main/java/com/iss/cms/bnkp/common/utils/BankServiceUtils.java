/*
 * Wraps a bank connector (BankService) and an optional credit extension (BankCreditService), and
 * forwards each business call to them: balances, transactions, transfers, payroll, SWIFT,
 * receipts, statements and bank codes. Most wrappers log the failing request as JSON and rethrow
 * an ISSServiceException that carries an operation-specific code and the original cause. Static
 * registries hold bank types, reimbursement bank types, direct banks, front-server maps and config
 * values; other code fills them through the setters and reads them through the getters.
 * getInstance(String) builds an instance on first use and caches it per direct code, while
 * getInstance(Hashtable) builds a new uncached one on every call. The financial-account methods
 * bypass BankService: they build a bank-api client from the ICIP connector's parameters, page by
 * next tag, and convert cent strings into amounts.
 */
package com.iss.cms.bnkp.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.common.Page;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.BankType;
import com.iss.cms.bnkp.common.service.bo.DirectBank;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.BankServiceConfigDao;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity.BankServiceConfig;
import com.iss.cms.bnkp.entity.BalanceInfo;
import com.iss.cms.bnkp.entity.BaseInfo;
import com.iss.cms.bnkp.entity.FinancialAccountBalanceInfoRequest;
import com.iss.cms.bnkp.entity.FinancialAccountTransInfoRequest;
import com.iss.cms.bnkp.entity.FinancialAccountTransInfoResponse;
import com.iss.cms.bnkp.service.BankApiService;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.CRCUtil;
import com.iss.cms.mbmp.common.Param;
import com.iss.cms.mbmp.common.enums.BusinessTypeEnum;
import com.iss.cms.mbmp.entity.apply.ApplyResult;
import com.iss.cms.mbmp.service.impl.BankApiServiceImpl;
import com.iss.credit.BankCreditService;
import com.iss.credit.entity.virement.CreditTransactionInfo;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.icip.credit.impl.core.BankCreditServiceManager;
import com.iss.itreasury.bs.AccountDirectResultInfo;
import com.iss.itreasury.bs.AccountInfo;
import com.iss.itreasury.bs.AccountTransactionInfo;
import com.iss.itreasury.bs.BankService;
import com.iss.itreasury.bs.ForeignExchangeTransactionInfo;
import com.iss.itreasury.bs.ForeignVirementResult;
import com.iss.itreasury.bs.InitialBankService;
import com.iss.itreasury.bs.QueryBalanceResultInfo;
import com.iss.itreasury.bs.RecTransactionInfo;
import com.iss.itreasury.bs.ReimburseTransactionInfo;
import com.iss.itreasury.bs.SearchAccountTransCondition;
import com.iss.itreasury.bs.TransactionInfo;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.cibswift.CIBSwiftComeReportQueryCondition;
import com.iss.itreasury.bs.cibswift.CIBSwiftComeReportQueryResult;
import com.iss.itreasury.bs.citicb.CITICBSwiftAccountStatementQueryCondition;
import com.iss.itreasury.bs.citicb.CITICBSwiftAccountStatementResults;
import com.iss.itreasury.bs.constant.BSOperateType;
import com.iss.itreasury.bs.constant.CurrencyType;
import com.iss.itreasury.bs.exp.BankServiceException;
import com.iss.itreasury.bs.exp.system.UnprovidedServiceException;
import com.iss.itreasury.bs.icip.ICIPBankService;
import com.iss.itreasury.bs.info.RefundResult;
import com.iss.itreasury.bs.info.ReqObject;
import com.iss.itreasury.bs.info.RequestQueryRefund;
import com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateReq;
import com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateResp;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankChangeRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankOpenAccRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankPinAccRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankResult;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYQueryBankAccStateRequestInfo;
import com.iss.itreasury.bs.queryBankCode.BankCodeFileNameInfo;
import com.iss.itreasury.bs.queryBankCode.BankCodeFileNameInfoResult;
import com.iss.itreasury.bs.queryBankCode.BankCodeInfo;
import com.iss.itreasury.bs.queryBankCode.BankCodeResult;
import com.iss.itreasury.bs.recepit.RequestCommonDownLoadRecepitInfo;
import com.iss.itreasury.bs.recepit.RequestCommonQueryRecepitInfo;
import com.iss.itreasury.bs.recepit.ResponseCommonDownLoadRecepitInfo;
import com.iss.itreasury.bs.recepit.ResponseCommonQueryRecepitInfo;
import com.iss.itreasury.bs.statement.QueryStatementExecuteResult;
import com.iss.itreasury.bs.statement.QueryStatementExecuteResultsCondition;
import com.iss.itreasury.bs.statement.QueryWaitReconciliationDataCondition;
import com.iss.itreasury.bs.statement.QueryWaitReconciliationDataResults;
import com.iss.itreasury.bs.statement.RequestDownloadStatementInfo;
import com.iss.itreasury.bs.statement.RequestGenerateStatementInfo;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseDownloadStatementInfo;
import com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;
import com.iss.itreasury.bs.statement.StatementExecuteCondition;
import com.iss.itreasury.bs.statement.StatementExecuteResult;
import com.iss.itreasury.bs.swiftdirect.SwiftTransactionInfo;
import com.iss.itreasury.bs.swiftdirect.SwiftVirementResult;
import com.iss.itreasury.bs.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取银企对象工具类
 * 
 * @descript 获取银企对象工具类
 * 
 */
public class BankServiceUtils {

	/**
	 * One logger is shared by every instance and every static helper. Many methods serialise their
	 * whole request into the message with JSON.toJSONString, so log lines hold full request
	 * contents.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(BankServiceUtils.class);

	/**
	 * 核心接口BankService，其所有方法都需要通过此对象调用
	 **/
	public BankService bankService = null;
	
	/**
	 * 信贷接口
	 */
	public BankCreditService bankCreditService = null;

	/**
	 * Maps each direct code to its instance. getInstance(String) fills it on a miss, addCache and
	 * updateCache write it directly, and nothing in this class removes entries except
	 * updateCache's replace. getInstance(Hashtable) never reads or writes it, so instances built
	 * from a parameter table are never shared through this map.
	 */
	private static Hashtable<String, BankServiceUtils> cache = new Hashtable<String, BankServiceUtils>();
	/**
	 * 所有银行类型
	 **/
	private static List<BankType> allAvailableBankType = new ArrayList<BankType>(20);
	/**
	 * 所有代发银行类型
	 **/
	private static List<BankType> reimburseBankType = new ArrayList<BankType>();
	/**
	 * 查询行名行号结果类型
	 **/
	public static BankType queryBankCodeBankType;
	
	/**
	 * 所有前置机
	 * **/
	static private HashMap allAvailableDirectCode = new HashMap();

	/**
	 * 参数
	 * **/
	static private HashMap bankCofigValue = new HashMap();
	
	/**
	 * Direct-bank registry filled by setAllAvailableDirectBank, which skips entries that
	 * DirectBank.equals reports as present. getAllAvailableDirectBankList returns this list
	 * itself, not a copy. getAllAvailableDirectBank returns an array snapshot.
	 */
	static private List<DirectBank> allAvailableDirectBank = new ArrayList<DirectBank>(20);

	/**
	 * The constructor is private, so instances come only from the two getInstance overloads. The
	 * credit service is attached afterwards and can stay null when its lookup fails in the
	 * Hashtable overload.
	 */
	private BankServiceUtils(BankService bankService) {
		this.bankService = bankService;
	}
	
	/**
	 * 设置BankCreditService对象
	 * @param bankCreditService void 
	 */
	private void setBankCreditService(BankCreditService bankCreditService){
		// Called right after construction in both getInstance overloads. If the field stays null,
		// postCreditBankInstruction and queryCreditVirementResult fail inside their try blocks and
		// surface as their wrapped ISSServiceException.
		this.bankCreditService = bankCreditService;
	}

	/**
	 * Resolved once from the Spring context during class initialisation, so this class must not be
	 * loaded before the context can supply the "bankServiceConfigDao" bean. Only
	 * getFrontServerCodeByTenantId uses it.
	 */
	private static BankServiceConfigDao bankServiceConfigDao = (BankServiceConfigDao)SpringUtil.getBean("bankServiceConfigDao");
	
	/**
	 * Put-if-absent: the first map registered for a code wins and later calls with the same code
	 * change nothing. Use updateAllAvailableDirectCode to replace an entry.
	 */
	static public void setAllAvailableDirectCode(String code, HashMap name) {
		if (!allAvailableDirectCode.containsKey(code))
			allAvailableDirectCode.put(code, name);
	}

	/**
	 * Unconditional put that overwrites whatever map was registered for the code before.
	 */
	public static void updateAllAvailableDirectCode(String code, HashMap name) {
		allAvailableDirectCode.put(code, name);
	}

	/**
	 * Returns the live registry rather than a copy, so any change a caller makes is seen by every
	 * other reader of the front-server map.
	 */
	static public HashMap getAllAvailableDirectCode() {
		return allAvailableDirectCode;
	}

	/**
	 * Returns null both when the code was never registered and when null was stored for it;
	 * callers can't tell these cases apart.
	 */
	static public HashMap getAllAvailableDirectCodeName(String code) {
		HashMap name = null;
		if (allAvailableDirectCode.containsKey(code)) {
			name = (HashMap) allAvailableDirectCode.get(code);
		}
		return name;
	}

	/**
	 * Lists the keys of the inner map registered for bankCode. For a map with keys FS1 and FS2 the
	 * result holds both, in whatever order HashMap iterates them. An unknown code gives an empty
	 * list, never null.
	 */
	static public List getFrontServerCode(String bankCode) {
		List<String> returnList = new ArrayList<String>();
		HashMap name = null;
		Set<String> set = null;
		// set stays null when the code is absent, which the check below turns into an empty
		// result.
		if (allAvailableDirectCode.containsKey(bankCode)) {
			name = (HashMap) allAvailableDirectCode.get(bankCode);
			set = name.keySet();
		}
		if (set != null) {
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				returnList.add(it.next());
			}
		}
		return returnList;
	}
	
	/**
	 * 根据租户号和银行类型查询前置机编号
	 * @param bankCode
	 * @return
	 */
	static public List getFrontServerCodeByTenantId(String bankCode) {
		// Reads the configuration table instead of the in-memory map. It queries rows whose direct
		// code equals bankCode and whose data status is 1, and returns each row's alias name in
		// the order the DAO returns them. getFsCodeByBankCodeAndCode indexes into this list, so a
		// change in row order moves codes to different front servers.
		List<String> returnList = new ArrayList<String>();
		BankServiceConfig bankServiceConfig = new BankServiceConfig();
		bankServiceConfig.setDirectCode(bankCode);
		bankServiceConfig.setDataStatus(1);
		// An empty query result yields an empty list, which getFsCodeByBankCodeAndCode turns into
		// an empty server code.
		List<BankServiceConfig> list = bankServiceConfigDao.queryBankServiceConfig(bankServiceConfig);
		for(BankServiceConfig config : list){
			returnList.add(config.getAlisasName());
		}
		return returnList;
	}

	/**
	 * Returns the cached instance for directCode, or creates, caches and returns one. The instance
	 * holds both the connector and the credit extension resolved under the same direct code.
	 */
	public static BankServiceUtils getInstance(String directCode) throws Exception{
		try {
			// A cache hit returns at once and skips both the connector creation and the
			// credit-service lookup.
			BankServiceUtils instance = cache.get(directCode);
			if (instance == null) {
				// A null connector becomes the GETINSTANCE error. The first catch below rethrows
				// it unchanged, so callers see that code rather than the CREATEINSTANCE one.
				BankService bankService = InitialBankService.createBankService(directCode);
				if (bankService == null) {
					throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
							BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GETINSTANCE_ERROR.getCode(), 
							BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GETINSTANCE_ERROR.getName());
				}
				instance = new BankServiceUtils(bankService);
				// The credit extension is resolved against the new connector with the direct code
				// as alias. Any failure here leaves the outer try and is wrapped as a
				// CREATEINSTANCE error, and nothing is cached.
				BankCreditServiceManager bankCreditServiceManager = BankCreditServiceManager.getInstance();
				BankCreditService bankCreditService = (BankCreditService) bankCreditServiceManager.getExtendService(instance.bankService, BankCreditService.class, directCode);
				instance.setBankCreditService(bankCreditService);
				// Stored only after the connector and the credit service were both obtained, so a
				// failed attempt is retried in full on the next call for the same code.
				cache.put(directCode, instance);
			}
			return instance;
		} catch (ISSServiceException ex) {
			// ISSServiceException raised above, such as the null-connector case, is logged and
			// rethrown as is, so its original error code survives.
			LOGGER.error("创建\"" + directCode + "\"对应的服务时出错" + JSON.toJSONString(directCode), ex);
			throw ex;
        } catch (Exception ex) {
        	// Any other failure, including one from the credit lookup, is wrapped with the
        	// CREATEINSTANCE code and keeps the cause.
        	LOGGER.error("创建对应的服务时出错" + JSON.toJSONString(directCode), ex);
        	throw ISSExceptionFactory.wrapException(ISSServiceException.class,
        			BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_CREATEINSTANCE_ERROR.getCode(), 
        			BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_CREATEINSTANCE_ERROR.getName(),ex);
        }
	}

	/**
	 * Builds a new instance from an explicit parameter table on every call and never caches it, so
	 * repeated calls each create their own connector.
	 */
	public static BankServiceUtils getInstance(Hashtable ht) throws Exception {
		try {
			BankService bankService = InitialBankService.createBankService(ht);
			if (bankService == null) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GETINSTANCE_ERROR.getCode(), 
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GETINSTANCE_ERROR.getName());
			}
			BankServiceUtils bankServiceUtils = new BankServiceUtils(bankService);
			
			// The front-server name from "bank.server.name" is the default alias for the credit
			// lookup.
			String alias = (String) ht.get("bank.server.name");//前置机名称
			// A present, non-empty "sp.icip.alias" entry overrides the front-server name as the
			// alias. An empty value keeps the front-server name.
			if (ht.containsKey("sp.icip.alias")) {
				if (StringUtil.isNotNull((String) ht.get("sp.icip.alias"))) {
					alias = (String) ht.get("sp.icip.alias");
				}
			}
			//信贷
			BankCreditServiceManager bankCreditServiceManager = BankCreditServiceManager.getInstance();
			// Unlike the String overload, a credit lookup failure here is only logged at info
			// level. The instance is still returned, with a null credit service.
			try{
				BankCreditService bankCreditService = (BankCreditService) bankCreditServiceManager.getExtendService(bankServiceUtils.bankService, BankCreditService.class, alias);
				bankServiceUtils.setBankCreditService(bankCreditService);
			}catch(Exception e){
				LOGGER.info("初始信贷接口异常"+e.getMessage());				
			}			
			return bankServiceUtils;
		} catch (ISSServiceException ex) {
			LOGGER.error("创建服务时出错", ex);
			throw ex;
        } catch (Exception ex) {
        	LOGGER.error("创建服务时出错", ex);
        	throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
        			BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_CREATEINSTANCE_ERROR.getCode(), 
        			BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_CREATEINSTANCE_ERROR.getName(),ex);
        }
	}

	/**
	 * Put-if-absent: an instance already cached for the code is kept and the argument is dropped.
	 */
	public static void addCache(String directCode, BankServiceUtils bankServiceInstance) {
		if (!cache.containsKey(directCode)) {
			cache.put(directCode, bankServiceInstance);
		}
	}

	/**
	 * Replaces any cached instance for the code. Removing before the put leaves the same final
	 * state as a plain put.
	 */
	public static void updateCache(String directCode, BankServiceUtils bankServiceInstance) {
		cache.remove(directCode);
		cache.put(directCode, bankServiceInstance);
	}

	/**
	 * 返回所有可用银行类型
	 * 
	 * **/
	static public String[] getAllAvailableBankCode() {
		// Sized from the list as it is now and filled in list order, so the array matches
		// registration order.
		String[] bankCodes = new String[allAvailableBankType.size()];
		int i = 0;
		Iterator iter = allAvailableBankType.iterator();
		while (iter.hasNext()) {
			BankType bankType = (BankType) iter.next();
			bankCodes[i++] = bankType.getBankCode();
		}
		return bankCodes;
	}
	
	static public BankType[] getAllAvailableBankType() {
		// Returns a snapshot array; writing into it does not change the registry.
		return allAvailableBankType.toArray(new BankType[0]);
	}
	
	/**
	 * Linear search by code that returns the name of the first match. An unknown or null code
	 * returns an empty string, whereas getReimburseBankName returns null in that case.
	 */
	static public String getAllAvailableBankName(String code) {
		Iterator iter = allAvailableBankType.iterator();
		while (iter.hasNext()) {
			BankType bankType = (BankType) iter.next();
			if (bankType.getBankCode().equals(code)) {
				return bankType.getBankName();
			}
		}
		return "";
	}
	
	/**
	 * No entry is added when the list already contains an equal BankType (by BankType.equals), so
	 * repeated registration leaves the list unchanged.
	 */
	static public void setAllAvailableBankType(String code, String name) {
		BankType temp = new BankType(code, name);
		if (!allAvailableBankType.contains(temp))
			allAvailableBankType.add(temp);
	}
	
	/**
	 * Same put-if-absent rule as the bank-type setter, using DirectBank.equals.
	 */
	static public void setAllAvailableDirectBank(String code, String name) {
		DirectBank temp = new DirectBank(code, name);
		if (!allAvailableDirectBank.contains(temp))
			allAvailableDirectBank.add(temp);
	}
	
	/**
	 * Returns the live list, so callers that modify it change the registry itself.
	 */
	static public List<DirectBank> getAllAvailableDirectBankList(){
		return allAvailableDirectBank;
	}

	// ----------------代发--------------
	static public String[] getAllReimburseBankCode() {
		// Same snapshot of codes in registration order as getAllAvailableBankCode, but for the
		// reimbursement registry.
		String[] bankCodes = new String[reimburseBankType.size()];
		int i = 0;
		Iterator iter = reimburseBankType.iterator();
		while (iter.hasNext()) {
			BankType bankType = (BankType) iter.next();
			bankCodes[i++] = bankType.getBankCode();
		}
		return bankCodes;
	}

	static public BankType[] getAllReimburseBankType() {
		// Snapshot copy; treatementReimburseBankType relies on it to remove entries while it
		// iterates.
		return reimburseBankType.toArray(new BankType[0]);
	}

	/**
	 * Returns null for an unknown code, unlike getAllAvailableBankName, which returns an empty
	 * string.
	 */
	static public String getReimburseBankName(String code) {
		Iterator iter = reimburseBankType.iterator();
		while (iter.hasNext()) {
			BankType bankType = (BankType) iter.next();
			if (bankType.getBankCode().equals(code)) {
				return bankType.getBankName();
			}
		}
		return null;
	}

	// ----------------代发---------------
	static public void setAllReimburseBankType(String code, String name) {
		// Adds a reimbursement type only when no equal BankType is already listed.
		// treatementReimburseBankType can later remove it if its code is missing from the main
		// registry.
		BankType temp = new BankType(code, name);
		if (!reimburseBankType.contains(temp))
			reimburseBankType.add(temp);
	}
	
	/**
	 * Overwrites the shared field on each call, so the last registration wins.
	 */
	static public void setQueryBankCodeBankType(String code, String name) {
		BankType bankType = new BankType(code, name);
		queryBankCodeBankType = bankType;
	}

	/**
	 * Put-if-absent: the first value stored for a key is kept. Values may be a String or a
	 * String[], each read by its matching getter.
	 */
	static public void setBankCofigValue(String key, Object value) {
			if (!bankCofigValue.containsKey(key))
			bankCofigValue.put(key, value);
	}

	/**
	 * Casts the stored value to String, so a key that holds the String[] read by
	 * getBankConfigValueArray makes this call throw ClassCastException. A missing key returns
	 * null.
	 */
	static public String getBankCofigValue(String key) {
		String value = null;
		if (bankCofigValue.containsKey(key)) {
			value = (String) bankCofigValue.get(key);
		}
        return value;
    }
	
	/**
	 * A missing key gives an empty array rather than null. A key stored as a plain String makes
	 * the cast throw ClassCastException.
	 */
	static public String[] getBankConfigValueArray(String key) {
		if(!bankCofigValue.containsKey(key)){
			return new String[0];
		}
		return (String[])bankCofigValue.get(key);
	}

//	-----------判断-----------
	/**
	* 判断银行列表中是否存在指定银行
	* @param bankCode 银行地区码
	* @return
	**/

	static public boolean isAvailableBankType(String bankCode) {
		boolean result = false;
		// Membership is tested with a BankType built from the code alone and List.contains, so the
		// answer depends on how BankType.equals compares entries.
		BankType temp = new BankType(bankCode);
		if (allAvailableBankType.contains(temp)) {
			result = true;
		}
		return result;
	}

	/** 
	* 判断银行列表中是否存在指定银行
	* @param bankCode 银行地区码
	* @return
	**/
	static public boolean isAvailableReimburseBankType(String bankCode) {
		boolean result = false;
		// Same membership test as isAvailableBankType, against the reimbursement registry.
		BankType temp = new BankType(bankCode);
		if (reimburseBankType.contains(temp)) {
			result = true;
		}
		return result;
	}
//-----------------判断------------
//-------------定向账户查询-----------
	/**
	 * 查询多个账户当日余额
	 * **/
	public QueryBalanceResultInfo[] queryMultiAccountCurrentBalance(AccountInfo[] accounts) throws Exception {
		try {
			// Most wrappers below follow this shape: delegate to the connector, log the failing
			// request as JSON, and rethrow an ISSServiceException that carries this operation's
			// code and the original cause.
			return bankService.queryAccountCurrentBalance(accounts);
		} catch (Exception ex) {
			LOGGER.error("查询多个账户当日余额出错" + JSON.toJSONString(accounts), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNTS_CURRENTBALANCE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNTS_CURRENTBALANCE_ERROR.getName(), ex);
		}
	}

	/**
	 * 查询单个账户当日余额
	 * 
	 * **/
	public QueryBalanceResultInfo queryAccountCurrentBalance(AccountInfo accounts) throws Exception {
		try {
			// Single-account overload of the call above. It has its own error code, so single and
			// multi-account failures can be told apart.
			return bankService.queryAccountCurrentBalance(accounts);
		} catch (Exception ex) {
			LOGGER.error("查询单个账户当日余额出错" + JSON.toJSONString(accounts), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNT_CURRENTBALANCE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNT_CURRENTBALANCE_ERROR.getName(), ex);
		}
	}

	/**
	 * 查询当日交易
	 * 
	 * **/
	public AccountTransactionInfo[] queryAccountCurrentTransaction(AccountInfo condition) throws Exception {
		AccountTransactionInfo[] accountTransactionInfos = null;
		// No try/catch here: connector exceptions reach the caller unwrapped, unlike the balance
		// queries around it.
		accountTransactionInfos = bankService.queryAccountCurrentTransaction(condition);

		return accountTransactionInfos;
	}

	/**
	 *查询历史交易
	 * 
	 * **/
	public AccountTransactionInfo[] queryAccountHistoryTransaction(SearchAccountTransCondition condition) throws Exception {

		AccountTransactionInfo[] accountTransactionInfos = null;

		// Like the current-day query, this call is not wrapped, so the connector's own exceptions
		// propagate to the caller.
		accountTransactionInfos = bankService.queryAccountHistoryTransaction(condition);

		return accountTransactionInfos;
	}

	/**
	 * 查询账户昨日余额
	 * **/
	public QueryBalanceResultInfo queryAccountLastDateBalance(AccountInfo account) throws Exception {
		try {
			// Single-account previous-day balance, wrapped with the LASTDATEBALANCE error code.
			return bankService.queryAccountLastDateBalance(account);
		} catch (Exception ex) {
			LOGGER.error("查询单账户昨日余额出错" + JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNT_LASTDATEBALANCE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNT_LASTDATEBALANCE_ERROR.getName(), ex);
		}
	}

	/**
	 * 查询多个账户昨日余额
	 * 
	 * **/
	public QueryBalanceResultInfo[] queryAccountLastDateBalance(AccountInfo[] account) throws Exception {
		try {
			// Array overload. It uses the plural error code so batch failures are reported
			// separately.
			return bankService.queryAccountLastDateBalance(account);
		} catch (Exception ex) {
			LOGGER.error("查询多账户昨日余额出错" + JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNTS_LASTDATEBALANCE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNTS_LASTDATEBALANCE_ERROR.getName(), ex);
		}
	}

	/**
	 * 查询多账户历史余额
	 * 
	 * **/
	public QueryBalanceResultInfo[] queryAccountHistoryBalance(AccountInfo[] accounts, Date startDate, Date endDate) throws Exception {
		try {
			// Logged before the call, so the parameters are recorded even when the connector
			// fails. A failure while formatting the dates is caught below as well and reported as
			// the HISBALANCE error.
			LOGGER.info("查询多账户历史余额接口参数信息: accounts:" + JSON.toJSONString(accounts) + ",startDate:" + JSON.toJSONString(DateFormat.formatDate(startDate, 8))
					+ ",endDate:" +JSON.toJSONString(DateFormat.formatDate(endDate, 8))	);
			return bankService.queryAccountHistoryBalance(accounts, startDate, endDate);
		} catch (Exception ex) {
			LOGGER.error("查询多账户历史余额出错" + JSON.toJSONString(accounts), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNTS_HISBALANCE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_ACCOUNTS_HISBALANCE_ERROR.getName(), ex);
		}
	}

	/**
	 * 对公单条发送银行指令
	 * 
	 * **/
	public VirementResultInfo postBankInstruction(TransactionInfo info) throws Exception {
		// Logged outside the try, so the request is recorded before any connector error.
		LOGGER.info("普通转账入参:" + JSON.toJSONString(info));
		try {
			VirementResultInfo virementResult = bankService.virement(info);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("对公单条发送银行指令出错" + JSON.toJSONString(info), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_POST_BANKINSTRUCTION_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_POST_BANKINSTRUCTION_ERROR.getName(), ex);
		}
	}

	/**
	 * 发送资金归集指令
	 * 
	 * **/
	public VirementResultInfo gatherVirement(TransactionInfo info) throws Exception {
		try {
			// Collection transfer, reported with the GATHER_VIREMENT code on failure.
			VirementResultInfo virementResult = bankService.gatherVirement(info);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("发送资金归集银行指令出错" + JSON.toJSONString(info), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GATHER_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GATHER_VIREMENT_ERROR.getName(), ex);
		}
	}
	/**
	 * 发送资金下拨指令
	 * @param info
	 * @return
	 * @throws Exception
	 */
	public VirementResultInfo toclientVirement(TransactionInfo info) throws Exception {
		try {
			// Allocation transfer. It reuses the GATHER_VIREMENT error code, so the code alone
			// doesn't show which of the two calls failed.
			VirementResultInfo virementResult = bankService.toclientVirement(info);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("发送资金下拨银行指令出错" + JSON.toJSONString(info), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GATHER_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GATHER_VIREMENT_ERROR.getName(), ex);
		}
	}

	/**
	 * 发送国际结算银行指令
	 * 
	 * **/
	public VirementResultInfo exchangeVirement(ForeignExchangeTransactionInfo trans) throws Exception {
		try {
			// International settlement transfer, using the EXCHANGE_VIREMENT code that the SWIFT
			// and exchange-settlement methods also use.
			VirementResultInfo virementResult = bankService.exchangeVirement(trans);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("发送国际结算银行指令出错" + JSON.toJSONString(trans), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getName(), ex);
		}

	}
	/**
	 * 发送信贷指令
	 * */
	public VirementResultInfo postCreditBankInstruction(CreditTransactionInfo info) throws Exception {
		LOGGER.info("信贷指令发送入参:" + JSON.toJSONString(info));
		try {
			// Goes through the credit extension, not BankService. A null credit service therefore
			// fails inside this try and is reported with the CREDIT_VIREMENT code.
			VirementResultInfo virementResult = bankCreditService.creditVirement(info);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("信贷指令单条发送银行指令出错" + JSON.toJSONString(info), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_CREDIT_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_CREDIT_VIREMENT_ERROR.getName(), ex);
		}

	}

	/**
	 * 查询信贷结果
	 * 
	 * **/
	public VirementResultInfo queryCreditVirementResult(TransactionKeyOfBank pk) throws Exception {
		VirementResultInfo result = new VirementResultInfo();
		try {
			// Result lookup also goes through the credit extension, keyed by the bank transaction
			// key.
			result = bankCreditService.queryCreditVirementResults(pk);
			return result;
		} catch (Exception ex) {
			LOGGER.error("查询国际结算结果出错" + JSON.toJSONString(pk), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_CREDIT_VIREMENT_RESULT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_CREDIT_VIREMENT_RESULT_ERROR.getName(), ex);
		}
	}
	
	
	/**
	 * 查询国际结算结果
	 * 
	 * **/
	public VirementResultInfo queryExchangeVirementResult(TransactionKeyOfBank pk) throws Exception {
		VirementResultInfo result = new VirementResultInfo();
		try {
			// International settlement result lookup by bank transaction key.
			result = bankService.queryExchangeVirementResult(pk);
			return result;
		} catch (Exception ex) {
			LOGGER.error("查询国际结算结果出错" + JSON.toJSONString(pk), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_EXCHANGE_VIREMENT_RESULT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_EXCHANGE_VIREMENT_RESULT_ERROR.getName(), ex);
		}
	}
	
	
	/**
	 * 发送swift指令
	 * @param trans
	 * @return
	 * @throws Exception
	 */
	public SwiftVirementResult swiftVirement(SwiftTransactionInfo trans) throws Exception {
		try {
			// Single SWIFT instruction. All four SWIFT methods report failures with the same
			// EXCHANGE_VIREMENT code.
			SwiftVirementResult virementResult = bankService.swiftVirement(trans);

			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("发送swift单笔指令出错" + JSON.toJSONString(trans), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getName(), ex);
		}

	}
	/**
	 * 发送swift批量指令
	 * @param trans
	 * @return
	 * @throws Exception
	 */
	public SwiftVirementResult[] swiftVirement(SwiftTransactionInfo[] trans) throws Exception {
		try {
			// The array overload makes one swiftBatchVirement call for the whole batch and returns
			// its result array unchanged.
			SwiftVirementResult[] virementResults = bankService.swiftBatchVirement(trans);

			return virementResults;
		} catch (Exception ex) {
			LOGGER.error("发送swift批量指令出错" + JSON.toJSONString(trans), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getName(), ex);
		}

	}

	/**
	 * 查询swift指令结果
	 * @param pk
	 * @return
	 * @throws Exception
	 */
	public SwiftVirementResult querySwiftVirementResult(TransactionKeyOfBank pk) throws Exception {
		try {
			// Single SWIFT result lookup by transaction key.
			SwiftVirementResult virementResult = bankService.querySwiftVirementResult(pk);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("查询swift单笔指令结果出错" + JSON.toJSONString(pk), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getName(), ex);
		}

	}
	/**
	 * 查询swift指令结果
	 * @param tks
	 * @return
	 * @throws Exception
	 */
	public SwiftVirementResult[] querySwiftVirementResult(TransactionKeyOfBank[] tks) throws Exception {
		try {
			// Batch SWIFT result lookup with one connector call for all keys.
			SwiftVirementResult[] virementResult = bankService.querySwiftVirementResult(tks);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("查询swift批量指令结果出错" + JSON.toJSONString(tks), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getName(), ex);
		}

	}

	/**
	 * 发送收款银行指令
	 * 
	 * **/
	public VirementResultInfo[] postRecBankInstruction(RecTransactionInfo[] infos) throws Exception {
		try {
			// Sends all collection instructions in one connector call; the results come back as
			// one array.
			VirementResultInfo[] virementResults = bankService.ReceiveReimburse(infos);
			return virementResults;
		} catch (Exception ex) {
			LOGGER.error("发送银行收款指令出错" + JSON.toJSONString(infos), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_POST_RECBANKINSTRUCTION_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_POST_RECBANKINSTRUCTION_ERROR.getName(), ex);
		}
	}

	/**
	 * 批量发送银行指令
	 * 
	 * **/
	public VirementResultInfo[] batchPostBankInstruction(TransactionInfo[] infos) throws Exception {
		VirementResultInfo[] resultInfo = null;
		try {
			// The array overload of virement sends the whole batch in one call.
			resultInfo = bankService.virement(infos);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("批量发送银行指令出错" + JSON.toJSONString(infos), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_BATCH_POST_BANKINSTRUCTION_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_BATCH_POST_BANKINSTRUCTION_ERROR.getName(), ex);
		}

	}

	/**
	 * 发送对公代发银行指令
	 * 
	 * **/
	public VirementResultInfo postReimburseInstruction(ReimburseTransactionInfo info) throws Exception {
		// Wraps one instruction in a one-element array and returns the first result. Nothing here
		// is caught: a null result throws NullPointerException and an empty one throws
		// ArrayIndexOutOfBoundsException, both unwrapped.
		VirementResultInfo[] virementResults = bankService.reimburseVirement(new ReimburseTransactionInfo[] { info });
		
		return virementResults[0];
	}

	public VirementResultInfo[] postReimburseInstruction(ReimburseTransactionInfo[] info) throws Exception {
		// Batch form that returns the connector's array as is, without wrapping exceptions.
		VirementResultInfo[] virementResults = bankService.reimburseVirement(info);
		
		return virementResults;
	}

	/**
	 * 查询他代付还款单
	 * 
	 * **/
	public RefundResult[] getOtherPayBackBillResult(RequestQueryRefund request) throws Exception {
		// Uses the generic doWith entry point with QUERY_REFUND and casts the result. A connector
		// that returns another type makes the cast throw ClassCastException, which is not wrapped.
		RefundResult[] results = (RefundResult[]) bankService.doWith(request, BSOperateType.QUERY_REFUND);
		return results;
	}

	/**
	 * 查询转帐结果
	 * 
	 * **/
	public VirementResultInfo queryVirementResult(TransactionKeyOfBank pk) throws Exception {
		VirementResultInfo result = new VirementResultInfo();
		try {
			result = bankService.queryVirementResult(pk);
			return result;
		} catch (Exception ex) {
			LOGGER.error("查询转帐结果出错" + JSON.toJSONString(pk), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_VIREMENT_RESULT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_VIREMENT_RESULT_ERROR.getName(), ex);
		}
	}

	/**
	 * 查询代付银行结果
	 * 
	 * **/
	public VirementResultInfo queryReimburseResult(TransactionKeyOfBank pk) throws Exception {
		LOGGER.info("本地TransactionKeyOfBank：" + JSON.toJSONString(pk));
		// A null key is rejected with a plain Exception after being logged, before any connector
		// call.
		if (pk == null) {
			throw new Exception("Transaction key is null.");
		}		
		// The connector can return several results for one key, so the code below chooses which
		// one to hand back.
		VirementResultInfo[] virementResults = bankService.queryReimburseResults(pk);
		VirementResultInfo virementCheck = null;
		if (virementResults != null && virementResults.length > 0) {
			int length = virementResults.length;
			virementCheck = virementResults[ 0];
			// A single result whose bank key has segment three equal to "-1" or null is returned
			// without comparing it to pk. Otherwise the first result whose key equals pk wins:
			// keys A, pk, C return the second result.
			if (length == 1 && ("-1".equals(virementCheck.getTransactionKeyOfBank().getTransactionNoSegThree()) || virementCheck.getTransactionKeyOfBank().getTransactionNoSegThree() == null)) {
				return virementCheck;
			} else {
				for (int i = 0; i < length; i++) {					
					// Every returned key is logged during the search, which helps trace mismatches
					// against the local key logged above.
					LOGGER.info("银企返回TransactionKeyOfBank：" + JSON.toJSONString(virementResults[i].getTransactionKeyOfBank()));

					if (pk.equals(virementResults[i].getTransactionKeyOfBank())) {
						return virementResults[i];
					}
				}
			}
		}
		// Reached when the connector returns null or an empty array, or when no key equals pk.
		return null;
	}

	/**查询代付银行结果
	 * @param pk
	 * @return
	 * @throws Exception
	 */
	public VirementResultInfo[] queryReimburseArrayResult(TransactionKeyOfBank pk) throws Exception {
		LOGGER.info("本地TransactionKeyOfBank：" + JSON.toJSONString(pk));
		// Same null guard as queryReimburseResult, but this method returns every result without
		// matching keys.
		if (pk == null) {
			throw new Exception("Transaction key is null.");
		}		
		VirementResultInfo[] virementResults = bankService.queryReimburseResults(pk);
		// An empty array is turned into null, so callers only need a null check.
		if (virementResults != null && virementResults.length > 0) {
			return virementResults;
		} else {
			return null;
		}
	}
	
	/**
	 * 查询收款银行结果
	 * @param pk
	 * @return
	 * @throws Exception
	 */
	public VirementResultInfo queryPayeeResult(TransactionKeyOfBank pk) throws Exception {
		// Same selection rules as queryReimburseResult, applied to collection results and without
		// logging each key.
		if (pk == null) {
			throw new Exception("Transaction key is null.");
		}		
		// Any connector exception here propagates unwrapped.
		VirementResultInfo[] virementResults = bankService.QueryReceiveReimburseResults(pk);
		VirementResultInfo virementCheck = null;
		if (virementResults != null && virementResults.length > 0) {
			int length = virementResults.length;
			virementCheck = virementResults[ 0];
			if (length == 1 && ("-1".equals(virementCheck.getTransactionKeyOfBank().getTransactionNoSegThree()) || virementCheck.getTransactionKeyOfBank().getTransactionNoSegThree() == null)) {
				return virementCheck;
			} else {
				for (int i = 0; i < length; i++) {
					if (pk.equals(virementResults[i].getTransactionKeyOfBank())) {
						return virementResults[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取银行当前时间
	 * 
	 * **/
	public Date getBankCurrentTime() throws Exception {
		
		Date bankCurrentTime = null;

		try {
			// Returns the bank side's current time as the connector reports it; failures are
			// wrapped with the GETBANKCURRENTTIME code.
			bankCurrentTime = bankService.getBankCurrentTime();
			return bankCurrentTime;
		} catch (Exception ex) {
			LOGGER.error("获取银行当前时间出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GETBANKCURRENTTIME_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_GETBANKCURRENTTIME_ERROR.getName(), ex);
		}
	}

	// 转换接口
	/**
	 * 转换接口
	 * @param currencyName currencyType
	 * @return BSCurrencyType
	 */
	public static CurrencyType convertToBSCurrencyType(String currencyName) {
		// Maps a currency display name to the connector enum by comparing it with each enum's name
		// in turn; the first match wins. Some branches also accept a second Chinese name. Null,
		// empty or unknown names return null.
		if (currencyName != null && currencyName.length() > 0) {
			if (currencyName.equals(CurrencyType.RMB.getName()))
				return CurrencyType.RMB;
			if (currencyName.equals(CurrencyType.USD.getName()))
				return CurrencyType.USD;
			if (currencyName.equals(CurrencyType.UKP.getName()))
				return CurrencyType.UKP;
			if (currencyName.equals(CurrencyType.JP.getName()))
				return CurrencyType.JP;
			if (currencyName.equals(CurrencyType.ED.getName()))
				return CurrencyType.ED;
			if (currencyName.equals(CurrencyType.SP.getName()))
				return CurrencyType.SP;
			// The extra literal lets "港元" map to HKD even when it differs from HKD's registered
			// name.
			if (currencyName.equals(CurrencyType.HKD.getName()) || currencyName.equals("港元"))
				return CurrencyType.HKD;
			if (currencyName.equals(CurrencyType.CHF.getName()))
				return CurrencyType.CHF;
			if (currencyName.equals(CurrencyType.SEK.getName()) || currencyName.equals("瑞典克朗"))
				return CurrencyType.SEK;
			if (currencyName.equals(CurrencyType.DKK.getName()))
				return CurrencyType.DKK;
			if (currencyName.equals(CurrencyType.NOK.getName()))
				return CurrencyType.NOK;
			if (currencyName.equals(CurrencyType.CAD.getName()) || currencyName.equals("加币"))
				return CurrencyType.CAD;
			if (currencyName.equals(CurrencyType.AUD.getName()) || currencyName.equals("澳元"))
				return CurrencyType.AUD;
			if (currencyName.equals(CurrencyType.RUR.getName()) || currencyName.equals("俄罗斯卢布"))
				return CurrencyType.RUR;
			if (currencyName.equals(CurrencyType.MOP.getName()))
				return CurrencyType.MOP;
			if (currencyName.equals(CurrencyType.PHP.getName()))
				return CurrencyType.PHP;
			if (currencyName.equals(CurrencyType.THB.getName()) || currencyName.equals("泰铢"))
				return CurrencyType.THB;
			if (currencyName.equals(CurrencyType.NZD.getName()) || currencyName.equals("纽西兰元"))
				return CurrencyType.NZD;
			if (currencyName.equals(CurrencyType.KZT.getName()))
				return CurrencyType.KZT;
			if (currencyName.equals(CurrencyType.KRW.getName()) || currencyName.equals("韩元"))
				return CurrencyType.KRW;
			if (currencyName.equals(CurrencyType.DEM.getName()))
				return CurrencyType.DEM;
			if (currencyName.equals(CurrencyType.FRF.getName()) || currencyName.equals("珐琅"))
				return CurrencyType.FRF;
			if (currencyName.equals(CurrencyType.BEF.getName()))
				return CurrencyType.BEF;
			if (currencyName.equals(CurrencyType.NLG.getName()))
				return CurrencyType.NLG;
			if (currencyName.equals(CurrencyType.ATS.getName()))
				return CurrencyType.ATS;
			if (currencyName.equals(CurrencyType.ITL.getName()))
				return CurrencyType.ITL;
			if (currencyName.equals(CurrencyType.TZS.getName()))
				return CurrencyType.TZS;
			if (currencyName.equals(CurrencyType.ESP.getName()))
				return CurrencyType.ESP;
			if (currencyName.equals(CurrencyType.MYR.getName()))
				return CurrencyType.MYR;
			if (currencyName.equals(CurrencyType.LKR.getName()))
				return CurrencyType.LKR;
			if (currencyName.equals(CurrencyType.DZD.getName()))
				return CurrencyType.DZD;
			if (currencyName.equals(CurrencyType.FIM.getName()))
				return CurrencyType.FIM;
			if (currencyName.equals(CurrencyType.GHC.getName()))
				return CurrencyType.GHC;
			if (currencyName.equals(CurrencyType.IQD.getName()) || currencyName.equals("伊拉克第纳尔"))
				return CurrencyType.IQD;
			if (currencyName.equals(CurrencyType.MLF.getName()) || currencyName.equals("西非法郎"))
				return CurrencyType.MLF;
			if (currencyName.equals(CurrencyType.MDA.getName()) || currencyName.equals("摩洛哥迪拉姆"))
				return CurrencyType.MDA;
			if (currencyName.equals(CurrencyType.SLL.getName()) || currencyName.equals("塞拉利昂利昂"))
				return CurrencyType.SLL;
			if (currencyName.equals(CurrencyType.IRR.getName()) || currencyName.equals("伊朗里尔斯"))
				return CurrencyType.IRR;
			if (currencyName.equals(CurrencyType.NPR.getName()))
				return CurrencyType.NPR;
			if (currencyName.equals(CurrencyType.ALL.getName()) || currencyName.equals("阿尔巴尼亚勒克"))
				return CurrencyType.ALL;
			if (currencyName.equals(CurrencyType.ROL.getName()) || currencyName.equals("罗马尼亚新雷"))
				return CurrencyType.ROL;
			if (currencyName.equals(CurrencyType.KPW.getName()) || currencyName.equals("朝鲜圆"))
				return CurrencyType.KPW;
			if (currencyName.equals(CurrencyType.VND.getName()))
				return CurrencyType.VND;
			if (currencyName.equals(CurrencyType.UUP.getName()))
				return CurrencyType.UUP;
			if (currencyName.equals(CurrencyType.BGL.getName()) || currencyName.equals("保加利亚利瓦"))
				return CurrencyType.BGL;
			if (currencyName.equals(CurrencyType.CSK.getName()) || currencyName.equals("捷克共和国克朗"))
				return CurrencyType.CSK;
			if (currencyName.equals(CurrencyType.PLZ.getName()))
				return CurrencyType.PLZ;
			if (currencyName.equals(CurrencyType.BUR.getName()) || currencyName.equals("白俄罗斯卢布"))
				return CurrencyType.BUR;
			if (currencyName.equals(CurrencyType.FUG.getName()))
				return CurrencyType.FUG;
			if (currencyName.equals(CurrencyType.ZMR.getName()))
				return CurrencyType.ZMR;
			if (currencyName.equals(CurrencyType.BUK.getName()) || currencyName.equals("缅甸缅元"))
				return CurrencyType.BUK;
			if (currencyName.equals(CurrencyType.INR.getName()) || currencyName.equals("印度卢比"))
				return CurrencyType.INR;
			if (currencyName.equals(CurrencyType.MTP.getName()))
				return CurrencyType.MTP;
			if (currencyName.equals(CurrencyType.MXN.getName()) || currencyName.equals("墨西哥比索"))
				return CurrencyType.MXN;
			if (currencyName.equals(CurrencyType.TRY.getName()) || currencyName.equals("土耳其的里拉"))
				return CurrencyType.TRY;
			if (currencyName.equals(CurrencyType.IDR.getName()))
				return CurrencyType.IDR;
			if (currencyName.equals(CurrencyType.HRK.getName()))
				return CurrencyType.HRK;
			if (currencyName.equals(CurrencyType.AED.getName()) || currencyName.equals("阿拉伯联合酋长国迪拉姆"))
				return CurrencyType.AED;
			if (currencyName.equals(CurrencyType.ZAR.getName()))
				return CurrencyType.ZAR;
			if (currencyName.equals(CurrencyType.BRL.getName()))
				return CurrencyType.BRL;
			if (currencyName.equals(CurrencyType.TWD.getName()) || currencyName.equals("台币"))
				return CurrencyType.TWD;
			if (currencyName.equals(CurrencyType.PKR.getName()))
				return CurrencyType.PKR;
			if (currencyName.equals(CurrencyType.MNT.getName()) || currencyName.equals("蒙古图格里克"))
				return CurrencyType.MNT;
			if (currencyName.equals(CurrencyType.BDT.getName()) || currencyName.equals("孟币"))
				return CurrencyType.BDT;
			if (currencyName.equals(CurrencyType.TRY.getName()) || currencyName.equals("土耳其的里拉"))
				return CurrencyType.TRY;
			if (currencyName.equals(CurrencyType.UZS.getName()))
				return CurrencyType.UZS;
			if (currencyName.equals(CurrencyType.SDG.getName()))
				return CurrencyType.SDG;
		}
		// Fall-through for any name that matched no branch above.
		return null;
	}

	/**
	 *处理账户转换
	 *
	 * **/
	static public boolean dealAccount(String srcAccount, String desAccount, String dircCode) {
		// Compares two account numbers after trimming; all three arguments must be non-null or a
		// NullPointerException follows.
		boolean flag = false;
		// For these two direct codes, if the trimmed lengths differ, the first four characters of
		// the destination are dropped before comparing: "123456" against "ABCD123456" is true. A
		// destination shorter than four characters makes substring throw.
		if (dircCode.equals("BOC") || "B0003H111000001".equals(dircCode)) {
			if (srcAccount.trim().length() == desAccount.trim().length()) {
				if (srcAccount.trim().equals(desAccount.trim()))
					flag = true;
			} else if (srcAccount.trim().equals(desAccount.trim().substring(4)))
				flag = true;
		} else {
			// Every other direct code requires exact equality after trimming.
			if (srcAccount.trim().equals(desAccount.trim()))
				flag = true;
		}
		return flag;
	}

	/**
	 * 处理所有代发银行是否可用
	 * 
	 * **/
	static public void treatementReimburseBankType() {
		// Iterates over a snapshot array, so removing entries from reimburseBankType inside the
		// loop doesn't disturb the iteration.
		BankType[] reimburseBankTypes = getAllReimburseBankType();
		if (reimburseBankTypes == null || reimburseBankTypes.length == 0)
			return;
		for (BankType reim : reimburseBankTypes) {
			// Drops any reimbursement type whose code is missing from allAvailableBankType. Call
			// this only after both registries are filled, or valid entries are removed.
			if (!isAvailableBankType(reim.getBankCode())) {
				reimburseBankType.remove(reim);
			}
		}
	}
	
	/**
	 * 获取流水生成码
	 * @return
	 * @throws BankServiceException
	 * @throws UnprovidedServiceException
	 */
	public String generateBatchNo() throws BankServiceException, UnprovidedServiceException{
		// Returns the connector's batch number; its declared exceptions propagate unwrapped.
		return bankService.generateBatchNo();
	}

	public static CurrencyType XJZHConvertToBSCurrencyType(String currencyType) {
		// The argument is ignored and RMB is always returned.
		return CurrencyType.RMB;
	}
	/**查询电子回单
	 * @param requestCommonQueryRecepitInfo
	 * @return ResponseCommonQueryRecepitInfo
	 * @throws Exception
	 */
	public ResponseCommonQueryRecepitInfo doesWith(RequestCommonQueryRecepitInfo requestCommonQueryRecepitInfo) throws Exception {
		ResponseCommonQueryRecepitInfo responseCommonQueryRecepitInfo = null;
		try {
			// Receipt query through the generic doesWith entry with QUERY_BANK_BILL; the result is
			// cast to the receipt response type.
			responseCommonQueryRecepitInfo = (ResponseCommonQueryRecepitInfo) bankService.doesWith(requestCommonQueryRecepitInfo, BSOperateType.QUERY_BANK_BILL);
			return responseCommonQueryRecepitInfo;
		} catch (Exception ex) {
			LOGGER.error("查询电子回单出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_RECEPITINFO_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_RECEPITINFO_ERROR.getName(), ex);
		}
	}
	/**下载电子回单
	 * @param requestCommonDownLoadRecepitInfo
	 * @return ResponseCommonDownLoadRecepitInfo
	 * @throws Exception
	 */
	public ResponseCommonDownLoadRecepitInfo getReceiptFileName(RequestCommonDownLoadRecepitInfo requestCommonDownLoadRecepitInfo) throws Exception {
		ResponseCommonDownLoadRecepitInfo responseCommonDownLoadRecepitInfo = null;
		try {
			// Receipt download through the same entry with LOAD_BANK_BILL. A wrong result type
			// fails the cast and is wrapped with the DOWNLOAD code.
			responseCommonDownLoadRecepitInfo = (ResponseCommonDownLoadRecepitInfo) bankService.doesWith(requestCommonDownLoadRecepitInfo, BSOperateType.LOAD_BANK_BILL);
			return responseCommonDownLoadRecepitInfo;
		} catch (Exception ex) {
			LOGGER.error("下载电子回单出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					 BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_DOWNLOAD_RECEPITINFO_ERROR.getCode(),
					 BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_DOWNLOAD_RECEPITINFO_ERROR.getName(), ex);
		}
	}
	
	/**
	 * Chooses a front server for a code from the configured alias list. A non-empty code always
	 * maps to the same alias while the list and its order stay the same. An empty list gives "",
	 * and a null or empty code gives the first alias.
	 */
	public static String getFsCodeByBankCodeAndCode(String bankCode, String code) {
		String fsCode = "";
		try {
			List<String> fsCodeList = BankServiceUtils.getFrontServerCodeByTenantId(bankCode);
			int size = fsCodeList.size();
			if (size > 0) {
				if (code != null && !"".equals(code)) {
					Long crc32num = CRCUtil.getCrc32ByString(code);
					// The CRC32 of the code modulo the list size gives the index. With 3 aliases
					// and a checksum of 10, 10 % 3 = 1 selects the second alias.
					int index = (int) (crc32num % size);
					fsCode = fsCodeList.get(index);
				} else {
					fsCode = fsCodeList.get(0);
				}
			}
			return fsCode;
		} catch (ISSServiceException ex) {
			LOGGER.error("获取前置机编号异常" + JSON.toJSONString(code), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("获取前置机编号异常", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
					InterfaceCodeEnums.ERROR.getCode(),ex);
		}
	}

	public static DirectBank[] getAllAvailableDirectBank() {
		// Snapshot array of the direct-bank registry, detached from the live list.
		return allAvailableDirectBank.toArray(new DirectBank[0]);
	}
	
	/**
	 * 单个账户状态查询
	 * @param infos
	 * @return
	 */
	public AccountDirectResultInfo QueryAccountDirectState(AccountInfo infos) throws Exception {
		AccountDirectResultInfo resultInfo = null;
		try {
			// Single-account direct-connection state, reported with the same error code as the
			// array overload.
			resultInfo = bankService.QueryAccountDirectState(infos);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("账户直连状态出错" + JSON.toJSONString(infos), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYACCOUNTDIRECTSTATE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYACCOUNTDIRECTSTATE_ERROR.getName(), ex);
		}
	}
	/**
	 * 多个账户状态查询
	 * @param infos
	 * @return
	 */
	public AccountDirectResultInfo[] QueryAccountDirectState(AccountInfo[] infos) throws Exception {
		AccountDirectResultInfo[] resultInfo = null;
		try {
			// Array overload; one connector call covers all accounts.
			resultInfo = bankService.QueryAccountDirectState(infos);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("账户直连状态出错" + JSON.toJSONString(infos), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYACCOUNTDIRECTSTATE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYACCOUNTDIRECTSTATE_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 行名行号查询
	 * @param info
	 * @return
	 */
	public BankCodeResult[] QueryBankCodeInfo(BankCodeInfo info) throws Exception {
		BankCodeResult[] resultInfo = null;
		try {
			// Bank name and number query through the connector; queryBankCodeInfo further down
			// makes the same call with the same error code.
			resultInfo = bankService.QueryBankCode(info);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("行名行号下载出错" + JSON.toJSONString(info), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_ERROR.getName(), ex);
		}
	}

	/**
	* 汇率查询
	* @param req
	* @return
	*/
	public BOCQueryExchangeRateResp queryForeignCurrencyRate(BOCQueryExchangeRateReq req) throws Exception {
		BOCQueryExchangeRateResp resp = null;
		try {
			// Only ICIP connectors support the rate query. For any other connector the method
			// returns null without calling the bank.
			if(bankService instanceof ICIPBankService) {
			ICIPBankService icipBankService1 = (ICIPBankService) bankService;
			resp = icipBankService1.queryForeignCurrencyRate(req);
			}
			return resp;
		} catch (Exception ex) {
			LOGGER.error("汇率查询出错" + JSON.toJSONString(req), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUEEXCHANGERATE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUEEXCHANGERATE_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 根据地产系账户信息获取标识
	 * @param cooperativeInstitutionType
	 * @param stockPoolStatus
	 * @param stockVirtualAcctStatus
	 * @return int
	 */
	public static int getAccountType(int cooperativeInstitutionType, int stockPoolStatus, int stockVirtualAcctStatus){
		// Derives an account type from three status values; 2 is only the starting value.
		int accountType = 2;
		//对通账户
		if(4 == cooperativeInstitutionType){
			// Cooperative type 4 gives 2, unless the condition below upgrades it.
			accountType = 2;
			//虚拟账户
			if(1 == stockPoolStatus && 1 == stockVirtualAcctStatus){
				// Type 3 only when both pool and virtual statuses are 1: (4,1,1) gives 3, while
				// (4,1,0) stays 2.
				accountType = 3;
			}
		//实体账户
		}else{
			// Any cooperative type other than 4 gives 1, whatever the other two values are:
			// (2,1,1) gives 1.
			accountType = 1;
		}
		return accountType;
	}
	/**
	 * 账户开户信息同步
	 * @param requestInfos
	 * @return
	 */
	public ISS_ITREASURYBankResult[] doesWith(ISS_ITREASURYBankOpenAccRequestInfo[] requestInfos, BSOperateType bsOpType) throws Exception{
		ISS_ITREASURYBankResult[] resultInfo = null;
		try {
			LOGGER.info("--账户开户信息同步--调用银企接口..");
			LOGGER.info("业务类型:" + bsOpType);
			// Casting through Object lets the compiler accept the array. At run time it succeeds
			// only if the array's element type is a ReqObject subtype; otherwise the
			// ClassCastException is wrapped as the open-account sync error.
			resultInfo = (ISS_ITREASURYBankResult[]) bankService.doWith((ReqObject[]) (Object) requestInfos, bsOpType);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("账户开户信息同步出错" + JSON.toJSONString(requestInfos), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTOPENS_SYN_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTOPENS_SYN_ERROR.getName(), ex);
		}
	}

	/**
	 * 账户销户信息同步
	 * @param requestInfos
	 * @return
	 */
	public ISS_ITREASURYBankResult[] doesWith( ISS_ITREASURYBankPinAccRequestInfo[] requestInfos, BSOperateType bsOpType) throws Exception{
		ISS_ITREASURYBankResult[] resultInfo = null;
		try {
			LOGGER.info("--账户销户信息同步--调用银企接口..");
			LOGGER.info("业务类型:" + bsOpType);
			// Same cast and delegation as the open-account overload, reported with the ACCTPIN
			// code.
			resultInfo = (ISS_ITREASURYBankResult[]) bankService.doWith((ReqObject[]) (Object) requestInfos, bsOpType);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("账户销户信息同步出错" + JSON.toJSONString(requestInfos), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTPIN_SYN_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTPIN_SYN_ERROR.getName(), ex);
		}
	}

	/**
	 * 账户变更信息同步
	 * @param requestInfos
	 * @return
	 */
	public ISS_ITREASURYBankResult[] doesWith(ISS_ITREASURYBankChangeRequestInfo[] requestInfos, BSOperateType bsOpType) throws Exception{
		ISS_ITREASURYBankResult[] resultInfo = null;
		try {
			LOGGER.info("--账户变更信息同步--调用银企接口..");
			LOGGER.info("业务类型:" + bsOpType);
			// Same pattern for account change records, reported with the ACCTCHANGE code.
			resultInfo = (ISS_ITREASURYBankResult[]) bankService.doWith((ReqObject[]) (Object) requestInfos, bsOpType);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("账户变更信息同步出错" + JSON.toJSONString(requestInfos), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTCHANGE_SYN_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTCHANGE_SYN_ERROR.getName(), ex);
		}	
	}

	/**
	 * 账户同步状态查询
	 * @param requestInfos
	 * @return
	 */
	public ISS_ITREASURYBankResult[] doesWith(ISS_ITREASURYQueryBankAccStateRequestInfo[] requestInfos, BSOperateType bsOpType) throws Exception{
		ISS_ITREASURYBankResult[] resultInfo = null;
		try {
			LOGGER.info("--账户同步状态查询--调用银企接口..");
			LOGGER.info("业务类型:" + bsOpType);
			// Same pattern for the sync state query, reported with the ACCTSTSTE code.
			resultInfo = (ISS_ITREASURYBankResult[]) bankService.doWith((ReqObject[]) (Object) requestInfos, bsOpType);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("账户同步状态查询出错" + JSON.toJSONString(requestInfos), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTSTSTE_SYN_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTSTSTE_SYN_ERROR.getName(), ex);
		}	
	}

	/**
	 * Doesn't call the connector's QueryBankCode. It requires an ICIP connector (any other fails
	 * the cast, which is wrapped) and passes that connector's parameter table to the
	 * "bnkp-bankApiService" bean, which returns a paged result.
	 */
	public Page<com.iss.cms.bnkp.entity.BankCodeResult> queryBankCode(com.iss.cms.bnkp.entity.BankCodeInfo info) throws Exception {
		Page<com.iss.cms.bnkp.entity.BankCodeResult> resultInfo = null;
		try {
			ICIPBankService service = (ICIPBankService) bankService;
			BaseInfo baseInfo = new BaseInfo();
			baseInfo.setParams(service.params);
			BankApiService bankApiService = (BankApiService) SpringUtil.getBean("bnkp-bankApiService");
			resultInfo = bankApiService.queryBankCodeInfo(info, baseInfo);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("行名行号下载出错" + JSON.toJSONString(info), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_ERROR.getName(), ex);
		}
	}

	/**
	 * 发送放款还款指令
	 * 
	 * **/
	public VirementResultInfo postLoanAndPayInstruction(TransactionInfo info) throws Exception {
		try {
			// Loan disbursement and repayment instruction, sent through loanRepayment.
			VirementResultInfo virementResult = bankService.loanRepayment(info);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("发送放款还款指令出错" + JSON.toJSONString(info), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_POST_LOANANDPAYINSTRUCTION_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_POST_LOANANDPAYINSTRUCTION_ERROR.getName(), ex);
		}
	}

	/**
	 * 查询放款还款结果
	 * 
	 * **/
	public VirementResultInfo queryLoanAndPayVirementResult(TransactionKeyOfBank pk) throws Exception {
		LOGGER.info("本地TransactionKeyOfBank：" + JSON.toJSONString(pk));
		// A null key raises a plain Exception before the try, so it is not wrapped.
		if (pk == null) {
			throw new Exception("Transaction key is null.");
		}
		VirementResultInfo result = new VirementResultInfo();
		try {
			// Result lookup for loan and repayment, wrapped with its own LOANPAY error code.
			result = bankService.queryloanRepaymentResult(pk);
			return result;
		} catch (Exception ex) {
			LOGGER.error("查询退款还款结果出错" + JSON.toJSONString(pk), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_LOANPAY_QUERY_EXCHANGE_VIREMENT_RESULT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_LOANPAY_QUERY_EXCHANGE_VIREMENT_RESULT_ERROR.getName(), ex);
		}
	}


	
	/**
	 * Declares no checked exceptions, yet the wrapped ISSServiceException still reaches the
	 * caller.
	 */
	public ForeignVirementResult exchangeSettlement(ForeignExchangeTransactionInfo trans) {
		try {
			ForeignVirementResult foreignVirementResult = bankService.exchangeSettlement(trans);
			return foreignVirementResult;
		} catch (Exception ex) {
			LOGGER.error("发送购汇银行指令出错" + JSON.toJSONString(trans), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_EXCHANGE_VIREMENT_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 兴业银行查询日中日间对账单
	 * **/
	public CIBSwiftComeReportQueryResult doesWith(CIBSwiftComeReportQueryCondition queryCondition) {
		CIBSwiftComeReportQueryResult queryResult = null;
		try {
			// Result cast to the CIB report type; failures are reported with the account sync
			// state code.
			queryResult = (CIBSwiftComeReportQueryResult) bankService.doesWith(queryCondition, BSOperateType.CIB_SWIFT_COME_REPORT);
			return queryResult;
		} catch (Exception ex) {
			LOGGER.error("兴业银行查询日中日间对账单出错" + JSON.toJSONString(queryCondition), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTSTSTE_SYN_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTSTSTE_SYN_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 发送代理付款指令
	 * 
	 * **/
	public VirementResultInfo postAgentPayInstruction(TransactionInfo info) throws Exception {
		try {
			// Agent payment, which shares the loan and repayment error code.
			VirementResultInfo virementResult = bankService.agentVirement(info);
			return virementResult;
		} catch (Exception ex) {
			LOGGER.error("代理付款指令出错" + JSON.toJSONString(info), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_POST_LOANANDPAYINSTRUCTION_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_POST_LOANANDPAYINSTRUCTION_ERROR.getName(), ex);
		}
	}

	/**
	 * 查询代理付款结果
	 * 
	 * **/
	public VirementResultInfo queryAgentVirementResult(TransactionKeyOfBank pk) throws Exception {
		LOGGER.info("代理付款TransactionKeyOfBank：" + JSON.toJSONString(pk));
		// Same null-key guard as the loan result query; it throws before any connector call.
		if (pk == null) {
			throw new Exception("Transaction key is null.");
		}
		VirementResultInfo result = new VirementResultInfo();
		try {
			result = bankService.queryAgentVirementResult(pk);
			return result;
		} catch (Exception ex) {
			LOGGER.error("查询代理付款结果出错" + JSON.toJSONString(pk), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_QUERY_AGENT_VIREMENT_RESULT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_QUERY_AGENT_VIREMENT_RESULT_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 查询对账单
	 * **/
	public CITICBSwiftAccountStatementResults doesWith(CITICBSwiftAccountStatementQueryCondition queryCondition) {
		CITICBSwiftAccountStatementResults queryResult = null;
		try {
			// Statement query with the CITICB operation type; the result is cast to the CITICB
			// result type.
			queryResult = (CITICBSwiftAccountStatementResults) bankService.doesWith(queryCondition, BSOperateType.CITICB_AMH_QUERY_ACCOUNT_STATEMENT);
			return queryResult;
		} catch (Exception ex) {
			LOGGER.error("兴业银行查询对账单出错" + JSON.toJSONString(queryCondition), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTSTAMEMENT_QUERY_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_ACCTSTAMEMENT_QUERY_ERROR.getName(), ex);
		}
	}

	/**
	 * 查询理财账户当日余额
	 * @param requests
	 * @return
	 * @throws Exception
	 */
	public List<BankBalanceInfoBO> queryFinancialAcctCurrBalance(String categoryCode, List<FinancialAccountBalanceInfoRequest> requests) throws Exception {
		// A non-ICIP connector fails this cast before any account is handled, so the
		// ClassCastException leaves the method unwrapped.
		ICIPBankService service = (ICIPBankService) bankService;
		com.iss.cms.mbmp.common.BankServiceConfig config = icipBankServiceConvertToConfig(service);
		com.iss.cms.mbmp.service.BankApiService bankApiService = BankApiServiceImpl.getInstance(config);
		List<BankBalanceInfoBO> returnList = new ArrayList<BankBalanceInfoBO>();
		String txCode = "";
		// Category "2", "3" or "4" selects the transaction code. Any other category leaves txCode
		// empty and the queries still run with it; a null category throws NullPointerException.
		if(categoryCode.equals("2")){//保证金
			txCode = BusinessTypeEnum.MARGIN_CURRENT_BALANCE.getCode();
			LOGGER.info("当日余额接口：" + BusinessTypeEnum.MARGIN_CURRENT_BALANCE.getName());
		}else if(categoryCode.equals("3")){//定期
			 txCode = BusinessTypeEnum.FIXED_CURRENT_BALANCE.getCode();
			LOGGER.info("当日余额接口：" + BusinessTypeEnum.FIXED_CURRENT_BALANCE.getName());
		}else if(categoryCode.equals("4")){//通知
			 txCode = BusinessTypeEnum.NOTICE_CURRENT_BALANCE.getCode();
			LOGGER.info("当日余额接口：" + BusinessTypeEnum.NOTICE_CURRENT_BALANCE.getName());
		}
		// Each request is handled on its own: a failure for one account adds an error entry and
		// processing continues with the next account.
		for (FinancialAccountBalanceInfoRequest financialAccountInfo : requests) {
			try {
				// The caller's currency is kept before the loop overwrites the request's field, so
				// the result and the record stamps use the original value.
				String currType = financialAccountInfo.getCurrType();//请求的币种
				// Currency name to connector code; an unknown name gives null, which is then sent
				// as the currency.
				String currTypeNew = convertToBSCurrencyCode(financialAccountInfo.getCurrTypeName());
				List<BalanceInfo> resultList = new ArrayList<BalanceInfo>();// 装返回的结果
				// "1" starts paging when the request carries no tag; paging stops once the server
				// reports no further page.
				String nextTag = "1";// 如果有才翻页
				if (StringUtils.isNotEmpty(financialAccountInfo.getNextTag())) {
					nextTag = financialAccountInfo.getNextTag();
				}
				while (StringUtils.isNotEmpty(nextTag)) {
					// The caller's request object itself is modified on every page: next tag, both
					// dates set to today, and the currency code.
					financialAccountInfo.setNextTag(nextTag);
					financialAccountInfo.setBegDate(DateFormat.formatDate(new Date(), 6));
					financialAccountInfo.setEndDate(DateFormat.formatDate(new Date(), 6));
					financialAccountInfo.setCurrType(currTypeNew);//名称转代码
					LOGGER.info("理财账户余额查询请求入参：" + JSON.toJSONString(financialAccountInfo));
					// Serialised after the updates above, so each page sends the current tag and
					// today's dates.
					JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(financialAccountInfo));
					Param param = new Param(txCode, jsonObject);
					com.iss.cms.mbmp.common.Page<ApplyResult> applyResult = bankApiService.singleQuery(param);
					LOGGER.info("调用多银行bank-api接口返回：" + JSON.toJSONString(applyResult));
					// Any header code other than this one aborts this account with the server's
					// message. That lands in the catch below as an error entry.
					if (!"ICIPM0000".equals(applyResult.getHeader().getRetCode())) {
						LOGGER.info("理财账户当日余额查询报错：" + JSON.toJSONString(financialAccountInfo));
						throw new Exception(applyResult.getHeader().getRetMsg());
					}
					if (applyResult.getHasNext()) {// 是否还有下一页
						nextTag = applyResult.getNextTag();// 下一页标志
					} else {
						nextTag = "";
					}
					// Only the first element of the page content is read. Its "rd" field holds
					// either an array of records or a single record.
					JSONArray jsonArray = applyResult.getPageContent();// 只会有一个的
					if (jsonArray != null && jsonArray.size() > 0) {
						Object object = jsonArray.getJSONObject(0).get("rd");
						if (object instanceof JSONArray) {// 多结果
							resultList.addAll(JSON.parseArray(object.toString(), BalanceInfo.class));
						} else {// 单结果
							BalanceInfo balanceInfo = JSON.parseObject(object.toString(), BalanceInfo.class);
							resultList.add(balanceInfo);
						}
					}
					// After each page, every record collected so far is stamped again with the
					// caller's original currency.
					if(resultList.size()>0){
						for (BalanceInfo balanceInfo : resultList) {//赋币种 
							balanceInfo.setCurrType(currType);
						}
					}
				}
				// An account with no records adds nothing to the result, neither a success nor an
				// error entry.
				if(resultList.size()>0){//有数据
					//求和相加
					double acctBalance = 0.0;
					// Cent strings are summed as amounts: acctBalance values "10000" and "2550"
					// give 100.00 + 25.50 = 125.50.
					double useBalance = 0.0;
					for (BalanceInfo balanceInfo : resultList) {
						if(balanceInfo.getAcctBalance()!=null&&!"".equals(balanceInfo.getAcctBalance())){
							acctBalance += convertStringToAmount(balanceInfo.getAcctBalance());
						}
						if(balanceInfo.getUsableBalance()!=null&&!"".equals(balanceInfo.getUsableBalance())){
							useBalance += convertStringToAmount(balanceInfo.getUsableBalance());
						}else if(balanceInfo.getAvlBalance()!=null&&!"".equals(balanceInfo.getAvlBalance())){
							useBalance += convertStringToAmount(balanceInfo.getAvlBalance());
						}
					}
					
					BankBalanceInfoBO bankBalanceInfoBO = new BankBalanceInfoBO();
					bankBalanceInfoBO.setAccountNo(financialAccountInfo.getAccNo());
					bankBalanceInfoBO.setCurrencyCode(currType);//vm币种使用结算项的币种
					bankBalanceInfoBO.setIsSuccess(String.valueOf(1));//成功
					bankBalanceInfoBO.setBalance(acctBalance);
					bankBalanceInfoBO.setUsableBalance(useBalance);
					// The balance date is today in DateFormat style 1, matching the dates sent in
					// the query.
					bankBalanceInfoBO.setBalanceDate(DateFormat.formatDate(new Date(), 1));//获取当前日期
					returnList.add(bankBalanceInfoBO);
				}
			} catch (Exception ex) {
				LOGGER.error("查询理财账户余额出错{}："+ex.getMessage(),financialAccountInfo.getAccNo(),ex);
				BankBalanceInfoBO bankBalanceInfoBO = new BankBalanceInfoBO();
				bankBalanceInfoBO.setAccountNo(financialAccountInfo.getAccNo());
				// If the failure happened inside the paging loop, currType already holds the
				// converted code, so "RMB" becomes "CNY". An unmapped or null value gives null.
				bankBalanceInfoBO.setCurrencyCode(convertToZJCurrencyCode(financialAccountInfo.getCurrType()));
				bankBalanceInfoBO.setIsSuccess(String.valueOf(2));//报错
				bankBalanceInfoBO.setErrorMsg(ex.getMessage());
				returnList.add(bankBalanceInfoBO);				
			}
		}
		return returnList;
	}

	/**
	 * 查询理财账户历史余额
	 * @param requests
	 * @return
	 * @throws Exception
	 */
	public List<BankBalanceInfoBO> queryFinancialAcctHisBalance(String categoryCode, List<FinancialAccountBalanceInfoRequest> requests, String begDate, String endDate) throws Exception {
		// Same category-to-code selection as the current balance, using the history codes. Unlike
		// the current-balance method, the caller's dates are written into each request and paging
		// is delegated to queryCommonFinancialAcctHisBalance.
		List<BankBalanceInfoBO> returnList = new ArrayList<BankBalanceInfoBO>();
		String txCode = "";
		if(categoryCode.equals("2")){//保证金
			txCode = BusinessTypeEnum.MARGIN_HISTORY_BALANCE.getCode();
			LOGGER.info("历史余额接口：" + BusinessTypeEnum.MARGIN_HISTORY_BALANCE.getName());
		}else if(categoryCode.equals("3")){//定期
			 txCode = BusinessTypeEnum.FIXED_HISTORY_BALANCE.getCode();
			LOGGER.info("历史余额接口：" + BusinessTypeEnum.FIXED_HISTORY_BALANCE.getName());
		}else if(categoryCode.equals("4")){//通知
			 txCode = BusinessTypeEnum.NOTICE_HISTORY_BALANCE.getCode();
			LOGGER.info("历史余额接口：" + BusinessTypeEnum.NOTICE_HISTORY_BALANCE.getName());
		}
		for (FinancialAccountBalanceInfoRequest financialAccountInfo : requests) {
			try {
				financialAccountInfo.setBegDate(begDate);
				financialAccountInfo.setEndDate(endDate);
				// Returns all records across pages, or throws on a non-success header. The throw
				// is caught below and becomes this account's error entry.
				List<BalanceInfo> resultList = queryCommonFinancialAcctHisBalance(txCode, financialAccountInfo);
				if(resultList.size()>0){//有数据
					//求和相加
					double acctBalance = 0.0;
					double useBalance = 0.0;
					for (BalanceInfo balanceInfo : resultList) {
						if(balanceInfo.getAcctBalance()!=null&&!"".equals(balanceInfo.getAcctBalance())){
							acctBalance += convertStringToAmount(balanceInfo.getAcctBalance());
						}
						// No fallback to avlBalance here, so usable stays 0 when usableBalance is
						// empty.
						if(balanceInfo.getUsableBalance()!=null&&!"".equals(balanceInfo.getUsableBalance())){
							useBalance += convertStringToAmount(balanceInfo.getUsableBalance());
						}
					}
					BankBalanceInfoBO bankBalanceInfoBO = new BankBalanceInfoBO();
					bankBalanceInfoBO.setAccountNo(financialAccountInfo.getAccNo());
					// Currency is converted from the request's code with convertToZJCurrencyCode;
					// the balance date is today, not the queried range.
					bankBalanceInfoBO.setCurrencyCode(convertToZJCurrencyCode(financialAccountInfo.getCurrType()));//转换币种
					bankBalanceInfoBO.setIsSuccess(String.valueOf(1));//成功
					bankBalanceInfoBO.setBalance(acctBalance);
					bankBalanceInfoBO.setUsableBalance(useBalance);
					bankBalanceInfoBO.setBalanceDate(DateFormat.formatDate(new Date(), 1));//获取当前日期
					returnList.add(bankBalanceInfoBO);
				}
			} catch (Exception ex) {
				LOGGER.error("查询理财账户历史余额出错{}："+ex.getMessage(),financialAccountInfo.getAccNo(),ex);
				BankBalanceInfoBO bankBalanceInfoBO = new BankBalanceInfoBO();
				bankBalanceInfoBO.setAccountNo(financialAccountInfo.getAccNo());
				bankBalanceInfoBO.setCurrencyCode(convertToZJCurrencyCode(financialAccountInfo.getCurrType()));
				bankBalanceInfoBO.setIsSuccess(String.valueOf(2));//报错
				bankBalanceInfoBO.setErrorMsg(ex.getMessage());
				returnList.add(bankBalanceInfoBO);
			}
		}
		return returnList;
	}
	
	
	/**
	 * Shared pager for history balance queries; it builds a new bank-api client from the
	 * connector's parameters on every call.
	 */
	public List<BalanceInfo> queryCommonFinancialAcctHisBalance(String txCode, FinancialAccountBalanceInfoRequest financialAccountInfo) throws Exception {
		
		// Requires an ICIP connector; any other fails this cast, and the failure becomes the
		// caller's per-account error entry.
		ICIPBankService service = (ICIPBankService) bankService;
		com.iss.cms.mbmp.common.BankServiceConfig config = icipBankServiceConvertToConfig(service);
		com.iss.cms.mbmp.service.BankApiService bankApiService = BankApiServiceImpl.getInstance(config);
	
		LOGGER.info("理财账户历史余额查询请求入参：" + JSON.toJSONString(financialAccountInfo));
		// The request is serialised here, so later changes to financialAccountInfo are not sent;
		// only the next tag is updated in the serialised copy for later pages.
		JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(financialAccountInfo));
		Param param = new Param(txCode, jsonObject);
		// The first page goes out with whatever next tag the request already carried, as
		// serialised above; "1" only drives the loop.
		String nextTag = "1";// 如果有才翻页
		if (StringUtils.isNotEmpty(financialAccountInfo.getNextTag())) {
			nextTag = financialAccountInfo.getNextTag();
		}
		//以下是翻页的
		List<BalanceInfo> resultList = new ArrayList<BalanceInfo>();// 装返回的结果
		// The loop ends when the server reports no next page, or reports one but returns an empty
		// tag.
		while (StringUtils.isNotEmpty(nextTag)) {
			com.iss.cms.mbmp.common.Page<ApplyResult> applyResult = bankApiService.singleQuery(param);
			if (!"ICIPM0000".equals(applyResult.getHeader().getRetCode())) {
				LOGGER.info("理财账户历史余额查询报错：" + JSON.toJSONString(financialAccountInfo));
				throw new Exception(applyResult.getHeader().getRetMsg());
			}
			if (applyResult.getHasNext()) {// 是否还有下一页
				nextTag = applyResult.getNextTag();// 下一页标志
				// Only the tag in the serialised copy changes, and Param is rebuilt so the next
				// request carries it.
				jsonObject.put("nextTag", nextTag);
				param = new Param(txCode, jsonObject);
			} else {
				nextTag = "";
			}
			// Same single-element "rd" handling as the current-balance loop: an array adds many
			// records, an object adds one.
			JSONArray jsonArray = applyResult.getPageContent();// 只会有一个的
			if (jsonArray != null && jsonArray.size() > 0) {
				Object object = jsonArray.getJSONObject(0).get("rd");
				if (object instanceof JSONArray) {// 多结果
					resultList.addAll(JSON.parseArray(object.toString(), BalanceInfo.class));
				} else {// 单结果
					BalanceInfo balanceInfo = JSON.parseObject(object.toString(), BalanceInfo.class);
					resultList.add(balanceInfo);
				}
			}
		}
		return resultList;
		
	}
	/**
	 * 查询理财账户当日交易
	 * @param financialAccountInfo
	 * @return
	 * @throws Exception
	 */
	public List<AcctTransInfoBO> queryFinancialAcctCurrTransInfo(String categoryCode, FinancialAccountTransInfoRequest financialAccountInfo) throws Exception {
		// Current-day transactions for one request. A non-ICIP connector or a non-success header
		// makes the whole call throw, with no per-account error entry.
		ICIPBankService service = (ICIPBankService) bankService;
		com.iss.cms.mbmp.common.BankServiceConfig config = icipBankServiceConvertToConfig(service);
		com.iss.cms.mbmp.service.BankApiService bankApiService = BankApiServiceImpl.getInstance(config);
		List<AcctTransInfoBO> returnList = new ArrayList<AcctTransInfoBO>();
		String txCode = "";
		// Same category mapping with the current-transaction codes; any other category leaves
		// txCode empty.
		if(categoryCode.equals("2")){//保证金
			txCode = BusinessTypeEnum.MARGIN_CURRENT_TRANSACTION.getCode();
			LOGGER.info("当日交易接口：" + BusinessTypeEnum.MARGIN_CURRENT_TRANSACTION.getName());
		}else if(categoryCode.equals("3")){//定期
			 txCode = BusinessTypeEnum.FIXED_CURRENT_TRANSACTION.getCode();
			LOGGER.info("当日交易接口：" + BusinessTypeEnum.FIXED_CURRENT_TRANSACTION.getName());
		}else if(categoryCode.equals("4")){//通知
			 txCode = BusinessTypeEnum.NOTICE_CURRENT_TRANSACTION.getCode();
			LOGGER.info("当日交易接口：" + BusinessTypeEnum.NOTICE_CURRENT_TRANSACTION.getName());
		}
		// Both dates are set to today before serialisation, so every page sends them; the caller's
		// request is modified.
		financialAccountInfo.setBegDate(DateFormat.formatDate(new Date(), 6));
		financialAccountInfo.setEndDate(DateFormat.formatDate(new Date(), 6));
		LOGGER.info("理财账户当日交易查询请求入参：" + JSON.toJSONString(financialAccountInfo));
		JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(financialAccountInfo));
		Param param = new Param(txCode, jsonObject);
		String nextTag = "1";// 如果有才翻页
		if (StringUtils.isNotEmpty(financialAccountInfo.getNextTag())) {
			nextTag = financialAccountInfo.getNextTag();
		}
		//以下是翻页的
		List<FinancialAccountTransInfoResponse> resultList = new ArrayList<FinancialAccountTransInfoResponse>();// 装返回的结果

		while (StringUtils.isNotEmpty(nextTag)) {
			// Pages follow the same tag loop as queryCommonFinancialAcctHisBalance, updating the
			// tag only in the serialised copy.
			com.iss.cms.mbmp.common.Page<ApplyResult> applyResult = bankApiService.singleQuery(param);
			if (!"ICIPM0000".equals(applyResult.getHeader().getRetCode())) {
				LOGGER.info("理财账户当日交易查询出错：" + JSON.toJSONString(financialAccountInfo));
				throw new Exception(applyResult.getHeader().getRetMsg());
			}
			if (applyResult.getHasNext()) {// 是否还有下一页
				nextTag = applyResult.getNextTag();// 下一页标志
				jsonObject.put("nextTag", nextTag);
				param = new Param(txCode, jsonObject);
			} else {
				nextTag = "";
			}
			JSONArray jsonArray = applyResult.getPageContent();// 只会有一个的
			if (jsonArray != null && jsonArray.size() > 0) {
				Object object = jsonArray.getJSONObject(0).get("rd");
				if (object instanceof JSONArray) {// 多结果
					resultList.addAll(JSON.parseArray(object.toString(), FinancialAccountTransInfoResponse.class));
				} else {// 单结果
					FinancialAccountTransInfoResponse transInfo = JSON.parseObject(object.toString(), FinancialAccountTransInfoResponse.class);
					resultList.add(transInfo);
				}
			}
		}
		// Each response is converted one by one. The converter logs its errors instead of
		// throwing, so an entry can be null or partly filled.
		if (resultList.size() > 0) {
			for (FinancialAccountTransInfoResponse financialAccountTransInfoResponse : resultList) {
				AcctTransInfoBO acctTransInfoBO = financialTransConvertToBankTrans(financialAccountTransInfoResponse);
				returnList.add(acctTransInfoBO);
			}
		}
		return returnList;
	}
	/**
	 * 查询理财账户历史交易
	 * @param financialAccountInfo
	 * @return
	 * @throws Exception
	 */
	public List<AcctTransInfoBO> queryFinancialAcctHisTransInfo(String categoryCode, FinancialAccountTransInfoRequest financialAccountInfo) throws Exception {
		// History transactions. The dates and other fields come from the caller's request exactly
		// as given; nothing is overwritten before serialisation.
		ICIPBankService service = (ICIPBankService) bankService;
		com.iss.cms.mbmp.common.BankServiceConfig config = icipBankServiceConvertToConfig(service);
		com.iss.cms.mbmp.service.BankApiService bankApiService = BankApiServiceImpl.getInstance(config);
		List<AcctTransInfoBO> returnList = new ArrayList<AcctTransInfoBO>();
		String txCode = "";
		// Same category mapping with the history-transaction codes.
		if(categoryCode.equals("2")){//保证金
			txCode = BusinessTypeEnum.MARGIN_HISTORY_TRANSACTION.getCode();
			LOGGER.info("历史交易接口：" + BusinessTypeEnum.MARGIN_HISTORY_TRANSACTION.getName());
		}else if(categoryCode.equals("3")){//定期
			 txCode = BusinessTypeEnum.FIXED_HISTORY_TRANSACTION.getCode();
			LOGGER.info("历史交易接口：" + BusinessTypeEnum.FIXED_HISTORY_TRANSACTION.getName());
		}else if(categoryCode.equals("4")){//通知
			 txCode = BusinessTypeEnum.NOTICE_HISTORY_TRANSACTION.getCode();
			LOGGER.info("历史交易接口：" + BusinessTypeEnum.NOTICE_HISTORY_TRANSACTION.getName());
		}
		LOGGER.info("理财账户历史交易查询请求入参：" + JSON.toJSONString(financialAccountInfo));
		JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(financialAccountInfo));
		Param param = new Param(txCode, jsonObject);
		String nextTag = "1";// 如果有才翻页
		if (StringUtils.isNotEmpty(financialAccountInfo.getNextTag())) {
			nextTag = financialAccountInfo.getNextTag();
		}
		//以下是翻页的
		List<FinancialAccountTransInfoResponse> resultList = new ArrayList<FinancialAccountTransInfoResponse>();// 装返回的结果

		while (StringUtils.isNotEmpty(nextTag)) {
			// Any header code other than the one compared below stops paging and throws with the
			// server's message.
			com.iss.cms.mbmp.common.Page<ApplyResult> applyResult = bankApiService.singleQuery(param);
			if (!"ICIPM0000".equals(applyResult.getHeader().getRetCode())) {
				LOGGER.info("理财账户历史交易查询出错：" + JSON.toJSONString(financialAccountInfo));
				throw new Exception(applyResult.getHeader().getRetMsg());
			}
			if (applyResult.getHasNext()) {// 是否还有下一页
				nextTag = applyResult.getNextTag();// 下一页标志
				jsonObject.put("nextTag", nextTag);
				param = new Param(txCode, jsonObject);
			} else {
				nextTag = "";
			}
			JSONArray jsonArray = applyResult.getPageContent();// 只会有一个的
			if (jsonArray != null && jsonArray.size() > 0) {
				Object object = jsonArray.getJSONObject(0).get("rd");
				if (object instanceof JSONArray) {// 多结果
					resultList.addAll(JSON.parseArray(object.toString(), FinancialAccountTransInfoResponse.class));
				} else {// 单结果
					FinancialAccountTransInfoResponse transInfo = JSON.parseObject(object.toString(), FinancialAccountTransInfoResponse.class);
					resultList.add(transInfo);
				}
			}
		}
		// Same conversion step as the current-day query.
		if (resultList.size() > 0) {
			for (FinancialAccountTransInfoResponse financialAccountTransInfoResponse : resultList) {
				AcctTransInfoBO acctTransInfoBO = financialTransConvertToBankTrans(financialAccountTransInfoResponse);
				returnList.add(acctTransInfoBO);
			}
		}
		return returnList;
	}

	/**
	 * 转换接口
	 * @param currencyName currencyType
	 * @return BSCurrencyType
	 */
	public static String convertToBSCurrencyCode(String currencyName) {
		// Maps a display name to a connector code string. It follows the same name list as
		// convertToBSCurrencyType but stops at TWD, so the PKR, MNT, BDT, UZS and SDG names return
		// null here. Null or empty names also return null.
		if (currencyName != null && currencyName.length() > 0) {
			if (currencyName.equals(CurrencyType.RMB.getName()))
				return "RMB";
			if (currencyName.equals(CurrencyType.USD.getName()))
				return "USD";
			if (currencyName.equals(CurrencyType.UKP.getName()))
				return "UKP";
			if (currencyName.equals(CurrencyType.JP.getName()))
				return "JP";
			if (currencyName.equals(CurrencyType.ED.getName()))
				return "ED";
			if (currencyName.equals(CurrencyType.SP.getName()))
				return "SP";
			if (currencyName.equals(CurrencyType.HKD.getName()) || currencyName.equals("港元"))
				return "HKD";
			if (currencyName.equals(CurrencyType.CHF.getName()))
				return "CHF";
			if (currencyName.equals(CurrencyType.SEK.getName()) || currencyName.equals("瑞典克朗"))
				return "SEK";
			if (currencyName.equals(CurrencyType.DKK.getName()))
				return "DKK";
			if (currencyName.equals(CurrencyType.NOK.getName()))
				return "NOK";
			if (currencyName.equals(CurrencyType.CAD.getName()) || currencyName.equals("加币"))
				return "CAD";
			if (currencyName.equals(CurrencyType.AUD.getName()) || currencyName.equals("澳元"))
				return "AUD";
			if (currencyName.equals(CurrencyType.RUR.getName()) || currencyName.equals("俄罗斯卢布"))
				return "RUR";
			if (currencyName.equals(CurrencyType.MOP.getName()))
				return "MOP";
			if (currencyName.equals(CurrencyType.PHP.getName()))
				return "PHP";
			if (currencyName.equals(CurrencyType.THB.getName()) || currencyName.equals("泰铢"))
				return "THB";
			if (currencyName.equals(CurrencyType.NZD.getName()) || currencyName.equals("纽西兰元"))
				return "NZD";
			if (currencyName.equals(CurrencyType.KZT.getName()))
				return "KZT";
			if (currencyName.equals(CurrencyType.KRW.getName()) || currencyName.equals("韩元"))
				return "KRW";
			if (currencyName.equals(CurrencyType.DEM.getName()))
				return "DEM";
			if (currencyName.equals(CurrencyType.FRF.getName()) || currencyName.equals("珐琅"))
				return "FRF";
			if (currencyName.equals(CurrencyType.BEF.getName()))
				return "BEF";
			if (currencyName.equals(CurrencyType.NLG.getName()))
				return "NLG";
			if (currencyName.equals(CurrencyType.ATS.getName()))
				return "ATS";
			if (currencyName.equals(CurrencyType.ITL.getName()))
				return "ITL";
			if (currencyName.equals(CurrencyType.TZS.getName()))
				return "TZS";
			if (currencyName.equals(CurrencyType.ESP.getName()))
				return "ESP";
			if (currencyName.equals(CurrencyType.MYR.getName()))
				return "MYR";
			if (currencyName.equals(CurrencyType.LKR.getName()))
				return "LKR";
			if (currencyName.equals(CurrencyType.DZD.getName()))
				return "DZD";
			if (currencyName.equals(CurrencyType.FIM.getName()))
				return "FIM";
			if (currencyName.equals(CurrencyType.GHC.getName()))
				return "GHC";
			if (currencyName.equals(CurrencyType.IQD.getName()) || currencyName.equals("伊拉克第纳尔"))
				return "IQD";
			if (currencyName.equals(CurrencyType.MLF.getName()) || currencyName.equals("西非法郎"))
				return "MLF";
			if (currencyName.equals(CurrencyType.MDA.getName()) || currencyName.equals("摩洛哥迪拉姆"))
				return "MDA";
			if (currencyName.equals(CurrencyType.SLL.getName()) || currencyName.equals("塞拉利昂利昂"))
				return "SLL";
			if (currencyName.equals(CurrencyType.IRR.getName()) || currencyName.equals("伊朗里尔斯"))
				return "IRR";
			if (currencyName.equals(CurrencyType.NPR.getName()))
				return "NPR";
			if (currencyName.equals(CurrencyType.ALL.getName()) || currencyName.equals("阿尔巴尼亚勒克"))
				return "ALL";
			if (currencyName.equals(CurrencyType.ROL.getName()) || currencyName.equals("罗马尼亚新雷"))
				return "ROL";
			if (currencyName.equals(CurrencyType.KPW.getName()) || currencyName.equals("朝鲜圆"))
				return "KPW";
			if (currencyName.equals(CurrencyType.VND.getName()))
				return "VND";
			if (currencyName.equals(CurrencyType.UUP.getName()))
				return "UUP";
			if (currencyName.equals(CurrencyType.BGL.getName()) || currencyName.equals("保加利亚利瓦"))
				return "BGL";
			if (currencyName.equals(CurrencyType.CSK.getName()) || currencyName.equals("捷克共和国克朗"))
				return "CSK";
			if (currencyName.equals(CurrencyType.PLZ.getName()))
				return "PLZ";
			if (currencyName.equals(CurrencyType.BUR.getName()) || currencyName.equals("白俄罗斯卢布"))
				return "BUR";
			if (currencyName.equals(CurrencyType.FUG.getName()))
				return "FUG";
			if (currencyName.equals(CurrencyType.ZMR.getName()))
				return "ZMR";
			if (currencyName.equals(CurrencyType.BUK.getName()) || currencyName.equals("缅甸缅元"))
				return "BUK";
			if (currencyName.equals(CurrencyType.INR.getName()) || currencyName.equals("印度卢比"))
				return "INR";
			if (currencyName.equals(CurrencyType.MTP.getName()))
				return "MTP";
			if (currencyName.equals(CurrencyType.MXN.getName()) || currencyName.equals("墨西哥比索"))
				return "MXN";
			if (currencyName.equals(CurrencyType.TRY.getName()) || currencyName.equals("土耳其的里拉"))
				return "TRY";
			if (currencyName.equals(CurrencyType.IDR.getName()))
				return "IDR";
			if (currencyName.equals(CurrencyType.HRK.getName()))
				return "HRK";
			if (currencyName.equals(CurrencyType.AED.getName()) || currencyName.equals("阿拉伯联合酋长国迪拉姆"))
				return "AED";
			if (currencyName.equals(CurrencyType.ZAR.getName()))
				return "ZAR";
			if (currencyName.equals(CurrencyType.BRL.getName()))
				return "BRL";
			if (currencyName.equals(CurrencyType.TWD.getName()) || currencyName.equals("台币"))
				return "TWD";
		}
		return null;
	}
	/**
	 * code转换,返回ZJ所需要的
	 * @param currencyCode
	 * @return
	 */
	public static String  convertToZJCurrencyCode(String currencyCode) {
		// Maps a connector code to the code returned to callers. Only "RMB" changes, to "CNY";
		// every other listed code comes back unchanged. Null, empty or unlisted codes return null.
		if (currencyCode != null && currencyCode.length() > 0) {
			if (currencyCode.equals("RMB"))
				return "CNY";
			if (currencyCode.equals("USD"))
				return "USD";
			if (currencyCode.equals("UKP"))
				return "UKP";
			if (currencyCode.equals("JP"))
				return "JP";
			if (currencyCode.equals("ED"))
				return "ED";
			if (currencyCode.equals("SP"))
				return "SP";
			if (currencyCode.equals("HKD"))
				return "HKD";
			if (currencyCode.equals("CHF"))
				return "CHF";
			if (currencyCode.equals("SEK"))
				return "SEK";
			if (currencyCode.equals("DKK"))
				return "DKK";
			if (currencyCode.equals("NOK"))
				return "NOK";
			if (currencyCode.equals("CAD"))
				return "CAD";
			if (currencyCode.equals("AUD"))
				return "AUD";
			if (currencyCode.equals("RUR"))
				return "RUR";
			if (currencyCode.equals("MOP"))
				return "MOP";
			if (currencyCode.equals("PHP"))
				return "PHP";
			if (currencyCode.equals("THB"))
				return "THB";
			if (currencyCode.equals("NZD"))
				return "NZD";
			if (currencyCode.equals("KZT"))
				return "KZT";
			if (currencyCode.equals("KRW"))
				return "KRW";
			if (currencyCode.equals("DEM"))
				return "DEM";
			if (currencyCode.equals("FRF"))
				return "FRF";
			if (currencyCode.equals("BEF"))
				return "BEF";
			if (currencyCode.equals("NLG"))
				return "NLG";
			if (currencyCode.equals("ATS"))
				return "ATS";
			if (currencyCode.equals("ITL"))
				return "ITL";
			if (currencyCode.equals("TZS"))
				return "TZS";
			if (currencyCode.equals("ESP"))
				return "ESP";
			if (currencyCode.equals("MYR"))
				return "MYR";
			if (currencyCode.equals("LKR"))
				return "LKR";
			if (currencyCode.equals("DZD"))
				return "DZD";
			if (currencyCode.equals("FIM"))
				return "FIM";
			if (currencyCode.equals("GHC"))
				return "GHC";
			if (currencyCode.equals("IQD"))
				return "IQD";
			if (currencyCode.equals("MLF"))
				return "MLF";
			if (currencyCode.equals("MDA"))
				return "MDA";
			if (currencyCode.equals("SLL"))
				return "SLL";
			if (currencyCode.equals("IRR"))
				return "IRR";
			if (currencyCode.equals("NPR"))
				return "NPR";
			if (currencyCode.equals("ALL"))
				return "ALL";
			if (currencyCode.equals("ROL"))
				return "ROL";
			if (currencyCode.equals("KPW"))
				return "KPW";
			if (currencyCode.equals("VND"))
				return "VND";
			if (currencyCode.equals("UUP"))
				return "UUP";
			if (currencyCode.equals("BGL"))
				return "BGL";
			if (currencyCode.equals("CSK"))
				return "CSK";
			if (currencyCode.equals("PLZ"))
				return "PLZ";
			if (currencyCode.equals("BUR"))
				return "BUR";
			if (currencyCode.equals("FUG"))
				return "FUG";
			if (currencyCode.equals("ZMR"))
				return "ZMR";
			if (currencyCode.equals("BUK"))
				return "BUK";
			if (currencyCode.equals("INR"))
				return "INR";
			if (currencyCode.equals("MTP"))
				return "MTP";
			if (currencyCode.equals("MXN"))
				return "MXN";
			if (currencyCode.equals("TRY"))
				return "TRY";
			if (currencyCode.equals("IDR"))
				return "IDR";
			if (currencyCode.equals("HRK"))
				return "HRK";
			if (currencyCode.equals("AED"))
				return "AED";
			if (currencyCode.equals("ZAR"))
				return "ZAR";
			if (currencyCode.equals("BRL"))
				return "BRL";
			if (currencyCode.equals("TWD"))
				return "TWD";
		}
		return null;	
	}
	/**
	 * Builds the multi-bank client configuration from the ICIP connector's parameter table: org
	 * id, URL and tenant id, plus the channel as alias name. A missing key leaves that field null.
	 */
	public com.iss.cms.mbmp.common.BankServiceConfig icipBankServiceConvertToConfig(ICIPBankService icipBankService){
		Hashtable param = icipBankService.params;
		// Each value is cast to String, so a non-string entry under these keys throws
		// ClassCastException.
		String orgId = (String) param.get("sp.icip.orgid");
		String icipUrl = (String) param.get("sp.icip.url");
		String tenantId = (String) param.get("sp.icip.tenant.id");
		com.iss.cms.mbmp.common.BankServiceConfig config = new com.iss.cms.mbmp.common.BankServiceConfig();
		config.setSpIcipOrgid(orgId);
		config.setSpIcipUrl(icipUrl);
		config.setTenantId(tenantId);
		config.setAlisasName(icipBankService.getChannel());
		return config;
	}

	
	/**
	 * 转换接口 根据名称
	 * @param currencyName currencyType
	 * @return BSCurrencyType
	 */
	public static String convertToZJCurrencyCodeByName(String currencyName) {
		// Maps a display name to a code string. Several results differ from
		// convertToZJCurrencyCode: UKP gives GBP, JP gives JPY, ED gives EUR, SP gives SGD and RUR
		// gives RUB; RMB gives CNY. Unknown, null or empty names return null.
		if (currencyName != null && currencyName.length() > 0) {
			if (currencyName.equals(CurrencyType.RMB.getName()))
				return "CNY";
			if (currencyName.equals(CurrencyType.USD.getName()))
				return "USD";
			if (currencyName.equals(CurrencyType.UKP.getName()))
				return "GBP";
			if (currencyName.equals(CurrencyType.JP.getName()))
				return "JPY";
			if (currencyName.equals(CurrencyType.ED.getName()))
				return "EUR";
			if (currencyName.equals(CurrencyType.SP.getName()))
				return "SGD";
			if (currencyName.equals(CurrencyType.HKD.getName()) || currencyName.equals("港元"))
				return "HKD";
			if (currencyName.equals(CurrencyType.CHF.getName()))
				return "CHF";
			if (currencyName.equals(CurrencyType.SEK.getName()) || currencyName.equals("瑞典克朗"))
				return "SEK";
			if (currencyName.equals(CurrencyType.DKK.getName()))
				return "DKK";
			if (currencyName.equals(CurrencyType.NOK.getName()))
				return "NOK";
			if (currencyName.equals(CurrencyType.CAD.getName()) || currencyName.equals("加币"))
				return "CAD";
			if (currencyName.equals(CurrencyType.AUD.getName()) || currencyName.equals("澳元"))
				return "AUD";
			if (currencyName.equals(CurrencyType.RUR.getName()) || currencyName.equals("俄罗斯卢布"))
				return "RUB";
			if (currencyName.equals(CurrencyType.MOP.getName()))
				return "MOP";
			if (currencyName.equals(CurrencyType.PHP.getName()))
				return "PHP";
			if (currencyName.equals(CurrencyType.THB.getName()) || currencyName.equals("泰铢"))
				return "THB";
			if (currencyName.equals(CurrencyType.NZD.getName()) || currencyName.equals("纽西兰元"))
				return "NZD";
			if (currencyName.equals(CurrencyType.KZT.getName()))
				return "KZT";
			if (currencyName.equals(CurrencyType.KRW.getName()) || currencyName.equals("韩元"))
				return "KRW";
			if (currencyName.equals(CurrencyType.DEM.getName()))
				return "DEM";
			if (currencyName.equals(CurrencyType.FRF.getName()) || currencyName.equals("珐琅"))
				return "FRF";
			if (currencyName.equals(CurrencyType.BEF.getName()))
				return "BEF";
			if (currencyName.equals(CurrencyType.NLG.getName()))
				return "NLG";
			if (currencyName.equals(CurrencyType.ATS.getName()))
				return "ATS";
			if (currencyName.equals(CurrencyType.ITL.getName()))
				return "ITL";
			if (currencyName.equals(CurrencyType.TZS.getName()))
				return "TZS";
			if (currencyName.equals(CurrencyType.ESP.getName()))
				return "ESP";
			if (currencyName.equals(CurrencyType.MYR.getName()))
				return "MYR";
			if (currencyName.equals(CurrencyType.LKR.getName()))
				return "LKR";
			if (currencyName.equals(CurrencyType.DZD.getName()))
				return "DZD";
			if (currencyName.equals(CurrencyType.FIM.getName()))
				return "FIM";
			if (currencyName.equals(CurrencyType.GHC.getName()))
				return "GHC";
			if (currencyName.equals(CurrencyType.IQD.getName()) || currencyName.equals("伊拉克第纳尔"))
				return "IQD";
			if (currencyName.equals(CurrencyType.MLF.getName()) || currencyName.equals("西非法郎"))
				return "MLF";
			if (currencyName.equals(CurrencyType.MDA.getName()) || currencyName.equals("摩洛哥迪拉姆"))
				return "MDA";
			if (currencyName.equals(CurrencyType.SLL.getName()) || currencyName.equals("塞拉利昂利昂"))
				return "SLL";
			if (currencyName.equals(CurrencyType.IRR.getName()) || currencyName.equals("伊朗里尔斯"))
				return "IRR";
			if (currencyName.equals(CurrencyType.NPR.getName()))
				return "NPR";
			if (currencyName.equals(CurrencyType.ALL.getName()) || currencyName.equals("阿尔巴尼亚勒克"))
				return "ALL";
			if (currencyName.equals(CurrencyType.ROL.getName()) || currencyName.equals("罗马尼亚新雷"))
				return "ROL";
			if (currencyName.equals(CurrencyType.KPW.getName()) || currencyName.equals("朝鲜圆"))
				return "KPW";
			if (currencyName.equals(CurrencyType.VND.getName()))
				return "VND";
			if (currencyName.equals(CurrencyType.UUP.getName()))
				return "UUP";
			if (currencyName.equals(CurrencyType.BGL.getName()) || currencyName.equals("保加利亚利瓦"))
				return "BGL";
			if (currencyName.equals(CurrencyType.CSK.getName()) || currencyName.equals("捷克共和国克朗"))
				return "CSK";
			if (currencyName.equals(CurrencyType.PLZ.getName()))
				return "PLZ";
			if (currencyName.equals(CurrencyType.BUR.getName()) || currencyName.equals("白俄罗斯卢布"))
				return "BUR";
			if (currencyName.equals(CurrencyType.FUG.getName()))
				return "FUG";
			if (currencyName.equals(CurrencyType.ZMR.getName()))
				return "ZMR";
			if (currencyName.equals(CurrencyType.BUK.getName()) || currencyName.equals("缅甸缅元"))
				return "BUK";
			if (currencyName.equals(CurrencyType.INR.getName()) || currencyName.equals("印度卢比"))
				return "INR";
			if (currencyName.equals(CurrencyType.MTP.getName()))
				return "MTP";
			if (currencyName.equals(CurrencyType.MXN.getName()) || currencyName.equals("墨西哥比索"))
				return "MXN";
			if (currencyName.equals(CurrencyType.TRY.getName()) || currencyName.equals("土耳其的里拉"))
				return "TRY";
			if (currencyName.equals(CurrencyType.IDR.getName()))
				return "IDR";
			if (currencyName.equals(CurrencyType.HRK.getName()))
				return "HRK";
			if (currencyName.equals(CurrencyType.AED.getName()) || currencyName.equals("阿拉伯联合酋长国迪拉姆"))
				return "AED";
			if (currencyName.equals(CurrencyType.ZAR.getName()))
				return "ZAR";
			if (currencyName.equals(CurrencyType.BRL.getName()))
				return "BRL";
			if (currencyName.equals(CurrencyType.TWD.getName()) || currencyName.equals("台币"))
				return "TWD";
		}
		return null;
	}
	
	/**
	 * 查询电子对账单
	 * @param requestInfo
	 * @return
	 */
	public ResponseQueryStatementInfo[] queryStatementFile(RequestQueryStatementInfo requestInfo) throws Exception{
		ResponseQueryStatementInfo[] statementResults = null;
		try {
			// Statement file query, wrapped with the STAMEMENTFILE_QUERY code.
			statementResults = bankService.queryStatementFile(requestInfo);
			return statementResults;
		} catch (Exception ex) {
			LOGGER.error("查询电子对账单出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 生成电子对账单
	 * @param requestInfo
	 * @return
	 */
	public ResponseGenerateStatementInfo[] generateStatementFile(RequestGenerateStatementInfo[] requestInfo) throws Exception{
		ResponseGenerateStatementInfo[] responseGenerateStatementFile=null;
		try {
			// Generates statements for all requests in one connector call.
			responseGenerateStatementFile = bankService.generateStatementFile(requestInfo);
			return responseGenerateStatementFile;
		} catch (Exception ex) {
			LOGGER.error("生成电子对账单出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_GENERATE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_GENERATE_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 下载电子对账单
	 * @param requestInfo
	 * @return
	 */
	public ResponseDownloadStatementInfo downloadStatementFile(RequestDownloadStatementInfo requestInfo) throws Exception{
		ResponseDownloadStatementInfo statementResults = null;
		try {
			// Statement download, wrapped with the DOWNLOAD code on failure.
			statementResults = bankService.downloadStatementFile(requestInfo);
			return statementResults;
		} catch (Exception ex) {
			LOGGER.error("电子对账单下载出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_DOWNLOAD_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_DOWNLOAD_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 查询待对账数据
	 * @param condtion
	 * @return
	 */
	public QueryWaitReconciliationDataResults[] queryWaitReconciliationData(QueryWaitReconciliationDataCondition condtion) throws Exception{
		QueryWaitReconciliationDataResults[] queryResults = null;
		try {
			// Lists data still waiting for reconciliation, as the connector reports it.
			queryResults = bankService.queryWaitReconciliationData(condtion);
			return queryResults;
		} catch (Exception ex) {
			LOGGER.error("待对账查询出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_WAIT_STAMEMENT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_WAIT_STAMEMENT_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 账单内容对账接口
	 * @param condition
	 * @return
	 */
	public StatementExecuteResult[] statementExecute(StatementExecuteCondition condition) throws Exception{
		StatementExecuteResult[] executeResults = null;
		try {
			// Runs reconciliation for the given condition and returns the connector's result
			// array.
			executeResults = bankService.statementExecute(condition);
			return executeResults;
		} catch (Exception ex) {
			LOGGER.error("对账出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENT_EXECUTE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENT_EXECUTE_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 对账结果查询
	 * @param condition
	 * @return
	 */
	public QueryStatementExecuteResult[] queryStatementExecuteResults(QueryStatementExecuteResultsCondition condition) throws Exception{
		QueryStatementExecuteResult[] statementExecuteResults = null;
		try {
			// Reads reconciliation results, wrapped with the STAMEMENT_RESULT code.
			statementExecuteResults = bankService.queryStatementExecuteResults(condition);
			return statementExecuteResults;
		} catch (Exception ex) {
			LOGGER.error("对账结果查询出错", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENT_RESULT_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENT_RESULT_ERROR.getName(), ex);
		}
	}
	/**
	 * 转换成double
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static double convertStringToAmount(String data) throws Exception{
		// Null or empty input gives 0, so missing amounts add nothing to the sums above.
		if (data == null || "".equals(data)) {
			return 0;
		}
		// Parses a decimal string and divides by 100: "12345" gives 123.45. A non-numeric string
		// throws NumberFormatException; the sums are double arithmetic, so results are binary
		// approximations.
		double dTemp = Double.valueOf(data).doubleValue();
		return dTemp/100;
	}
	
	/**
	 * 响应参数转换成账户流水响应对象
	 * @param financialAccountTransInfoResponse
	 * @return
	 */
	private AcctTransInfoBO financialTransConvertToBankTrans(FinancialAccountTransInfoResponse financialAccountTransInfoResponse){
		AcctTransInfoBO acctTransInfoBO = null;
		try {
			// The key is computed before the object is created, so a failure here leaves the
			// method returning null.
			String transBankNo =getTransBankNo(financialAccountTransInfoResponse);
			acctTransInfoBO = new AcctTransInfoBO();
			acctTransInfoBO.setAccountNo(financialAccountTransInfoResponse.getAccNo());//本方账号
			acctTransInfoBO.setAccountName(financialAccountTransInfoResponse.getAccName());//本方账户名称
			acctTransInfoBO.setCurrencyNo(financialAccountTransInfoResponse.getCurrType());//币种
			// Amount and balance arrive in cents and are divided by 100 through
			// convertStringToAmount.
			acctTransInfoBO.setAmount(convertStringToAmount(financialAccountTransInfoResponse.getTransAmount()));
			acctTransInfoBO.setBalance(convertStringToAmount(financialAccountTransInfoResponse.getTransBalance()));
			acctTransInfoBO.setOppositeAccountNo(financialAccountTransInfoResponse.getOppAccountNo());//对手账号
			acctTransInfoBO.setOppositeAccountName(financialAccountTransInfoResponse.getOppAccountName());//对手账户名称
			// Replaces the raw currency set a few lines above with the converted code; an unmapped
			// code becomes null.
			acctTransInfoBO.setCurrencyNo(convertToZJCurrencyCode(financialAccountTransInfoResponse.getCurrType()));
			acctTransInfoBO.setTransnoOfBank(transBankNo);//唯一标识
		} catch (Exception ex) {
			// The failure is logged but not rethrown, so callers may receive null or a partly
			// filled object.
			LOGGER.error("数据转换异常："+financialAccountTransInfoResponse, ex);
		}
		return acctTransInfoBO;
	}

	/**
	 * Builds a synthetic bank transaction number from the record's own fields.
	 */
	private String getTransBankNo(FinancialAccountTransInfoResponse financialAccountTransInfoResponse){
		//生成一个唯一码
		StringBuffer sbTemp = new StringBuffer(128);
		// Account, counterparty, amount and memo are always appended, so a null value adds the
		// text "null"; direction and time are appended only when present.
		sbTemp.append(financialAccountTransInfoResponse.getAccNo());
		sbTemp.append(financialAccountTransInfoResponse.getOppAccountNo());
		sbTemp.append(financialAccountTransInfoResponse.getTransAmount());//金额
		if(financialAccountTransInfoResponse.getTransDirect()!=null){
			sbTemp.append(financialAccountTransInfoResponse.getTransDirect());
		}
		if(financialAccountTransInfoResponse.getTransTime()!=null){
			sbTemp.append(financialAccountTransInfoResponse.getTransTime());//交易时间
		}
		sbTemp.append(financialAccountTransInfoResponse.getMemo());
		// Identical field values always give the same key; as a 32-bit String hash, different
		// inputs can also share one. The result looks like "T" followed by a possibly negative
		// number.
		return "T"+String.valueOf(sbTemp.toString().hashCode());
	}

	/** 
	 * 获取时间前一天
	 * @return String
	 */
	public String getBeforeDate() {
		// Yesterday in the JVM's default time zone, formatted yyyy-MM-dd. Calendar handles
		// rollover, so on the first day of a month it gives the previous month's last day.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DATE, -1);
		Date start = c.getTime();
		String beforeDate = df.format(start);
		return beforeDate;
	}
	/**联行号文件名查询
	 * @return BankCodeFileNameInfoResult[]
	 * @throws Exception
	 */
	public BankCodeFileNameInfoResult[] doWith()  throws Exception {
		BankCodeFileNameInfoResult[] resultInfo = null;
		try {
			// An empty request object is sent, so the call has no per-call parameters.
			BankCodeFileNameInfo request = new BankCodeFileNameInfo();
			// Result cast to the file-name result array; a wrong type is wrapped with the FILENAME
			// error code.
			resultInfo = (BankCodeFileNameInfoResult[]) bankService.doWith(request,
					BSOperateType.QUERY_CNAPS_FILE_NAME);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("联行号文件名查询出错:", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_FILENAME_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_FILENAME_ERROR.getName(), ex);
		}
	}
	/**行名行号下载
	 * 
	 * @param bankCodeInfo
	 * @return
	 * @throws Exception
	 */
	public BankCodeResult[] queryBankCodeInfo(BankCodeInfo bankCodeInfo) throws Exception{
		BankCodeResult[] resultInfo = null;
		try {
			// Same connector call and error code as QueryBankCodeInfo; only the log message
			// differs.
			resultInfo = bankService.QueryBankCode(bankCodeInfo);
			return resultInfo;
		} catch (Exception ex) {
			LOGGER.error("行名行号文件下载出错" + JSON.toJSONString(bankCodeInfo), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_ERROR.getName(), ex);
		}
	}

}
