/*
 * Serves two read-only queries over bank account records, transaction details and account
 * statements, which share one flow. Each validates the request and copies it onto an
 * AccountBankApiInfo filter. When no end date is given it fetches one page capped at
 * defaultQueryMaxSize, and if that page is full it uses the last row's update time as the end date
 * and runs the unpaged DAO query again. Rows are copied into response objects, transaction rows
 * also get a business type name looked up through BusTypeDao, and rows updated within the last
 * five seconds are dropped. An ISSServiceException is logged and rethrown; any other exception is
 * logged and wrapped in an ISSServiceException with the generic error codes.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.common.dao.BusTypeDao;
import com.iss.cms.bnkp.api.dao.AccountBankInfoDao;
import com.iss.cms.bnkp.api.dao.entity.AccountBankApiInfo;
import com.iss.cms.bnkp.api.dao.entity.AccountBankInfo;
import com.iss.cms.bnkp.api.service.AccountBankInfoService;
import com.iss.cms.bnkp.api.service.bo.AccountBankDetail;
import com.iss.cms.bnkp.api.service.bo.AccountBankInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResponseTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResultAccountBankInfo;
import com.iss.cms.bnkp.common.dao.entity.BusType;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statement.dao.AcctStatementDao;
import com.iss.cms.bnkp.statement.dao.entity.AcctStatement;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name accountBankInfoOutService, which callers that inject by name must
 * use.
 */
@Service("accountBankInfoOutService")
public class AccountBankInfoServiceImpl implements AccountBankInfoService {

    private final Logger LOGGER = LoggerFactory.getLogger(AccountBankInfoServiceImpl.class);

    @Autowired
    private AccountBankInfoDao accountBankInfoDao;

    /**
     * Sets the page size for the first query when no end date is sent, and is also the row count
     * that decides whether the second query runs; the property must resolve to an int or the bean
     * cannot be created.
     */
    @Value("${bnkp.interface.defaultQueryMaxSize}")
    private int defaultQueryMaxSize;

    @Autowired
    private AcctStatementDao acctStatementDao;

    @Autowired
    private BusTypeDao busTypeDao;

    /**
     * Returns transaction details in DAO order, each with busTypeName set; when the DAO finds
     * nothing it returns an immutable empty list, so callers must not add to the result.
     */
    @Override
    public List<ResponseTransInfoBO> queryTransactionInfo(AccountBankInfoBO accountBankInfoBO) {
        List<ResponseTransInfoBO> responseTransInfoBOList = new ArrayList<>();
        try {
            
            //1、业务校验
            DataValidator.validate(accountBankInfoBO);
            
            // Validation runs first so an invalid request fails before any query; the copy gives
            // the DAO its own filter object, so setting the end date below leaves the caller's BO
            // unchanged.
            AccountBankApiInfo accountBankApiInfo = BeanObjectCopyUtils.copyObject(new AccountBankApiInfo(),accountBankInfoBO);
            //结束时间为空，查询固定最大条数的数据
            if (StringUtils.isBlank(accountBankApiInfo.getEndDate())) {
                //分页查询最后一笔数据的时间
                PageInfo pageInfo = new PageInfo();
                // Only the first page is read, and the no-count flag is set because the total is
                // never used here.
                pageInfo.setStart(0);
                pageInfo.setLimit(defaultQueryMaxSize);
                pageInfo.setPageQueryNoCountFlag(true);
                PageResult<AccountBankInfo> accountBankInfoList = accountBankInfoDao.queryTransactionInfoByPage(accountBankApiInfo,pageInfo);
                List<AccountBankInfo> list = accountBankInfoList.getRows();
                // A full page means more rows may exist; e.g. with a limit of 500, a 500-row page
                // triggers the second query bounded by the 500th row's update time, while a
                // 499-row page is used as it is.
                if(list.size() == defaultQueryMaxSize){
                    //取最后一笔数据的更新时间作为查询结束时间
                    AccountBankInfo accountBankInfo = list.get(list.size()-1);
                    // The updateTime string of the page's last row becomes the end date, and the
                    // paged rows are then replaced by the unpaged query's result.
                    accountBankApiInfo.setEndDate(accountBankInfo.getUpdateTime());
                    //按结束时间再次查询
                    list = accountBankInfoDao.queryTransactionInfo(accountBankApiInfo);
                }
                // This early return skips the five-second filter and gives back an immutable empty
                // list.
                if(list.isEmpty()){
                    return Collections.emptyList();
                }
                for (AccountBankInfo accountBankInfo : list) {
                    ResponseTransInfoBO responseTransInfoBO = BeanObjectCopyUtils.copyObject(new ResponseTransInfoBO(),accountBankInfo);
                    // The name is looked up per row, so each row with a business type costs one
                    // BusTypeDao query.
                    String busTypeName = getBusTypeName(accountBankInfo.getBankType(),responseTransInfoBO.getBuzType());
                    responseTransInfoBO.setBusTypeName(busTypeName);
                    responseTransInfoBOList.add(responseTransInfoBO);
                }
            }else{
                // With an explicit end date the query runs unpaged, so defaultQueryMaxSize does
                // not cap the number of rows.
                List<AccountBankInfo> accountBankInfoList = accountBankInfoDao.queryTransactionInfo(accountBankApiInfo);
                if(accountBankInfoList.isEmpty()){
                    return Collections.emptyList();
                }
                for (AccountBankInfo accountBankInfo : accountBankInfoList) {
                    ResponseTransInfoBO responseTransInfoBO = BeanObjectCopyUtils.copyObject(new ResponseTransInfoBO(),accountBankInfo);
                    String busTypeName = getBusTypeName(accountBankInfo.getBankType(), responseTransInfoBO.getBuzType());
                    responseTransInfoBO.setBusTypeName(busTypeName);
                    responseTransInfoBOList.add(responseTransInfoBO);
                }
            }
            //过滤掉最近5秒内更新的数据
            Iterator<ResponseTransInfoBO> iterator = responseTransInfoBOList.iterator();
            while (iterator.hasNext()){
                ResponseTransInfoBO responseTransInfoBO = iterator.next();
                // The cutoff is recomputed from the current clock for every row, so in a long loop
                // it moves forward slightly between rows.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.SECOND, -5);
                // This is a string comparison: a row is removed when its updateTime sorts at or
                // after the cutoff formatted by DateFormat.formatDate with style code 8, which
                // orders by time only if both strings share one layout; a null updateTime throws
                // and is wrapped by the generic catch.
                if(responseTransInfoBO.getUpdateTime().compareTo(DateFormat.formatDate(cal.getTime(),8)) >= 0){
                    iterator.remove();
                }
            }
        }catch (ISSServiceException ex) {
            // Logs the whole request as JSON, then rethrows the service exception unchanged so its
            // own codes reach the caller.
            LOGGER.error("查询账户交易流水信息异常"+ JSON.toJSONString(accountBankInfoBO), ex);
            throw ex;
        }catch (Exception ex) {
            LOGGER.error("查询账户交易流水信息异常"+ JSON.toJSONString(accountBankInfoBO), ex);
            // Any other failure, such as a DAO or copy error, reaches the caller as an
            // ISSServiceException built from the generic error codes, with ex passed along.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),ex);
        }
        return responseTransInfoBOList;
    }

    /**
     * Builds a detail result by copying each AccountBankInfo and then mapping the differently
     * named fields one by one; totalCount is the size of the given list, not a database total.
     */
    private ResultAccountBankInfo getResultAccountBankInfo(List<AccountBankInfo> accountBankInfoList) {
        //返回对象赋值
        ResultAccountBankInfo resultAccountBankInfo = new ResultAccountBankInfo();
        List<AccountBankDetail> detail = new ArrayList<>();
        for (AccountBankInfo accountBankInfo : accountBankInfoList) {
            AccountBankDetail accountBankDetail = BeanObjectCopyUtils.copyObject(new AccountBankDetail(),accountBankInfo);
            accountBankDetail.setAccountNo(accountBankInfo.getAccountNo());
            // The amount goes through a double into BigDecimal and is rounded half-up to two
            // places; since the BigDecimal holds the double's exact binary value, 2.675 becomes
            // 2.67, and a null transAmount throws.
            BigDecimal amount = new BigDecimal(accountBankInfo.getTransAmount().doubleValue());
            accountBankDetail.setAmount(amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            accountBankDetail.setBalance(accountBankInfo.getTransBalance());
            accountBankDetail.setBankDeleteStatus(accountBankInfo.getDeleteByBank());
            accountBankDetail.setBankSerialNo(accountBankInfo.getSerialNo());
            accountBankDetail.setBankVoucherNo(accountBankInfo.getBankTransNo());
            accountBankDetail.setBusinessDate(accountBankInfo.getTransTime());
            accountBankDetail.setCurrencyType(accountBankInfo.getCurrencyType());
            accountBankDetail.setDirection(accountBankInfo.getTransDirection());
            accountBankDetail.setMemo(accountBankInfo.getMemo());
            accountBankDetail.setOppAccountName(accountBankInfo.getOppAccountName());
            accountBankDetail.setOppAccountNo(accountBankInfo.getOppAccountNo());
            accountBankDetail.setPurpose(accountBankInfo.getUseInfo());
            accountBankDetail.setRemark(accountBankInfo.getRemark());
            accountBankDetail.setOppDepositBank(accountBankInfo.getOppBankName());
            accountBankDetail.setExtOrderNo(accountBankInfo.getOrderNo());
            detail.add(accountBankDetail);
        }
        resultAccountBankInfo.setDetail(detail);
        resultAccountBankInfo.setTotalCount(accountBankInfoList.size());
        return resultAccountBankInfo;
    }

    /**
     * Returns an empty string without querying when buzType is null or empty; otherwise it returns
     * the name stored for the bankType and buzType pair, or the fixed fallback 其他 when no BusType
     * matches.
     */
    private String getBusTypeName(String bankType, String buzType){
        String busTypeName = "";
        if(StringUtils.isNotEmpty(buzType)){
            BusType searchObj = new BusType();
            searchObj.setBankType(bankType);
            searchObj.setBuzType(buzType);
            BusType busType = busTypeDao.queryBusType(searchObj);
            if(busType != null){
                busTypeName = busType.getBusTypeName();
            }else{
                busTypeName = "其他";
            }
        }
        return busTypeName;
    }

    /**
     * Follows the same flow as queryTransactionInfo over AcctStatement rows through
     * AcctStatementDao, without the business type name; each copied AcctStatementBO needs an
     * updateTime for the five-second filter.
     */
    @Override
    public List<AcctStatementBO> queryStatementInfo(AccountBankInfoBO accountBankInfoBO) {
        List<AcctStatementBO> acctStatementInfoBOList = new ArrayList<>();
        try {
            //1、业务校验
            DataValidator.validate(accountBankInfoBO);

            AccountBankApiInfo accountBankApiInfo = BeanObjectCopyUtils.copyObject(new AccountBankApiInfo(),accountBankInfoBO);
            //结束时间为空，查询固定最大条数的数据
            if (StringUtils.isBlank(accountBankApiInfo.getEndDate())) {
                //分页查询最后一笔数据的时间
                PageInfo pageInfo = new PageInfo();
                pageInfo.setStart(0);
                pageInfo.setLimit(defaultQueryMaxSize);
                pageInfo.setPageQueryNoCountFlag(true);
                PageResult<AcctStatement> accountBankInfoList = acctStatementDao.queryAcctStatementInfoByPage(accountBankApiInfo,pageInfo);
                List<AcctStatement> list = accountBankInfoList.getRows();
                // The same full-page rule applies: only an exactly full first page triggers the
                // unpaged re-query bounded by the last row's update time.
                if(list.size() == defaultQueryMaxSize){
                    //取最后一笔数据的更新时间作为查询结束时间
                    AcctStatement accountBankInfo = list.get(list.size()-1);
                    accountBankApiInfo.setEndDate(accountBankInfo.getUpdateTime());
                    //按结束时间再次查询
                    list = acctStatementDao.queryAcctStatementInfo(accountBankApiInfo);
                }
                // An empty result returns an immutable empty list before the five-second filter
                // runs.
                if(list.isEmpty()){
                    return Collections.emptyList();
                }
                for (AcctStatement accountStatementInfo : list) {
                    AcctStatementBO responseInfoBO = BeanObjectCopyUtils.copyObject(new AcctStatementBO(),accountStatementInfo);
                    acctStatementInfoBOList.add(responseInfoBO);
                }
            }else{
                List<AcctStatement> accountBankInfoList = acctStatementDao.queryAcctStatementInfo(accountBankApiInfo);
                if(accountBankInfoList.isEmpty()){
                    return Collections.emptyList();
                }
                for (AcctStatement accountBankInfo : accountBankInfoList) {
                    AcctStatementBO responseInfoBO = BeanObjectCopyUtils.copyObject(new AcctStatementBO(),accountBankInfo);
                    acctStatementInfoBOList.add(responseInfoBO);
                }
            }
            //过滤掉最近5秒内更新的数据
            Iterator<AcctStatementBO> iterator = acctStatementInfoBOList.iterator();
            while (iterator.hasNext()){
                AcctStatementBO responseTransInfoBO = iterator.next();
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.SECOND, -5);
                // Rows updated at or after five seconds before now are removed, using the same
                // string comparison as the transaction query.
                if(responseTransInfoBO.getUpdateTime().compareTo(DateFormat.formatDate(cal.getTime(),8)) >= 0){
                    iterator.remove();
                }
            }
        }catch (ISSServiceException ex) {
            LOGGER.error("查询账户对账单信息异常"+ JSON.toJSONString(accountBankInfoBO), ex);
            throw ex;
        }catch (Exception ex) {
            LOGGER.error("查询账户账户对账单信息异常"+ JSON.toJSONString(accountBankInfoBO), ex);
            // The log text differs from the other branch, but the wrapping codes match those of
            // queryTransactionInfo.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),ex);
        }
        return acctStatementInfoBOList;
    }
}
