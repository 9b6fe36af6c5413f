/*
 * Serves a page of an account's current transactions: it looks up the account through the
 * account-information service, converts the first match into a bank query object, asks the bank
 * query service for the full transaction list, and then cuts one page out of it in memory. The
 * account lookup is limited to the given organization, or to the logged-in user when no
 * organization is given. On failure both methods log the request as JSON, rethrow service
 * exceptions unchanged, and wrap any other exception with their own error code.
 */
package com.iss.cms.bnkp.dirctbank.transaction.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.transaction.service.TransactionService;
import com.iss.cms.bnkp.directbank.transaction.service.bo.TransactionBO;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("transactionService")
public class TransactionServiceImpl implements TransactionService {
    private final Logger LOGGER = LoggerFactory.getLogger(TransactionServiceImpl.class);

    @Autowired
    private CommonApiClientService commonApiClientService;

    @Autowired
    private QueryAccountBankInfoApiService queryAccountBankInfoApiService;

    @Autowired
    private BaseModuleService baseModuleService;

    @Override
    public PageResult<AcctTransInfoBO> queryAccountCurrentTransaction(TransactionBO queryAccountBO) {
        // Created before the try so that both the filled and the empty branch fill the same
        // object.
        PageResult<AcctTransInfoBO> pageResult = new PageResult<>();
        try {
            //查询账户信息列表接口
            List<AcctDetailInfoResponseBO> pageResultList = this.queryAcctInfoListByPage(queryAccountBO);
            AcctDetailInfoResponseBO account = null;
            // The account-not-found exception thrown here is caught by the first catch below,
            // logged and rethrown as it is, not wrapped as a generic error.
            if (pageResultList == null || pageResultList.isEmpty()) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getName(), InterfaceCodeEnums.ERROR.getCode());
            } else {
                // Only the first matching account is used; any further matches are ignored.
                account = pageResultList.get(0);
            }
            QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(account);
            // The current time in the default time zone is passed through to the bank query
            // service with the account.
            Calendar cal = Calendar.getInstance();
            List<AcctTransInfoBO> bankTransaction =  queryAccountBankInfoApiService.queryAccountCurrentTransaction(accountBO,account, cal);
            if(null != bankTransaction && bankTransaction.size() > 0) {
                // start is a 1-based page number, so with start 2 and limit 10 the first 10
                // entries are skipped and entries 11 to 20 are returned. A start past the last
                // page gives empty rows, while the total still counts every transaction.
                List<AcctTransInfoBO> result = bankTransaction.stream().skip((queryAccountBO.getStart()-1)*queryAccountBO.getLimit()).limit(queryAccountBO.getLimit()).collect(Collectors.toList());
                pageResult.setRows(result);
                // The total is the size of the whole bank list, not of the page, so callers can
                // work out the page count.
                pageResult.setTotal((long) bankTransaction.size());
            }else {
                pageResult.setRows(new ArrayList<>());
                pageResult.setTotal(0L);
            }
            return pageResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("即时交易查询出错" + JSON.toJSONString(queryAccountBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("即时交易查询出错" + JSON.toJSONString(queryAccountBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Returns whatever list the account service gives back, unchanged, so the caller has to handle
     * null or empty results.
     */
    public List<AcctDetailInfoResponseBO> queryAcctInfoListByPage(TransactionBO transactionBO) {
        List<AcctDetailInfoResponseBO> newResultList = null;
        try {
            //调用账户信息服务
            RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();

            // A non-empty organization key limits the search to that one organization and leaves
            // the user id unset. Otherwise the search is limited to the user taken from the login
            // context of the current call.
            if (transactionBO.getOrgKey() != null &&  !transactionBO.getOrgKey().equals("") ) {
                requestQueryAcctInfoListBO.setUseOrgKeyList(new String[]{transactionBO.getOrgKey()});
            } else {
                LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
                requestQueryAcctInfoListBO.setUserId(loginUserInfo.getUserId());
            }
            // Account number and currency are added as filters only when they are non-empty;
            // otherwise they stay unset.
            if (transactionBO.getAccountNo() != null &&  !transactionBO.getAccountNo().equals("")) {
                requestQueryAcctInfoListBO.setAcctNo(transactionBO.getAccountNo());
            }
            if (transactionBO.getCurrencyCode() != null &&  !transactionBO.getCurrencyCode().equals("")) {
                requestQueryAcctInfoListBO.setCurrencyCode(transactionBO.getCurrencyCode());
            }
            // These three request values are set on every call. The bank type code is copied even
            // when it is null.
            requestQueryAcctInfoListBO.setAcctInWay(1);
            requestQueryAcctInfoListBO.setDirectCode(transactionBO.getBankTypeCode());
            requestQueryAcctInfoListBO.setModuleCode("13");
            newResultList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);
            return newResultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(transactionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(transactionBO), ex);
            // Non-service failures get the interface query-account code here. The caller's first
            // catch then logs them again and rethrows them unchanged.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getCode(),
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);
        }
    }
}
