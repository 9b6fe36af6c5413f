/*
 * Fetches historical balances for direct-connected bank accounts from the bank interface and saves
 * them as historical balance rows; it also pages through the saved rows. Both public entry points
 * first resolve the accounts the login user may see through queryAcctInfoListByPage, using either
 * an organisation's data-permission tree or the user id. If no account is found, they fail with
 * the account-info-null error. The import turns the accounts into bank queries over a whole-day
 * range built by getStartDate and getEndDate, and rejects the batch if any returned date falls
 * outside the requested range. It then inserts or updates one row per successful record, matched
 * by account key and balance date. The paged query reads the saved rows for the same account keys
 * and adds each row's organisation name from the account list.
 */
package com.iss.cms.bnkp.dirctbank.importbalance.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.common.dao.HisAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.QueryOrgStructDataAuthBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.dirctbank.importbalance.dao.ImportBalanceDao;
import com.iss.cms.bnkp.dirctbank.importbalance.dao.entity.ImportBalanceQuery;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestOrgStructApiBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.importbalance.bo.ImportHisBalanceBO;
import com.iss.cms.bnkp.directbank.importbalance.service.ImportHisBalanceService;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.query.acctbalance.service.bo.QueryBalanceInfoBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 导入直联历史余额
 */
@Service(value = "bkdp-importHisBalanceService")
public class ImportHisBalanceServiceImpl implements ImportHisBalanceService {

    private final Logger LOGGER = LoggerFactory.getLogger(ImportHisBalanceServiceImpl.class);

    /**
     * Runs the organisation-structure lookup under data permission, which limits accounts when an
     * org key is given.
     */
    @Autowired
    private BaseModuleService baseModuleService;

    /**
     * Returns the account list filtered by organisation keys or user, account number, currency and
     * bank type.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * Calls the bank-side interface that returns historical balances for several accounts over a
     * date range.
     */
    @Autowired
    private QueryAccountBankInfoApiService queryAccountBankInfoApiService;
    /**
     * Reads the stored balances for the import range and applies updates. Inserts go through
     * hisAcctBalanceDao instead.
     */
    @Autowired
    private AcctCurToHisDao acctCurToHisDao;

    @Autowired
    private HisAcctBalanceDao hisAcctBalanceDao;

    /**
     * Backs only the paged query of stored direct-connected balances.
     */
    @Autowired
    private ImportBalanceDao importBalanceDao;

    /**
     * 查询直联历史余额
     *
     * @param importHisBalanceBO
     */
    @Override
    public void doImportHisBalance(ImportHisBalanceBO importHisBalanceBO) {
        try {
            LOGGER.error("导入历史余额入参:{}" + JSON.toJSONString(importHisBalanceBO));
            // 查询直联账户
            List<AcctDetailInfoResponseBO> list = this.queryAcctInfoListByPage(importHisBalanceBO);
            // A null list from the account query also counts as empty here, so the import stops
            // before any bank call.
            if (CollectionUtils.isEmpty(list)) {
                LOGGER.error("根据用户权限查询账户信息:{}" + JSON.toJSONString(importHisBalanceBO));
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getCode(), BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getName());
            }
            // 组装请求接口参数

            List<QueryAccountBO> queryAccountBOList = new ArrayList<>();

            // Converts each account to a bank query object one to one, keeping the account list
            // order.
            list.stream().forEach(item -> {
                QueryAccountBO queryAccountBO = CommonDirctbank.coverToQueryAccount(item);
                queryAccountBOList.add(queryAccountBO);
            });
            // 查询直联历史余额
            List<BankBalanceInfoBO> acctBalanceInfoList = queryAccountBankInfoApiService.queryMultiAccountHisBalance(queryAccountBOList, getStartDate(importHisBalanceBO), getEndDate(importHisBalanceBO));
            LOGGER.info("查询银行历史余额信息:{}" + JSON.toJSONString(acctBalanceInfoList));
            // An empty bank reply ends the import quietly without an exception, so the caller sees
            // success with nothing written.
            if(CollectionUtils.isEmpty(acctBalanceInfoList)){
                LOGGER.error("查询银行历史余额信息无数据" + JSON.toJSONString(queryAccountBOList));
                return;
            }
            // 判断返回余额日期是否在区间
            for (BankBalanceInfoBO balanceInfoBO : acctBalanceInfoList) {
                boolean flag = isDateInRange(balanceInfoBO.getBalanceDate(), importHisBalanceBO.getBeginDate(),importHisBalanceBO.getEndDate());
                if (!flag) {
                    LOGGER.error("查询银行历史余额接口返回余额日期{}不在导入日期{}-{}范围内:"+ JSON.toJSONString(acctBalanceInfoList),balanceInfoBO.getBalanceDate(),importHisBalanceBO.getBeginDate(),importHisBalanceBO.getEndDate());
                    return;
                }
            }
            // Only records whose success flag is the string "1" are written. Failed records are
            // dropped without logging.
            List<BankBalanceInfoBO> successList = acctBalanceInfoList.stream().filter(item->String.valueOf(1).equals(item.getIsSuccess())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(successList)){
                // 查询账户信息
                Map<String, AcctDetailInfoResponseBO> acctMap = list.stream().collect(Collectors.toMap(k -> k.getAcctNo() + k.getCurrencyCode(), part -> part, (k1, k2) -> k2));
                LOGGER.info("账户信息:{}" + JSON.toJSONString(acctMap));
                // 查询当前区间内历史余额信息
                List<HisAcctBalance> acctBalanceList = this.queryHisAcctBalanceList(importHisBalanceBO, list);
                // With no stored rows in range, every successful record becomes a new row,
                // inserted one at a time.
                if (CollectionUtils.isEmpty(acctBalanceList)) {
                    // 没有历史余额 批量新增
                    for (BankBalanceInfoBO bankBalanceInfoBO : successList) {
                        HisAcctBalance insertEntity = this.getInsertEntity(bankBalanceInfoBO, acctMap, importHisBalanceBO);
                        hisAcctBalanceDao.insertHisAcctBalance(insertEntity);
                    }
                    return;
                } else {
                    // 已存在历史余额 拆分更新和新增
                    Map<String, List<HisAcctBalance>> map = acctBalanceList.stream().collect(Collectors.groupingBy(s -> (s.getAccountId() + s.getBalanceDate())));
                    for (BankBalanceInfoBO bankBalanceInfoBO : successList) {
                        // Maps the bank account number and currency back to its account key. A
                        // record whose account is not among the queried accounts gives a null
                        // here, and the failure surfaces as the generic error from the outer catch.
                        String acctKey = acctMap.get(bankBalanceInfoBO.getAccountNo() + bankBalanceInfoBO.getCurrencyCode()).getAcctKey();
                        List<HisAcctBalance> hisAcctBalanceList = map.get(acctKey + bankBalanceInfoBO.getBalanceDate());
                        // No stored row for this account and date means the bank record is new for
                        // that day.
                        if (CollectionUtils.isEmpty(hisAcctBalanceList)) {
                            HisAcctBalance insertEntity = getInsertEntity(bankBalanceInfoBO, acctMap, importHisBalanceBO);
                            hisAcctBalanceDao.insertHisAcctBalance(insertEntity);
                        } else {
                            // 更新数据
                            HisAcctBalance updateEntity = this.getUpdateEntity(hisAcctBalanceList, bankBalanceInfoBO);
                            acctCurToHisDao.updateHisAcctBalance(updateEntity);
                        }
                    }
                }
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("直联账户历史余额导入异常" + JSON.toJSONString(importHisBalanceBO), ex);
            throw ex;
        } catch (Exception ex) {
            // Any other failure, such as a null account lookup, is wrapped as the generic error
            // with the original cause attached.
            LOGGER.error("直联账户历史余额导入异常" + JSON.toJSONString(importHisBalanceBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 检查指定日期是否在给定的区间内
     * @param resultDateStr 结果日期，格式为yyyy-MM-dd
     * @param startDateStr  开始日期，格式为yyyy-MM-dd
     * @param endDateStr    结束日期，格式为yyyy-MM-dd
     * @return 如果结果日期在开始日期和结束日期之间（包括临界值），返回true；否则返回false
     */
    private boolean isDateInRange(String resultDateStr, String startDateStr, String endDateStr) {
        try {
            // 创建DateTimeFormatter对象
            DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // 解析给定的日期字符串，得到LocalDate对象
            LocalDate startDate = LocalDate.parse(startDateStr, dateFormatter);
            LocalDate endDate = LocalDate.parse(endDateStr, dateFormatter);
            LocalDate resultDate = LocalDate.parse(resultDateStr, dateFormatter);
            // 检查结果日期是否在开始日期和结束日期之间（包括临界值）
            return (resultDate.isEqual(startDate) || resultDate.isAfter(startDate)) &&
                    (resultDate.isEqual(endDate) || resultDate.isBefore(endDate));
        } catch (DateTimeParseException e) {
            // 如果日期字符串格式不正确，则记录日志并返回false
            LOGGER.error("日期解析失败: {}", e.getMessage());
            return false;
        }
    }

    /**
     * 组装历史余额更新
     *
     * @param acctBalanceList  历史余额
     * @param bankBalanceInfoBO 银行返回余额
     * @return
     */
    private HisAcctBalance getUpdateEntity(List<HisAcctBalance> acctBalanceList, BankBalanceInfoBO bankBalanceInfoBO) {
        // Mutates the row loaded from the database in place and returns that same object. The
        // caller must pass a non-empty list, which the import guarantees through its isEmpty
        // check.
        HisAcctBalance hisAcctBalance = acctBalanceList.get(0);
        try {
            // 设置 导入时间和 更新时间
            hisAcctBalance.setImportDate(DateFormat.getCurNow());
            hisAcctBalance.setUpdateTime(DateFormat.getCurNow());
        } catch (Exception e) {
            // A clock failure is only logged. The row keeps its previous import and update times,
            // and the update still goes ahead.
            LOGGER.error("获取日期异常");
        }
        // 设置导入方式
        hisAcctBalance.setDataSource(1);
        // 设置当前余额
        hisAcctBalance.setBalance(bankBalanceInfoBO.getBalance());
        // 设置可用余额
        hisAcctBalance.setUsableBalance(bankBalanceInfoBO.getUsableBalance());
        // 设置更新人
        hisAcctBalance.setUpdateByCode(SystemOperationUser.getUserCode());
        // The updater comes from the system operation user, not from the login user used for the
        // account query.
        hisAcctBalance.setUpdateByName(SystemOperationUser.getUserName());
        return hisAcctBalance;

    }

    /**
     * 组装余额插入
     *
     * @param bankBalanceInfoBO 银行反馈信息
     * @param acctMap           账户信息
     * @param importHisBalanceBO    查询参数
     * @return
     */
    private HisAcctBalance getInsertEntity(BankBalanceInfoBO bankBalanceInfoBO, Map<String, AcctDetailInfoResponseBO> acctMap, ImportHisBalanceBO importHisBalanceBO) {
        // Builds a complete new row from one bank record. Its account id, name and currency come
        // from the account matched by account number plus currency.
        HisAcctBalance hisAcctBalance = new HisAcctBalance();
        // 设置当前余额
        hisAcctBalance.setBalance(bankBalanceInfoBO.getBalance());
        // 设置可用余额
        hisAcctBalance.setUsableBalance(bankBalanceInfoBO.getUsableBalance());
        try {
            // 设置 导入时间和 创建时间 更新时间
            hisAcctBalance.setImportDate(DateFormat.getCurNow());
            hisAcctBalance.setCreateTime(DateFormat.getCurNow());
            hisAcctBalance.setUpdateTime(DateFormat.getCurNow());
        } catch (Exception e) {
            // As in the update path, a clock failure leaves the time fields unset and the row is
            // still returned.
            LOGGER.error("获取日期异常");
        }
        // 余额主键ID
        hisAcctBalance.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
        // 账户ID
        hisAcctBalance.setAccountId(acctMap.get(bankBalanceInfoBO.getAccountNo() + bankBalanceInfoBO.getCurrencyCode()).getAcctKey());
        // 账户名称
        hisAcctBalance.setAccountName(acctMap.get(bankBalanceInfoBO.getAccountNo() + bankBalanceInfoBO.getCurrencyCode()).getAcctName());
        // 账号
        hisAcctBalance.setAccountNo(bankBalanceInfoBO.getAccountNo());
        // 币种
        hisAcctBalance.setCurrencyType(acctMap.get(bankBalanceInfoBO.getAccountNo() + bankBalanceInfoBO.getCurrencyCode()).getCurrencyCode());
        // 导入方式(自动/人工) 自动
        hisAcctBalance.setDataSource(1);
        // 余额存在日期
        hisAcctBalance.setBalanceDate(bankBalanceInfoBO.getBalanceDate());
        // 数据版本号
        hisAcctBalance.setDataVersion(1);
        // 逻辑删除标识
        hisAcctBalance.setDataStatus(1);
        // 直联类型
        hisAcctBalance.setDirectCode(importHisBalanceBO.getBankTypeCode());
        // 创建人
        hisAcctBalance.setCreateByCode(SystemOperationUser.getUserCode());
        hisAcctBalance.setCreateByName(SystemOperationUser.getUserName());
        hisAcctBalance.setUpdateByCode(SystemOperationUser.getUserCode());
        hisAcctBalance.setUpdateByName(SystemOperationUser.getUserName());
        return hisAcctBalance;
    }

    /**
     * 查询历史余额信息
     *
     * @param importHisBalanceBO
     * @param list
     * @return
     */
    private List<HisAcctBalance> queryHisAcctBalanceList(ImportHisBalanceBO importHisBalanceBO, List<AcctDetailInfoResponseBO> list) {
        // Uses the keys of every queried account, so stored rows for accounts the bank did not
        // answer for are fetched too.
        List<String> acctIdList = list.stream().map(AcctDetailInfoResponseBO::getAcctKey).collect(Collectors.toList());
        AcctCurToHisQuery acctCurToHisQuery = new AcctCurToHisQuery();
        acctCurToHisQuery.setAccountIdList(acctIdList);
        acctCurToHisQuery.setBeginTime(importHisBalanceBO.getBeginDate());
        acctCurToHisQuery.setEndTime(importHisBalanceBO.getEndDate());
        // The request's currency is applied as an extra filter on stored rows, alongside the begin
        // and end date strings.
        acctCurToHisQuery.setCurrencyCode(importHisBalanceBO.getCurrencyCode());
        List<HisAcctBalance> dbBalance = acctCurToHisDao.queryHisBankBalance(acctCurToHisQuery);
        return dbBalance;
    }

    /**
     * 获取区间起始日期
     */
    private Date getStartDate(ImportHisBalanceBO importHisBalanceBO){
        // The calendar starts at the current time. If parsing fails, the fallback is today's date
        // rather than an exception.
        Calendar cal = Calendar.getInstance();
        try {
            // A failed parse leaves the calendar at now, so after the fields below are reset, the
            // range starts at today's midnight.
            cal.setTime(DateFormat.parseDate(importHisBalanceBO.getBeginDate(), 1));
        } catch (Exception e) {
            LOGGER.error("日期转换异常" + JSON.toJSONString(importHisBalanceBO.getBeginDate()));
        }
        // Only hour, minute and second are reset; milliseconds keep whatever value the calendar
        // already held.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date startDate = cal.getTime();
        return startDate;
    }

    /**
     * 获取区间结束日期
     */
    private Date getEndDate(ImportHisBalanceBO importHisBalanceBO){
        Calendar cal = Calendar.getInstance();
        try {
            // On a parse failure the end bound falls back to today at 23:59:59, as the start bound
            // falls back to today.
            cal.setTime(DateFormat.parseDate(importHisBalanceBO.getEndDate(), 1));
        } catch (Exception e) {
            LOGGER.error("日期转换异常" + JSON.toJSONString(importHisBalanceBO.getEndDate()));
        }
        // The upper bound is 23:59:59 of the requested end date, so no balance dated after it
        // comes back to stop the import at the range check.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        Date endDate = cal.getTime();
        return endDate;
    }

    /**
     * 根据机构权限查询直联账户信息
     * @param importHisBalanceBO
     * @return
     */
    public List<AcctDetailInfoResponseBO> queryAcctInfoListByPage(ImportHisBalanceBO importHisBalanceBO) {
        // Stays null only if the account client returns null. Both callers treat null the same as
        // empty.
        List<AcctDetailInfoResponseBO> newResultList = null;
        try {
            RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
            // A non-empty org key switches from the user's own accounts to the accounts of the
            // organisations visible under that key.
            if (StringUtils.isNotEmpty(importHisBalanceBO.getOrgKey())) {
                QueryOrgStructDataAuthBO queryOrgStructDataAuthBO = new QueryOrgStructDataAuthBO();
                queryOrgStructDataAuthBO.setOrgId(importHisBalanceBO.getOrgKey());
                // Requires a logged-in user. The lookup is scoped to both the org and the user's
                // data permission.
                queryOrgStructDataAuthBO.setUserId(LoginUserContext.getLoginUserInfo().getUserId());
                queryOrgStructDataAuthBO.setStart(1);
                // Only the first page of up to 2000 organisations is read. Organisations beyond
                // that are not included in the account filter.
                queryOrgStructDataAuthBO.setLimit(2000);
                queryOrgStructDataAuthBO.setModuleCode("13");
                RequestData orgRequestData = RequestDataUtil.buildRequestData("13", queryOrgStructDataAuthBO);
                ResponseData orgResponseData = baseModuleService.queryOrgStructWithDataAuth(orgRequestData);
                // A non-success return code becomes a service exception with the
                // organisation-query code. The catch below rethrows it unchanged.
                if (!InterfaceCodeEnums.SUCCESS.getCode().equals(orgResponseData.getRetCode())) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_BYDATAAUTH_ERROR.getCode(),
                            BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_BYDATAAUTH_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
                }
                // Deserialises the response payload into a page of organisation records through
                // the generic type token. The raw cast discards the type check.
                PageResult<RequestOrgStructApiBO> pageNewResult = (PageResult) ResponseDataUtil.getDataObject(orgResponseData, new TypeToken<PageResult<RequestOrgStructApiBO>>() {
                }.getType());
                List<RequestOrgStructApiBO> requestOrgStructApiBOList = pageNewResult.getRows();
                List<String> orgList = new ArrayList<>();
                for (RequestOrgStructApiBO requestOrgStructApiBO : requestOrgStructApiBOList) {
                    orgList.add(requestOrgStructApiBO.getOrgKey());
                }
                // If no organisation comes back, the login user has no account to import or list.
                if(!orgList.isEmpty()) {
                    String[] accountOrgKeyarr = new String[orgList.size()];
                    accountOrgKeyarr = orgList.toArray(accountOrgKeyarr);
                    requestQueryAcctInfoListBO.setUseOrgKeyList(accountOrgKeyarr);
                } else {
                    // Returning an empty list makes both callers raise the account-info-null
                    // error.
                    return new ArrayList<>();
                }
            } else {
                // Without an org key, accounts are limited by the login user's id instead of
                // organisation keys.
                requestQueryAcctInfoListBO.setUserId(LoginUserContext.getLoginUserInfo().getUserId());
            }
            // Account number, currency and bank type from the request narrow the list further,
            // alongside the direct-connected flag and module code "13".
            requestQueryAcctInfoListBO.setAcctNo(importHisBalanceBO.getAccountNo());
            requestQueryAcctInfoListBO.setCurrencyCode(importHisBalanceBO.getCurrencyCode());
            // 直联账户
            requestQueryAcctInfoListBO.setAcctInWay(1);
            // 银行类型
            requestQueryAcctInfoListBO.setDirectCode(importHisBalanceBO.getBankTypeCode());
            requestQueryAcctInfoListBO.setModuleCode("13");

            newResultList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);
        } catch (ISSServiceException ex) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(importHisBalanceBO),ex);
            throw ex;
        }catch (Exception ex){
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(importHisBalanceBO),ex);
            // Unexpected failures, such as a null row list from the organisation reply, are
            // wrapped with the account-query error code.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getCode(),
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
        return newResultList;
    }

    @Override
    public PageResult<QueryBalanceInfoBO> queryImportHisBalanceByPage(ImportHisBalanceBO importHisBalanceBO, PageInfo pageInfo) {
        try {
            // 查询直联账户
            List<AcctDetailInfoResponseBO> list = this.queryAcctInfoListByPage(importHisBalanceBO);
            if (CollectionUtils.isEmpty(list)) {
                LOGGER.error("根据用户权限查询账户信息:{}" + JSON.toJSONString(importHisBalanceBO));
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getCode(), BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getName());
            }
            List<String> acctIdList = list.stream().map(AcctDetailInfoResponseBO::getAcctKey).collect(Collectors.toList());
            // Copies the request fields into the query object, then overrides the account filter
            // with the resolved account keys.
            ImportBalanceQuery importBalanceQuery = (ImportBalanceQuery) BeanObjectCopyUtils.copyObject(new ImportBalanceQuery(), importHisBalanceBO);
            importBalanceQuery.setAccountIdList(acctIdList);
            PageResult<HisAcctBalance> pageResult =
                    this.importBalanceDao.queryDirectBalanceByPage(importBalanceQuery, pageInfo);
            List<HisAcctBalance> listHisAcctBalance = pageResult.getRows();
            List<QueryBalanceInfoBO> listImportBalanceBO = new ArrayList<>();
            // An empty page skips the mapping and returns the DAO total with an empty row list.
            if (listHisAcctBalance != null && listHisAcctBalance.size() > 0) {
                listImportBalanceBO = BeanObjectCopyUtils.copyListObjToListObj(QueryBalanceInfoBO.class, listHisAcctBalance);
                // 查询账户信息
                Map<String, AcctDetailInfoResponseBO> acctMap = list.stream().collect(Collectors.toMap(k -> k.getAcctNo() + k.getCurrencyCode(), part -> part, (k1, k2) -> k2));
                listImportBalanceBO.stream().forEach(item->{
                    // A row whose account and currency are not in the map gives null here. The
                    // resulting exception surfaces as the generic error.
                    AcctDetailInfoResponseBO acctDetailInfoResponseBO = acctMap.get(item.getAccountNo() + item.getCurrencyType());
                    item.setOrgName(acctDetailInfoResponseBO.getOrgName());
                });
            }
            // Keeps the DAO's total count while replacing the rows with the converted objects
            // carrying organisation names.
            PageResult<QueryBalanceInfoBO> pageNewResult = new PageResult(pageResult.getTotal(), listImportBalanceBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询账户历史余额信息异常" + JSON.toJSONString(importHisBalanceBO),ex);
            throw ex;
        }catch (Exception ex){
            LOGGER.error("分页查询账户历史余额信息异常" + JSON.toJSONString(importHisBalanceBO),ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
}
