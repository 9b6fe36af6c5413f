/*
 * Bridges treasury account requests to bank-service clients that BankServiceUtils.getInstance
 * returns for a routing code computed by CommonDirctbank.setRoute. The three multi-account balance
 * methods group accounts by routing code, then bank type, then treasury category. They map each
 * category to an interface category through the config table or the AccountCategory dictionary,
 * convert the accounts to AccountInfo, and turn bank replies or exceptions into per-account rows
 * marked isSuccess "1" or "2". The two transaction methods query one account, keep only rows in
 * its currency, and store certain agreement-deposit rows through the DAO instead of returning
 * them. The bank-code download reads its bank type from a static field on BankServiceUtils that it
 * sets just before use.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.common.dao.InstitutionCodeDao;
import com.iss.cms.bnkp.api.dao.AgreementDepositTransInfoDao;
import com.iss.cms.bnkp.api.dao.entity.AgreementDepositTransInfo;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.bo.AccountDirectResultInfoBO;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.OrgEttrInfoRequestBO;
import com.iss.cms.bnkp.api.service.bo.OrgEttrInfoResponseBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountDirectStateBO;
import com.iss.cms.bnkp.api.service.bo.QueryAcctTransBO;
import com.iss.cms.bnkp.common.Page;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.InstitutionCode;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.AcctCategoryInterfaceConfigDao;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.entity.AcctCategoryInterfaceConfig;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeResultBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateReqInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateRespInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.PageResult;
import com.iss.cms.bnkp.entity.BankCodeInfo;
import com.iss.cms.bnkp.entity.BankCodeResult;
import com.iss.cms.bnkp.entity.FinancialAccountBalanceInfoRequest;
import com.iss.cms.bnkp.entity.FinancialAccountTransInfoRequest;
import com.iss.cms.bnkp.extend.custom.service.CustomBnkpService;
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
import com.iss.itreasury.bs.AccountDirectResultInfo;
import com.iss.itreasury.bs.AccountInfo;
import com.iss.itreasury.bs.AccountTransactionInfo;
import com.iss.itreasury.bs.QueryBalanceResultInfo;
import com.iss.itreasury.bs.SearchAccountTransCondition;
import com.iss.itreasury.bs.constant.AccountType;
import com.iss.itreasury.bs.constant.CurrencyType;
import com.iss.itreasury.bs.constant.Direction;
import com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateReq;
import com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateResp;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 查询银行账户信息服务实现类
 */
@Service("queryAccountBankInfoApiService")
public class QueryAccountBankInfoApiServiceImpl implements QueryAccountBankInfoApiService {

    /**
     * Per-instance logger. Failure paths log the offending input serialised with fastjson before
     * they rethrow it or wrap it.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(QueryAccountBankInfoApiServiceImpl.class);

    /**
     * Bank-type key read from the bnkp.download.bankCode property. queryBankCode passes it to
     * BankServiceUtils.setQueryBankCodeBankType to pick the bank used for the bank-code download.
     * The placeholder has no default, so the property has to be defined for the bean to be built.
     */
    @Value("${bnkp.download.bankCode}")
    private String bankCode;

    /**
     * Looked up by both request conversions to take branch codes from an institution-code row
     * matched on bank type code and trimmed province name. This happens for the two bank-type
     * codes those conversions test.
     */
    @Autowired
    private InstitutionCodeDao institutionCodeDao;

    /**
     * Checks for and inserts the agreement-deposit rows that the current-day and historical
     * transaction queries split off from their results.
     */
    @Autowired
    private AgreementDepositTransInfoDao agreementDepositTransInfoDao;

    /**
     * Extension hook. The conversions finish first and the hook is called just before the bank
     * call, so whatever it changes on the AccountInfo array or search condition is part of what
     * the bank service receives.
     */
    @Autowired
    private CustomBnkpService customBnkpService;

    /**
     * Supplies the AccountCategory dictionary that getAccountCategoryCode falls back to when the
     * config table has no row.
     */
    @Autowired
    private CommonDictionaryService commonDictionaryService;

    /**
     * Reads the per-bank, per-category interface configuration that getAccountCategoryCode
     * consults first.
     */
    @Autowired
    private AcctCategoryInterfaceConfigDao categoryInterfaceConfigDao;

    /**
     * Used only by the organisation extension-attribute lookup that supplies a customer number in
     * convertToFinancialBalanceRequest.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * 查询多账户最新的账户余额
     *
     * @param queryAccountBOList
     * @return
     */
    @Override
    public List<BankBalanceInfoBO> queryMultiAccountCurrentBalance(List<QueryAccountBO> queryAccountBOList) {
        // Holds successes and per-account failures together. Callers get one list and tell the
        // rows apart by isSuccess ('1' success, '2' failure) rather than by an exception.
        List<BankBalanceInfoBO> resultList = new ArrayList<>();
        // This outer try only sees exceptions that escape the per-account and per-group catches
        // below, such as a null input list. Those come back as an ISSServiceException instead of
        // as rows.
        try {
            // 根据前置机分组去查询即时余额
            Map<String, List<QueryAccountBO>> fsCodeMap = new HashMap<>();
            // First pass: validate and route each account, then bucket it by routing code. If
            // validation or routing fails, a failure row copied from the request takes the
            // account's place, and that account takes no further part.
            for (QueryAccountBO queryAccountBO : queryAccountBOList) {
                try {
                    // Validation failures land in the catch below, so one bad account does not
                    // stop the rest of the batch.
                    DataValidator.validate(queryAccountBO);
                    // 路由规则对象转换
                    String frontPcCode = CommonDirctbank.setRoute(queryAccountBO.getBankTypeCode(), queryAccountBO.getAccountNo(), 2);
                    // The routing code is written back onto the caller's object.
                    // convertToFinancialBalanceRequest later copies it into each request's
                    // channel, so this step has to come before that conversion.
                    queryAccountBO.setFrontPcCode(frontPcCode);
                    String fsCode = queryAccountBO.getFrontPcCode();
                    // Hand-built multimap insert. An existing bucket gets the account appended;
                    // otherwise a new one-element list is registered. The put on an existing key
                    // only stores the same list again.
                    if (fsCodeMap.get(fsCode) != null) {
                        List<QueryAccountBO> acctList = fsCodeMap.get(fsCode);
                        acctList.add(queryAccountBO);
                        fsCodeMap.put(fsCode, acctList);
                    } else {
                        List<QueryAccountBO> acctList = new ArrayList<>();
                        acctList.add(queryAccountBO);
                        fsCodeMap.put(fsCode, acctList);
                    }
                } catch (Exception e) {
                    // Failure row produced by BeanObjectCopyUtils.copyObject from the request into
                    // a new BankBalanceInfoBO, then marked failed with the exception message.
                    BankBalanceInfoBO bankBalanceInfo = (BankBalanceInfoBO) BeanObjectCopyUtils.copyObject(new BankBalanceInfoBO(), queryAccountBO);
                    // '2' is the failure marker on every error row this class builds; '1' marks
                    // success.
                    bankBalanceInfo.setIsSuccess(String.valueOf(2));
                    bankBalanceInfo.setErrorMsg(e.getMessage());
                    resultList.add(bankBalanceInfo);
                }
            }

            //获取账户分类：1:普通户，2：保证金账户，3：定期户，4：通知账户
            for (Map.Entry<String, List<QueryAccountBO>> map : fsCodeMap.entrySet()) {
                // Second pass, per routing code: split by bank type with groupingBy, then by
                // category code. Each bank call then carries accounts that share routing code,
                // bank type and category.
                List<QueryAccountBO> accountBOList = map.getValue();
                // Collectors.groupingBy throws NullPointerException when the classifier returns
                // null, and no inner catch covers this statement. A null bank type code here would
                // therefore end in the outer catch and fail the whole call.
                Map<String, List<QueryAccountBO>> bankMap = accountBOList.stream().collect(Collectors.groupingBy(s -> s.getBankTypeCode()));
                for (Map.Entry<String, List<QueryAccountBO>> bank : bankMap.entrySet()) {
                    List<QueryAccountBO> bankAcctBOList = bank.getValue();
                    // Category buckets use a HashMap, which accepts a null category code as a key
                    // of its own.
                    Map<String, List<QueryAccountBO>> categoryCodeMap = new HashMap<>();
                    for (QueryAccountBO queryAccountBO : bankAcctBOList) {
                        String categoryCode = queryAccountBO.getCategoryCode();
                        if (categoryCodeMap.get(categoryCode) != null) {
                            List<QueryAccountBO> list = categoryCodeMap.get(categoryCode);
                            list.add(queryAccountBO);
                            categoryCodeMap.put(categoryCode, list);
                        } else {
                            List<QueryAccountBO> list = new ArrayList<>();
                            list.add(queryAccountBO);
                            categoryCodeMap.put(categoryCode, list);
                        }
                    }

                    // 按账户类别分别调用对应的查询接口
                    for (String categoryCodeKey : categoryCodeMap.keySet()) {
                        BankServiceUtils bankService = null;
                        // queryAccountList collects each converted AccountInfo in step with the
                        // array. The catch below builds its failure rows from this list.
                        List<AccountInfo> queryAccountList = new ArrayList<>();
                        List<QueryAccountBO> queryAccountBOS = categoryCodeMap.get(categoryCodeKey);
                        // Sized to the group so that index i matches the i-th QueryAccountBO. The
                        // plain-account bank call takes this array.
                        AccountInfo[] accounts = new AccountInfo[queryAccountBOS.size()];
                        try {
                            // Bank client for the outer group's routing code. If the lookup fails,
                            // the whole category group fails through the catch below.
                            bankService = BankServiceUtils.getInstance(map.getKey());
                            //转换查询实体
                            for (int i = 0; i < queryAccountBOS.size(); i++) {
                                QueryAccountBO queryAccountBO = queryAccountBOS.get(i);
                                AccountInfo accountInfo = convertToBSAccountInfo(queryAccountBO);
                                accounts[i] = accountInfo;
                                queryAccountList.add(accountInfo);
                            }

                            // 不同的账户类型需调用不同的老总线接口
                            String categoryCodeNew = getAccountCategoryCode(categoryCodeKey, bank.getKey(), "balance", "curr");
                            // The category returned by getAccountCategoryCode chooses the
                            // interface. '2', '3' and '4' use the financial-account balance call,
                            // and any other value uses the plain multi-account call. Unlike the
                            // two historical balance methods, the custom fill runs here only on
                            // the plain-account branch.
                            LOGGER.info("设置账户类别：" + categoryCodeNew);
                            //保证金账户
                            if ("2".equals(categoryCodeNew)) {
                                // Financial-account path: requests are rebuilt from the original
                                // QueryAccountBO list, not from the converted AccountInfo array,
                                // and the mapped category goes to the bank call unchanged.
                                List<FinancialAccountBalanceInfoRequest> requests = convertToFinancialBalanceRequest(queryAccountBOS, "2");
                                List<BankBalanceInfoBO> result = bankService.queryFinancialAcctCurrBalance(categoryCodeNew, requests);
                                resultList.addAll(result);
                            }
                            // 定期户
                            else if ("3".equals(categoryCodeNew)) {
                                // For category '3' the request conversion also tries to fetch a
                                // customer number from an organisation attribute for one bank
                                // type.
                                List<FinancialAccountBalanceInfoRequest> requests = convertToFinancialBalanceRequest(queryAccountBOS, "3");
                                List<BankBalanceInfoBO> result = bankService.queryFinancialAcctCurrBalance(categoryCodeNew, requests);
                                resultList.addAll(result);
                            }
                            // 通知账户
                            else if ("4".equals(categoryCodeNew)) {
                                List<FinancialAccountBalanceInfoRequest> requests = convertToFinancialBalanceRequest(queryAccountBOS, "4");
                                List<BankBalanceInfoBO> result = bankService.queryFinancialAcctCurrBalance(categoryCodeNew, requests);
                                resultList.addAll(result);
                            }
                            // 普通户
                            else {
                                //定制账户信息填充
                                customBnkpService.fillCustomBalanceAccountInfo(accounts);
                                // Plain accounts: one call for the whole array.
                                // convertBsToAccountBalanceInfo skips null slots in the reply, so
                                // an account the bank answered with null gets no row.
                                QueryBalanceResultInfo[] result = bankService.queryMultiAccountCurrentBalance(accounts);
                                List<BankBalanceInfoBO> list = convertBsToAccountBalanceInfo(result);
                                resultList.addAll(list);
                            }

                        } catch (Exception e) {
                            // Any exception in this category group marks every account in
                            // queryAccountList failed with the same message. The customer,
                            // account-type, gather-type and currency fields come from the
                            // converted AccountInfo.
                            for (AccountInfo accountInfo : queryAccountList) {
                                BankBalanceInfoBO bankBalanceInfo = new BankBalanceInfoBO();
                                bankBalanceInfo.setCustNo(accountInfo.getCustNo());
                                bankBalanceInfo.setCustName(accountInfo.getCustName());
                                //账户类型
                                bankBalanceInfo.setAcntType(accountInfo.getAcntType());
                                //集团类型
                                bankBalanceInfo.setGatherType(accountInfo.getGatherType());
                                bankBalanceInfo.setAccountName(accountInfo.getAccountName());
                                bankBalanceInfo.setAccountNo(accountInfo.getAccountNo());
                                bankBalanceInfo.setCurrencyCode(accountInfo.getCurrencyNo());
                                // The currency name is filled in only when the conversion produced
                                // a currency type.
                                if (accountInfo.getCurrencyType() != null) {
                                    bankBalanceInfo.setCurrencyName(accountInfo.getCurrencyType().getName());
                                }
                                bankBalanceInfo.setIsSuccess(String.valueOf(2));
                                bankBalanceInfo.setErrorMsg(e.getMessage());
                                resultList.add(bankBalanceInfo);
                            }
                        }
                    }
                }
            }
            // Rows that failed before routing come first, then groups in HashMap iteration order.
            // Callers should match rows by account number, not by position.
            return resultList;
        } catch (ISSServiceException ex) {
            // ISSServiceException passes through unchanged; any other exception is wrapped with
            // the generic error codes below.
            LOGGER.error("查询即时余额异常" + JSON.toJSONString(queryAccountBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询即时余额异常" + JSON.toJSONString(queryAccountBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * 银企余额查询结果转换成银行余额输出对象
     *
     * @param result 银企余额查询结果
     * @return List<BankBalanceInfoBO>
     */
    private List<BankBalanceInfoBO> convertBsToAccountBalanceInfo(QueryBalanceResultInfo[] result) throws Exception {
        // Maps bank balance replies one to one and skips null slots. A null array throws
        // NullPointerException, which the calling method's catch turns into failure rows for the
        // group.
        List<BankBalanceInfoBO> list = new ArrayList<>();
        for (QueryBalanceResultInfo queryBalanceResultInfo : result) {
            if (queryBalanceResultInfo != null) {
                LOGGER.info("银企返回余额对象:" + JSON.toJSONString(queryBalanceResultInfo));
                BankBalanceInfoBO bankBalanceInfo = new BankBalanceInfoBO();
                // The reply's AccountInfo is read without a null check. A reply lacking it throws
                // and fails the whole category group in the caller.
                AccountInfo accountInfo = queryBalanceResultInfo.getAccountInfo();
                bankBalanceInfo.setCustNo(accountInfo.getCustNo());
                bankBalanceInfo.setCustName(accountInfo.getCustName());
                //账户类型
                bankBalanceInfo.setAcntType(accountInfo.getAcntType());
                //集团类型
                bankBalanceInfo.setGatherType(accountInfo.getGatherType());
                bankBalanceInfo.setAccountName(accountInfo.getAccountName());
                bankBalanceInfo.setAccountNo(accountInfo.getAccountNo());
                // The balance and the usable balance below are copied from the bank's AccountInfo,
                // not from the request.
                bankBalanceInfo.setBalance(accountInfo.getBalance());
                bankBalanceInfo.setCurrencyCode(accountInfo.getCurrencyNo());
                //银行对账日期优先，没有时取查询日期
                if (queryBalanceResultInfo.getReconciliationDate() != null) {
                    bankBalanceInfo.setBalanceDate(DateFormat.formatDate(queryBalanceResultInfo.getReconciliationDate(), 1));
                } else {
                    bankBalanceInfo.setBalanceDate(DateFormat.formatDate(queryBalanceResultInfo.getDate(), 1));
                }
                if (accountInfo.getCurrencyType() != null) {
                    bankBalanceInfo.setCurrencyName(accountInfo.getCurrencyType().getName());
                }
                // 可用余额
                bankBalanceInfo.setUsableBalance(accountInfo.getUsableBalance());
                // Failed replies still become rows: isSuccess '2' with the bank's error message,
                // and the balances and dates copied above stay on the row.
                if (!queryBalanceResultInfo.isOperateFailed()) {
                    bankBalanceInfo.setIsSuccess(String.valueOf(1));
                    list.add(bankBalanceInfo);
                } else {
                    bankBalanceInfo.setIsSuccess(String.valueOf(2));
                    bankBalanceInfo.setErrorMsg(queryBalanceResultInfo.getErrorMessage());
                    list.add(bankBalanceInfo);
                }
            }
        }
        return list;
    }


    /**
     * 查询账户信息转换成BS接口查询对象
     *
     * @param queryAccountBO 账户
     * @return AccountInfo
     */
    private AccountInfo convertToBSAccountInfo(QueryAccountBO queryAccountBO) {
        // Builds the bank-service AccountInfo for one account. The HashMap becomes the request
        // extension map, holding 'innerAcctNo' and 'acctInWay' when they apply; it is attached
        // even when empty.
        AccountInfo resultInfo = new AccountInfo();
        HashMap hashMap = new HashMap();
        try {
            resultInfo.setCustNo(queryAccountBO.getCustNo());
            resultInfo.setCustName(queryAccountBO.getCustName());
            // Cash-pool flag 1 marks a capital-pool account. A branch capital-pool result further
            // down replaces this type.
            if (queryAccountBO.getCashPoolFlag() == 1) {
                resultInfo.setAccountType(AccountType.CAPITALPOOL);
            }
            //集团类型不为空且不为04时直接传给银行
            if (queryAccountBO.getGatherType() == null || "04".equals(queryAccountBO.getGatherType())) {
                // getAccountType combines the cooperative-institution type with the two stock
                // statuses. Result 2 puts the account number into the extension map as
                // innerAcctNo. Result 3 marks a branch capital pool and also sets acntType and
                // currency. Other values change nothing.
                int accountType = BankServiceUtils.getAccountType(queryAccountBO.getCooperativeInstitutionType(), queryAccountBO.getStockPoolStatus(), queryAccountBO.getStockVirtualAcctStatus());
                if (2 == accountType) {
                    hashMap.put("innerAcctNo", queryAccountBO.getAccountNo());
                } else if (3 == accountType) {
                    //分行资金池
                    resultInfo.setAccountType(AccountType.CAPITALPOOL_FILIAL);
                    resultInfo.setAcntType(queryAccountBO.getAcntType());
                    resultInfo.setCurrencyNo(queryAccountBO.getCurrencyCode());
                }
            } else {
                // A gather type other than null or '04' is forwarded as is, and getAccountType is
                // not called at all.
                resultInfo.setGatherType(queryAccountBO.getGatherType());
            }
            LOGGER.info("直联属性:" + queryAccountBO.getAcctInWay());
            // Direct-connection way 2 reaches the bank layer only as the acctInWay entry of the
            // extension map.
            if (2 == queryAccountBO.getAcctInWay()) {
                hashMap.put("acctInWay", 2);
            }
            resultInfo.setReqHap(hashMap);
            resultInfo.setAccountNo(queryAccountBO.getAccountNo());
            resultInfo.setAccountName(queryAccountBO.getAccountName());
            String bankTypeCode = queryAccountBO.getBankTypeCode();
            resultInfo.setBranchName(queryAccountBO.getBranchName());
            //开户行省市信息去掉"省"或者"市"
            //开户行省
            String strTemp = queryAccountBO.getNameOfProvince();
            // Province and city names are cut at the first '省' or '市': '江苏省' becomes '江苏' and
            // '苏州市' becomes '苏州'. The test index > 0 leaves a value unchanged when it starts with
            // that character or lacks it. Null or empty input leaves the field unset.
            int index = -1;
            if (strTemp != null && strTemp.length() > 0) {
                index = strTemp.indexOf('省');
                if (index > 0) {
                    resultInfo.setNameOfProvince(strTemp.substring(0, index));
                } else {
                    resultInfo.setNameOfProvince(strTemp);
                }
            }
            //开户行所在市
            strTemp = queryAccountBO.getNameOfCity();
            if (strTemp != null && strTemp.length() > 0) {
                index = strTemp.indexOf('市');
                if (index > 0) {
                    resultInfo.setNameOfCity(strTemp.substring(0, index));
                } else {
                    resultInfo.setNameOfCity(strTemp);
                }
            }
            // For the two bank-type codes tested here, branch codes come from the institution-code
            // table, matched on bank type code and the trimmed province. The province therefore
            // has to be set before this block. Other banks take the branch code and joint-line
            // code from the request.
            if ("BOC".equals(bankTypeCode) || "B0003H111000001".equals(bankTypeCode)) {
                //中国银行的机构代码匹配
                if (StringUtils.isNotBlank(queryAccountBO.getBankTypeCode())
                        && StringUtils.isNotBlank(resultInfo.getNameOfProvince())) {
                    InstitutionCode queryPayInstitutionCode = new InstitutionCode();
                    String code = queryAccountBO.getBankTypeCode();
                    queryPayInstitutionCode.setBankCode(code);
                    queryPayInstitutionCode.setProvince(resultInfo.getNameOfProvince());
                    InstitutionCode institutionCode = institutionCodeDao.queryInstitutionCode(queryPayInstitutionCode);
                    // A row counts only if it has a non-empty code. That one code is then written
                    // as joint-line code, branch code and SWIFT code; with no match these fields
                    // are left untouched.
                    if (institutionCode != null && institutionCode.getInstitutionCode() != null
                            && !"".equals(institutionCode.getInstitutionCode())) {
                        resultInfo.setBranchUniteCode(institutionCode.getInstitutionCode());
                        resultInfo.setBranchCode(institutionCode.getInstitutionCode());
                        resultInfo.setSwiftCode(institutionCode.getInstitutionCode());
                    }
                } else {
                    // Without a trimmed province the lookup is skipped, and the request's own
                    // branch code and bank code are used, the same as for other banks.
                    resultInfo.setBranchCode(queryAccountBO.getBranchCode());
                    resultInfo.setBranchUniteCode(queryAccountBO.getBankCode());
                }
            } else {
                // 支付系统机构代码
                resultInfo.setBranchCode(queryAccountBO.getBranchCode());
                // 开户行联行号
                resultInfo.setBranchUniteCode(queryAccountBO.getBankCode());
            }
            // SWIFT CODE
            resultInfo.setSwiftCode(queryAccountBO.getSwiftCode());
            resultInfo.setCurrencyNo(queryAccountBO.getCurrencyCode());
            // The currency type is derived from the currency name, not the code; the code is sent
            // alongside it as currencyNo.
            resultInfo.setCurrencyType(BankServiceUtils.convertToBSCurrencyType(queryAccountBO.getCurrencyName()));
            // 国家代码
            resultInfo.setCountryNo(queryAccountBO.getNoOfCountry());
            resultInfo.setCountryName(queryAccountBO.getNameOfCountry());
            resultInfo.setBranchName(queryAccountBO.getBranchName());
            // bankCode on the bank object holds the bank type code. The request's own bankCode
            // went into branchUniteCode above.
            resultInfo.setBankCode(bankTypeCode);
        } catch (ISSServiceException ex) {
            LOGGER.error("转换接口查询对象异常" + JSON.toJSONString(queryAccountBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("转换接口查询对象异常" + JSON.toJSONString(queryAccountBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
        // Logged after the try, so only objects that converted successfully are printed.
        LOGGER.info("转换后的银企查询参数：" + JSON.toJSONString(resultInfo));
        return resultInfo;
    }


    /**
     * 查询当日交易接口获取
     *
     * @param queryAccountBO 账户信息
     * @param account        大司库账户信息
     * @param cal            日历
     * @return List<AcctTransInfoBO>
     */
    @Override
    public List<AcctTransInfoBO> queryAccountCurrentTransaction(QueryAccountBO queryAccountBO, AcctDetailInfoResponseBO account, Calendar cal) {
        // Stays null when the category maps to an interface without a current-day call, and then
        // the method returns an empty list.
        AccountTransactionInfo[] accountTransactionInfos = null;
        List<AcctTransInfoBO> resultList = new ArrayList<>();
        List<AcctTransInfoBO> agreementDepositTransInfoList = new ArrayList<>();
        try {
            // Unlike the batch methods, a validation or routing failure here is not turned into a
            // row. It propagates and is wrapped with the bank-service error code below.
            DataValidator.validate(queryAccountBO);
            //路由规则对象转换
            String frontPcCode = CommonDirctbank.setRoute(queryAccountBO.getBankTypeCode(), queryAccountBO.getAccountNo(), 3);
            // Routed with selector 3, the same as the historical transaction query; the routing
            // code is also written back onto the caller's object.
            queryAccountBO.setFrontPcCode(frontPcCode);
            BankServiceUtils bankService = BankServiceUtils.getInstance(frontPcCode);
            // The category comes from the treasury account record passed in, and the bank type
            // from the query object. Both feed getAccountCategoryCode with 'trans'/'curr'.
            String categoryCodeNew = getAccountCategoryCode(account.getCategoryCode(), queryAccountBO.getBankTypeCode(), "trans", "curr");
            LOGGER.info("设置账户类别：" + categoryCodeNew);
            // 查询当日交易的账户对象
            AccountInfo accountInfo = convertToBSAccountInfo(queryAccountBO);
            // Conversion and the custom fill run before the category check. They run, and can fail
            // the call, even for categories that never reach the bank.
            customBnkpService.fillCustomTransactionAccountInfo(accountInfo);

            //保证金账户：不支持查询当日明细
            if ("2".equals(categoryCodeNew)) {
                // Categories '2', '3' and '4' only log here; no bank call is made and the result
                // stays empty.
                LOGGER.info("暂不支持保证金账户当日明细接口查询");
            }
            // 定期户
            else if ("3".equals(categoryCodeNew)) {
                LOGGER.info("暂不支持定期户当日明细接口查询");
            }
            // 通知账户
            else if ("4".equals(categoryCodeNew)) {
                LOGGER.info("暂不支持通知账户当日明细接口查询");
            } else {
                accountTransactionInfos = bankService.queryAccountCurrentTransaction(accountInfo);
            }
            String bankTypeCode = queryAccountBO.getBankTypeCode();
            if (accountTransactionInfos != null && accountTransactionInfos.length > 0) {
                for (AccountTransactionInfo result : accountTransactionInfos) {
                    LOGGER.info("即时交易查询返回币种：" + result.getCurrencyNo());
                    // The currency filter starts from the requested code and switches to the
                    // bank's currency, converted by convertToZJCurrencyCode, when the row carries
                    // one. A row without a currency is kept; a row whose converted code differs
                    // from the request is dropped.
                    String currencyCode = queryAccountBO.getCurrencyCode();
                    if (StringUtils.isNotEmpty(result.getCurrencyNo())) {
                        currencyCode = BankServiceUtils.convertToZJCurrencyCode(result.getCurrencyNo());
                    }
                    //兼容同一个账户多币种交易明细回传
                    if (queryAccountBO.getCurrencyCode().equals(currencyCode)) {
                        // 转换BS查询结果
                        result.setCurrencyType(BankServiceUtils.convertToBSCurrencyType(queryAccountBO.getCurrencyName()));
                        // The row's currency type was just set from the requested currency name,
                        // so the converted row's currency name follows the request, not the bank.
                        AcctTransInfoBO acctTransInfo = convertBsAcctTransToAcctTrans(result);
                        // 协定存款汇划款项流水单独保存，不放入返回结果
                        if (("ICBC".equals(bankTypeCode) || "B0001H111000001".equals(bankTypeCode))
                                && acctTransInfo.getMemo() != null && acctTransInfo.getMemo().contains("协定存款汇划款项")) {
                            // For the two bank-type codes tested, rows whose memo contains the
                            // agreement-deposit transfer phrase go to a separate list. They are
                            // stored below and never returned to the caller.
                            agreementDepositTransInfoList.add(acctTransInfo);
                        } else {
                            resultList.add(acctTransInfo);
                        }
                    }
                }

                // Runs once after the loop and saves the agreement-deposit items of this response;
                // rows already stored are skipped.
                if (agreementDepositTransInfoList != null && agreementDepositTransInfoList.size() > 0) {
                    // 封装大司库标准的HIS流水对象插入数据库中
                    List<HisAcctTransInfo> acctHisTransInfo = CommonDirctbank.coverToHisAcctTransInfo(agreementDepositTransInfoList, account);
                    // coverToHisAcctTransInfo builds HisAcctTransInfo rows from the split-off rows
                    // and the account record. BeanObjectCopyUtils then copies those into
                    // AgreementDepositTransInfo entities for the DAO.
                    List<AgreementDepositTransInfo> agreementDepositTransInfo = BeanObjectCopyUtils.copyListObjToListObj(AgreementDepositTransInfo.class, acctHisTransInfo);
                    for (AgreementDepositTransInfo transInfo : agreementDepositTransInfo) {
                        try {
                            // Duplicate check: the entity itself is the query criteria. A
                            // non-empty result means the row is already stored, and it is skipped,
                            // so repeated queries of the same day do not insert twice.
                            List list = agreementDepositTransInfoDao.queryAgreementDepositTransInfo(transInfo);
                            if (list == null || list.size() == 0) {
                                // New rows get an ID from the SEQ_BNKP_BASIC generator, the
                                // current operator as creator and updater, the current time as
                                // create and update time, and status and version 1.
                                transInfo.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                transInfo.setCreateByCode(SystemOperationUser.getUserCode());
                                transInfo.setCreateByName(SystemOperationUser.getUserName());
                                transInfo.setCreateTime(DateFormat.getCurNow());
                                transInfo.setUpdateTime(DateFormat.getCurNow());
                                transInfo.setUpdateByCode(SystemOperationUser.getUserCode());
                                transInfo.setUpdateByName(SystemOperationUser.getUserName());
                                transInfo.setDataStatus(1);
                                transInfo.setDataVersion(1);
                                agreementDepositTransInfoDao.insertHisAcctTransInfo(transInfo);
                                LOGGER.info("保存协定存款流水成功!" + JSON.toJSONString(transInfo));
                            }
                        } catch (Exception e) {
                            // A failure on one row is logged without its exception, and the loop
                            // moves on. It does not fail the query, and the returned list is
                            // unaffected.
                            LOGGER.error("保存协定存款流水失败!" + JSON.toJSONString(transInfo));
                            continue;
                        }
                    }
                }
            }
            // Holds only rows in the requested currency that were not split off. It is empty when
            // the bank returned nothing or the category skipped the call.
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询当日交易异常" + JSON.toJSONString(queryAccountBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询当日交易异常" + JSON.toJSONString(queryAccountBO), ex);
            // Non-service exceptions are wrapped with the bank-service error code and the
            // exception message as a parameter. The balance methods use the generic error code
            // instead.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_BANKSERVICE_ERROR.getCode(),
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_BANKSERVICE_ERROR.getName(),
                    InterfaceCodeEnums.VALID_ERROR.getCode(), new String[]{ex.getMessage()}, ex);
        }
    }


    /**
     * 历史流水接口调用
     *
     * @param queryAcctTransBO
     * @param account
     * @return
     */
    @Override
    public List<AcctTransInfoBO> queryAccountHistoryTransaction(QueryAcctTransBO queryAcctTransBO,
                                                                AcctDetailInfoResponseBO account) {
        AccountTransactionInfo[] accountTransactionInfos = null;
        List<AcctTransInfoBO> resultList = new ArrayList<>();
        List<AcctTransInfoBO> agreementDepositTransInfoList = new ArrayList<>();
        try {
            // Same flow as the current-day query, except that the search condition is built before
            // the category lookup, and the currency filter and default use the treasury account's
            // currency.
            DataValidator.validate(queryAcctTransBO);
            String frontPcCode = CommonDirctbank.setRoute(queryAcctTransBO.getBankTypeCode(),
                    queryAcctTransBO.getAccountNo(), 3);
            queryAcctTransBO.setFrontPcCode(frontPcCode);
            BankServiceUtils bankService = BankServiceUtils.getInstance(frontPcCode);
            // The begin and end dates are parsed during this conversion. A malformed date fails
            // the call before any category check or bank call.
            SearchAccountTransCondition searchCondition = convertToBSSearchAcctTransInfo(queryAcctTransBO);
            // 'trans'/'his' selects the historical-transaction column of the config table.
            String categoryCodeNew = getAccountCategoryCode(account.getCategoryCode(), queryAcctTransBO.getBankTypeCode(), "trans", "his");
            LOGGER.info("设置账户类别：" + categoryCodeNew);
            //定制查询条件填充
            customBnkpService.fillCustomHisTransactionAccountInfo(searchCondition);

            //保证金账户：不支持查询历史明细
            if ("2".equals(categoryCodeNew)) {
                LOGGER.info("暂不支持保证金账户历史明细接口查询");
            }
            // 定期户
            else if ("3".equals(categoryCodeNew)) {
                LOGGER.info("暂不支持定期户历史明细接口查询");
            }
            // 通知账户
            else if ("4".equals(categoryCodeNew)) {
                LOGGER.info("暂不支持通知户历史明细接口查询");
            } else {
                accountTransactionInfos =
                        bankService.queryAccountHistoryTransaction(searchCondition);
            }
            String bankTypeCode = queryAcctTransBO.getBankTypeCode();
            if (accountTransactionInfos != null && accountTransactionInfos.length > 0) {
                for (AccountTransactionInfo result : accountTransactionInfos) {
                    LOGGER.info("历史交易查询返回币种：" + result.getCurrencyNo());
                    // Both the default and the comparison use account.getCurrencyCode(), so a row
                    // without a currency is kept. The currency type is not replaced here, so the
                    // converted row's currency name comes from the bank row.
                    String currencyCode = account.getCurrencyCode();
                    if (StringUtils.isNotEmpty(result.getCurrencyNo())) {
                        currencyCode = BankServiceUtils.convertToZJCurrencyCode(result.getCurrencyNo());
                    }
                    //同一账号可能返回多币种流水，只保留账户币种的流水
                    if (account.getCurrencyCode().equals(currencyCode)) {
                        // 转换BS查询结果
                        AcctTransInfoBO acctTransInfo = convertBsAcctTransToAcctTrans(result);
                        // 协定存款汇划款项流水单独保存，不放入返回结果
                        if (("ICBC".equals(bankTypeCode) || "B0001H111000001".equals(bankTypeCode))
                                && acctTransInfo.getMemo() != null && acctTransInfo.getMemo().contains("协定存款汇划款项")) {
                            // Same split as the current-day query: for the two tested bank types,
                            // rows whose memo holds the agreement-deposit phrase are stored, not
                            // returned.
                            agreementDepositTransInfoList.add(acctTransInfo);
                        } else {
                            resultList.add(acctTransInfo);
                        }
                    }
                }

                // Same insert as the current-day path. Rows that queryAgreementDepositTransInfo
                // finds are skipped; new ones get a SEQ_BNKP_BASIC ID and audit fields, and
                // per-row failures are only logged.
                if (agreementDepositTransInfoList != null && agreementDepositTransInfoList.size() > 0) {
                    // 封装大司库标准的HIS流水对象插入数据库中
                    List<HisAcctTransInfo> acctHisTransInfo = CommonDirctbank.coverToHisAcctTransInfo(agreementDepositTransInfoList, account);
                    List<AgreementDepositTransInfo> agreementDepositTransInfo = BeanObjectCopyUtils.copyListObjToListObj(AgreementDepositTransInfo.class, acctHisTransInfo);
                    for (AgreementDepositTransInfo transInfo : agreementDepositTransInfo) {
                        try {
                            List list = agreementDepositTransInfoDao.queryAgreementDepositTransInfo(transInfo);
                            if (list == null || list.size() == 0) {
                                transInfo.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                transInfo.setCreateByCode(SystemOperationUser.getUserCode());
                                transInfo.setCreateByName(SystemOperationUser.getUserName());
                                transInfo.setCreateTime(DateFormat.getCurNow());
                                transInfo.setUpdateTime(DateFormat.getCurNow());
                                transInfo.setUpdateByCode(SystemOperationUser.getUserCode());
                                transInfo.setUpdateByName(SystemOperationUser.getUserName());
                                transInfo.setDataStatus(1);
                                transInfo.setDataVersion(1);
                                agreementDepositTransInfoDao.insertHisAcctTransInfo(transInfo);
                                LOGGER.info("保存协定存款流水成功!" + JSON.toJSONString(transInfo));
                            }
                        } catch (Exception e) {
                            LOGGER.error("保存协定存款流水失败!" + JSON.toJSONString(transInfo));
                            continue;
                        }
                    }
                }
            }
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询历史交易异常" + JSON.toJSONString(queryAcctTransBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询历史交易异常" + JSON.toJSONString(queryAcctTransBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_BANKSERVICE_ERROR.getCode(),
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_BANKSERVICE_ERROR.getName(),
                    InterfaceCodeEnums.VALID_ERROR.getCode(), new String[]{ex.getMessage()}, ex);
        }
    }

    /**
     * 历史交易查询条件转换
     *
     * @param queryAcctTransBO
     * @return
     */
    private SearchAccountTransCondition convertToBSSearchAcctTransInfo(QueryAcctTransBO queryAcctTransBO) {

        // Extension map for innerAcctNo and acctInWay. It is attached to the condition even when
        // empty.
        HashMap hashMap = new HashMap();
        try {
            SearchAccountTransCondition resultInfo = new SearchAccountTransCondition();
            resultInfo.setCustNo(queryAcctTransBO.getCustNo());
            resultInfo.setCustName(queryAcctTransBO.getCustName());
            // The gather type is not consulted here. getAccountType's result is applied to every
            // condition, unlike convertToBSAccountInfo, which skips it for a gather type other
            // than null or '04'.
            if (queryAcctTransBO.getCashPoolFlag() == 1) {
                resultInfo.setAccountType(AccountType.CAPITALPOOL);
            }
            int accountType = BankServiceUtils.getAccountType(queryAcctTransBO.getCooperativeInstitutionType(), queryAcctTransBO.getStockPoolStatus(), queryAcctTransBO.getStockVirtualAcctStatus());
            if (2 == accountType) {
                hashMap.put("innerAcctNo", queryAcctTransBO.getAccountNo());
            } else if (3 == accountType) {
                //分行资金池
                resultInfo.setAccountType(AccountType.CAPITALPOOL_FILIAL);
                resultInfo.setAcntType(queryAcctTransBO.getAcntType());
                // A branch capital pool uses getCurrencyNo from the query, the same field that is
                // sent again as currencyNo further down.
                resultInfo.setCurrencyNo(queryAcctTransBO.getCurrencyNo());
            }
            LOGGER.info("直联属性:" + queryAcctTransBO.getAcctInWay());
            if (2 == queryAcctTransBO.getAcctInWay()) {
                hashMap.put("acctInWay", 2);
            }
            resultInfo.setReqHap(hashMap);
            resultInfo.setAccountNo(queryAcctTransBO.getAccountNo());
            // The account name goes through setM_strAccountName; the search condition has no plain
            // setAccountName call here.
            resultInfo.setM_strAccountName(queryAcctTransBO.getAccountName());
            // 开始时间和结束时间
            Date beginDate = DateFormat.parseDate(queryAcctTransBO.getBeginDate(), 2);
            String beginDateStr = DateFormat.formatDate(beginDate, 8);
            resultInfo.setBeginDate(Timestamp.valueOf(beginDateStr));
            Date endDate = DateFormat.parseDate(queryAcctTransBO.getEndDate(), 2);
            String endDateStr = DateFormat.formatDate(endDate, 8);
            resultInfo.setEndDate(Timestamp.valueOf(endDateStr));
            //开户行省
            String strTemp = queryAcctTransBO.getNameOfProvince();
            // Same province and city trimming as convertToBSAccountInfo: cut at the first '省' or
            // '市' when it is not the first character.
            int index = -1;
            if (strTemp != null && strTemp.length() > 0) {
                index = strTemp.indexOf('省');
                if (index > 0) {
                    resultInfo.setNameOfProvince(strTemp.substring(0, index));
                } else {
                    resultInfo.setNameOfProvince(strTemp);
                }
            }
            //开户行所在市
            strTemp = queryAcctTransBO.getNameOfCity();
            if (strTemp != null && strTemp.length() > 0) {
                index = strTemp.indexOf('市');
                if (index > 0) {
                    resultInfo.setNameOfCity(strTemp.substring(0, index));
                } else {
                    resultInfo.setNameOfCity(strTemp);
                }
            }
            String bankTypeCode = queryAcctTransBO.getBankTypeCode();
            // Branch-code selection mirrors convertToBSAccountInfo for the same two bank-type
            // codes, with the institution-code lookup keyed on the trimmed province set just
            // above.
            if ("BOC".equals(bankTypeCode) || "B0003H111000001".equals(bankTypeCode)) {
                //中国银行的机构代码匹配
                if (StringUtils.isNotBlank(queryAcctTransBO.getBankTypeCode())
                        && StringUtils.isNotBlank(resultInfo.getNameOfProvince())) {
                    InstitutionCode queryPayInstitutionCode = new InstitutionCode();
                    String code = queryAcctTransBO.getBankTypeCode();
                    queryPayInstitutionCode.setBankCode(code);
                    queryPayInstitutionCode.setProvince(resultInfo.getNameOfProvince());
                    InstitutionCode institutionCode = institutionCodeDao.queryInstitutionCode(queryPayInstitutionCode);
                    if (institutionCode != null && institutionCode.getInstitutionCode() != null
                            && !"".equals(institutionCode.getInstitutionCode())) {
                        resultInfo.setBranchUniteCode(institutionCode.getInstitutionCode());
                        resultInfo.setBranchCode(institutionCode.getInstitutionCode());
                        resultInfo.setSwiftCode(institutionCode.getInstitutionCode());
                    }
                } else {
                    resultInfo.setBranchCode(queryAcctTransBO.getBranchCode());
                    resultInfo.setBranchUniteCode(queryAcctTransBO.getBankCode());
                }
            } else {
                // 支付系统机构代码
                resultInfo.setBranchCode(queryAcctTransBO.getBranchCode());
                // 开户行联行号
                resultInfo.setBranchUniteCode(queryAcctTransBO.getBankCode());
            }
            resultInfo.setBankCode(bankTypeCode);
            // SWIFT CODE
            resultInfo.setSwiftCode(queryAcctTransBO.getSwiftCode());
            // 国家代码
            resultInfo.setCountryNo(queryAcctTransBO.getNoOfCountry());
            resultInfo.setCountryName(queryAcctTransBO.getNameOfCountry());
            resultInfo.setCurrencyNo(queryAcctTransBO.getCurrencyNo());
            // As on the balance side, the currency type comes from the currency name, while
            // currencyNo is sent as the query holds it.
            resultInfo.setCurrencyType(BankServiceUtils.convertToBSCurrencyType(queryAcctTransBO.getCurrencyName()));
            LOGGER.info("交易查询转换后银企查询参数：" + JSON.toJSONString(resultInfo));
            return resultInfo;
        } catch (ISSServiceException ex) {
            LOGGER.error("付款对象转换发送指令对象异常" + JSON.toJSONString(queryAcctTransBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("付款对象转换发送指令对象异常" + JSON.toJSONString(queryAcctTransBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * 交易信息转换
     *
     * @param result
     * @return
     */
    private AcctTransInfoBO convertBsAcctTransToAcctTrans(AccountTransactionInfo result) throws UnsupportedEncodingException {
        AcctTransInfoBO acctTransInfo = new AcctTransInfoBO();

        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            acctTransInfo.setAccountName(result.getAccountName());
            acctTransInfo.setAccountNo(result.getAccountNo());
            acctTransInfo.setAmount(result.getAmount());
            // getBalance returns a double. A NaN value is not copied, so the BO keeps whatever
            // balance it had from construction.
            if (!Double.isNaN(result.getBalance())) {
                acctTransInfo.setBalance(result.getBalance());
            }
            acctTransInfo.setBranchName(result.getBranchName());
            acctTransInfo.setCheckNo(result.getCheckNo());
            acctTransInfo.setCheckType(result.getCheckType());
            acctTransInfo.setComment(result.getComment());

            acctTransInfo.setCurrencyNo(result.getCurrencyNo());
            if (result.getCurrencyType() != null) {
                acctTransInfo.setCurrencyName(result.getCurrencyType().getName());
            }
            // Direction becomes 1 for debit, 2 for credit and -1 for anything else. A null
            // direction fails the whole row conversion with a wrapped exception.
            acctTransInfo.setDirection(coverToBankDirection(result.getDirection()));
            acctTransInfo.setInstructionNo(result.getInstructionNo());
            // 摘要
            acctTransInfo.setMemo(result.getAbstract());
            // 对方开户行名称
            acctTransInfo.setOppositeBranchName((result.getOppositeBranchName()));
            // 对方账号
            acctTransInfo.setOppositeAccountNo(result.getOppositeAccountNo());
            // 对方户名
            acctTransInfo.setOppositeAccountName(result.getOppositeAccountName());
            acctTransInfo.setSegReserved1(result.getSegReserved1());
            acctTransInfo.setSegReserved2(result.getSegReserved2());
            acctTransInfo.setSegReserved3(result.getSegReserved3());
            acctTransInfo.setSegReserved4(result.getSegReserved4());
            acctTransInfo.setSegReserved5(result.getSegReserved5());
            // segReserved6 is cut to its first 20 characters when its UTF-8 form exceeds 64 bytes.
            // A 70-character ASCII value (70 bytes) becomes 20 characters; a 21-character Chinese
            // value (63 bytes) is kept whole. Null and empty values pass through unchanged.
            String bankSeqNo = result.getSegReserved6();
            // 超过64字节时只保留前20个字符
            if (bankSeqNo != null && !"".equals(bankSeqNo)) {
                // Each Java char takes at most 3 UTF-8 bytes, so more than 64 bytes means at least
                // 22 characters, and substring(0, 20) cannot run past the end. This charset-name
                // form of getBytes declares UnsupportedEncodingException, hence the method's
                // throws clause.
                if ((bankSeqNo.getBytes("UTF-8").length > 64)) {
                    acctTransInfo.setSegReserved6((bankSeqNo.substring(0, 20)));
                } else {
                    acctTransInfo.setSegReserved6(bankSeqNo);
                }
            } else {
                acctTransInfo.setSegReserved6(bankSeqNo);
            }
            acctTransInfo.setSegReserved7(result.getSegReserved7());
            LOGGER.info("银企返回交易时间:" + result.getTransactionTime());
            // Transaction time is rendered as yyyy-MM-dd HH:mm:ss. A null time makes format throw,
            // and the generic catch wraps that.
            acctTransInfo.setTransTime(df.format(result.getTransactionTime()));

            // 交易用途
            acctTransInfo.setUseInfo(result.getUseInfo());
            // 银行流水号
            acctTransInfo.setTransnoOfBank(result.getIdentity());
            acctTransInfo.setBankSeqNo(result.getBankSeqNo());
            acctTransInfo.setBankDetailNo(result.getBankDetailNo());
            acctTransInfo.setTransactionType(result.getTransactionType());
            acctTransInfo.setReqHap(result.getReqHap());
            acctTransInfo.setResHap(result.getResHap());
            acctTransInfo.setToutfo(result.getToutfo());
            acctTransInfo.setNoteNo(result.getNoteNo());
            acctTransInfo.setTransAnalysisCode(result.getTransAnalysisCode());
            // The reply's reqnbr value is stored as processInstanceNo on the BO.
            acctTransInfo.setProcessInstanceNo(result.getReqnbr());
            acctTransInfo.setBookSerialNumber(result.getBookSerialNumber());
            acctTransInfo.setOppAccAttachInfo(result.getOppAccAttachInfo());
        } catch (ISSServiceException ex) {
            LOGGER.error("转换银行返回交易对象为接口对象异常" + JSON.toJSONString(result), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("转换银行返回交易对象为接口对象异常" + JSON.toJSONString(result), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
        return acctTransInfo;
    }

    /**
     * 收付方向转换
     *
     * @param direction
     * @return
     */
    private Integer coverToBankDirection(Direction direction) {
        // 收付方向转换
        Integer dir = -1;
        // Compares by name instead of by identity, so any Direction whose name equals DEBIT's or
        // CREDIT's maps the same way. A null argument throws NullPointerException, which comes
        // back wrapped as ISSServiceException.
        try {
            if (direction.getName().equals(Direction.DEBIT.getName())) {
                dir = 1;
            } else if (direction.getName().equals(Direction.CREDIT.getName())) {
                dir = 2;
            }
            return dir;
        } catch (ISSServiceException ex) {
            LOGGER.error("转换收付方向异常" + JSON.toJSONString(direction), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("转换收付方向异常" + JSON.toJSONString(direction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * 查询昨日余额
     *
     * @param queryAccountBOList 查询账户实体
     * @return
     */
    @Override
    public List<BankBalanceInfoBO> queryMultiAccountLastBalance(List<QueryAccountBO> queryAccountBOList) {
        // Same grouping and row handling as the current-balance method, but only plain accounts
        // reach the bank: categories '2', '3' and '4' are logged and produce no row.
        List<BankBalanceInfoBO> resultList = new ArrayList<>();
        try {
            // 根据前置机分组
            Map<String, List<QueryAccountBO>> fsCodeMap = new HashMap<>();
            for (QueryAccountBO queryAccountBO : queryAccountBOList) {
                try {
                    DataValidator.validate(queryAccountBO);
                    // 路由规则对象转换
                    String frontPcCode = CommonDirctbank.setRoute(queryAccountBO.getBankTypeCode(), queryAccountBO.getAccountNo(), 2);
                    // Routed with selector 2, like the current-balance query, and written back
                    // onto the caller's object.
                    queryAccountBO.setFrontPcCode(frontPcCode);
                    if (fsCodeMap.get(frontPcCode) != null) {
                        List<QueryAccountBO> acctList = fsCodeMap.get(frontPcCode);
                        acctList.add(queryAccountBO);
                        fsCodeMap.put(frontPcCode, acctList);
                    } else {
                        List<QueryAccountBO> acctList = new ArrayList<>();
                        acctList.add(queryAccountBO);
                        fsCodeMap.put(frontPcCode, acctList);
                    }
                } catch (Exception e) {
                    BankBalanceInfoBO bankBalanceInfo = (BankBalanceInfoBO) BeanObjectCopyUtils.copyObject(new BankBalanceInfoBO(), queryAccountBO);
                    bankBalanceInfo.setIsSuccess(String.valueOf(2));
                    bankBalanceInfo.setErrorMsg(e.getMessage());
                    resultList.add(bankBalanceInfo);
                }

            }

            for (Map.Entry<String, List<QueryAccountBO>> map : fsCodeMap.entrySet()) {
                List<QueryAccountBO> accountBOList = map.getValue();
                // Bank-type grouping as in the current-balance method; a null bank type code fails
                // the whole call the same way.
                Map<String, List<QueryAccountBO>> bankMap = accountBOList.stream().collect(Collectors.groupingBy(s -> s.getBankTypeCode()));
                for (Map.Entry<String, List<QueryAccountBO>> bank : bankMap.entrySet()) {
                    List<QueryAccountBO> bankAcctBOList = bank.getValue();
                    Map<String, List<QueryAccountBO>> categoryCodeMap = new HashMap<>();
                    for (QueryAccountBO queryAccountBO : bankAcctBOList) {
                        String categoryCode = queryAccountBO.getCategoryCode();
                        if (categoryCodeMap.get(categoryCode) != null) {
                            List<QueryAccountBO> list = categoryCodeMap.get(categoryCode);
                            list.add(queryAccountBO);
                            categoryCodeMap.put(categoryCode, list);
                        } else {
                            List<QueryAccountBO> list = new ArrayList<>();
                            list.add(queryAccountBO);
                            categoryCodeMap.put(categoryCode, list);
                        }
                    }
                    // One bank call per combination of routing code, bank type and category.
                    for (String categoryCodeKey : categoryCodeMap.keySet()) {
                        List<AccountInfo> queryAccountList = new ArrayList<>();
                        List<QueryAccountBO> queryAccountBOS = categoryCodeMap.get(categoryCodeKey);
                        AccountInfo[] accounts = new AccountInfo[queryAccountBOS.size()];
                        try {
                            BankServiceUtils bankService = BankServiceUtils.getInstance(map.getKey());
                            //转换查询实体
                            for (int i = 0; i < queryAccountBOS.size(); i++) {
                                QueryAccountBO queryAccountBO = queryAccountBOS.get(i);
                                AccountInfo accountInfo = convertToBSAccountInfo(queryAccountBO);
                                accounts[i] = accountInfo;
                                queryAccountList.add(accountInfo);
                            }
                            //定制账户信息填充
                            customBnkpService.fillCustomBalanceAccountInfo(accounts);
                            // Here the custom fill runs before the category lookup and for every
                            // category, including those that are then skipped.
                            String categoryCodeNew = getAccountCategoryCode(categoryCodeKey, bank.getKey(), "balance", "his");
                            LOGGER.info("设置账户类别：" + categoryCodeNew);
                            // 保证金账户：暂不支持查询余额
                            if ("2".equals(categoryCodeNew)) {
                                // Unsupported categories get no row at all, neither success nor
                                // failure, so those accounts are simply missing from the result.
                                LOGGER.info("暂不支持保证金户历史余额接口查询");
                            }
                            // 定期户：暂不支持查询余额
                            else if ("3".equals(categoryCodeNew)) {
                                LOGGER.info("暂不支持定期户历史余额接口查询");
                            }
                            // 通知账户
                            else if ("4".equals(categoryCodeNew)) {
                                LOGGER.info("暂不支持通知户历史余额接口查询");
                            } else {
                                // 普通户
                                QueryBalanceResultInfo[] result = bankService.queryAccountLastDateBalance(accounts);
                                // Previous-day replies share the current-balance conversion, so
                                // the balance date follows the same rule: reconciliation date
                                // first, then the reply date.
                                List<BankBalanceInfoBO> list = convertBsToAccountBalanceInfo(result);
                                resultList.addAll(list);
                            }
                        } catch (Exception e) {
                            // Failure rows here carry only account name, number and currency,
                            // without the customer, account-type and gather-type fields that the
                            // current-balance path fills in.
                            for (AccountInfo accountInfo : queryAccountList) {
                                BankBalanceInfoBO bankBalanceInfo = new BankBalanceInfoBO();
                                bankBalanceInfo.setAccountName(accountInfo.getAccountName());
                                bankBalanceInfo.setAccountNo(accountInfo.getAccountNo());
                                bankBalanceInfo.setCurrencyCode(accountInfo.getCurrencyNo());
                                if (accountInfo.getCurrencyType() != null) {
                                    bankBalanceInfo.setCurrencyName(accountInfo.getCurrencyType().getName());
                                }
                                bankBalanceInfo.setIsSuccess(String.valueOf(2));
                                bankBalanceInfo.setErrorMsg(e.getMessage());
                                resultList.add(bankBalanceInfo);
                            }
                        }
                    }
                }
            }
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询银行昨日余额异常" + JSON.toJSONString(queryAccountBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询银行昨日余额异常" + JSON.toJSONString(queryAccountBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * 查询银行历史余额
     *
     * @param queryAccountBOList 查询账户实体
     * @return
     */
    @Override
    public List<BankBalanceInfoBO> queryMultiAccountHisBalance(List<QueryAccountBO> queryAccountBOList,
                                                               Date startDate, Date endDate) {
        // Same structure as queryMultiAccountLastBalance. The date range goes unchanged to
        // queryAccountHistoryBalance for each plain-account group, and start is not compared with
        // end here.
        List<BankBalanceInfoBO> resultList = new ArrayList<>();
        try {
            // 根据前置机分组
            Map<String, List<QueryAccountBO>> fsCodeMap = new HashMap<>();
            for (QueryAccountBO queryAccountBO : queryAccountBOList) {
                try {
                    DataValidator.validate(queryAccountBO);
                    // 路由规则对象转换
                    String frontPcCode = CommonDirctbank.setRoute(queryAccountBO.getBankTypeCode(), queryAccountBO.getAccountNo(), 2);
                    queryAccountBO.setFrontPcCode(frontPcCode);
                    if (fsCodeMap.get(frontPcCode) != null) {
                        List<QueryAccountBO> acctList = fsCodeMap.get(frontPcCode);
                        acctList.add(queryAccountBO);
                        fsCodeMap.put(frontPcCode, acctList);
                    } else {
                        List<QueryAccountBO> acctList = new ArrayList<>();
                        acctList.add(queryAccountBO);
                        fsCodeMap.put(frontPcCode, acctList);
                    }
                } catch (Exception e) {
                    BankBalanceInfoBO bankBalanceInfo = (BankBalanceInfoBO) BeanObjectCopyUtils.copyObject(new BankBalanceInfoBO(), queryAccountBO);
                    bankBalanceInfo.setIsSuccess(String.valueOf(2));
                    bankBalanceInfo.setErrorMsg(e.getMessage());
                    resultList.add(bankBalanceInfo);
                }

            }

            for (Map.Entry<String, List<QueryAccountBO>> map : fsCodeMap.entrySet()) {
                List<QueryAccountBO> accountBOList = map.getValue();
                Map<String, List<QueryAccountBO>> bankMap = accountBOList.stream().collect(Collectors.groupingBy(s -> s.getBankTypeCode()));
                for (Map.Entry<String, List<QueryAccountBO>> bank : bankMap.entrySet()) {
                    List<QueryAccountBO> bankAcctBOList = bank.getValue();
                    Map<String, List<QueryAccountBO>> categoryCodeMap = new HashMap<>();
                    for (QueryAccountBO queryAccountBO : bankAcctBOList) {
                        String categoryCode = queryAccountBO.getCategoryCode();
                        if (categoryCodeMap.get(categoryCode) != null) {
                            List<QueryAccountBO> list = categoryCodeMap.get(categoryCode);
                            list.add(queryAccountBO);
                            categoryCodeMap.put(categoryCode, list);
                        } else {
                            List<QueryAccountBO> list = new ArrayList<>();
                            list.add(queryAccountBO);
                            categoryCodeMap.put(categoryCode, list);
                        }
                    }
                    for (String categoryCodeKey : categoryCodeMap.keySet()) {
                        List<AccountInfo> queryAccountList = new ArrayList<>();
                        List<QueryAccountBO> queryAccountBOS = categoryCodeMap.get(categoryCodeKey);
                        AccountInfo[] accounts = new AccountInfo[queryAccountBOS.size()];
                        try {
                            BankServiceUtils bankService = BankServiceUtils.getInstance(map.getKey());
                            //转换查询实体
                            for (int i = 0; i < queryAccountBOS.size(); i++) {
                                QueryAccountBO queryAccountBO = queryAccountBOS.get(i);
                                AccountInfo accountInfo = convertToBSAccountInfo(queryAccountBO);
                                accounts[i] = accountInfo;
                                queryAccountList.add(accountInfo);
                            }
                            //定制账户信息填充
                            customBnkpService.fillCustomBalanceAccountInfo(accounts);
                            // Uses the 'balance'/'his' configuration column, the same one the
                            // previous-day query reads.
                            String categoryCodeNew = getAccountCategoryCode(categoryCodeKey, bank.getKey(), "balance", "his");
                            LOGGER.info("设置账户类别：" + categoryCodeNew);
                            // 保证金账户：暂不支持查询余额
                            if ("2".equals(categoryCodeNew)) {
                                LOGGER.info("暂不支持保证金户历史余额接口查询");
                            }
                            // 定期户：暂不支持查询余额
                            else if ("3".equals(categoryCodeNew)) {
                                LOGGER.info("暂不支持定期户历史余额接口查询");
                            }
                            // 通知账户
                            else if ("4".equals(categoryCodeNew)) {
                                LOGGER.info("暂不支持通知户历史余额接口查询");
                            } else {
                                // 普通户
                                QueryBalanceResultInfo[] result = bankService.queryAccountHistoryBalance(accounts, startDate, endDate);
                                // Rows are added in the order the bank service returns them, with
                                // null slots skipped.
                                List<BankBalanceInfoBO> list = convertBsToAccountBalanceInfo(result);
                                resultList.addAll(list);
                            }
                        } catch (Exception e) {
                            // Failure rows hold the same minimal fields as in the previous-day
                            // query: account name, number and currency.
                            for (AccountInfo accountInfo : queryAccountList) {
                                BankBalanceInfoBO bankBalanceInfo = new BankBalanceInfoBO();
                                bankBalanceInfo.setAccountName(accountInfo.getAccountName());
                                bankBalanceInfo.setAccountNo(accountInfo.getAccountNo());
                                bankBalanceInfo.setCurrencyCode(accountInfo.getCurrencyNo());
                                if (accountInfo.getCurrencyType() != null) {
                                    bankBalanceInfo.setCurrencyName(accountInfo.getCurrencyType().getName());
                                }
                                bankBalanceInfo.setIsSuccess(String.valueOf(2));
                                bankBalanceInfo.setErrorMsg(e.getMessage());
                                resultList.add(bankBalanceInfo);
                            }
                        }
                    }
                }
            }
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询银行历史余额异常" + JSON.toJSONString(queryAccountBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询银行历史余额异常" + JSON.toJSONString(queryAccountBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * 接口调用是否直连接口查询
     *
     * @param queryAccountDirectStateBOList 直连状态查询
     * @return 返回是否直连信息
     */
    @Override
    public List<AccountDirectResultInfoBO> queryAccountDirectState(List<QueryAccountDirectStateBO> queryAccountDirectStateBOList) {
        // Same row model as the balance methods: per-account results with isSuccess '1' or '2',
        // and exceptions inside the loops become rows instead of propagating.
        List<AccountDirectResultInfoBO> resultList = new ArrayList<>();
        try {
            // 根据前置机分组
            Map<String, List<AccountInfo>> fsCodeMap = new HashMap<>();
            for (QueryAccountDirectStateBO queryAccountDirectStateBO : queryAccountDirectStateBOList) {
                try {
                    //固定使用的银行行别编号
                    queryAccountDirectStateBO.setBankCode("CQT");
                    // 路由规则对象转换
                    String frontPcCode = CommonDirctbank.setRoute(queryAccountDirectStateBO.getBankCode(), null, 5);
                    // The bank code is set to the fixed value 'CQT' on the caller's object just
                    // above, overwriting what was sent. It is the only routing input apart from
                    // selector 5; no account number is passed.
                    queryAccountDirectStateBO.setFrontPcCode(frontPcCode);
                    // This AccountInfo carries only account and customer numbers and names. No
                    // currency or branch data goes to this query.
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setAccountNo(queryAccountDirectStateBO.getBankAccountNo());
                    accountInfo.setAccountName(queryAccountDirectStateBO.getBankAccountName());
                    accountInfo.setCustNo(queryAccountDirectStateBO.getCustNo());
                    accountInfo.setCustName(queryAccountDirectStateBO.getCustName());
                    String fsCode = queryAccountDirectStateBO.getFrontPcCode();
                    if (fsCodeMap.get(fsCode) != null) {
                        List<AccountInfo> list = fsCodeMap.get(fsCode);
                        list.add(accountInfo);
                        fsCodeMap.put(fsCode, list);
                    } else {
                        List<AccountInfo> list = new ArrayList<>();
                        list.add(accountInfo);
                        fsCodeMap.put(fsCode, list);
                    }
                } catch (Exception e) {
                    // Failure rows echo the bank account number and name from the request.
                    AccountDirectResultInfoBO accountDirectResultInfoBO = new AccountDirectResultInfoBO();
                    accountDirectResultInfoBO.setAccountNo(queryAccountDirectStateBO.getBankAccountNo());
                    accountDirectResultInfoBO.setAccountName(queryAccountDirectStateBO.getBankAccountName());
                    accountDirectResultInfoBO.setIsSuccess(String.valueOf(2));
                    accountDirectResultInfoBO.setErrorMsg(e.getMessage());
                    resultList.add(accountDirectResultInfoBO);
                }

            }
            for (Map.Entry<String, List<AccountInfo>> map : fsCodeMap.entrySet()) {
                List<AccountInfo> queryAccountList = map.getValue();
                try {
                    // One call per routing code with all of its accounts. A failure marks every
                    // account in that group failed with the same message.
                    BankServiceUtils bankService = BankServiceUtils.getInstance(map.getKey());
                    AccountInfo[] accounts = new AccountInfo[queryAccountList.size()];
                    for (int i = 0; i < queryAccountList.size(); i++) {
                        accounts[i] = queryAccountList.get(i);
                    }
                    // Results are converted by convertBsToAccountDirectResultInfo, which keeps
                    // failed replies as rows with the bank's error text.
                    AccountDirectResultInfo[] result = bankService.QueryAccountDirectState(accounts);
                    List<AccountDirectResultInfoBO> list = convertBsToAccountDirectResultInfo(result);
                    resultList.addAll(list);
                } catch (Exception e) {
                    for (AccountInfo accountInfo : queryAccountList) {
                        AccountDirectResultInfoBO accountDirectResultInfoBO = new AccountDirectResultInfoBO();
                        accountDirectResultInfoBO.setAccountNo(accountInfo.getAccountNo());
                        accountDirectResultInfoBO.setAccountName(accountInfo.getAccountName());
                        accountDirectResultInfoBO.setIsSuccess(String.valueOf(2));
                        accountDirectResultInfoBO.setErrorMsg(e.getMessage());
                        resultList.add(accountDirectResultInfoBO);
                    }
                }
            }
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("账户直连状态查询异常" + JSON.toJSONString(queryAccountDirectStateBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("账户直连状态查询异常" + JSON.toJSONString(queryAccountDirectStateBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }


    /**
     * 老总线接口判断账户直连状态返回对象转换
     *
     * @param result
     * @return
     */
    private List<AccountDirectResultInfoBO> convertBsToAccountDirectResultInfo(AccountDirectResultInfo[] result) {
        // Null reply slots are skipped. A reply without AccountInfo throws NullPointerException,
        // which queryAccountDirectState turns into failure rows for the whole group.
        List<AccountDirectResultInfoBO> list = new ArrayList<>();
        for (AccountDirectResultInfo accountDirectResultInfo : result) {
            if (accountDirectResultInfo != null) {
                AccountDirectResultInfoBO accountDirectResultInfoBO = new AccountDirectResultInfoBO();
                accountDirectResultInfoBO.setIsDirect(accountDirectResultInfo.getIsDirect());
                accountDirectResultInfoBO.setDirectType(accountDirectResultInfo.getDirectType());
                accountDirectResultInfoBO.setAccountNo(accountDirectResultInfo.getAccountInfo().getAccountNo());
                accountDirectResultInfoBO.setAccountName(accountDirectResultInfo.getAccountInfo().getAccountName());
                accountDirectResultInfoBO.setRemarks(accountDirectResultInfo.getRemarks());
                // isDirect, directType and remarks are copied before the success check, so a
                // failed row still carries them. The error text comes from getM_strErrorMessage.
                if (!accountDirectResultInfo.isOperateFailed()) {
                    accountDirectResultInfoBO.setIsSuccess(String.valueOf(1));
                    list.add(accountDirectResultInfoBO);
                } else {
                    accountDirectResultInfoBO.setIsSuccess(String.valueOf(2));
                    accountDirectResultInfoBO.setErrorMsg(accountDirectResultInfo.getM_strErrorMessage());
                    list.add(accountDirectResultInfoBO);
                }
            }
        }
        return list;
    }

    /**
     * 行名行号下载接口
     *
     * @param bankCodeInfoBO
     * @return
     */
    @Override
    public PageResult<BankCodeResultBO> queryBankCode(BankCodeInfoBO bankCodeInfoBO) {
        // Raw PageResult that carries the converted rows and the bank's nextTag. The request's own
        // nextTag is forwarded to the bank through bankCodeInfo.
        PageResult pageResult = new PageResult();
        List<BankCodeResultBO> bankCodeResultBOList = null;
        try {
            DataValidator.validate(bankCodeInfoBO);
            // Sets the static BankServiceUtils.queryBankCodeBankType from the configured key and
            // reads it back at once. Concurrent calls share that one static field.
            BankServiceUtils.setQueryBankCodeBankType(bankCode, null);
            if (BankServiceUtils.queryBankCodeBankType == null) {
                // A null field after the setter fails the call with this message, wrapped as a
                // generic error.
                throw new Exception("行名行号下载银行类型未配置");
            }
            // The configured bank code replaces whatever the caller sent, so routing and the bank
            // request both use the configured bank.
            bankCodeInfoBO.setBankCode(BankServiceUtils.queryBankCodeBankType.getBankCode());

            // 路由规则对象转换
            String frontPcCode = CommonDirctbank.setRoute(bankCodeInfoBO.getBankCode(), null, 4);
            // Routed with selector 4 and no account number.
            bankCodeInfoBO.setFrontPcCode(frontPcCode);

            BankCodeInfo bankCodeInfo = new BankCodeInfo();
            // The incremental timestamp arrives as yyyy-MM-dd HH:mm:ss.SSS and is sent in the
            // compact yyyyMMddHHmmssSSS form. A value in another shape throws ParseException,
            // which is wrapped below. Without a timestamp the field stays unset.
            if (bankCodeInfoBO.getStrTimeStamp() != null) {
                Date d = null;
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                d = sdf1.parse(bankCodeInfoBO.getStrTimeStamp());
                bankCodeInfo.setStrTimeStamp(sdf2.format(d));
            }
            // 渠道判断
            String fsCode = bankCodeInfoBO.getFrontPcCode();
            // The routing code doubles as the bank request's channel and also selects the bank
            // client a few lines down.
            bankCodeInfo.setChannel(fsCode);
            bankCodeInfo.setNextTag(bankCodeInfoBO.getNextTag());
            bankCodeInfo.setBankCode(BankServiceUtils.queryBankCodeBankType.getBankCode());
            BankServiceUtils bankService = BankServiceUtils.getInstance(fsCode);
            Page<BankCodeResult> bankCodeResult = bankService.queryBankCode(bankCodeInfo);
            System.out.println("银行返回信息：" + JSON.toJSONString(bankCodeResult));
            // The bank request is passed along so that each row can echo the request timestamp.
            bankCodeResultBOList = convertBsToBankCodeResult(bankCodeResult, bankCodeInfo);
            // The next-page tag is taken straight from the bank's page and returned unchanged.
            pageResult.setNextTag(bankCodeResult.getNextTag());
            pageResult.setPageContent(bankCodeResultBOList);
            return pageResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("行名行号下载异常" + JSON.toJSONString(bankCodeInfoBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("行名行号下载异常" + JSON.toJSONString(bankCodeInfoBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * 行名行号下载数据转换
     *
     * @param result,bankCode
     * @return
     */
    private List<BankCodeResultBO> convertBsToBankCodeResult(Page<BankCodeResult> result, BankCodeInfo bankCodeInfo) {
        // A null page gives an empty list, and null rows inside it are skipped. A row that fails
        // to convert aborts the whole page with an exception.
        List<BankCodeResultBO> list = new ArrayList<>();
        if (result != null) {
            for (BankCodeResult bankCodeResult : result.getPageContent()) {
                if (bankCodeResult != null) {
                    try {
                        BankCodeResultBO bankCodeResultBO = new BankCodeResultBO();
                        //行号为空时取支付系统行号
                        if (StringUtils.isNotBlank(bankCodeResult.getBnkCode())) {
                            bankCodeResultBO.setBankCode(bankCodeResult.getBnkCode());
                        } else {
                            bankCodeResultBO.setBankCode(bankCodeResult.getPaySysBnkCode());
                        }
                        bankCodeResultBO.setBankName(bankCodeResult.getBnkName());
                        bankCodeResultBO.setBankType(bankCodeResult.getBankType());
                        bankCodeResultBO.setCityCode(bankCodeResult.getCityCode());
                        bankCodeResultBO.setCityName(bankCodeResult.getCityName());
                        // cnapsCode always holds the payment-system code, even when bankCode above
                        // came from the row's own code.
                        bankCodeResultBO.setCnapsCode(bankCodeResult.getPaySysBnkCode());
                        bankCodeResultBO.setDeleteFlag(bankCodeResult.getDeleteFlag());
                        bankCodeResultBO.setErrorMsg(bankCodeResult.getRetMsg());
                        bankCodeResultBO.setProvinceCode(bankCodeResult.getProvinceCode());
                        bankCodeResultBO.setProvinceName(bankCodeResult.getProvinceName());
                        bankCodeResultBO.setSwiftCode(bankCodeResult.getSwiftCode());
                        // The last-modified date and time are concatenated and parsed as an
                        // 8-digit date plus a 6-digit time (yyyyMMddHHmmss), then rendered as
                        // yyyy-MM-dd HH:mm:ss.SSS. The milliseconds are .000 because none were
                        // parsed. If either part is missing, the current time is used.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        Date lastModTime = null;
                        if (bankCodeResult.getLastModDate() != null &&
                                bankCodeResult.getLastModTime() != null) {
                            lastModTime = sdf1.parse(bankCodeResult.getLastModDate() + bankCodeResult.getLastModTime());
                            bankCodeResultBO.setLastModTime(sdf2.format(lastModTime));
                        } else {
                            // DateFormat.format(Object) accepts a Number as epoch milliseconds, so
                            // the long from currentTimeMillis formats directly.
                            bankCodeResultBO.setLastModTime(sdf2.format(System.currentTimeMillis()));
                        }
                        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        Date strTimeStamp = null;
                        // Each row echoes the request timestamp, converted back to "yyyy-MM-dd
                        // HH:mm:ss.SSS". When the request carried no timestamp, the row's timestamp
                        // is left unset.
                        if (bankCodeInfo.getStrTimeStamp() != null) {
                            strTimeStamp = sdf3.parse(bankCodeInfo.getStrTimeStamp());
                            bankCodeResultBO.setStrTimeStamp(sdf4.format(strTimeStamp));
                        }
                        bankCodeResultBO.setOwnerBankCode(bankCodeResult.getOwnerBankCode());
                        list.add(bankCodeResultBO);
                    } catch (ISSServiceException ex) {
                        LOGGER.error("行名行号下载接口对象转换异常" + JSON.toJSONString(bankCodeResult), ex);
                        throw ex;
                    } catch (Exception ex) {
                        LOGGER.error("行名行号下载接口对象转换异常" + JSON.toJSONString(bankCodeResult), ex);
                        throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                                GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 汇率查询接口
     *
     * @param exchangeRateReqInfoBO
     * @return
     */
    @Override
    public ExchangeRateRespInfoBO queryForeignCurrencyRate(ExchangeRateReqInfoBO exchangeRateReqInfoBO) {
        ExchangeRateRespInfoBO exchangeRateRespInfoBO = null;
        try {
            DataValidator.validate(exchangeRateReqInfoBO);
            // 路由规则对象转换
            String frontPcCode = CommonDirctbank.setRoute(exchangeRateReqInfoBO.getBankCode(), null, null);
            // Routing here uses only the request's bank code: both the account argument and the
            // selector are null.
            exchangeRateReqInfoBO.setFrontPcCode(frontPcCode);
            // The request always uses the exchange-rate request type imported above, whatever
            // routing code results.
            BOCQueryExchangeRateReq req = new BOCQueryExchangeRateReq();

            //获取币种
            CurrencyType currencyType = BankServiceUtils.convertToBSCurrencyType(exchangeRateReqInfoBO.getQuotedCurrencyName());
            // Both currency types are derived from names through convertToBSCurrencyType; no
            // currency codes are sent.
            req.setCurrencyType(currencyType);

            CurrencyType quoteCurrencyType = BankServiceUtils.convertToBSCurrencyType(exchangeRateReqInfoBO.getCurrencyName());
            req.setQuotedCurrencyType(quoteCurrencyType);

            String fsCode = exchangeRateReqInfoBO.getFrontPcCode();
            BankServiceUtils bankService = BankServiceUtils.getInstance(fsCode);
            LOGGER.info("调用汇率查询接口入参：" + JSON.toJSONString(req));
            BOCQueryExchangeRateResp resp = bankService.queryForeignCurrencyRate(req);
            // Reply fields are copied onto ExchangeRateRespInfoBO by BeanObjectCopyUtils. The
            // reply is logged after the copy, so a failed copy leaves no reply log.
            exchangeRateRespInfoBO = (ExchangeRateRespInfoBO) BeanObjectCopyUtils.copyObject(new ExchangeRateRespInfoBO(), resp);
            LOGGER.info("银行返回信息：" + JSON.toJSONString(resp));
            return exchangeRateRespInfoBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("汇率查询异常" + JSON.toJSONString(exchangeRateReqInfoBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("汇率查询异常" + JSON.toJSONString(exchangeRateReqInfoBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * 金融接口余额查询转换
     *
     * @param queryAccountBOList
     * @param categoryType
     * @return
     */
    private List<FinancialAccountBalanceInfoRequest> convertToFinancialBalanceRequest(List<QueryAccountBO> queryAccountBOList,
                                                                                      String categoryType) {
        // One request per account, in input order. Each gets its routing code as channel and a
        // fresh SEQ_BNKP_BASIC ID as orderIdx, so every call produces new order numbers.
        List<FinancialAccountBalanceInfoRequest> depositRequestList = new ArrayList<>();
        for (QueryAccountBO queryAccountBO : queryAccountBOList) {
            FinancialAccountBalanceInfoRequest request = new FinancialAccountBalanceInfoRequest();
            request.setChannel(queryAccountBO.getFrontPcCode());
            //请求流水号，保证唯一
            request.setOrderIdx(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
            request.setAccNo(queryAccountBO.getAccountNo());
            // Currency is sent as the treasury code and its name, without conversion. The
            // transaction request builders below convert the name instead.
            request.setCurrType(queryAccountBO.getCurrencyCode());
            request.setCurrTypeName(queryAccountBO.getCurrencyName());
            String strTemp = queryAccountBO.getNameOfProvince();
            //开户行省
            int index = -1;
            // Same province and city trimming as the other conversions: cut at the first '省' or
            // '市' when it is not the first character.
            if (strTemp != null && strTemp.length() > 0) {
                index = strTemp.indexOf('省');
                if (index > 0) {
                    request.setProv(strTemp.substring(0, index));
                } else {
                    request.setProv(strTemp);
                }
            }
            //开户行所在市
            strTemp = queryAccountBO.getNameOfCity();
            if (strTemp != null && strTemp.length() > 0) {
                index = strTemp.indexOf('市');
                if (index > 0) {
                    request.setCity(strTemp.substring(0, index));
                } else {
                    request.setCity(strTemp);
                }
            }

            // 查询组织扩展属性
            try {
                //定期户通过组织扩展属性获取客户号
                if (("A0002H111000001".equals(queryAccountBO.getBankTypeCode())) && ("3".equals(categoryType))) {
                    // Only for bank type 'A0002H111000001' with category '3'. The 'adbcCustNo'
                    // extension attribute is fetched for the account's orgId and becomes the
                    // customer number when found.
                    String cust_no = "";
                    OrgEttrInfoRequestBO orgEttrInfoRequestBO = new OrgEttrInfoRequestBO();
                    List<String> custNos = new ArrayList<>();
                    String custNo = "adbcCustNo";
                    custNos.add(custNo);
                    orgEttrInfoRequestBO.setEttrKey(custNos);

                    List<String> orgIds = new ArrayList<>();
                    String orgId = queryAccountBO.getOrgId();
                    orgIds.add(orgId);
                    orgEttrInfoRequestBO.setOrgIdList(orgIds);
                    // The response map is nested by org ID, then attribute key, then a list of
                    // maps. Only the first map in that list is read.
                    OrgEttrInfoResponseBO responseBO = commonApiClientService.queryOrgEttrInfo(orgEttrInfoRequestBO);
                    if (responseBO != null) {
                        Map<String, Map<String, List<Map<String, String>>>> mapRes = responseBO.getOrgIdEttrKeyList();
                        Map<String, List<Map<String, String>>> orgMap = mapRes.get(orgId);
                        List<Map<String, String>> orgEttrList = orgMap.get(custNo);
                        LOGGER.info("orgEttrList:" + JSON.toJSONString(orgEttrList));
                        if (orgEttrList != null && orgEttrList.size() > 0) {
                            Map<String, String> map = orgEttrList.get(0);
                            // Every value of that first map is visited and the last one wins. With
                            // more than one entry, the result depends on the map's iteration
                            // order.
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                cust_no = entry.getValue();
                            }
                        }
                    }
                    // An empty or missing attribute leaves custNo unset rather than sending an
                    // empty string.
                    if (!("".equals(cust_no))) {
                        request.setCustNo(cust_no);
                    }
                }
            } catch (Exception ex) {
                // Any failure in this lookup, including a missing org entry in the response map,
                // is logged at info level. The request is still added, without a customer number.
                LOGGER.info("查询组织扩展信息出错：", ex);
            }
            depositRequestList.add(request);
        }
        return depositRequestList;
    }

    /**
     * Builds a financial-account transaction request from a query object: routing code as channel,
     * a fresh SEQ_BNKP_BASIC order ID, and a currency code converted from the currency name by
     * convertToBSCurrencyCode.
     */
    private FinancialAccountTransInfoRequest convertToFinancialTransRequest(QueryAccountBO queryAccountBO) {
        FinancialAccountTransInfoRequest request = new FinancialAccountTransInfoRequest();
        request.setChannel(queryAccountBO.getFrontPcCode());
        //请求流水号，保证唯一
        request.setOrderIdx(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
        request.setAccNo(queryAccountBO.getAccountNo());
        // Unlike the balance request, the currency sent here is derived from the name rather than
        // taken from the treasury code.
        request.setCurrType(BankServiceUtils.convertToBSCurrencyCode(queryAccountBO.getCurrencyName()));
        String strTemp = queryAccountBO.getNameOfProvince();
        //开户行省
        int index = -1;
        if (strTemp != null && strTemp.length() > 0) {
            index = strTemp.indexOf('省');
            if (index > 0) {
                request.setProv(strTemp.substring(0, index));
            } else {
                request.setProv(strTemp);
            }
        }
        //开户行所在市
        strTemp = queryAccountBO.getNameOfCity();
        if (strTemp != null && strTemp.length() > 0) {
            index = strTemp.indexOf('市');
            if (index > 0) {
                request.setCity(strTemp.substring(0, index));
            } else {
                request.setCity(strTemp);
            }
        }
        return request;
    }

    /**
     * Same request built from a treasury account record, whose account number and province and
     * city names come from differently named getters. They are trimmed the same way.
     */
    private FinancialAccountTransInfoRequest convertToFinancialTransRequest(AcctDetailInfoResponseBO queryAccountBO) {
        FinancialAccountTransInfoRequest request = new FinancialAccountTransInfoRequest();
        request.setChannel(queryAccountBO.getFrontPcCode());
        //请求流水号，保证唯一
        request.setOrderIdx(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
        request.setAccNo(queryAccountBO.getAcctNo());
        request.setCurrType(BankServiceUtils.convertToBSCurrencyCode(queryAccountBO.getCurrencyName()));
        String strTemp = queryAccountBO.getAcctProvinceName();
        //开户行省
        int index = -1;
        if (strTemp != null && strTemp.length() > 0) {
            index = strTemp.indexOf('省');
            if (index > 0) {
                request.setProv(strTemp.substring(0, index));
            } else {
                request.setProv(strTemp);
            }
        }
        //开户行所在市
        strTemp = queryAccountBO.getAcctCityName();
        if (strTemp != null && strTemp.length() > 0) {
            index = strTemp.indexOf('市');
            if (index > 0) {
                request.setCity(strTemp.substring(0, index));
            } else {
                request.setCity(strTemp);
            }
        }
        return request;
    }

    /**
     * 集团账户分类转换成老总线需要的接口分类进行查询，不同银行不同的接口进行映射
     *
     * @param categoryCode 集团账户分类
     * @param directCode   银行编码
     * @return String
     */
    private String getAccountCategoryCode(String categoryCode, String directCode, String balanceOrTrans, String type) {
        // Default '1', the value callers treat as a plain account. It is returned when neither the
        // config row nor the dictionary yields a value.
        String categoryCodeResult = "1";
        AcctCategoryInterfaceConfig searchObj = new AcctCategoryInterfaceConfig();
        searchObj.setBankCode(directCode);
        searchObj.setAccountCategoryCode(categoryCode);
        // Config lookup by bank type code and treasury category; only the first returned row is
        // read.
        List<AcctCategoryInterfaceConfig> configs =
                categoryInterfaceConfigDao.queryAcctCategoryInterfaceConfig(searchObj);
        if (configs != null && configs.size() > 0) {
            // The (balanceOrTrans, type) pair picks one column: balance/curr, balance/his,
            // trans/curr or trans/his. A null column returns '1' without consulting the
            // dictionary. A pair that matches none of the four falls through to the dictionary.
            if (balanceOrTrans.equals("balance") && type.equals("curr")) {
                return configs.get(0).getCurrBalance() == null ? categoryCodeResult : configs.get(0).getCurrBalance();
            }
            if (balanceOrTrans.equals("balance") && type.equals("his")) {
                return configs.get(0).getHisBalance() == null ? categoryCodeResult : configs.get(0).getHisBalance();
            }
            if (balanceOrTrans.equals("trans") && type.equals("curr")) {
                return configs.get(0).getCurrTrans() == null ? categoryCodeResult : configs.get(0).getCurrTrans();
            }
            if (balanceOrTrans.equals("trans") && type.equals("his")) {
                return configs.get(0).getHisTrans() == null ? categoryCodeResult : configs.get(0).getHisTrans();
            }
        }
        // Dictionary fallback: each call that reaches here loads the whole AccountCategory
        // dictionary and scans it. A batch pays one dictionary query per category group that has
        // no config row.
        QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
        dictionaryRequestBO.setDictType("AccountCategory");
        List<QueryDictionarySingleResponseBO> dictionaryResponseList =
                commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
        if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
            for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
                // 取字典中第一个配置了接口分类的匹配项
                if (categoryCode.equals(responseBO.getDictCode())
                        && StringUtils.isNotEmpty(responseBO.getDictAttr1())) {
                    // Values other than '1', '2' and '3' are forced to '1', so an attribute of '4'
                    // or '9' both give '1'. The callers' category '4' branch can therefore be
                    // reached only through the config table.
                    categoryCodeResult = responseBO.getDictAttr1();
                    if (!categoryCodeResult.equals("1") && !categoryCodeResult.equals("2")
                            && !categoryCodeResult.equals("3")) {
                        //配置的分类不在支持范围内时按普通户查询
                        categoryCodeResult = "1";
                    }
                    // Stops at the first matching entry with a non-empty attribute; later entries
                    // with the same code are ignored.
                    break;
                }
            }
        }
        // With no config row and no dictionary match the result is '1', and the accounts take the
        // plain-account path.
        return categoryCodeResult;
    }

    /**
     * Returns the previous calendar day as yyyyMMdd. Calendar.add rolls over month and year, so
     * the first day of a month gives the last day of the month before. A null date throws
     * NullPointerException.
     */
    public String getBeforeDate(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // Uses the default time zone and locale, so the day boundary follows the server's zone.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -1);
        Date start = c.getTime();
        String beforeDate = df.format(start);
        return beforeDate;
    }

    /**
     * Reformats a date string read with DateFormat pattern 6 into yyyyMMdd. A parsing failure is
     * logged and gives an empty string instead of an exception.
     */
    public String getMbmpDate(String date) {

        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            Calendar c = Calendar.getInstance();
            // The Calendar round trip leaves the instant unchanged; the result is the parsed date
            // reformatted.
            c.setTime(DateFormat.parseDate(date, 6));
            Date result = c.getTime();
            return df.format(result);
        } catch (Exception ex) {
            LOGGER.error("日期转换错误：", ex);
            return "";
        }

    }


}
