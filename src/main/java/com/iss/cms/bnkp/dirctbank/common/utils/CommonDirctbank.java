/*
 * Turns bank-side account, transaction and balance data into this system's query requests and
 * stored records, and writes those records through DAOs. Account details from a bank query become
 * account-query or transaction-query requests, filled in with the customer found by org ID and the
 * branch found by its network or SWIFT code; setRoute picks the front-end code for a bank and
 * account. Bank transaction lists become history or same-day records, each linked to the
 * instructions that share its send bank sequence number. importHisAcctTransInfo reconciles
 * imported history with stored rows by transaction number, inserting new rows through
 * saveHisAcctTransInfos and setting the deleteByBank flag to 1 (deleted by the bank) or 2 (normal)
 * on the rest. Balance entries are filtered to successful ones by coverToHisAcctBalanceInfo and
 * then stored by importHisAcctBalanceInfo, which updates the row for that account, date and
 * currency or inserts one.
 */
package com.iss.cms.bnkp.dirctbank.common.utils;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.api.service.bo.QueryAcctTransBO;
import com.iss.cms.bnkp.common.dao.HisAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.HisAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.TransInstrRelativeDao;
import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.TransInstrRelative;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.cust.dao.CustDao;
import com.iss.cms.bnkp.conf.cust.dao.entity.Cust;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.cms.bnkp.dirctbank.common.dao.CommonDirctbankDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.UseOrg;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.data.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonDirctbank {
	private static final Logger LOGGER = LoggerFactory.getLogger(CommonDirctbank.class);

	/**
	 * Each DAO here is a static field fetched by bean name from the Spring context once, when the
	 * class is first loaded, so every call shares the same instances and the context must be ready
	 * before this class is first used.
	 */
	private static CommonDirctbankDao commonDirctbankDao = (CommonDirctbankDao) SpringUtil.getBean("commonDirctbankDao");

	private static HisAcctTransInfoDao hisAcctTransInfoDao = (HisAcctTransInfoDao) SpringUtil
			.getBean("hisAcctTransInfoDao");

	private static TransInstrRelativeDao transInstrRelativeDao = (TransInstrRelativeDao) SpringUtil
			.getBean("transInstrRelativeDao");

	private static CustDao custDao = (CustDao) SpringUtil.getBean("custDao");
	
	private static AcctCurToHisDao acctCurToHisDao = (AcctCurToHisDao) SpringUtil.getBean("acctCurToHisDao");
	
	private static HisAcctBalanceDao hisAcctBalanceDao = (HisAcctBalanceDao) SpringUtil.getBean("hisAcctBalanceDao");


	/**
	 * 将查询到的账户详情转换为规范账户信息格式
	 * 
	 * @param account
	 * @return
	 */
	public static QueryAccountBO coverToQueryAccount(AcctDetailInfoResponseBO account) {
		// Fields are copied across first; bank code and branch name start from the cooperative
		// institution and are overwritten below when the sub-bank lookup finds a branch, so the
		// lookup result wins whenever it returns anything.
		QueryAccountBO queryAccountBO = new QueryAccountBO();
		queryAccountBO.setFrontPcCode(account.getFrontPcCode());
		queryAccountBO.setAccountName(account.getAcctName());
		queryAccountBO.setAccountNo(account.getAcctNo());
		queryAccountBO.setBranchName(account.getCooperativeInstitutionName());
		queryAccountBO.setBankCode(account.getCooperativeInstitutionCode());
		queryAccountBO.setBankTypeCode(account.getDirectCode());
		queryAccountBO.setSwiftCode(account.getSwiftCode());
		queryAccountBO.setNoOfCountry(account.getCountryCode());
		queryAccountBO.setNameOfCountry(account.getCountryName());
		queryAccountBO.setCurrencyCode(account.getCurrencyCode());
		queryAccountBO.setCurrencyName(account.getCurrencyName());
		queryAccountBO.setNameOfCity(account.getAcctCityName());
		queryAccountBO.setNameOfProvince(account.getAcctProvinceName());

		queryAccountBO.setCooperativeInstitutionType(account.getCooperativeInstitutionType());
		queryAccountBO.setStockPoolStatus(account.getStockPoolStatus());
		queryAccountBO.setStockVirtualAcctStatus(account.getStockVirtualAcctStatus());
		queryAccountBO.setAcctInWay(account.getAcctInWay());
		// Stock virtual account type 2 maps to acntType "02" and 1 maps to "01"; any other value
		// leaves acntType unset.
		if (account.getStockVirtualAcctType() == 2) {
			queryAccountBO.setAcntType("02");
		} else if (account.getStockVirtualAcctType() == 1) {
			queryAccountBO.setAcntType("01");
		}
		// Only the first use org counts: its key becomes the org ID, which selects the customer.
		// Customer number and name are also written back onto the passed-in account, so the caller
		// sees them after the call. With no use orgs, org ID and customer fields stay unset.
		if (account.getUseOrgList() != null && account.getUseOrgList().size() > 0) {
			queryAccountBO.setOrgId(((UseOrg) account.getUseOrgList().get(0)).getUseOrgKey());
			Cust cust = new Cust();
			cust = setCust(queryAccountBO.getOrgId());
			queryAccountBO.setCustNo(cust.getCustNo());
			queryAccountBO.setCustName(cust.getCustName());
			account.setCustNo(cust.getCustNo());
			account.setCustName(cust.getCustName());
		}

		// Each list holds at most one code: the cooperative network code goes in the CNAPS list
		// and the SWIFT code in the other, and either list stays empty when the account has a
		// blank value.
		List<String> distSwiftCodeList = new ArrayList<>();
		List<String> distCnapsCodeList = new ArrayList<>();
		if (StringUtils.isNotBlank(account.getCooperativeFinancNetCode())) {
			distCnapsCodeList.add(account.getCooperativeFinancNetCode());
		}
		if (StringUtils.isNotBlank(account.getSwiftCode())) {
			distSwiftCodeList.add(account.getSwiftCode());
		}
		List<QuerySubBankResponseBO> querySubBankResponseBOList = CommonInstructionUtils
				.querySubBankByCode(distCnapsCodeList, distSwiftCodeList);
		LOGGER.info("支行信息查询结果： " + JSON.toJSONString(querySubBankResponseBOList));
		// When several branches come back, only the first is used, and its CNAPS code replaces the
		// bank code set from the cooperative institution.
		if (CollectionUtils.isNotEmpty(querySubBankResponseBOList)) {
			QuerySubBankResponseBO querySubBankResponseBO = querySubBankResponseBOList.get(0);
			queryAccountBO.setBranchCode(querySubBankResponseBO.getBranchCode());
			queryAccountBO.setBankCode(querySubBankResponseBO.getCnapsCode());
			queryAccountBO.setBranchName(querySubBankResponseBO.getBankName());
		}

		queryAccountBO.setCashPoolFlag(account.getCashPoolFlag());
		queryAccountBO.setAcctKey(account.getAcctKey());
		queryAccountBO.setCategoryCode(account.getCategoryCode());
		return queryAccountBO;
	}

	/**
	 * 将查询到的账户转换为规范账户交易查询格式
	 * 
	 * @param account
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static QueryAcctTransBO coverToQueryAcctTrans(AcctDetailInfoResponseBO account, Date startDate, Date endDate) {
		QueryAcctTransBO queryAcctTransBO = new QueryAcctTransBO();
		// Any exception in this block is logged with the account and thrown to the caller.
		try {
			queryAcctTransBO.setAccountNo(account.getAcctNo());
			queryAcctTransBO.setAccountName(account.getAcctName());
			queryAcctTransBO.setBankCode(account.getCooperativeFinancNetCode());
			// Both ends of the range are formatted with the same DateFormat style, so the bank
			// receives begin and end dates in one format.
			queryAcctTransBO.setBeginDate(DateFormat.formatDate(startDate, 2));
			queryAcctTransBO.setCurrencyName(account.getCurrencyName());
			queryAcctTransBO.setCurrencyNo(account.getCurrencyCode());
			queryAcctTransBO.setEndDate(DateFormat.formatDate(endDate, 2));
			queryAcctTransBO.setFrontPcCode(account.getFrontPcCode());
			queryAcctTransBO.setNameOfCity(account.getAcctCityName());
			queryAcctTransBO.setNameOfProvince(account.getAcctProvinceName());
			queryAcctTransBO.setBankTypeCode(account.getDirectCode());

			queryAcctTransBO.setCooperativeInstitutionType(account.getCooperativeInstitutionType());
			queryAcctTransBO.setStockPoolStatus(account.getStockPoolStatus());
			queryAcctTransBO.setStockVirtualAcctStatus(account.getStockVirtualAcctStatus());
			queryAcctTransBO.setAcctInWay(account.getAcctInWay());
			// Same mapping as in coverToQueryAccount: type 2 gives "02", type 1 gives "01", and
			// other values leave acntType unset.
			if (account.getStockVirtualAcctType() == 2) {
				queryAcctTransBO.setAcntType("02");
			} else if (account.getStockVirtualAcctType() == 1) {
				queryAcctTransBO.setAcntType("01");
			}
			queryAcctTransBO.setSwiftCode(account.getSwiftCode());
			queryAcctTransBO.setNoOfCountry(account.getCountryCode());
			queryAcctTransBO.setNameOfCountry(account.getCountryName());

			// There is no emptiness check here. A missing first use org lands in the catch below,
			// which fails the conversion.
			queryAcctTransBO.setOrgId(((UseOrg) account.getUseOrgList().get(0)).getUseOrgKey());
			// setCust returns a fresh Cust instead of null when no customer matches, so the copies
			// below then just carry whatever a new Cust holds.
			Cust cust = new Cust();
			cust = setCust(queryAcctTransBO.getOrgId());
			queryAcctTransBO.setCustNo(cust.getCustNo());
			queryAcctTransBO.setCustName(cust.getCustName());
			account.setCustNo(cust.getCustNo());
			account.setCustName(cust.getCustName());

			List<String> distSwiftCodeList = new ArrayList<>();
			List<String> distCnapsCodeList = new ArrayList<>();
			if (StringUtils.isNotBlank(account.getCooperativeFinancNetCode())) {
				distCnapsCodeList.add(account.getCooperativeFinancNetCode());
			}
			if (StringUtils.isNotBlank(account.getSwiftCode())) {
				distSwiftCodeList.add(account.getSwiftCode());
			}
			List<QuerySubBankResponseBO> querySubBankResponseBOList = CommonInstructionUtils
					.querySubBankByCode(distCnapsCodeList, distSwiftCodeList);
			LOGGER.info("支行信息查询结果： " + JSON.toJSONString(querySubBankResponseBOList));
			// A found branch sets branch code and replaces the bank code here, but unlike
			// coverToQueryAccount it does not set a branch name.
			if (CollectionUtils.isNotEmpty(querySubBankResponseBOList)) {
				QuerySubBankResponseBO querySubBankResponseBO = querySubBankResponseBOList.get(0);
				queryAcctTransBO.setBranchCode(querySubBankResponseBO.getBranchCode());
				queryAcctTransBO.setBankCode(querySubBankResponseBO.getCnapsCode());
			}

			queryAcctTransBO.setCashPoolFlag(account.getCashPoolFlag());

		} catch (ISSServiceException ex) {
			LOGGER.error("转换交易查询对象异常" + JSON.toJSONString(account), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("转换交易查询对象异常" + JSON.toJSONString(account), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return queryAcctTransBO;
	}

	/**
	 * 根据组织机构ID获取客户信息
	 * 
	 * @param payOrgId
	 * @return
	 */
	public static Cust setCust(String payOrgId) {
		// Looks customers up by org ID alone and takes the first match; a null or empty result
		// returns a new empty Cust rather than null.
		Cust cust = new Cust();
		Cust custParameter = new Cust();
		custParameter.setOrgId(payOrgId);
		List<Cust> custList = custDao.queryCust(custParameter);
		if (custList != null && custList.size() > 0) {
			cust = custList.get(0);
		}
		return cust;
	}

	public static String setRoute(String directCode, String acctNo, Integer directConnect) {
		// Finds the front-end code in up to three steps and stops at the first hit: a route config
		// for this bank, account and connect mode; then one for the bank and connect mode
		// regardless of account; then BankServiceUtils by bank code and account. Example: with no
		// account-level row but a bank-level row, the bank-level FsCode is returned. The
		// FSCODE_NULL error is thrown only when the third step gives null or an empty string.
		RouteConfig queryRouteConfig1 = new RouteConfig();
		queryRouteConfig1.setBankCode(directCode);
		queryRouteConfig1.setAccountCode(acctNo);
		queryRouteConfig1.setDirectConnect(directConnect);
		List<RouteConfig> routeConfigList1 = commonDirctbankDao.queryRouteConfig(queryRouteConfig1);
		String frontPcCode = "";
		if (routeConfigList1 != null && routeConfigList1.size() > 0) {
			frontPcCode = routeConfigList1.get(0).getFsCode();
		} else {
			RouteConfig queryRouteConfig2 = new RouteConfig();
			queryRouteConfig2.setBankCode(directCode);
			queryRouteConfig2.setDirectConnect(directConnect);
			List<RouteConfig> routeConfigList2 = commonDirctbankDao.queryRouteConfig(queryRouteConfig2);
			if (routeConfigList2 != null && routeConfigList2.size() > 0) {
				frontPcCode = routeConfigList2.get(0).getFsCode();
			} else {
				frontPcCode = BankServiceUtils.getFsCodeByBankCodeAndCode(directCode, acctNo);
				if (frontPcCode == null || "".equals(frontPcCode)) {
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
							BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_NULL.getCode(),
							BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_NULL.getName(),
							InterfaceCodeEnums.ERROR.getCode());
				}
			}
		}
		return frontPcCode;
	}

	/**
	 * 银行返回的历史交易转换为本系统历史交易对象
	 */
	public static List<HisAcctTransInfo> coverToHisAcctTransInfo(List<AcctTransInfoBO> acctTransInfos,
			AcctDetailInfoResponseBO account) {
		// Builds one record per bank transaction in input order, combining account-level fields
		// such as key, name, number, bank type and currency with the transaction's own fields.
		// This method has no catch, so any failure reaches the caller unwrapped, unlike
		// coverToCurAcctTransInfo.
		List<HisAcctTransInfo> resultList = new ArrayList<>();
		for (AcctTransInfoBO acctTransInfo : acctTransInfos) {
			HisAcctTransInfo result = new HisAcctTransInfo();
			result.setAccountId(account.getAcctKey());
			result.setAccountName(account.getAcctName());
			result.setAccountNo(account.getAcctNo());
			result.setBranchName(account.getCooperativeFinancNetName());
			result.setTransAmount(acctTransInfo.getAmount());
			result.setTransBalance(acctTransInfo.getBalance());
			result.setBankType(account.getDirectCode());
			result.setTransDirection(acctTransInfo.getDirection());
			if (null != acctTransInfo.getSegReserved7()) {
				result.setBuzType(acctTransInfo.getSegReserved7());
			}
			result.setCurrencyType(account.getCurrencyCode());
			result.setOppAccountNo(acctTransInfo.getOppositeAccountNo());
			result.setOppAccountName(acctTransInfo.getOppositeAccountName());
			result.setOppBankName(acctTransInfo.getOppositeBranchName());
			result.setTransTime(acctTransInfo.getTransTime());
			result.setTransInfoNo(acctTransInfo.getTransnoOfBank());
			result.setBankTransNo(acctTransInfo.getBankSeqNo());
			result.setBankTransDetailNo(acctTransInfo.getBankDetailNo());
			result.setMemo(acctTransInfo.getMemo());
			result.setRemark(acctTransInfo.getComment());
			result.setTransType(acctTransInfo.getTransactionType());

			// Business type priority: a non-empty "buztype" in the response map overrides
			// SegReserved7. Example: SegReserved7 "A" with buztype "B" gives "B"; with buztype
			// missing or "" the record keeps "A". The map value must be a String, because it is
			// cast to one.
			HashMap resHap = acctTransInfo.getResHap();
			if (resHap != null) {
				String busType = resHap.get("buztype") == null ? "" : (String) resHap.get("buztype");
				if (busType.length() > 0)
					result.setBuzType(busType);
			}

			HashMap reqHap = acctTransInfo.getReqHap();
			// frmCod from the request map is stored in its toString form, whatever type the map
			// holds.
			if (reqHap != null) {
				if (reqHap.get("frmCod") != null)
					result.setFrmcod(reqHap.get("frmCod").toString());
			}
			// 查询交易是否关联指令
			String sendBankSeqNo = acctTransInfo.getSegReserved6();
			// SegReserved6 carries the send bank sequence number. Every instruction stored with
			// that number gets one link record that ties it to this transaction number, at the
			// cost of one DAO query per transaction that has the number. The links are only
			// attached to the record here; saveHisAcctTransInfos stores them when it inserts the
			// transaction.
			if (sendBankSeqNo != null && !"".equals(sendBankSeqNo)) {
				result.setSendBankSeqNo(sendBankSeqNo);
				Map<String, String> queryMap = new HashMap<>();
				queryMap.put("sendBankSeqNo", sendBankSeqNo);
				List<Instruction> instructionList = commonDirctbankDao
						.queryInstructionBySendBankSeqNo(queryMap);
				if (instructionList != null && instructionList.size() > 0) {
					List<TransInstrRelative> transInstrRelativeList = new ArrayList<>();
					for (Instruction instruction : instructionList) {
						TransInstrRelative transInstrRelative = new TransInstrRelative();
						transInstrRelative.setTransInfoNo(acctTransInfo.getTransnoOfBank());
						transInstrRelative.setInstrId(instruction.getId());
						transInstrRelative.setMainOrderNo(instruction.getMainOrderNo());
						transInstrRelative.setSerialNo(instruction.getSerialNo());
						transInstrRelative.setOrderNo(instruction.getOrderNo());
						transInstrRelative.setBusinessTypeId(instruction.getBusinessTypeId());
						transInstrRelative.setBusinessTypeName(instruction.getBusinessTypeName());
						transInstrRelative.setPaymentType(instruction.getPaymentType());
						transInstrRelativeList.add(transInstrRelative);
					}
					result.setTransInstrRelativeList(transInstrRelativeList);
				}
			}

			result.setOrderNo(acctTransInfo.getNoteNo());
			result.setToutfo(acctTransInfo.getToutfo());
			
			//交易分析码
			result.setTransAnalysisCode(acctTransInfo.getTransAnalysisCode());
			//银行流程实例号
			result.setProcessInstanceNo(acctTransInfo.getProcessInstanceNo());
		    //头寸户账簿识别码 
			result.setBookSerialNumber(acctTransInfo.getBookSerialNumber());

			
			//对方账户附言信息
			result.setOppAccAttachInfo(acctTransInfo.getOppAccAttachInfo());
			
			resultList.add(result);
		}
		return resultList;
	}
	
	/**
	 * 银行返回的当日交易转换为本系统当日交易对象
	 */
	public static List<CurAcctTransInfo> coverToCurAcctTransInfo(List<AcctTransInfoBO> acctTransInfos,
			AcctDetailInfoResponseBO account) {
		// Uses the same field mapping, business-type priority and instruction linking as
		// coverToHisAcctTransInfo, but produces same-day records and logs and wraps failures like
		// the other guarded methods.
		List<CurAcctTransInfo> resultList = new ArrayList<>();
		try {
			for (AcctTransInfoBO acctTransInfo : acctTransInfos) {
				CurAcctTransInfo result = new CurAcctTransInfo();
				result.setAccountId(account.getAcctKey());
				result.setAccountName(account.getAcctName());
				result.setAccountNo(account.getAcctNo());
				result.setBranchName(account.getCooperativeFinancNetName());
				result.setTransAmount(acctTransInfo.getAmount());
				result.setTransBalance(acctTransInfo.getBalance());
				result.setBankType(account.getDirectCode());
				result.setTransDirection(acctTransInfo.getDirection());
				if (null != acctTransInfo.getSegReserved7()) {
					result.setBuzType(acctTransInfo.getSegReserved7());
				}
				result.setCurrencyType(account.getCurrencyCode());
				result.setOppAccountNo(acctTransInfo.getOppositeAccountNo());
				result.setOppAccountName(acctTransInfo.getOppositeAccountName());
				result.setOppBankName(acctTransInfo.getOppositeBranchName());
				result.setTransTime(acctTransInfo.getTransTime());
				result.setTransInfoNo(acctTransInfo.getTransnoOfBank());
				result.setBankTransNo(acctTransInfo.getBankSeqNo());
				result.setBankTransDetailNo(acctTransInfo.getBankDetailNo());
				result.setMemo(acctTransInfo.getMemo());
				result.setRemark(acctTransInfo.getComment());
				result.setTransType(acctTransInfo.getTransactionType());

				HashMap resHap = acctTransInfo.getResHap();
				if (resHap != null) {
					String busType = resHap.get("buztype") == null ? "" : (String) resHap.get("buztype");
					if (busType.length() > 0)
						result.setBuzType(busType);
				}

				HashMap reqHap = acctTransInfo.getReqHap();
				if (reqHap != null) {
					if (reqHap.get("frmCod") != null)
						result.setFrmcod(reqHap.get("frmCod").toString());
				}
				// 查询交易是否关联指令
				String sendBankSeqNo = acctTransInfo.getSegReserved6();
				// The links built here are only attached to the same-day record; this method does
				// not store them.
				if (sendBankSeqNo != null && !"".equals(sendBankSeqNo)) {
					result.setSendBankSeqNo(sendBankSeqNo);
					Map<String, String> queryMap = new HashMap<>();
					queryMap.put("sendBankSeqNo", sendBankSeqNo);
					List<Instruction> instructionList = commonDirctbankDao
							.queryInstructionBySendBankSeqNo(queryMap);
					if (instructionList != null && instructionList.size() > 0) {
						List<TransInstrRelative> transInstrRelativeList = new ArrayList<>();
						for (Instruction instruction : instructionList) {
							TransInstrRelative transInstrRelative = new TransInstrRelative();
							transInstrRelative.setTransInfoNo(acctTransInfo.getTransnoOfBank());
							transInstrRelative.setInstrId(instruction.getId());
							transInstrRelative.setMainOrderNo(instruction.getMainOrderNo());
							transInstrRelative.setSerialNo(instruction.getSerialNo());
							transInstrRelative.setOrderNo(instruction.getOrderNo());
							transInstrRelative.setBusinessTypeId(instruction.getBusinessTypeId());
							transInstrRelative.setBusinessTypeName(instruction.getBusinessTypeName());
							transInstrRelative.setPaymentType(instruction.getPaymentType());
							transInstrRelativeList.add(transInstrRelative);
						}
						result.setTransInstrRelativeList(transInstrRelativeList);
					}
				}
				
				result.setToutfo(acctTransInfo.getToutfo());
				result.setOrderNo(acctTransInfo.getNoteNo());
				//交易分析码
				result.setTransAnalysisCode(acctTransInfo.getTransAnalysisCode());
				//银行流程实例号
				result.setProcessInstanceNo(acctTransInfo.getProcessInstanceNo());
				//头寸户账簿识别码
				result.setBookSerialNumber(acctTransInfo.getBookSerialNumber());
				//对方账户附言信息
				result.setOppAccAttachInfo(acctTransInfo.getOppAccAttachInfo());
				resultList.add(result);
			}
			return resultList;
		}  catch (ISSServiceException ex) {
			LOGGER.error("转换当日交易对象异常" + JSON.toJSONString(account),ex);
			throw ex;
		}catch(Exception ex) {
			LOGGER.error("转换当日交易对象异常" + JSON.toJSONString(account),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	
	
	
	/**
	 * 保存历史交易
	 * @param acctHisTransInfoList
	 */
	public  static void saveHisAcctTransInfos(List<HisAcctTransInfo> acctHisTransInfoList) {
		
		// Records are checked against the database one at a time by transaction number. New ones
		// are inserted with their instruction links, and existing ones are at most revived, never
		// inserted a second time. Rows written before a failure in the loop are not undone by this
		// method.
		try {
			for(HisAcctTransInfo hisAcctTransInfo : acctHisTransInfoList) {
				HisAcctTransInfo baseHisAcctTransInfo = hisAcctTransInfoDao.queryHisAcctTransInfoByTransInfoNo(hisAcctTransInfo);
				if(baseHisAcctTransInfo != null ) {
					LOGGER.info("交易唯一标识：" + hisAcctTransInfo.getTransInfoNo() + "在数据库中已存在");
					// The bank's transaction time is parsed, and a window covering all of
					// yesterday, from 00:00:00 to 23:59:59, is built from the current clock.
					Calendar transCal = Calendar.getInstance();
					transCal.setTime(DateFormat.parseDate(hisAcctTransInfo.getTransTime(), 8));
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE, -1);
					cal.set(Calendar.HOUR_OF_DAY, 0);//特别注意：0根据24小时格式,12根据12小时格式.
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);
					Date startDate = cal.getTime();
					cal.set(Calendar.HOUR_OF_DAY, 23);
					cal.set(Calendar.MINUTE, 59);
					cal.set(Calendar.SECOND, 59);
					Date endDate = cal.getTime();
					// The stored row is left untouched if any of these holds: the transaction time
					// falls inside yesterday's window, the time string differs from the stored
					// one, or the stored row is not flagged 1. Example: on a run on the 10th, a
					// stored row for the 5th that is flagged 1 and has an identical time is
					// revived, while the same row dated the 9th is skipped.
					if(!(transCal.getTime().before(startDate) || transCal.getTime().after(endDate)) 
							|| !hisAcctTransInfo.getTransTime().equals(baseHisAcctTransInfo.getTransTime())
							|| 1 != baseHisAcctTransInfo.getDeleteByBank()) {
						continue;
					}
					LOGGER.info("银行返回交易日期：" + hisAcctTransInfo.getTransTime());
					hisAcctTransInfo.setDeleteByBank(2);
					hisAcctTransInfo.setUpdateTime(DateFormat.getCurNow());
					hisAcctTransInfo.setUpdateByCode(SystemOperationUser.getUserCode());
					hisAcctTransInfo.setUpdateByName(SystemOperationUser.getUserName());
					// The stored row is set back to normal (2); it is not inserted a second time.
					hisAcctTransInfo.setId(baseHisAcctTransInfo.getId());
					commonDirctbankDao.updateHisAcctTransInfo(hisAcctTransInfo);
					continue;
				}
				// A new row always starts as not deleted by the bank (2), with status and version
				// 1. Its ID comes from the shared basic sequence, which each link row below also
				// draws on for its own ID.
				hisAcctTransInfo.setDeleteByBank(2);
				hisAcctTransInfo.setCreateByCode(SystemOperationUser.getUserCode());
				hisAcctTransInfo.setCreateByName(SystemOperationUser.getUserName());
				hisAcctTransInfo.setCreateTime(DateFormat.getCurNow());
				hisAcctTransInfo.setUpdateTime(DateFormat.getCurNow());
				hisAcctTransInfo.setUpdateByCode(SystemOperationUser.getUserCode());
				hisAcctTransInfo.setUpdateByName(SystemOperationUser.getUserName());
				hisAcctTransInfo.setDataStatus(1);
				hisAcctTransInfo.setDataVersion(1);
				String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
				hisAcctTransInfo.setId(id);
				hisAcctTransInfoDao.insertHisAcctTransInfo(hisAcctTransInfo);

				// Links are inserted only on this insert path, after their transaction row, so
				// links built for an already stored transaction are not saved.
				List<TransInstrRelative> transInstrRelativeList = hisAcctTransInfo.getTransInstrRelativeList();
				if (transInstrRelativeList != null && transInstrRelativeList.size() > 0) {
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
		} catch (ISSServiceException ex) {
			// Failures log the whole input list, and the same rule applies as in the converters:
			// service exceptions pass through and others are wrapped.
			LOGGER.error("保存历史交易出错" + JSON.toJSONString(acctHisTransInfoList),ex);
			throw ex;
		}catch(Exception ex) {
			LOGGER.error("保存历史交易出错" + JSON.toJSONString(acctHisTransInfoList),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
		
	}
	
	/**
	 * 导入历史交易--逻辑处理
	 * @param dbTransInfo 数据库已存在的交易数据
	 * @param acctHisTransInfoList 从接口查询的交易数据
	 */
	public static void importHisAcctTransInfo(List<HisAcctTransInfo> dbTransInfo,List<HisAcctTransInfo> acctHisTransInfoList){
		try {
			// An empty or null import batch does nothing, and when there are no stored rows the
			// whole batch goes straight to saveHisAcctTransInfos.
			if(acctHisTransInfoList == null || acctHisTransInfoList.size() <=0) {
				return;
			}
					
			if(dbTransInfo == null || dbTransInfo.size() < 1) {
				saveHisAcctTransInfos(acctHisTransInfoList);
				return;
			}
			
			//数据库已存在的交易信息 key:交易编号
			HashMap<String,HisAcctTransInfo> exsitHisTransInfoMap= new HashMap<>();
			for(HisAcctTransInfo dbinfo : dbTransInfo) {
				exsitHisTransInfoMap.put(dbinfo.getTransInfoNo(), dbinfo);
			}
			
			//导入的交易信息 key:交易编号
			HashMap<String,HisAcctTransInfo> importDataMap= new HashMap<>();
			for(HisAcctTransInfo dbinfo : acctHisTransInfoList) {
				importDataMap.put(dbinfo.getTransInfoNo(), dbinfo);
			}
			
			//分类数据
			List<HisAcctTransInfo> realImportData = new ArrayList<>();
			List<HisAcctTransInfo> deleteByBankData = new ArrayList<>();
			// Each imported key that is found in storage removes that stored row from the map and
			// queues it for revival if it is flagged 1; keys not found are queued for insert.
			// Whatever stays in the stored map afterwards was missing from the import. Example:
			// stored A(2), B(1), C(2) and imported A, B, D give: D inserted, B set to 2, C set to
			// 1, A untouched.
			for(String key : importDataMap.keySet()) {
				if(exsitHisTransInfoMap != null && exsitHisTransInfoMap.get(key) != null) {
					if(exsitHisTransInfoMap.get(key).getDeleteByBank() ==  1L ) {
						deleteByBankData.add(exsitHisTransInfoMap.get(key));
					}
					exsitHisTransInfoMap.remove(key);
				}else {
					realImportData.add(importDataMap.get(key));
				}
			}
			
			//保存导入数据
			saveHisAcctTransInfos(realImportData);
			
			//数据库已存在但导入数据中不存在时标记为银行删除
			for(String key : exsitHisTransInfoMap.keySet()) {
				// Rows left over are the stored objects from dbTransInfo, so the update keeps
				// their stored ID and values and changes only the flag and audit fields.
				HisAcctTransInfo hisAcctTransInfo =  exsitHisTransInfoMap.get(key);
				hisAcctTransInfo.setDeleteByBank(1);
				hisAcctTransInfo.setUpdateTime(DateFormat.getCurNow());
				hisAcctTransInfo.setUpdateByCode(SystemOperationUser.getUserCode());
				hisAcctTransInfo.setUpdateByName(SystemOperationUser.getUserName());
				commonDirctbankDao.updateHisAcctTransInfo(hisAcctTransInfo);
			}
			
			//数据库中原来删除导入数据存在时更改状态
			for(HisAcctTransInfo hisAcctTransInfo : deleteByBankData) {
				// Revived rows are also the stored objects, not the imported ones, so imported
				// amounts or times do not replace the stored values here.
				hisAcctTransInfo.setDeleteByBank(2);
				hisAcctTransInfo.setUpdateTime(DateFormat.getCurNow());
				hisAcctTransInfo.setUpdateByCode(SystemOperationUser.getUserCode());
				hisAcctTransInfo.setUpdateByName(SystemOperationUser.getUserName());
				commonDirctbankDao.updateHisAcctTransInfo(hisAcctTransInfo);
			}
			
		} catch (ISSServiceException ex) {
			LOGGER.error("导入历史交易出错" + JSON.toJSONString(dbTransInfo),ex);
			throw ex;
		}catch(Exception ex) {
			LOGGER.error("导入历史交易出错" + JSON.toJSONString(dbTransInfo),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	/**
	 * 导入历史余额信息
	 * @param account
	 * @param hisAcctBalance
	 */
	public static void importHisAcctBalanceInfo(AcctDetailInfoResponseBO account,HisAcctBalance hisAcctBalance) {
		// Stores one imported balance, and a null entity does nothing. The lookup matches account
		// key, currency and live status, with the balance date as both start and end, so only that
		// one day is searched. If any row is found, the first one is updated; otherwise the entity
		// is inserted.
		try {
			// 处理单个历史余额导入实体
			if (hisAcctBalance != null) {
				AcctCurToHisQuery condition = new AcctCurToHisQuery();
				condition.setAccountId(account.getAcctKey());
				condition.setBeginTime(hisAcctBalance.getBalanceDate());
				condition.setEndTime(hisAcctBalance.getBalanceDate());
				//查询未删除
				condition.setDataStatus(1);
				condition.setCurrencyCode(account.getCurrencyCode());
				// 查询数据库中导入日期的余额信息
				List<HisAcctBalance> dbBalance = acctCurToHisDao.queryHisBankBalanceByCondition(condition);
				if (dbBalance != null && dbBalance.size() > 0) {
					// Only balance, usable balance, data source, import date and the update audit
					// fields are overwritten on the stored row; its ID and other values stay.
					HisAcctBalance hisBalance = dbBalance.get(0);
					hisBalance.setBalance(hisAcctBalance.getBalance());
					hisBalance.setUsableBalance(hisAcctBalance.getUsableBalance());
					hisBalance.setImportDate(DateFormat.getCurNow());
					hisBalance.setUpdateByCode(SystemOperationUser.getUserCode());
					hisBalance.setUpdateByName(SystemOperationUser.getUserName());
					hisBalance.setUpdateTime(DateFormat.getCurNow());
					hisBalance.setDataSource(hisAcctBalance.getDataSource());
					acctCurToHisDao.updateHisAcctBalance(hisBalance);
				} else {
					// On insert the currency type comes from the account, replacing the currency
					// the bank reported, which coverToHisAcctBalanceInfo had copied in.
					String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
					hisAcctBalance.setId(id);
					hisAcctBalance.setAccountName(account.getAcctName());
					hisAcctBalance.setAccountNo(account.getAcctNo());
					hisAcctBalance.setCurrencyType(account.getCurrencyCode());
					hisAcctBalance.setDataSource(hisAcctBalance.getDataSource());
					hisAcctBalance.setImportDate(DateFormat.getCurNow());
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
		}catch (ISSServiceException ex) {
			LOGGER.error("处理导入历史余额异常" + JSON.toJSONString(hisAcctBalance),ex);
			throw ex;
		}catch(Exception ex) {
			LOGGER.error("处理导入历史余额异常" + JSON.toJSONString(hisAcctBalance),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
	}
	
	/**
	 * 将银行返回的余额对象转换为本系统余额对象
	 * @param acctBalanceInfoList
	 * @param account
	 * @return
	 */
	public static List<HisAcctBalance> coverToHisAcctBalanceInfo(List<BankBalanceInfoBO> acctBalanceInfoList,AcctDetailInfoResponseBO account){
		// Keeps only entries whose success flag equals the string "1" and drops the others without
		// logging. An empty list gives an empty result, while a null list ends in the wrapped
		// ERROR exception.
		List<HisAcctBalance> hisAcctBalanceList = new ArrayList<>();
		try {
			for(BankBalanceInfoBO bankBalanceInfo : acctBalanceInfoList) {
				if(String.valueOf(1).equals(bankBalanceInfo.getIsSuccess())) {
					HisAcctBalance hisAcctBalance = new HisAcctBalance();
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
			LOGGER.error("转换历史余额对象异常" + JSON.toJSONString(acctBalanceInfoList),ex);
			throw ex;
		}catch(Exception ex) {
			LOGGER.error("转换历史余额对象异常" + JSON.toJSONString(acctBalanceInfoList),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(),ex);
		}
		
	}
}
