/*
 * Stores bank account statement records and turns them into pending reconciliation receipts.
 * Statement rows are inserted, updated and looked up through AcctStatementDao, with each BO copied
 * to or from the AcctStatement entity by BeanObjectCopyUtils. The two receipt builders fetch
 * account details through CommonApiClientService and map them with the statement into an
 * AcctStatementReceiptBO, resolving the account category name from the dictionary. They then look
 * for an existing receipt with status 1 and send flag 1 for the same bank type, account number and
 * period, and update that row or insert a new one through AcctStatementReceiptService. Most public
 * methods log failures, pass ISSServiceException through unchanged and wrap anything else as the
 * generic ERROR service exception.
 */
package com.iss.cms.bnkp.statement.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statement.dao.AcctStatementDao;
import com.iss.cms.bnkp.statement.dao.entity.AcctStatement;
import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;
import com.iss.cms.bnkp.statementreceipt.bo.QueryWaitStatementReceiptResponseBO;
import com.iss.cms.bnkp.statementreceipt.dao.AcctStatementReceiptDao;
import com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt;
import com.iss.cms.bnkp.statementreceipt.service.AcctStatementReceiptService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean named acctStatementService; every collaborator is field-injected,
 * and the class keeps no other state.
 */
@Service("acctStatementService")
public class AcctStatementServiceImpl implements AcctStatementService {

    /**
     * 对账单serviceLogger
     */
    private final Logger                            LOGGER = LoggerFactory.getLogger(AcctStatementServiceImpl.class);
    /**
     * Statement persistence, used for the duplicate file-name check, the inserts, both updates and
     * all lookups here.
     */
    @Autowired
    private AcctStatementDao                        acctStatementDao;
    /**
     * Writes receipt rows; the receipt builders call its update or its insert depending on whether
     * a matching receipt already exists.
     */
    @Autowired
    private AcctStatementReceiptService             acctStatementReceiptService;
    /**
     * Supplies account details by account key, currency code and tenant for the receipt builders.
     */
    @Autowired
    private CommonApiClientService                  commonApiClientService;
    /**
     * Source of the AccountCategory dictionary that turns a category code into its display name.
     */
    @Autowired
    private CommonDictionaryService                 commonDictionaryService;
    /**
     * Read directly only to find an existing active receipt before choosing between update and
     * insert.
     */
    @Autowired
    private AcctStatementReceiptDao                 acctStatementReceiptDao;

    /**
     * 新增对账单
     * 
     * @param acctStatementBO
     * @return
     */
    @Override
    public Integer insertAcctStatement(AcctStatementBO acctStatementBO) {
        try {
            // Validation runs before any lookup; anything it throws reaches the catch blocks
            // below, and a non-service exception is wrapped as ERROR.
            DataValidator.validate(acctStatementBO);

            // The statement file name acts as the uniqueness key: a stored row with the same name
            // means the statement was already recorded.
            AcctStatement searchObj = new AcctStatement();
            searchObj.setStatementFileName(acctStatementBO.getStatementFileName());
            AcctStatement data = acctStatementDao.queryAcctStatementByFileName(searchObj);
            int insertNum = 0;
            if (data != null) {
                // A duplicate is only logged, and the method then returns 0 instead of throwing,
                // so callers must check the count to tell a skip from an insert.
                LOGGER.error("对账单重复:" + JSON.toJSONString(acctStatementBO));
            } else {
                // The id is set on the BO before the copy, so both the caller's BO and the stored
                // entity carry the same generated id.
                String id = IDGenerateUtil.getID("13");
                acctStatementBO.setId(id);
                AcctStatement acctStatement = (AcctStatement) BeanObjectCopyUtils.copyObject(new AcctStatement(),
                        acctStatementBO);
                insertNum = acctStatementDao.insertAcctStatement(acctStatement);
                // Zero rows affected is treated as failure and raised with the add-error code,
                // which the first catch logs and rethrows unchanged.
                if (insertNum == 0) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_ACCTSTATEMENT_ADDERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_ACCTSTATEMENT_ADDERROR.getName());
                }
            }
            // The DAO's row count for a new statement, or 0 for a duplicate.
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("对账单新增异常" + JSON.toJSONString(acctStatementBO));
            throw ex;
        } catch (Exception ex) {
            // Any other exception, such as one from validation or the bean copy, is logged with
            // its stack trace and wrapped as the generic ERROR service exception, keeping the
            // original as the cause.
            LOGGER.error("对账单新增异常" + JSON.toJSONString(acctStatementBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 文件名更新对账单
     * 
     * @param fileName
     * @param filePath
     * @return
     */
    @Override
    public Integer updateAcctStatementByFileName(String fileName, String filePath) {
        Integer updateNum = null;
        try {
            // The entity carries only the file name, the new path and the audit fields, so the DAO
            // update is keyed by file name.
            AcctStatement acctStatement = new AcctStatement();
            acctStatement.setStatementFileName(fileName);
            acctStatement.setStatementFilePath(filePath);
            // Audit fields come from the current operator and the current time.
            acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
            acctStatement.setUpdateByName(SystemOperationUser.getUserName());
            acctStatement.setUpdateTime(DateFormat.getCurNow());
            updateNum = acctStatementDao.updateAcctStatementByFileName(acctStatement);
            // A file name that matches no row gives zero and an update-error service exception;
            // the first catch logs the file name and rethrows it.
            if (updateNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_ACCTSTATEMENT_UPDATEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_ACCTSTATEMENT_UPDATEERROR.getName());
            }
            return updateNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("对账单更新异常" + fileName);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单更新异常", fileName, ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 根据对账单编号更新对账单
     * 
     * @param acctStatementBO
     * @return
     */
    @Override
    public Integer updateAcctStatementByStatementNo(AcctStatementBO acctStatementBO) {
        Integer updateNum = null;
        try {
            // All BO fields are copied first and the audit fields are then overwritten, so
            // caller-supplied values for them are ignored.
            AcctStatement acctStatement = (AcctStatement) BeanObjectCopyUtils.copyObject(new AcctStatement(),
                    acctStatementBO);
            acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
            acctStatement.setUpdateByName(SystemOperationUser.getUserName());
            acctStatement.setUpdateTime(DateFormat.getCurNow());
            updateNum = acctStatementDao.updateAcctStatementByStatementNo(acctStatement);
            // A statement number that matches nothing raises the update-error code instead of
            // returning 0.
            if (updateNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_ACCTSTATEMENT_UPDATEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_ACCTSTATEMENT_UPDATEERROR.getName());
            }
            return updateNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("对账单更新异常" + acctStatementBO);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单更新异常", acctStatementBO, ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 根据对账单编号查询
     * 
     * @param statementNo
     * @return
     */
    @Override
    public AcctStatementBO queryAcctStatementByStatementNo(String statementNo) {
        AcctStatementBO resultBO = null;
        try {
            // The number is wrapped in a BO and copied to an entity so the DAO receives its usual
            // entity parameter.
            AcctStatementBO acctStatementBO = new AcctStatementBO();
            acctStatementBO.setStatementNo(statementNo);
            AcctStatement acctStatement = (AcctStatement) BeanObjectCopyUtils.copyObject(new AcctStatement(),
                    acctStatementBO);
            AcctStatement result = acctStatementDao.queryAcctStatementByStatementNo(acctStatement);
            // A row without an id counts as not found, so null is returned both for that case and
            // when the DAO finds nothing.
            if (result != null && StringUtil.isNotEmpty(result.getId())) {
                resultBO = (AcctStatementBO) BeanObjectCopyUtils.copyObject(new AcctStatementBO(), result);
            }
            return resultBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据对账单编号查询异常", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据对账单编号查询异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 查询账户对账单列表
     * 
     * @param acctStatementBO
     * @return
     */
    @Override
    public List<AcctStatementBO> queryAcctStatementList(AcctStatementBO acctStatementBO) {
        List<AcctStatementBO> resultList = null;
        try {
            AcctStatement acctStatement = (AcctStatement) BeanObjectCopyUtils.copyObject(new AcctStatement(),
                    acctStatementBO);
            List<AcctStatement> list = acctStatementDao.queryAcctStatementInfoList(acctStatement);
            // A null DAO result is passed on as null rather than as an empty list, so callers must
            // handle both.
            if (list != null) {
                resultList = BeanObjectCopyUtils.copyListObjToListObj(AcctStatementBO.class, list);
            }
            return resultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询账户对账单信息异常", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询账户对账单信息异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 生成回执数据对账单
     * 
     * @param acctStatementBOList
     */
    @Override
    public void createAcctStatementReceiptData(List<AcctStatementBO> acctStatementBOList, String tenantId) {
        // Each statement has its own try block: a failure is logged and the loop moves on, so one
        // bad entry never stops the rest. For example, with three statements where the second has
        // no hyphen in its start date, the first and third still get receipts. The loop itself
        // sits outside the try, so a null list throws to the caller.
        for (AcctStatementBO acctStatementBO : acctStatementBOList) {
            try {
                // Statements without a file path are skipped, and no receipt is built for them.
                if (StringUtil.isNotEmpty(acctStatementBO.getStatementFilePath())) {
                    AcctDetailInfoResponseBO account = null;
                    // Account details are fetched only when an account id is present; otherwise
                    // account stays null and the converter leaves the account-derived fields
                    // unset.
                    if (StringUtil.isNotEmpty(acctStatementBO.getAccountId())) {
                        account = commonApiClientService.queryAcctInfoByAcctKey(acctStatementBO.getAccountId(),
                                acctStatementBO.getCurrencyCode(), tenantId);
                    }
                    AcctStatementReceiptBO acctStatementReceiptBO = convertToAcctStatementReceipt(acctStatementBO,
                            account);
                    // 查询是否存在有效的回执信息表
                    AcctStatementReceipt searchEntry = new AcctStatementReceipt();
                    // The search uses the same status 1 and send flag 1 that the converter writes,
                    // keyed by bank type, account number and the period's begin and end dates.
                    searchEntry.setBankType(acctStatementBO.getBankType());
                    searchEntry.setAcctNo(acctStatementBO.getAccountNo());
                    searchEntry.setBeginDate(acctStatementBO.getPeriodStartDate());
                    searchEntry.setEndDate(acctStatementBO.getPeriodEndDate());
                    searchEntry.setStatementStatus(1);
                    searchEntry.setSendFlag(1);
                    List<AcctStatementReceipt> list = acctStatementReceiptDao
                            .queryAcctStatementReceipt(searchEntry);
                    // 如果存在有效数据，只更新相关字段
                    if (list != null && list.size() > 0) {
                        // Only the first match is used: its id and data version are copied onto
                        // the new BO, so the update targets that row with its stored version, and
                        // the audit fields are refreshed.
                        acctStatementReceiptBO.setId(list.get(0).getId());
                        acctStatementReceiptBO.setUpdateByCode(SystemOperationUser.getUserCode());
                        acctStatementReceiptBO.setUpdateByName(SystemOperationUser.getUserName());
                        acctStatementReceiptBO.setUpdateTime(DateFormat.getCurNow());
                        acctStatementReceiptBO.setDataVersion(list.get(0).getDataVersion());
                        acctStatementReceiptService.updateAcctStatementReceipt(acctStatementReceiptBO);
                    } else {
                        // No active receipt for the period means a fresh insert.
                        acctStatementReceiptService.insertAcctStatementReceipt(acctStatementReceiptBO);
                    }
                }
            } catch (Exception ex) {
                LOGGER.error("生成对账单回执信息异常:" + JSON.toJSONString(acctStatementBO), ex);
            }
        }
    }

    /**
     * 转换成本地待对账对象
     *
     * @param acctStatementBO 对账单信息
     * @param account         账户信息
     * @return
     */
    AcctStatementReceiptBO convertToAcctStatementReceipt(AcctStatementBO acctStatementBO,
            AcctDetailInfoResponseBO account) throws Exception {
        LOGGER.info("acctStatement:" + JSON.toJSONString(acctStatementBO) + ",acct:" + JSON.toJSONString(account));
        AcctStatementReceiptBO acctStatementReceiptBO = new AcctStatementReceiptBO();
        acctStatementReceiptBO.setBankType(acctStatementBO.getBankType());
        acctStatementReceiptBO.setBankTypeName(acctStatementBO.getBankTypeName());
        acctStatementReceiptBO.setAcctId(acctStatementBO.getAccountId());
        acctStatementReceiptBO.setAcctNo(acctStatementBO.getAccountNo());
        // Account fields are filled only when a lookup result exists; resolving the category name
        // costs one dictionary query per conversion.
        if (account != null) {
            acctStatementReceiptBO.setAcctName(account.getAcctName());// 账户名称
            acctStatementReceiptBO.setCurrencyName(account.getCurrencyName());// 币种名称
            acctStatementReceiptBO.setDirectType(account.getAcctInWay());// 本他行标识
            acctStatementReceiptBO.setAcctCategoryCode(account.getCategoryCode());// 账户类别
            acctStatementReceiptBO.setAcctCategoryName(getAcctCategoryName(account.getCategoryCode()));// 账户类别名称
            acctStatementReceiptBO.setAcctOpenDate(account.getAcctOpenDate());// 开户日期
            acctStatementReceiptBO.setOrgId(account.getOrgKey()); //开户机构
            acctStatementReceiptBO.setOrgCode(account.getOrgCode());
            acctStatementReceiptBO.setOrgName(account.getOrgName());
            acctStatementReceiptBO.setCooperativeFinancNetCode(account.getCooperativeFinancNetCode());
            acctStatementReceiptBO.setCooperativeFinancNetName(account.getCooperativeFinancNetName());
        }
        acctStatementReceiptBO.setCurrencyCode(acctStatementBO.getCurrencyCode());// 币种代码
        // The period is the start date cut before its last hyphen. A start date without a hyphen
        // makes lastIndexOf return -1 and substring throw, and a null start date throws too;
        // neither is caught here, so the per-statement catch in createAcctStatementReceiptData
        // logs it.
        acctStatementReceiptBO.setPeriod(acctStatementBO.getPeriodStartDate().substring(0,
                acctStatementBO.getPeriodStartDate().lastIndexOf("-")));// 对账期间
        acctStatementReceiptBO.setBeginDate(acctStatementBO.getPeriodStartDate());
        acctStatementReceiptBO.setEndDate(acctStatementBO.getPeriodEndDate());
        // These are the status and send-flag values both receipt builders search with when looking
        // for an existing receipt.
        acctStatementReceiptBO.setStatementStatus(1);
        acctStatementReceiptBO.setSendFlag(1);
        // The statement's own number is always used here; the pending-reconciliation converter may
        // replace it with a reconciliation number.
        acctStatementReceiptBO.setStatementNo(acctStatementBO.getStatementNo());
        LOGGER.info("转换成本地待对账对象：" + JSON.toJSONString(acctStatementReceiptBO));
        return acctStatementReceiptBO;
    }

    /**
     * Loads the whole AccountCategory dictionary on every call and scans it for the code, and if
     * several entries share the code the last one wins. It returns null when nothing matches, the
     * list is null or empty, or the query fails, because failures are only logged.
     */
    public String getAcctCategoryName(String categoryCode) {
        String categoryName = null;
        try {
            QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
            dictionaryRequestBO.setDictType("AccountCategory");
            List<QueryDictionarySingleResponseBO> dictionaryResponseList = commonDictionaryService
                    .queryDictionarySingle(dictionaryRequestBO);
            if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
                for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
                    // Calling equals on the dictionary code means a null categoryCode never
                    // matches, while a null dictionary code throws and ends the scan through the
                    // catch, returning whatever name was found before it.
                    if (responseBO.getDictCode().equals(categoryCode)) {
                        categoryName = responseBO.getDictName();
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.error("获取账户类别名称异常:" + JSON.toJSONString(categoryCode), ex);
        }
        return categoryName;
    }
     /**
     * 生成待对账数据
     *
     * @param acctStatementBO
     * @param waitBO
     */
    @Override
    public void createAcctWaitStatementReceiptData(AcctStatementBO acctStatementBO, QueryWaitStatementReceiptResponseBO waitBO) {
        try {
            // Unlike createAcctStatementReceiptData, the tenant comes from the statement itself,
            // and the lookup runs even when the account id is empty.
            AcctDetailInfoResponseBO account = commonApiClientService.queryAcctInfoByAcctKey(
                    acctStatementBO.getAccountId(), acctStatementBO.getCurrencyCode(), acctStatementBO.getTenantId());
            // A receipt is built only when account details are found; with no account the method
            // logs and returns without writing anything or throwing.
            if (account != null) {
                // The converter throws a service exception if anything inside it fails.
                AcctStatementReceiptBO acctStatementReceiptBO = convertToAcctWaitStatementReceipt(acctStatementBO, account, waitBO);
                // 查询是否存在有效的回执信息表
                AcctStatementReceipt searchEntry = new AcctStatementReceipt();
                searchEntry.setBankType(acctStatementBO.getBankType());
                searchEntry.setAcctNo(acctStatementBO.getAccountNo());
                searchEntry.setBeginDate(acctStatementBO.getPeriodStartDate());
                searchEntry.setEndDate(acctStatementBO.getPeriodEndDate());
                searchEntry.setStatementStatus(1);
                searchEntry.setSendFlag(1);
                // The same lookup as in createAcctStatementReceiptData: status 1, send flag 1, and
                // the same bank type, account number and period.
                List<AcctStatementReceipt> list = acctStatementReceiptDao.queryAcctStatementReceipt(searchEntry);
                // 如果存在有效数据，只更新相关字段
                if (list != null && list.size() > 0) {
                    // The first match's id and data version are reused and the audit fields
                    // refreshed, so the existing row is updated instead of a second one being
                    // inserted.
                    acctStatementReceiptBO.setId(list.get(0).getId());
                    acctStatementReceiptBO.setUpdateByCode(SystemOperationUser.getUserCode());
                    acctStatementReceiptBO.setUpdateByName(SystemOperationUser.getUserName());
                    acctStatementReceiptBO.setUpdateTime(DateFormat.getCurNow());
                    acctStatementReceiptBO.setDataVersion(list.get(0).getDataVersion());
                    acctStatementReceiptService.updateAcctStatementReceipt(acctStatementReceiptBO);
                } else {
                    acctStatementReceiptService.insertAcctStatementReceipt(acctStatementReceiptBO);
                }
            } else {
                LOGGER.error("未查询到账户信息");
            }
        } catch (Exception ex) {
            // Every failure, including a service exception from the converter or the receipt
            // service, is wrapped again as the generic ERROR service exception. The original is
            // kept only as the cause and is not logged at this point.
            LOGGER.error("生成待对账单数据异常");
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Builds a pending receipt from the statement, the account and the pending-reconciliation
     * result. Both account and result are dereferenced without checks, so a null for either is
     * caught below and rethrown as a service exception.
     */
    AcctStatementReceiptBO convertToAcctWaitStatementReceipt(AcctStatementBO acctStatementBO, AcctDetailInfoResponseBO account, QueryWaitStatementReceiptResponseBO result) {
        try {
            LOGGER.info("acctStatement:" + JSON.toJSONString(acctStatementBO) + ",acct:" + JSON.toJSONString(account) + ",result:" + JSON.toJSONString(result));
            AcctStatementReceiptBO acctStatementReceiptBO = new AcctStatementReceiptBO();
            acctStatementReceiptBO.setBankType(acctStatementBO.getBankType());
            // The bank type name comes from the account's cooperative institution name, not from
            // the statement as in the other converter.
            acctStatementReceiptBO.setBankTypeName(account.getCooperativeInstitutionName());
            acctStatementReceiptBO.setAcctId(acctStatementBO.getAccountId());
            acctStatementReceiptBO.setAcctNo(acctStatementBO.getAccountNo());
            acctStatementReceiptBO.setAcctName(account.getAcctName());// 账户名称
            acctStatementReceiptBO.setCurrencyCode(acctStatementBO.getCurrencyCode());// 币种代码
            acctStatementReceiptBO.setCurrencyName(account.getCurrencyName());// 币种名称
            acctStatementReceiptBO.setDirectType(account.getAcctInWay());// 本他行标识
            acctStatementReceiptBO.setAcctCategoryCode(account.getCategoryCode());// 账户类别
            // The name lookup catches its own errors, so a dictionary failure leaves the category
            // name null rather than aborting the conversion.
            acctStatementReceiptBO.setAcctCategoryName(getAcctCategoryName(account.getCategoryCode()));// 账户类别名称
            acctStatementReceiptBO.setAcctOpenDate(account
                    .getAcctOpenDate());// 开户日期
            acctStatementReceiptBO.setOrgId(account.getOrgKey());
            acctStatementReceiptBO.setOrgCode(account.getOrgCode());
            acctStatementReceiptBO.setOrgName(account.getOrgName());
            acctStatementReceiptBO.setCooperativeFinancNetCode(account.getCooperativeFinancNetCode());
            acctStatementReceiptBO.setCooperativeFinancNetName(account.getCooperativeFinancNetName());
            // Same derivation as in convertToAcctStatementReceipt: "yyyy-MM-dd" becomes "yyyy-MM".
            // Here a missing "-" or null start date is caught below and rethrown as a service
            // exception.
            acctStatementReceiptBO.setPeriod(acctStatementBO.getPeriodStartDate().substring(0,
                    acctStatementBO.getPeriodStartDate().lastIndexOf("-")));// 对账期间
            acctStatementReceiptBO.setBeginDate(acctStatementBO.getPeriodStartDate());
            acctStatementReceiptBO.setEndDate(acctStatementBO.getPeriodEndDate());
            acctStatementReceiptBO.setStatementStatus(1);
            acctStatementReceiptBO.setSendFlag(1);
            // A non-empty reconciliation number from the pending result takes precedence; an empty
            // or null one falls back to the statement's own number.
            if (StringUtil.isEmpty(result.getReconciliationNo())) {
                acctStatementReceiptBO.setStatementNo(acctStatementBO.getStatementNo());
            } else {
                acctStatementReceiptBO.setStatementNo(result.getReconciliationNo());
            }
            // The serial number, account sequence, page sequence, barcode, batch number and
            // balance are taken unchanged from the pending result.
            acctStatementReceiptBO.setSerialNumber(result.getSerialNumber());
            acctStatementReceiptBO.setAccountNoSeq(result.getAccountNoSeq());
            acctStatementReceiptBO.setPageSequenceNo(result.getPageSequenceNo());
            acctStatementReceiptBO.setBarcodeNo(result.getBarcodeNo());
            acctStatementReceiptBO.setBatchNo(result.getBatchNo());
            acctStatementReceiptBO.setAcctBalance(result.getBalance());
            LOGGER.info("转换成本地待对账对象：" + JSON.toJSONString(acctStatementReceiptBO));
            return acctStatementReceiptBO;
        } catch (Exception ex) {
            LOGGER.error("转换成待对账对象出错：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }


    /**
     * 根据对账单名称查询
     *
     * @param statementFileName
     * @return
     */
    public AcctStatementBO queryAcctStatementByStatementFilName(String statementFileName) {
        AcctStatementBO resultBO = null;
        try {
            AcctStatementBO acctStatementBO = new AcctStatementBO();
            acctStatementBO.setStatementFileName(statementFileName);
            AcctStatement acctStatement = (AcctStatement) BeanObjectCopyUtils.copyObject(new AcctStatement(),
                    acctStatementBO);
            // Uses the same file-name lookup as the duplicate check in insertAcctStatement. Like
            // queryAcctStatementByStatementNo, it returns null for a missing row or for one
            // without an id.
            AcctStatement result = acctStatementDao.queryAcctStatementByFileName(acctStatement);
            if (result != null && StringUtil.isNotEmpty(result.getId())) {
                resultBO = (AcctStatementBO) BeanObjectCopyUtils.copyObject(new AcctStatementBO(), result);
            }
            return resultBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据对账单名称查询异常", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据对账单名称查询异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

}
