/*
 * Synchronises account open, close, change and state-query requests with a bank front-end service
 * and turns its answers into BankResult lists. Each public method follows the same path: derive
 * one route (frontPcCode) from the configured bankCode and the first request's account number, and
 * stamp that route on every request. It then validates each request and converts it into the
 * matching ISS_ITREASURY request type, and sends the whole array in one BankServiceUtils.doesWith
 * call tagged with an operation-type constant. Failures of a single item, or of the bank call,
 * become BankResult entries carrying STATUSNO instead of aborting the batch. Only errors outside
 * those handlers leave a method, and they leave as an ISSServiceException. The private converters
 * copy fields one to one and resolve the client code from the request's org id.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.AccountSynOutApiService;
import com.iss.cms.bnkp.api.service.bo.BankChangeRequestInfo;
import com.iss.cms.bnkp.api.service.bo.BankOpenAccRequestInfo;
import com.iss.cms.bnkp.api.service.bo.BankPinAccRequestInfo;
import com.iss.cms.bnkp.api.service.bo.BankResult;
import com.iss.cms.bnkp.api.service.bo.QueryBankAccStateRequestInfo;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.cust.dao.entity.Cust;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.itreasury.bs.constant.BSOperateType;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankChangeRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankOpenAccRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankPinAccRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankResult;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYQueryBankAccStateRequestInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered under an explicit bean name, so any lookup of this bean by name must use this exact
 * string.
 */
@Service("bnkp-accountSynOutApiServiceImpl")
public class AccountSynOutApiServiceImpl implements AccountSynOutApiService {
    private final Logger LOGGER = LoggerFactory.getLogger(AccountSynOutApiServiceImpl.class);
    /**
     * Status number written on every BankResult this class builds itself. That covers an item that
     * fails validation or conversion, and every item when the bank call fails; entries that come
     * back from the bank keep their own status instead.
     */
    private static String STATUSNO = "01";
    /**
     * Injected from the account.syn.bankcode property and passed to CommonDirctbank.setRoute,
     * together with the first request's account number, by every public method.
     */
    @Value("${account.syn.bankcode}")
    private String bankCode;
    /**
     * Returns one failure entry for each request rejected in the loop, in input order. These are
     * followed either by the converted bank results or, if the bank call throws, by a failure
     * entry for every request in the input.
     */
    @Override
    public List<BankResult> accountOpen(List<BankOpenAccRequestInfo> bankOpenAccRequestInfos){
        // Sized to the input so that slot i matches list index i. A slot whose request is rejected
        // in the loop below stays null, and the array is passed to doesWith as it stands.
        ISS_ITREASURYBankOpenAccRequestInfo[] requestInfos = new ISS_ITREASURYBankOpenAccRequestInfo[bankOpenAccRequestInfos.size()];
        List<BankResult> resultList = new ArrayList<BankResult>();;
        try{
            LOGGER.info("账户开户信息同步..入参" + JSON.toJSONString(bankOpenAccRequestInfos));
            // An empty list throws a plain Exception, which the outer catch wraps into an
            // ISSServiceException; the method does not return an empty result list.
            if (bankOpenAccRequestInfos == null || bankOpenAccRequestInfos.size() <= 0) {
                throw new Exception("账户开户信息同步异常");
            }
            // The route is derived once from the first request's account number, so every request
            // in the batch shares that route and goes through the same BankServiceUtils instance.
            String frontPcCode = CommonDirctbank.setRoute(bankCode,
                    bankOpenAccRequestInfos.get(0).getBankAccountNo(), null);
            for (int i = 0; i < bankOpenAccRequestInfos.size(); i++) {
                try {
                    BankOpenAccRequestInfo bankOpenAccRequestInfo = bankOpenAccRequestInfos.get(i);
                    // This changes the caller's own request objects, so the route stays set on
                    // them after the method returns, whether or not the item is rejected; it is
                    // set before validate runs, so the field is already filled when the request is
                    // checked.
                    bankOpenAccRequestInfo.setFrontPcCode(frontPcCode);
                    DataValidator.validate(bankOpenAccRequestInfo);
                    ISS_ITREASURYBankOpenAccRequestInfo requestInfo = convertToBSAccOpenRequestInfo(bankOpenAccRequestInfo);
                    requestInfos[i] = requestInfo;
                } catch (Exception e) {
                    LOGGER.info(e.getMessage());
                    BankResult bankResult = new BankResult();
                    bankResult.setApplyCode(bankOpenAccRequestInfos.get(i).getApplyCode());
                    bankResult.setBankAccountNo(bankOpenAccRequestInfos.get(i).getBankAccountNo());
                    bankResult.setStatusNo(STATUSNO);
                    bankResult.setStatusDec(e.getMessage());
                    resultList.add(bankResult);
                    continue;
                }
            }
            // This call has its own try, so a failure talking to the bank is reported item by item
            // rather than escaping the method.
            try {
                BankServiceUtils bankService = BankServiceUtils.getInstance(frontPcCode);
                // All converted slots go out in a single call, and the operation-type constant
                // selects the open-account operation for the batch.
                ISS_ITREASURYBankResult[] results = bankService.doesWith(requestInfos, BSOperateType.ISS_ITREASURY_BANK_OPENACC);
                List<BankResult> list = convertToBankResult(results);
                resultList.addAll(list);
            } catch (Exception e) {
                LOGGER.info(e.getMessage());
                for (BankOpenAccRequestInfo bankOpenAccRequestInfo : bankOpenAccRequestInfos) {
                    BankResult bankResult = new BankResult();
                    bankResult.setApplyCode(bankOpenAccRequestInfo.getApplyCode());
                    bankResult.setBankAccountNo(bankOpenAccRequestInfo.getBankAccountNo());
                    bankResult.setStatusNo(STATUSNO);
                    bankResult.setStatusDec(e.getMessage());
                    resultList.add(bankResult);
                }
            }
            // The full result list is logged just before return, so local rejections and bank
            // answers show up together in this one line.
            LOGGER.info("账户开户信息同步..银企返回"+ JSON.toJSONString(resultList));
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("账户开户信息同步异常" + JSON.toJSONString(bankOpenAccRequestInfos), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("账户开户信息同步异常" + JSON.toJSONString(bankOpenAccRequestInfos), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Close-account counterpart of accountOpen, with the same routing, per-item rejection and
     * failure-entry rules, sent with the PINACC operation type.
     */
    @Override
    public List<BankResult> accountCancel(List<BankPinAccRequestInfo> bankPinAccRequestInfos) {
        ISS_ITREASURYBankPinAccRequestInfo[] requestInfos = new ISS_ITREASURYBankPinAccRequestInfo[bankPinAccRequestInfos.size()];
        List<BankResult> resultList = new ArrayList<BankResult>();
        try{
            LOGGER.info("账户销户信息同步..入参" + JSON.toJSONString(bankPinAccRequestInfos));
            if (bankPinAccRequestInfos == null || bankPinAccRequestInfos.size() <= 0) {
                throw new Exception("账户销户信息同步异常");
            }
            String frontPcCode = CommonDirctbank.setRoute(bankCode,
                    bankPinAccRequestInfos.get(0).getBankAccountNo(), null);
            for (int i = 0; i < bankPinAccRequestInfos.size(); i++) {
                try {
                    BankPinAccRequestInfo bankPinAccRequestInfo = bankPinAccRequestInfos.get(i);
                    bankPinAccRequestInfo.setFrontPcCode(frontPcCode);
                    DataValidator.validate(bankPinAccRequestInfo);
                    ISS_ITREASURYBankPinAccRequestInfo requestInfo = convertToBSAccPinRequestInfo(bankPinAccRequestInfo);
                    requestInfos[i] = requestInfo;
                } catch (Exception e) {
                    LOGGER.info(e.getMessage());
                    BankResult bankResult = new BankResult();
                    bankResult.setApplyCode(bankPinAccRequestInfos.get(i).getApplyCode());
                    bankResult.setBankAccountNo(bankPinAccRequestInfos.get(i).getBankAccountNo());
                    bankResult.setStatusNo(STATUSNO);
                    bankResult.setStatusDec(e.getMessage());
                    resultList.add(bankResult);
                    continue;
                }
            }
            try {
                BankServiceUtils bankService = BankServiceUtils.getInstance(frontPcCode);
                ISS_ITREASURYBankResult[] results = bankService.doesWith(requestInfos, BSOperateType.ISS_ITREASURY_BANK_PINACC);
                List<BankResult> list = convertToBankResult(results);
                resultList.addAll(list);
            } catch (Exception e) {
                for (BankPinAccRequestInfo bankPinAccRequestInfo : bankPinAccRequestInfos) {
                    BankResult bankResult = new BankResult();
                    bankResult.setApplyCode(bankPinAccRequestInfo.getApplyCode());
                    bankResult.setBankAccountNo(bankPinAccRequestInfo.getBankAccountNo());
                    bankResult.setStatusNo(STATUSNO);
                    bankResult.setStatusDec(e.getMessage());
                    resultList.add(bankResult);
                }
            }
            LOGGER.info("账户销户信息同步..银企返回"+ JSON.toJSONString(resultList));
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("账户销户信息同步异常" + JSON.toJSONString(bankPinAccRequestInfos), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("账户销户信息同步异常" + JSON.toJSONString(bankPinAccRequestInfos), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Account-change variant with the same control flow, converting through
     * convertToBSAccChangeRequestInfo and sending with the CHANGE operation type.
     */
    @Override
    public List<BankResult> accountChange(List<BankChangeRequestInfo> bankChangeRequestInfos) {
        ISS_ITREASURYBankChangeRequestInfo[] requestInfos = new ISS_ITREASURYBankChangeRequestInfo[bankChangeRequestInfos.size()];
        List<BankResult> resultList = new ArrayList<BankResult>();
        try {
            LOGGER.info("账户变更信息同步..入参" + JSON.toJSONString(bankChangeRequestInfos));
            if (bankChangeRequestInfos == null || bankChangeRequestInfos.size() <= 0) {
                throw new Exception("账户变更信息同步异常");
            }
            String frontPcCode = CommonDirctbank.setRoute(bankCode,
                    bankChangeRequestInfos.get(0).getBankAccountNo(), null);
            for (int i = 0; i < bankChangeRequestInfos.size(); i++) {
                try {
                    BankChangeRequestInfo bankChangeRequestInfo = bankChangeRequestInfos.get(i);
                    bankChangeRequestInfo.setFrontPcCode(frontPcCode);
                    DataValidator.validate(bankChangeRequestInfo);
                    ISS_ITREASURYBankChangeRequestInfo requestInfo = convertToBSAccChangeRequestInfo(bankChangeRequestInfo);
                    requestInfos[i] = requestInfo;
                } catch (Exception e) {
                    LOGGER.info(e.getMessage());
                    BankResult bankResult = new BankResult();
                    bankResult.setApplyCode(bankChangeRequestInfos.get(i).getApplyCode());
                    bankResult.setBankAccountNo(bankChangeRequestInfos.get(i).getBankAccountNo());
                    bankResult.setStatusNo(STATUSNO);
                    bankResult.setStatusDec(e.getMessage());
                    resultList.add(bankResult);
                    continue;
                }
            }
            try {
                BankServiceUtils bankService = BankServiceUtils.getInstance(frontPcCode);
                ISS_ITREASURYBankResult[] results = bankService.doesWith(requestInfos, BSOperateType.ISS_ITREASURY_BANK_CHANGE);
                List<BankResult> list = convertToBankResult(results);
                resultList.addAll(list);
            } catch (Exception e) {
                LOGGER.info(e.getMessage());
                for (BankChangeRequestInfo bankChangeRequestInfo : bankChangeRequestInfos) {
                    BankResult bankResult = new BankResult();
                    bankResult.setApplyCode(bankChangeRequestInfo.getApplyCode());
                    bankResult.setBankAccountNo(bankChangeRequestInfo.getBankAccountNo());
                    bankResult.setStatusNo(STATUSNO);
                    bankResult.setStatusDec(e.getMessage());
                    resultList.add(bankResult);
                }
            }
            LOGGER.info("账户变更信息同步..银企返回"+ JSON.toJSONString(resultList));
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("账户变更信息同步异常" + JSON.toJSONString(bankChangeRequestInfos), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("账户变更信息同步异常" + JSON.toJSONString(bankChangeRequestInfos), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * The state query follows the same flow. Each request carries only apply code, client code and
     * account number, and the bank's answer comes back through the same BankResult fields as the
     * write operations.
     */
    @Override
    public List<BankResult> queryBankAccState(List<QueryBankAccStateRequestInfo> queryBankAccStateRequestInfos) {
        ISS_ITREASURYQueryBankAccStateRequestInfo[] requestInfos = new ISS_ITREASURYQueryBankAccStateRequestInfo[queryBankAccStateRequestInfos.size()];
        List<BankResult> resultList = new ArrayList<BankResult>();
        try {
            LOGGER.info("账户同步状态查询..入参" + JSON.toJSONString(queryBankAccStateRequestInfos));
            if (queryBankAccStateRequestInfos == null || queryBankAccStateRequestInfos.size() <= 0) {
                throw new Exception("账户同步状态查询异常");
            }
            String frontPcCode = CommonDirctbank.setRoute(bankCode,
                    queryBankAccStateRequestInfos.get(0).getBankAccountNo(), null);
            for (int i = 0; i < queryBankAccStateRequestInfos.size(); i++) {
                try {
                    QueryBankAccStateRequestInfo queryBankAccStateRequestInfo = queryBankAccStateRequestInfos.get(i);
                    queryBankAccStateRequestInfo.setFrontPcCode(frontPcCode);
                    DataValidator.validate(queryBankAccStateRequestInfo);
                    ISS_ITREASURYQueryBankAccStateRequestInfo requestInfo = convertToBSBankAccStateRequestInfo(queryBankAccStateRequestInfo);
                    requestInfos[i] = requestInfo;
                } catch (Exception e) {
                    LOGGER.info(e.getMessage());
                    BankResult bankResult = new BankResult();
                    bankResult.setApplyCode(queryBankAccStateRequestInfos.get(i).getApplyCode());
                    bankResult.setBankAccountNo(queryBankAccStateRequestInfos.get(i).getBankAccountNo());
                    bankResult.setStatusNo(STATUSNO);
                    bankResult.setStatusDec(e.getMessage());
                    resultList.add(bankResult);
                    continue;
                }
            }
            try {
                BankServiceUtils bankService = BankServiceUtils.getInstance(frontPcCode);
                ISS_ITREASURYBankResult[] results = bankService.doesWith(requestInfos, BSOperateType.ISS_ITREASURY_QUERY_BANK_ACCSTATE);
                // The converted list is appended directly. An exception thrown while converting
                // the bank's results also lands in the catch below, which turns the whole batch
                // into failure entries.
                resultList.addAll(convertToBankResult(results));
            } catch (Exception e) {
                LOGGER.info(e.getMessage());
                for (QueryBankAccStateRequestInfo queryBankAccStateRequestInfo : queryBankAccStateRequestInfos) {
                    BankResult bankResult = new BankResult();
                    bankResult.setApplyCode(queryBankAccStateRequestInfo.getApplyCode());
                    bankResult.setBankAccountNo(queryBankAccStateRequestInfo.getBankAccountNo());
                    bankResult.setStatusNo(STATUSNO);
                    bankResult.setStatusDec(e.getMessage());
                    resultList.add(bankResult);
                }
            }
            LOGGER.info("账户同步状态查询..银企返回"+ JSON.toJSONString(resultList));
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("账户同步状态查询异常" + JSON.toJSONString(queryBankAccStateRequestInfos), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("账户同步状态查询异常" + JSON.toJSONString(queryBankAccStateRequestInfos), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }


    /**
     * convertToBSAccOpenRequestInfo：(对象转型). <br/>
     *
     * @param bankOpenAccRequestInfo
     * @return
     */
    private ISS_ITREASURYBankOpenAccRequestInfo convertToBSAccOpenRequestInfo(
            BankOpenAccRequestInfo bankOpenAccRequestInfo) {
        ISS_ITREASURYBankOpenAccRequestInfo requestInfo = new ISS_ITREASURYBankOpenAccRequestInfo();
        requestInfo.setApplyCode(bankOpenAccRequestInfo.getApplyCode());
        Cust cust =new Cust();
        // The client code comes from the customer record found by org id. If the lookup throws or
        // returns null, the exception surfaces inside the caller's per-item try, so only this
        // request is rejected.
        cust = CommonDirctbank.setCust(bankOpenAccRequestInfo.getOrgId());
        requestInfo.setClientCode(cust.getCustNo());
        requestInfo.setBankCode(bankOpenAccRequestInfo.getBankCode());
        requestInfo.setBankName(bankOpenAccRequestInfo.getBankName());
        requestInfo.setCurrencyCode(bankOpenAccRequestInfo.getCurrencyCode());
        requestInfo.setBankAccountNo(bankOpenAccRequestInfo.getBankAccountNo());
        requestInfo.setBankAccountName(bankOpenAccRequestInfo.getBankAccountName());
        requestInfo.setInputOrOutput(bankOpenAccRequestInfo.getInputOrOutput());
        requestInfo.setIsDirectionalVirement(bankOpenAccRequestInfo.getIsDirectionalVirement());
        requestInfo.setISDirect(bankOpenAccRequestInfo.getIsDirect());
        requestInfo.setOwnerType(bankOpenAccRequestInfo.getOwnerType());
        requestInfo.setCurrAccountNo(bankOpenAccRequestInfo.getCurrAccountNo());
        requestInfo.setBankAccountCountry(bankOpenAccRequestInfo.getBankAccountCountry());
        requestInfo.setBankAccountProvince(bankOpenAccRequestInfo.getBankAccountProvince());
        requestInfo.setBankAccountCity(bankOpenAccRequestInfo.getBankAccountCity());
        requestInfo.setBankAccountType(bankOpenAccRequestInfo.getBankAccountType());
        requestInfo.setBankAccountOpenDate(bankOpenAccRequestInfo.getBankAccountOpenDate());
        requestInfo.setComfirmUser(bankOpenAccRequestInfo.getComfirmUser());
        requestInfo.setComfirmTime(bankOpenAccRequestInfo.getComfirmTime());

        return requestInfo;
    };

    /**
     * convertToBSAccPinRequestInfo：(对象转型). <br/>
     *
     * @param bankPinAccRequestInfo
     * @return
     */
    private ISS_ITREASURYBankPinAccRequestInfo convertToBSAccPinRequestInfo(
            BankPinAccRequestInfo bankPinAccRequestInfo) {
        ISS_ITREASURYBankPinAccRequestInfo requestInfo = new ISS_ITREASURYBankPinAccRequestInfo();
        requestInfo.setApplyCode(bankPinAccRequestInfo.getApplyCode());
        Cust cust =new Cust();
        // Resolves the client code the same way as the open converter. Beyond that it copies only
        // the close fields: direct flag, close date, confirming user and time, and the deletion
        // reason.
        cust = CommonDirctbank.setCust(bankPinAccRequestInfo.getOrgId());
        requestInfo.setClientCode(cust.getCustNo());
        requestInfo.setBankAccountNo(bankPinAccRequestInfo.getBankAccountNo());
        requestInfo.setISDirect(bankPinAccRequestInfo.getIsDirect());
        requestInfo.setDtCloseDate(bankPinAccRequestInfo.getDtCloseDate());
        requestInfo.setComfirmUser(bankPinAccRequestInfo.getComfirmUser());
        requestInfo.setComfirmTime(bankPinAccRequestInfo.getComfirmTime());
        requestInfo.setDelAccountReason(bankPinAccRequestInfo.getDelAccountReason());
        return requestInfo;
    };

    /**
     * convertToBSAccChangeRequestInfo：(对象转型). <br/>
     *
     * @param bankChangeRequestInfo
     * @return
     */
    private ISS_ITREASURYBankChangeRequestInfo convertToBSAccChangeRequestInfo(
            BankChangeRequestInfo bankChangeRequestInfo) {
        ISS_ITREASURYBankChangeRequestInfo requestInfo = new ISS_ITREASURYBankChangeRequestInfo();
        requestInfo.setApplyCode(bankChangeRequestInfo.getApplyCode());
        Cust cust =new Cust();
        // The fields copied here are a subset of the open-account fields. It carries no bank code,
        // bank name, currency code or open date.
        cust = CommonDirctbank.setCust(bankChangeRequestInfo.getOrgId());
        requestInfo.setClientCode(cust.getCustNo());
        requestInfo.setBankAccountNo(bankChangeRequestInfo.getBankAccountNo());
        requestInfo.setInputOrOutput(bankChangeRequestInfo.getInputOrOutput());
        requestInfo.setIsDirectionalVirement(bankChangeRequestInfo.getIsDirectionalVirement());
        requestInfo.setISDirect(bankChangeRequestInfo.getIsDirect());
        requestInfo.setOwnerType(bankChangeRequestInfo.getOwnerType());
        requestInfo.setCurrAccountNo(bankChangeRequestInfo.getCurrAccountNo());
        requestInfo.setBankAccountName(bankChangeRequestInfo.getBankAccountName());
        requestInfo.setBankAccountCountry(bankChangeRequestInfo.getBankAccountCountry());
        requestInfo.setBankAccountProvince(bankChangeRequestInfo.getBankAccountProvince());
        requestInfo.setBankAccountCity(bankChangeRequestInfo.getBankAccountCity());
        requestInfo.setBankAccountType(bankChangeRequestInfo.getBankAccountType());
        requestInfo.setComfirmUser(bankChangeRequestInfo.getComfirmUser());
        requestInfo.setComfirmTime(bankChangeRequestInfo.getComfirmTime());

        return requestInfo;
    };

    /**
     * convertToBSBankAccStateRequestInfo：(对象转型). <br/>
     *
     * @param queryBankAccStateRequestInfo
     * @return
     */
    private ISS_ITREASURYQueryBankAccStateRequestInfo convertToBSBankAccStateRequestInfo(
            QueryBankAccStateRequestInfo queryBankAccStateRequestInfo) {
        ISS_ITREASURYQueryBankAccStateRequestInfo requestInfo = new ISS_ITREASURYQueryBankAccStateRequestInfo();
        requestInfo.setApplyCode(queryBankAccStateRequestInfo.getApplyCode());
        Cust cust =new Cust();
        // Resolves the client code the same way as the other converters; a state query needs
        // nothing beyond apply code, client code and account number.
        cust = CommonDirctbank.setCust(queryBankAccStateRequestInfo.getOrgId());
        requestInfo.setClientCode(cust.getCustNo());
        requestInfo.setBankAccountNo(queryBankAccStateRequestInfo.getBankAccountNo());
        return requestInfo;
    };

    /**
     * convertToBankResult：(对象转型). <br/>
     *
     * @param results
     * @return List<BankResult>
     */
    private List<BankResult> convertToBankResult( ISS_ITREASURYBankResult[] results) {
        List<BankResult> bankResultList = new ArrayList<BankResult>();
        // Produces one BankResult per bank result, in the bank's order. A null array makes this
        // loop throw, and the calling method's catch then turns that into failure entries for
        // every request.
        for (ISS_ITREASURYBankResult result : results) {
            BankResult bankResult = new BankResult();
            bankResult.setApplyCode(result.getApplyCode());
            bankResult.setBankAccountNo(result.getBankAccountNo());
            bankResult.setStatusNo(result.getStatusNo());
            // A blank description from the bank is not copied, so the entry keeps whatever default
            // BankResult has for statusDec. statusNo, apply code and account number are copied as
            // given for every result.
            if (StringUtils.isNotBlank(result.getStatusDec())) {
                bankResult.setStatusDec(result.getStatusDec());
            }
            bankResultList.add(bankResult);
        }

        return bankResultList;
    };

}
