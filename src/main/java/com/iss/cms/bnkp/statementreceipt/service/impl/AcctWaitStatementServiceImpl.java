/*
 * Asks the bank for data not yet reconciled for one account over the statement period, and turns
 * each returned record into a pending statement-receipt entry. The call first resolves a front-end
 * machine code from the bank type and account, gets a BankServiceUtils for that code, and builds a
 * query condition from the account number, customer number and period dates. Each bank result is
 * converted to a QueryWaitStatementReceiptResponseBO and passed with the original statement to
 * acctStatementService for saving. A failure on one record is logged and skipped, while a failure
 * before or during the bank call ends the method with an ISSServiceException.
 */
package com.iss.cms.bnkp.statementreceipt.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementreceipt.bo.QueryWaitStatementReceiptResponseBO;
import com.iss.cms.bnkp.statementreceipt.service.AcctWaitStatementService;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.itreasury.bs.statement.QueryWaitReconciliationDataCondition;
import com.iss.itreasury.bs.statement.QueryWaitReconciliationDataResults;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <desc>
 *         AcctWaitStatementService 接口实现类
 * </desc>
 *
 */
@Service("acctWaitStatementService")
public class AcctWaitStatementServiceImpl implements AcctWaitStatementService {
    private final Logger LOGGER = LoggerFactory.getLogger(AcctWaitStatementServiceImpl.class);
    //对账单数据操作
    @Autowired
    private AcctStatementService acctStatementService;

    public void queryAcctWaitStatement(AcctStatementBO acctStatementBO) {
        BankServiceUtils bankService = null;
        QueryWaitReconciliationDataCondition waitCondition = new QueryWaitReconciliationDataCondition();
        QueryWaitReconciliationDataResults[] waitResults = null;
        try {
            LOGGER.info("--------查询未对账数据开始--------");
            //setRoute
            String frontPcCode=CommonDirctbank.setRoute(acctStatementBO.getBankType(),acctStatementBO.getAccountNo(),null);
            // A null or empty route code stops the call with the front-end code error; the
            // ISSServiceException catch below rethrows it unchanged.
            if(frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}",frontPcCode);
            //获取BankServiceUtils
            bankService=BankServiceUtils.getInstance(frontPcCode);
            // A null service raises a plain Exception, so the general catch below rewraps it under
            // the wait-statement error code rather than the front-end code error used for an empty
            // route.
            if(bankService==null){
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }

            waitCondition.setAccountNo(acctStatementBO.getAccountNo());
            waitCondition.setCustNo(acctStatementBO.getCustNo());
            //添加起始日期
            Date dateStart = DateFormat.parseDate(acctStatementBO.getPeriodStartDate() + " 00:00:00", 1);
            String start = DateFormat.formatDate(dateStart, 6);
            waitCondition.setBeginDate(DateFormat.parseDate(start, 6));
            //添加结束日期
            Date dateEnd = DateFormat.parseDate(acctStatementBO.getPeriodEndDate() + " 00:00:00", 1);
            String end = DateFormat.formatDate(dateEnd, 6);
            waitCondition.setEndDate(DateFormat.parseDate(end, 6));
            //请求服务
            LOGGER.info("查询待对账请求入参："+JSON.toJSONString(waitCondition));
            // Any exception from the bank call skips the loop and reaches the outer catches.
            waitResults = bankService.queryWaitReconciliationData(waitCondition);
            LOGGER.info("查询待对账单响应:"+JSON.toJSONString(waitResults));
            //判断是否有数据 没有不做任何操作
            if (null != waitResults && waitResults.length > 0) {
                for (int i = 0; i < waitResults.length; i++) {
                    // The try sits inside the loop so one bad record is logged and skipped without
                    // stopping the remaining records or failing the whole call.
                    try {
                        QueryWaitReconciliationDataResults result=waitResults[i];
                        QueryWaitStatementReceiptResponseBO waitBO = convertToAcctWaitStatementReceipt(result);
                        acctStatementService.createAcctWaitStatementReceiptData(acctStatementBO,waitBO);
                    } catch (Exception ex) {
                        LOGGER.info("======生成对账单待回执数据异常======", ex);
                    }
                }
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("查询未对账数据异常" + JSON.toJSONString(acctStatementBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询未对账数据异常" + JSON.toJSONString(acctStatementBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_WAIT_STAMEMENT_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_WAIT_STAMEMENT_ERROR.getName(), ex);
        }
    }

    /**
     * Copies the bank result field by field into the business object; only the reconciliation
     * month is converted, from a date to a string with pattern 1.
     */
    private QueryWaitStatementReceiptResponseBO convertToAcctWaitStatementReceipt(QueryWaitReconciliationDataResults result) throws Exception{
        QueryWaitStatementReceiptResponseBO waitBO=new QueryWaitStatementReceiptResponseBO();
        waitBO.setSerialNumber(result.getSerialNumber());
        waitBO.setAccountNoSeq(result.getAccountNoSeq());
        waitBO.setPageSequenceNo(result.getPageSequenceNo());
        waitBO.setBarcodeNo(result.getBarcodeNo());
        waitBO.setBatchNo(result.getBatchNo());
        waitBO.setAccountNo(result.getAccountNo());
        waitBO.setReconciliationMonth(DateFormat.formatDate(result.getReconciliationMonth(),1));
        waitBO.setReconciliationNo(result.getReconciliationNo());
        waitBO.setBalance(result.getBalance());
        LOGGER.info("银企返回待对账对象："+JSON.toJSONString(waitBO));
        return waitBO;
    }
}
