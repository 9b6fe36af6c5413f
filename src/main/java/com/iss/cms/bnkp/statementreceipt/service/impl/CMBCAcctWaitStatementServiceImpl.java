/*
 * Synchronises pending-reconciliation data for one account statement with the bank through a
 * routed front-end service. If the bank reports nothing pending, it fetches the reconciliation
 * outcome instead and records it as a statement receipt. queryCMBCAcctWaitStatement is the entry
 * point: it resolves the route, builds date-bounded query conditions from the statement period,
 * converts each pending record and hands it to AcctStatementService. The result branch maps the
 * first returned bank transaction status to a receipt status and send flag. It then looks up
 * account details through CommonApiClientService and the category name from the dictionary, and
 * inserts the receipt. Per-record failures are logged and skipped, while failures in routing, date
 * handling or the pending query surface as ISSServiceException.
 */
package com.iss.cms.bnkp.statementreceipt.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;
import com.iss.cms.bnkp.statementreceipt.bo.QueryWaitStatementReceiptResponseBO;
import com.iss.cms.bnkp.statementreceipt.service.AcctStatementReceiptService;
import com.iss.cms.bnkp.statementreceipt.service.CMBCAcctWaitStatementService;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.util.StringUtil;
import com.iss.itreasury.bs.constant.TransactionStatus;
import com.iss.itreasury.bs.statement.QueryStatementExecuteResult;
import com.iss.itreasury.bs.statement.QueryStatementExecuteResultsCondition;
import com.iss.itreasury.bs.statement.QueryWaitReconciliationDataCondition;
import com.iss.itreasury.bs.statement.QueryWaitReconciliationDataResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered as cmbcAcctWaitStatementService; it holds no per-call state, and every
 * method works only on its arguments and the injected services.
 */
@Service(value = "cmbcAcctWaitStatementService")
public class CMBCAcctWaitStatementServiceImpl implements CMBCAcctWaitStatementService{

    private final Logger LOGGER = LoggerFactory.getLogger(CMBCAcctWaitStatementServiceImpl.class);

    /**
     * Stores each converted pending-reconciliation record through
     * createAcctWaitStatementReceiptData.
     */
    @Autowired
    private AcctStatementService acctStatementService;

    /**
     * Persists the finished receipt built in the result branch.
     */
    @Autowired
    private AcctStatementReceiptService acctStatementReceiptService;

    /**
     * Supplies the account details (names, organisation, bank branch, open date) copied into the
     * receipt.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * Source of the AccountCategory dictionary used to turn a category code into its name.
     */
    @Autowired
    private CommonDictionaryService commonDictionaryService;

    /**
     * The pending query decides the branch, so only an empty or null pending response leads to
     * querying and recording a reconciliation result.
     */
    @Override
    public void queryCMBCAcctWaitStatement(AcctStatementBO acctStatementBO){
        BankServiceUtils bankService = null;
        QueryWaitReconciliationDataCondition waitCondition = new QueryWaitReconciliationDataCondition();
        QueryWaitReconciliationDataResults[] waitResults = null;
        try {
            LOGGER.info("--------招行云直联查询未对账数据开始--------");
            // The route is resolved from bank type and account number; a null or empty code is
            // thrown as ISSServiceException, which the outer handler rethrows unchanged.
            String frontPcCode = CommonDirctbank.setRoute(acctStatementBO.getBankType(), acctStatementBO.getAccountNo(), null);
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);
            // A missing service instance is raised as a plain Exception, so the outer handler
            // wraps it with the wait-statement error code rather than the routing one.
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }
            waitCondition.setAccountNo(acctStatementBO.getAccountNo());
            // 对账开始日期
            Date dateStart = DateFormat.parseDate(acctStatementBO.getPeriodStartDate()+" 00:00:00", 1);
            // Appending midnight lets the period date parse with pattern 1, and the
            // format-then-parse round trip through pattern 6 produces the Date sent to the bank.
            String start = DateFormat.formatDate(dateStart, 6);
            waitCondition.setBeginDate(DateFormat.parseDate(start, 6));
            // 对账结束日期
            Date dateEnd = DateFormat.parseDate(acctStatementBO.getPeriodEndDate()+" 00:00:00", 1);
            String end = DateFormat.formatDate(dateEnd, 6);
            waitCondition.setEndDate(DateFormat.parseDate(end, 6));
            // 发送查询请求
            LOGGER.info("查询待对账请求入参："+ JSON.toJSONString(waitCondition));
            // This call and everything before it sit outside any inner catch, so an exception here
            // aborts the whole call.
            waitResults = bankService.queryWaitReconciliationData(waitCondition);
            LOGGER.info("查询待对账单响应:"+ JSON.toJSONString(waitResults));
            if (null != waitResults && waitResults.length > 0){
                // Each pending record is converted and stored independently; a failure on one is
                // logged at info level and the loop moves on, so a partial sync leaves no trace
                // beyond the log.
                for (int i = 0; i < waitResults.length; i++) {
                    try {
                        QueryWaitReconciliationDataResults result = waitResults[i];
                        QueryWaitStatementReceiptResponseBO waitBO = convertToAcctWaitStatementReceipt(result);
                        acctStatementService.createAcctWaitStatementReceiptData(acctStatementBO, waitBO);
                    } catch (Exception ex){
                        LOGGER.info("======同步对账单待回执数据异常======", ex );
                    }
                }
            } else {
                LOGGER.info("未查询到时间范围内待对账数据，继续查询结果");
                // 未查到待对账数据时，查询对账结果
                QueryStatementExecuteResultsCondition resultsCondition = convertToStatementReceiptResult(acctStatementBO);
                //查询结果请求入参
                if (resultsCondition != null) {
                    // A null condition means the conversion failed and was already logged; no
                    // result query runs and no receipt is written.
                    try {
                        LOGGER.info("查询对账结果请求入参："+ JSON.toJSONString(resultsCondition));
                        QueryStatementExecuteResult[] receiptResultList = bankService.queryStatementExecuteResults(resultsCondition);
                        LOGGER.info("查询对账结果响应：" + JSON.toJSONString(receiptResultList));
                        // An empty or null result array writes no receipt at all.
                        if (receiptResultList != null && receiptResultList.length > 0) {
                            List<AcctStatementBO> boList = new ArrayList<>();
                            boList.add(acctStatementBO);
                            // Only the first result is used. The send flag defaults to 2 and
                            // becomes 3 only for a succeeded status. For example, SUCCEED maps to
                            // 3 and gives flag 3, while FAILED maps to 4 and keeps flag 2.
                            Integer sendFlag = 2;
                            // An unmapped or null bank status yields -1, which is stored as the
                            // receipt status with send flag 2.
                            Integer statementStatus = new Integer(convertFromBankStatementStatus(receiptResultList[0].getTransactionStatus()));
                            if (statementStatus == 3) {
                                sendFlag = 3;
                            }
                            createAcctStatementReceiptData(boList,acctStatementBO.getTenantId(), statementStatus,
                                    sendFlag,receiptResultList[0].getTransactionStatusCodeOfBank(), receiptResultList[0].getTransactionStatusDescOfBank(),
                                    receiptResultList[0].getBankRemind());
                        }
                    }catch (Exception ex){
                        // Failures in the result query, its logging or the status mapping are
                        // recorded as a failed receipt (status 4, flag 2) with no bank code or
                        // description. Receipt-writing errors never reach here, because
                        // createAcctStatementReceiptData catches its own.
                        LOGGER.error("查询对账结果异常：" + JSON.toJSONString(resultsCondition), ex);
                        List<AcctStatementBO> boList = new ArrayList<>();
                        boList.add(acctStatementBO);
                        //交易失败
                        Integer statementStatus = 4;
                        Integer sendFlag = 2;
                        //生成对账单回执信息
                        createAcctStatementReceiptData(boList,acctStatementBO.getTenantId(), statementStatus,
                                sendFlag, null, null, "查询对账结果发生未知异常，待下一次重新触发查询结果");
                    }
                }
            }
        } catch (ISSServiceException ex){
            // Service exceptions already carry their code and pass through as they are. Any other
            // exception is wrapped with the wait-statement error code and keeps the original
            // cause.
            LOGGER.error("招行查询未对账数据异常" + JSON.toJSONString(acctStatementBO) , ex);
            throw ex;
        } catch (Exception ex){
            LOGGER.error("招行查询未对账数据异常" + JSON.toJSONString(acctStatementBO) , ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_WAIT_STAMEMENT_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_WAIT_STAMEMENT_ERROR.getName(), ex);
        }
    }


    /**
     * 根据对账单信息生成查询对账结果的请求条件，转换失败返回null
     * @param acctStatementBO
     * @return
     */
    public QueryStatementExecuteResultsCondition convertToStatementReceiptResult(AcctStatementBO acctStatementBO) {
        // Repeats the date normalisation used for the pending query, so both bank requests cover
        // the same period, and ties the request to the statement through its statement number.
        try {
            QueryStatementExecuteResultsCondition receiptResultQuery = new QueryStatementExecuteResultsCondition();
            receiptResultQuery.setAccountNo(acctStatementBO.getAccountNo());
            // 对账开始日期
            Date dateStart = DateFormat.parseDate(acctStatementBO.getPeriodStartDate()+" 00:00:00", 1);
            String start = DateFormat.formatDate(dateStart, 6);
            receiptResultQuery.setBeginDate(DateFormat.parseDate(start, 6));
            // 对账结束日期
            Date dateEnd = DateFormat.parseDate(acctStatementBO.getPeriodEndDate()+" 00:00:00", 1);
            String end = DateFormat.formatDate(dateEnd, 6);
            receiptResultQuery.setEndDate(DateFormat.parseDate(end, 6));
            receiptResultQuery.setReconciliationNo(acctStatementBO.getStatementNo());
            return receiptResultQuery;
        }catch (Exception ex){
            // Any exception, including one from a null statement, is logged and turned into the
            // null return that the caller treats as "skip".
            LOGGER.error("查询对账结果转换成银企对象异常：" + JSON.toJSONString(acctStatementBO), ex);
        }
        return null;
    }

    /**
     * 生成对账单回执信息
     * @param acctStatementBOList
     */
    private void createAcctStatementReceiptData (List<AcctStatementBO> acctStatementBOList,String tenantId, Integer statementStatus, Integer sendFlag,String transactionStatusCodeOfBank, String transactionStatusDescOfBank,String bankRemind){
        // Both callers pass a one-element list. Statements without a file path are skipped
        // silently, and a missing account only logs an error, so neither case inserts anything. An
        // exception for one entry is logged without stopping the loop.
        for (AcctStatementBO acctStatementBO : acctStatementBOList) {
            try {
                //（四级直联交易）对账单路径不为空，则表示有对账文件，可以生成回执数据，否则不生成
                if (StringUtil.isNotEmpty(acctStatementBO.getStatementFilePath())) {
                    //调用CMS接口，获取账户相关信息
                    AcctDetailInfoResponseBO account =  commonApiClientService.queryAcctInfoByAcctKey(acctStatementBO.getAccountId(),acctStatementBO.getCurrencyCode(),tenantId);
                    if (account != null) {
                        //账户信息BO转换成对账单回执BO对象
                        AcctStatementReceiptBO acctStatementReceiptBO = convertToAcctStatementReceipt(acctStatementBO,account, statementStatus,sendFlag);
                        //对账单状态
                        acctStatementReceiptBO.setStatementStatus(new Integer(statementStatus));
                        // The bank code, description and remind text come only from the caller; in
                        // the exception branch the code and description are null and the remind
                        // text is a fixed message.
                        acctStatementReceiptBO.setRespStatusCodeOfBank(transactionStatusCodeOfBank);
                        acctStatementReceiptBO.setRespStatusDescOfBank(transactionStatusDescOfBank);
                        acctStatementReceiptBO.setBankRemind(bankRemind);
                        //保存对账单回执信息
                        acctStatementReceiptService.insertAcctStatementReceipt(acctStatementReceiptBO);
                    } else {
                        LOGGER.error("未查询到账户信息");
                    }
                }
            }catch (Exception ex){
                LOGGER.error("生成对账单回执信息异常:" + JSON.toJSONString(acctStatementBO), ex);
            }
        }
    }

    /**
     * 根据账户信息和对账单信息生成对账单回执参数
     * @param acctStatementBO
     * @param account
     * @return
     */
    private AcctStatementReceiptBO convertToAcctStatementReceipt(AcctStatementBO acctStatementBO , AcctDetailInfoResponseBO account, Integer statementStatus, Integer sendFlag) throws Exception{
        // The period is the begin date cut before its last hyphen, so "YYYY-MM-DD" gives
        // "YYYY-MM". A begin date without a hyphen makes substring throw, and so does a null one;
        // the caller logs either failure and inserts nothing.
        AcctStatementReceiptBO acctStatementReceiptBO = new AcctStatementReceiptBO();
        acctStatementReceiptBO.setBankType(acctStatementBO.getBankType());
        acctStatementReceiptBO.setBankTypeName(account.getCooperativeInstitutionName());
        acctStatementReceiptBO.setAcctId(acctStatementBO.getAccountId());
        acctStatementReceiptBO.setAcctNo(acctStatementBO.getAccountNo());
        acctStatementReceiptBO.setAcctName(account.getAcctName());
        acctStatementReceiptBO.setCurrencyCode(acctStatementBO.getCurrencyCode());
        acctStatementReceiptBO.setCurrencyName(account.getCurrencyName());
        //直接连接标识
        acctStatementReceiptBO.setDirectType(account.getAcctInWay());
        //账户类别码
        acctStatementReceiptBO.setAcctCategoryCode(account.getCategoryCode());
        //账户类别
        String acctCatego = getAcctCategoryName(account.getCategoryCode());
        // The category name can be null when the dictionary has no match or the lookup failed, and
        // the receipt is still built with it.
        acctStatementReceiptBO.setAcctCategoryName(acctCatego);
        acctStatementReceiptBO.setAcctOpenDate(account.getAcctOpenDate());
        //公司key
        acctStatementReceiptBO.setOrgId(account.getOrgKey());
        //公司编号
        acctStatementReceiptBO.setOrgCode(account.getOrgCode());
        //公司名称
        acctStatementReceiptBO.setOrgName(account.getOrgName());
        //银行网点编号
        acctStatementReceiptBO.setCooperativeFinancNetCode(account.getCooperativeFinancNetCode());
        //银行网点名称
        acctStatementReceiptBO.setCooperativeFinancNetName(account.getCooperativeFinancNetName());
        //对账周期
        acctStatementReceiptBO.setPeriod(acctStatementBO.getBeginDate().substring(0,acctStatementBO.getBeginDate().lastIndexOf("-")));
        acctStatementReceiptBO.setBeginDate(acctStatementBO.getBeginDate());
        acctStatementReceiptBO.setEndDate(acctStatementBO.getEndDate());
        //对账单状态
        acctStatementReceiptBO.setStatementStatus(statementStatus);
        //发送标识
        acctStatementReceiptBO.setSendFlag(sendFlag);
        //对账单编号
        acctStatementReceiptBO.setStatementNo(acctStatementBO.getStatementNo());
        return acctStatementReceiptBO;
    }


    /**
     * 根据账户类别编号，查询数据字典中对应的账户类别名称
     * @param categoryCode
     * @return
     */
    private String getAcctCategoryName(String categoryCode){
        // Loads the whole AccountCategory dictionary on every call and scans it, so with duplicate
        // codes the last match wins. A null category code matches nothing. An exception, such as
        // an entry with a null dictionary code, ends the scan and returns whatever was found so
        // far.
        String categoryName = null;
        try {
            QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
            dictionaryRequestBO.setDictType("AccountCategory");
            List<QueryDictionarySingleResponseBO> dictionaryResponseList = commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
            if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
                for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
                    if (responseBO.getDictCode().equals(categoryCode)){
                        categoryName = responseBO.getDictName();
                    }
                }
            }
        } catch (Exception ex){
            LOGGER.error("获取账户类别名称异常:" + JSON.toJSONString(categoryCode), ex);
        }
        return categoryName;
    }

    /**
     * 四级直联交易状态转换为对账单回执状态
     * @param status
     * @return
     */
    private static final Integer convertFromBankStatementStatus(TransactionStatus status) {
        int result = -1;
        if (TransactionStatus.FAILED.equals(status)) {
            result = 4;//交易失败
        } else if (TransactionStatus.SUCCEED.equals(status)) {
            result = 3;//交易成功
        } else if (TransactionStatus.PROCESSING.equals(status)) {
            result = 2;//处理中
        }else if (TransactionStatus.UNKNOWENED.equals(status)) {
            // An unknown bank status is treated as still processing, giving 2 like PROCESSING
            // rather than the failed value 4.
            result = 2;//处理中
        }
        return result;
    }

    /**
     * Copies the bank's pending record field by field into the object stored by
     * AcctStatementService. Only the reconciliation month changes form, becoming text formatted
     * with pattern 1; the other values are copied as returned.
     */
    private  QueryWaitStatementReceiptResponseBO convertToAcctWaitStatementReceipt(QueryWaitReconciliationDataResults result) throws Exception{

        QueryWaitStatementReceiptResponseBO waitBO = new QueryWaitStatementReceiptResponseBO();
        waitBO.setSerialNumber(result.getSerialNumber());
        waitBO.setAccountNoSeq(result.getAccountNoSeq());
        waitBO.setPageSequenceNo(result.getPageSequenceNo());
        waitBO.setBarcodeNo(result.getBarcodeNo());
        waitBO.setBatchNo(result.getBatchNo());
        waitBO.setAccountNo(result.getAccountNo());
        waitBO.setReconciliationMonth(DateFormat.formatDate(result.getReconciliationMonth(), 1));
        waitBO.setReconciliationNo(result.getReconciliationNo());
        waitBO.setBalance(result.getBalance());
        LOGGER.info("银企返回待对账对象："+ JSON.toJSONString(waitBO));
        return waitBO;
    }
}
