/*
 * For each account in the list, resolves a front-end machine code from directCode and gets the
 * bank service for it. It then builds a CITIC Bank SWIFT statement query condition from the
 * account's number, currency and SWIFT code plus the shared date range, sends it, and logs the
 * request and response. The two methods differ only in query type (AMH942 in the current-day
 * method, AMH940 in the history method) and in whether an outer try wraps the loop. A failure for
 * one account is logged and the loop moves on, so later accounts are still queried. Results are
 * only logged, never returned or stored.
 */
package com.iss.cms.bnkp.swift.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.swift.service.CITICBAcctQueryStatementService;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.TextUtil;
import com.iss.itreasury.bs.citicb.CITICBSwiftAccountStatementQueryCondition;
import com.iss.itreasury.bs.citicb.CITICBSwiftAccountStatementResults;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("citicbAcctQueryStatementService")
public class CITICBAcctQueryStatementServiceImpl implements CITICBAcctQueryStatementService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CITICBAcctQueryStatementServiceImpl.class);

    @Override
    public void queryCurCITICBStatement(String directCode, Date beginDate, Date endDate, List<AcctDetailInfoResponseBO> acctList) {
        // Catches only what escapes the per-account try, for example iterating a null acctList. It
        // logs a message without the exception, and the method then returns normally.
        try {
            for (AcctDetailInfoResponseBO queryAccountBO : acctList) {
                LOGGER.info("账户信息:{}", JSON.toJSONString(queryAccountBO));
                try {
                    // The route arguments do not depend on the account, but the lookup runs inside
                    // the loop, so a routing failure is logged once for each account.
                    String frontPcCode = CommonDirctbank.setRoute(directCode, "", null);
                    // Both null and empty count as failure. The thrown ISSServiceException is
                    // caught by the per-account catch, so it ends only this account's query.
                    if (frontPcCode == null || "".equals(frontPcCode)) {
                        //抛出异常：根据银行编码查询前置机编号失败。
                        throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
                    }
                    LOGGER.info("前置机编号:{}", frontPcCode);
                    BankServiceUtils bankService = BankServiceUtils.getInstance(frontPcCode);
                    // A null service is turned into a plain Exception whose text is looked up from
                    // the same error code. Like the routing check, it skips only this account.
                    if (bankService == null) {
                        Exception bankServiceException = new Exception(TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode()));
                        throw bankServiceException;
                    }
                    CITICBSwiftAccountStatementQueryCondition queryCondition = new CITICBSwiftAccountStatementQueryCondition();
                    queryCondition.setAccountNo(queryAccountBO.getAcctNo());
                    queryCondition.setCurrencyNo(queryAccountBO.getCurrencyCode());
                    // The currency name is converted into the bank service's currency type, while
                    // the currency code is passed unchanged alongside it.
                    queryCondition.setCurrencyType(BankServiceUtils.convertToBSCurrencyType(queryAccountBO.getCurrencyName()));
                    queryCondition.setBeginDate(beginDate);
                    queryCondition.setEndDate(endDate);
                    // AMH942 is the current-day query type. The history method builds an otherwise
                    // identical condition with AMH940.
                    queryCondition.setQueryType("AMH942");
                    queryCondition.setAcctBankNo(queryAccountBO.getSwiftCode());
                    LOGGER.info("中信银行swift对账单查询当日明细请求参数:" + JSON.toJSONString(queryCondition));
                    // The result is used only for the log line below and is discarded afterwards.
                    CITICBSwiftAccountStatementResults result = bankService.doesWith(queryCondition);
                    LOGGER.info("中信银行swift对账单查询当日明细返回参数:" + JSON.toJSONString(result));
                } catch (Exception ex) {
                    // Logs the failing account as JSON together with the stack trace, then
                    // continues with the next account.
                    LOGGER.error("中信银行swift对账单查询当日明细异常" + JSON.toJSONString(queryAccountBO), ex);
                }
            }
        } catch (Exception ex) {
            LOGGER.error("中信银行swift对账单查询当日明细异常");
        }
    }

    /**
     * Same per-account flow as queryCurCITICBStatement, but without an outer try. An exception
     * raised outside the loop body, such as a null acctList, therefore propagates to the caller.
     */
    public void queryHisCITICBStatement(String directCode, Date beginDate, Date endDate, List<AcctDetailInfoResponseBO> acctList) {

        for (AcctDetailInfoResponseBO queryAccountBO : acctList) {
            LOGGER.info("账户信息:{}", JSON.toJSONString(queryAccountBO));
            try {
                String frontPcCode = CommonDirctbank.setRoute(directCode, "", null);
                if (frontPcCode == null || "".equals(frontPcCode)) {
                    //抛出异常：根据银行编码查询前置机编号失败。
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
                }
                LOGGER.info("前置机编号:{}", frontPcCode);
                // The fully qualified name refers to the same BankServiceUtils class that is
                // imported.
                com.iss.cms.bnkp.common.utils.BankServiceUtils bankService = BankServiceUtils.getInstance(frontPcCode);
                if (bankService == null) {
                    Exception bankServiceException = new Exception(TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode()));
                    throw bankServiceException;
                }
                CITICBSwiftAccountStatementQueryCondition queryCondition = new CITICBSwiftAccountStatementQueryCondition();
                queryCondition.setAccountNo(queryAccountBO.getAcctNo());
                queryCondition.setCurrencyNo(queryAccountBO.getCurrencyCode());
                queryCondition.setCurrencyType(BankServiceUtils.convertToBSCurrencyType(queryAccountBO.getCurrencyName()));
                queryCondition.setBeginDate(beginDate);
                queryCondition.setEndDate(endDate);
                // AMH940 is the history query type. The rest of the condition matches the
                // current-day method.
                queryCondition.setQueryType("AMH940");
                queryCondition.setAcctBankNo(queryAccountBO.getSwiftCode());
                LOGGER.info("中信银行swift对账单查询历史明细请求参数:" + JSON.toJSONString(queryCondition));
                CITICBSwiftAccountStatementResults result = bankService.doesWith(queryCondition);
                LOGGER.info("中信银行swift对账单查询历史流明细返回参数:" + JSON.toJSONString(result));
            } catch (Exception ex) {
                // As in the current-day method, a failure is confined to this account and the loop
                // continues.
                LOGGER.error("中信银行swift对账单查询历史明细异常" + JSON.toJSONString(queryAccountBO), ex);
            }
        }
    }
}
