/*
 * Manages payroll-disbursement (代发工资) statement records and drives how each one is obtained from
 * the bank. It offers create, update, soft-delete and lookup over AcctSalaryStatementDao, plus a
 * paged query whose organisation filter is built from data-permission lists.
 * createAcctSalaryStatement reads one day's batch payment instructions for an account and stores
 * one statement row per instruction that has a main order number.
 * syncBankSalaryStatementQueryResult then asks the bank front-end service to generate each
 * statement file and records the file name and result status. queryBankSalaryStatement passes
 * retrieval of the file to a bank-specific service.
 */
package com.iss.cms.bnkp.salarystatement.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.factory.SalaryStatementFileFactory;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.instruction.batch.bo.BatchInstructionBO;
import com.iss.cms.bnkp.instruction.batch.service.BatchInstructionService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.salarystatement.dao.AcctSalaryStatementDao;
import com.iss.cms.bnkp.salarystatement.dao.entity.AcctSalaryStatement;
import com.iss.cms.bnkp.salarystatement.service.AcctSalaryStatementService;
import com.iss.cms.bnkp.salarystatement.service.bo.AcctSalaryStatementBO;
import com.iss.cms.bnkp.salarystatementfile.service.SalaryStatementFileService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.util.StringUtil;
import com.iss.itreasury.bs.statement.RequestGenerateStatementInfo;
import com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "acctSalaryStatementService", so callers look it up by that name.
 */
@Repository("acctSalaryStatementService")
public class AcctSalaryStatementServiceImpl implements AcctSalaryStatementService {

    private final Logger LOGGER = LoggerFactory.getLogger(AcctSalaryStatementServiceImpl.class);

    /**
     * Every read and write of statement rows in this class goes through this DAO.
     */
    @Autowired
    private AcctSalaryStatementDao acctSalaryStatementDao;

    /**
     * Supplies the batch payment instructions from which statement rows are built.
     */
    @Autowired
    private BatchInstructionService batchInstructionService;

    /**
     * Chooses a SalaryStatementFileService by bank type for queryBankSalaryStatement.
     */
    @Autowired
    private SalaryStatementFileFactory salaryStatementFileFactory;

    /**
     * Supplies the data-permission organisation lists and the sub-organisation lookup used by the
     * paged query.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * 方法描述：代发工资对账表 新增
     *
     * @param acctSalaryStatementBO
     * @return
     */
    @Override
    public Integer insertAcctSalaryStatement(AcctSalaryStatementBO acctSalaryStatementBO) {
        try {
            // 校验数据
            DataValidator.validate(acctSalaryStatementBO);
            // The ID is generated with the argument "13", which saveAcctSalaryStatement also uses
            // for the rows it creates.
            String id = IDGenerateUtil.getID("13");
            acctSalaryStatementBO.setId(id);
            acctSalaryStatementBO.setCreateByCode(SystemOperationUser.getUserCode());
            acctSalaryStatementBO.setCreateByName(SystemOperationUser.getUserName());
            acctSalaryStatementBO.setCreateTime(DateFormat.getCurNow());
            acctSalaryStatementBO.setUpdateByCode(SystemOperationUser.getUserCode());
            acctSalaryStatementBO.setUpdateByName(SystemOperationUser.getUserName());
            acctSalaryStatementBO.setUpdateTime(DateFormat.getCurNow());
            // New rows start at version 1 and status 1. deleteAcctSalaryStatementById passes 0 in
            // the same status field.
            acctSalaryStatementBO.setDataVersion(1);
            acctSalaryStatementBO.setDataStatus(1);
            AcctSalaryStatement acctSalaryStatement = (AcctSalaryStatement) BeanObjectCopyUtils.copyObject(new AcctSalaryStatement(), acctSalaryStatementBO);
            int insertNum = acctSalaryStatementDao.insertAcctSalaryStatement(acctSalaryStatement);
            // If the DAO reports zero rows inserted, the method throws instead of returning 0.
            if (insertNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("代发工资对账表 新增异常" + JSON.toJSONString(acctSalaryStatementBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("代发工资对账表 新增异常" + JSON.toJSONString(acctSalaryStatementBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 方法描述：代发工资对账表 删除
     *
     * @param acctSalaryStatementBO
     * @return
     */
    @Override
    public Integer deleteAcctSalaryStatementById(AcctSalaryStatementBO acctSalaryStatementBO) {
        try {
            // No validation runs here. Whatever fields the caller set, the ID included, are copied
            // and passed to the DAO.
            AcctSalaryStatement acctSalaryStatement = (AcctSalaryStatement) BeanObjectCopyUtils.copyObject(new AcctSalaryStatement(), acctSalaryStatementBO);
            // Status 0 goes to the DAO delete statement together with the copied fields.
            acctSalaryStatement.setDataStatus(0);
            int num = acctSalaryStatementDao.deleteAcctSalaryStatementById(acctSalaryStatement);
            // Zero affected rows, for example an unknown ID, is logged and raised as a delete
            // error.
            if (num == 0) {
                LOGGER.error("代发工资对账表 删除失败" + JSON.toJSONString(acctSalaryStatementBO));
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getName());
            }
            return num;
        } catch (ISSServiceException ex) {
            LOGGER.error("代发工资对账表 删除异常" + JSON.toJSONString(acctSalaryStatementBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("代发工资对账表 删除异常" + JSON.toJSONString(acctSalaryStatementBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 方法描述：代发工资对账表 更新
     *
     * @param acctSalaryStatementBO
     * @return
     */
    @Override
    public Integer updateAcctSalaryStatement(AcctSalaryStatementBO acctSalaryStatementBO) {
        try {
            // 校验数据
            DataValidator.validate(acctSalaryStatementBO);
            // Only the update stamps are refreshed. Creation fields and dataVersion reach the DAO
            // exactly as the caller supplied them.
            acctSalaryStatementBO.setUpdateByCode(SystemOperationUser.getUserCode());
            acctSalaryStatementBO.setUpdateByName(SystemOperationUser.getUserName());
            acctSalaryStatementBO.setUpdateTime(DateFormat.getCurNow());
            AcctSalaryStatement acctSalaryStatement = (AcctSalaryStatement) BeanObjectCopyUtils.copyObject(new AcctSalaryStatement(), acctSalaryStatementBO);
            int insertNum = acctSalaryStatementDao.updateAcctSalaryStatement(acctSalaryStatement);
            // Zero rows updated is raised as an update error, even though the local variable is
            // named insertNum.
            if (insertNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_UPDATEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_UPDATEERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("代发工资对账表 更新异常" + JSON.toJSONString(acctSalaryStatementBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("代发工资对账表 更新异常" + JSON.toJSONString(acctSalaryStatementBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 方法描述：代发工资对账表 查询 根据id
     *
     * @param id
     * @return
     */
    @Override
    public AcctSalaryStatementBO queryAcctSalaryStatementById(String id) {
        AcctSalaryStatementBO newAcctSalaryStatementBO = null;
        try {
            AcctSalaryStatement newAcctSalaryStatement = acctSalaryStatementDao.queryAcctSalaryStatementById(id);
            // The entity returned by the DAO is copied into a new BO for the caller.
            newAcctSalaryStatementBO = (AcctSalaryStatementBO) BeanObjectCopyUtils.copyObject(new AcctSalaryStatementBO(), newAcctSalaryStatement);
            return newAcctSalaryStatementBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询代发工资对账表 异常：");
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询代发工资对账执表 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 方法描述：分页查询代发工资对账表 查询
     *
     * @param acctSalaryStatementBO
     * @param pageInfo
     * @return PageResult<AcctSalaryStatementBO>
     */
    @Override
    public PageResult<AcctSalaryStatementBO> queryAcctSalaryStatementByPage(AcctSalaryStatementBO acctSalaryStatementBO, PageInfo pageInfo) {
        PageResult<AcctSalaryStatementBO> pageNewResult = null;
        try {
            AcctSalaryStatement acctSalaryStatement = (AcctSalaryStatement) BeanObjectCopyUtils.copyObject(new AcctSalaryStatement(), acctSalaryStatementBO);
            // The level defaults to 2. Only an explicit containLevel of 1 changes it: with 1 the
            // level becomes 1, while null, 0 or 5 all leave it at 2.
            Integer contionSub = 2;
            if (acctSalaryStatementBO.getContainLevel() != null && acctSalaryStatementBO.getContainLevel() == 1) {
                contionSub = acctSalaryStatementBO.getContainLevel();
            }
            QueryDataAuthBO queryDataAuthBO = null;
            // When a specific organisation is requested, it must appear in the authorised list
            // stored under key "1" for query type 2. If that list is null, the check is skipped.
            if (StringUtils.isNotBlank(acctSalaryStatement.getOrgId())) {
                List<String> authOrgIds = commonApiClientService.queryDataAuthInQueryType(2).getDataAuthMap().get("1");
                if (authOrgIds != null && !authOrgIds.contains(acctSalaryStatement.getOrgId())) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                            GlobalExceptionEnums.ERROR.getName(), new IllegalArgumentException("机构[" + acctSalaryStatement.getOrgId() + "]不在数据权限范围内"));
                }
                // By default the filter is just the one requested organisation.
                List<String> orgstructDataAuth = new ArrayList<>();
                orgstructDataAuth.add(acctSalaryStatement.getOrgId());
                acctSalaryStatement.setOrgstructDataAuth(orgstructDataAuth);
                // At level 1 the filter is replaced by that organisation's sub-organisation list,
                // and orgId is cleared so only the list restricts the query.
                if (contionSub == 1) {
                    List<String> subOrgList = commonApiClientService.querySelfSonOrgInfos(acctSalaryStatement.getOrgId());
                    acctSalaryStatement.setOrgstructDataAuth(subOrgList);
                    acctSalaryStatement.setOrgId(null);
                }
            } else {
                // With no organisation given, the filter is the authorised list stored under key
                // "1" for the chosen level, and orgId is cleared.
                queryDataAuthBO = commonApiClientService.queryDataAuthInQueryType(contionSub);
                acctSalaryStatement.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
                acctSalaryStatement.setOrgId(null);
            }
            PageResult<AcctSalaryStatement> pageResult = acctSalaryStatementDao.queryAcctSalaryStatementByPage(acctSalaryStatement, pageInfo);
            List<AcctSalaryStatement> listAcctSalaryStatement = pageResult.getRows();
            List<AcctSalaryStatementBO> listAcctSalaryStatementBO = new ArrayList<>();
            // If the page has null rows, an empty list is returned, but the total is still taken
            // from the DAO result.
            if(listAcctSalaryStatement != null){
                listAcctSalaryStatementBO = BeanObjectCopyUtils.copyListObjToListObj(AcctSalaryStatementBO.class,listAcctSalaryStatement);
            }
            pageNewResult = new PageResult<AcctSalaryStatementBO>(pageResult.getTotal(), listAcctSalaryStatementBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询代发工资对账表 异常" + JSON.toJSONString(acctSalaryStatementBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询代发工资对账表 异常" + JSON.toJSONString(acctSalaryStatementBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 方法描述：代发工资对账表 保存
     *
     * @param acctSalaryStatementBO
     * @return Integer
     */
    @Override
    public Integer saveAcctSalaryStatement(AcctSalaryStatementBO acctSalaryStatementBO) {
        Integer updateNum = null;
        try {
            // An existing row is matched on account number, main order number and batch number.
            // These are the only criteria set on the query object.
            AcctSalaryStatement queryObj = new AcctSalaryStatement();
            queryObj.setAccountNo(acctSalaryStatementBO.getAccountNo());
            queryObj.setMainOrderNo(acctSalaryStatementBO.getMainOrderNo());
            queryObj.setBatchNo(acctSalaryStatementBO.getBatchNo());
            AcctSalaryStatement salaryStatement = acctSalaryStatementDao.queryOneAcctSalaryStatementByMainOrderNo(queryObj);
            // A row is inserted only when no match exists. When one does exist, nothing is written
            // and the method returns null.
            if (null == salaryStatement) {
                AcctSalaryStatement acctSalaryStatement = (AcctSalaryStatement) BeanObjectCopyUtils.copyObject(new AcctSalaryStatement(), acctSalaryStatementBO);
                String id = IDGenerateUtil.getID("13");
                acctSalaryStatement.setId(id);
                //是否回单确认
                acctSalaryStatement.setResultConfirmFlag(2);
                //代发工资对账单结果
                acctSalaryStatement.setFileStatus(2);
                //代发工资对账单状态
                acctSalaryStatement.setStatementStatus(1);
                //代发对账单获取状态
                acctSalaryStatement.setStatementResultStatus(1);
                acctSalaryStatement.setDataVersion(1);
                acctSalaryStatement.setDataStatus(1);
                acctSalaryStatement.setCreateByCode(SystemOperationUser.getUserCode());
                acctSalaryStatement.setCreateByName(SystemOperationUser.getUserName());
                acctSalaryStatement.setCreateTime(DateFormat.getCurNow());
                acctSalaryStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                acctSalaryStatement.setUpdateByName(SystemOperationUser.getUserName());
                acctSalaryStatement.setUpdateTime(DateFormat.getCurNow());
                // Start and end of the period both take the single periodDate, which
                // createAcctSalaryStatement sets to the query day.
                acctSalaryStatement.setPeriodStartDate(acctSalaryStatement.getPeriodDate());
                acctSalaryStatement.setPeriodEndDate(acctSalaryStatement.getPeriodDate());
                acctSalaryStatement.setPrintMod(2);
                // The insert count is returned without any zero check, unlike
                // insertAcctSalaryStatement.
                updateNum = acctSalaryStatementDao.insertAcctSalaryStatement(acctSalaryStatement);
            }
            //已存在不需要保存
            return updateNum;
        } catch (Exception ex) {
            LOGGER.error("代发工资对账表 保存异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public AcctSalaryStatementBO queryAcctSalaryStatementByMainOrderNo(AcctSalaryStatementBO acctSalaryStatementBO) {
        AcctSalaryStatementBO resultBO = null;
        try {
            // Every non-null field of the BO is copied into the criteria passed to the same DAO
            // lookup that saveAcctSalaryStatement uses.
            AcctSalaryStatement queryObj = (AcctSalaryStatement) BeanObjectCopyUtils.copyObject(new AcctSalaryStatement(), acctSalaryStatementBO);
            AcctSalaryStatement salaryStatement = acctSalaryStatementDao.queryOneAcctSalaryStatementByMainOrderNo(queryObj);
            // The DAO result is copied into a fresh BO for the caller.
            resultBO = (AcctSalaryStatementBO) BeanObjectCopyUtils.copyObject(new AcctSalaryStatementBO(), salaryStatement);
            return resultBO;
        } catch (Exception ex) {
            LOGGER.error("代发工资对账表 保存异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public List<BatchInstructionBO> queryAcctSalaryStatementInstruction(String bankType, String accountNo, String beginDate) {
        BatchInstructionBO queryBatchInstructionBO = new BatchInstructionBO();
        queryBatchInstructionBO.setDirectBank(bankType);
        queryBatchInstructionBO.setPayAccountNo(accountNo);
        // The order-date range spans the whole day by appending times to beginDate. beginDate must
        // therefore be a bare date in the same format as the stored order dates.
        queryBatchInstructionBO.setOrderDateStart(beginDate + " 00:00:00");
        queryBatchInstructionBO.setOrderDateEnd(beginDate + " 23:59:59");
        // Instructions are filtered by direct bank code, payer account and that day's order-date
        // range.
        List<BatchInstructionBO> batchInstructionBOList = batchInstructionService.queryBatchInstructionForSendBank(queryBatchInstructionBO);
        LOGGER.info("付款单信息:" + JSON.toJSONString(batchInstructionBOList));
        return batchInstructionBOList;
    }

    @Override
    public List<AcctSalaryStatementBO> queryAcctSalaryStatementForQueryResult(AcctSalaryStatementBO acctSalaryStatementBO) {
        // These three assignments overwrite whatever the caller set in the same fields and change
        // the caller's BO. The query therefore always uses fileStatus 2, statementStatus 3 and
        // resultConfirmFlag 1.
        acctSalaryStatementBO.setFileStatus(2);
        acctSalaryStatementBO.setStatementStatus(3);
        acctSalaryStatementBO.setResultConfirmFlag(1);
        AcctSalaryStatement acctSalaryStatement = (AcctSalaryStatement) BeanObjectCopyUtils.copyObject(new AcctSalaryStatement(), acctSalaryStatementBO);
        List<AcctSalaryStatement> list = acctSalaryStatementDao.queryAcctSalaryStatementForQueryResult(acctSalaryStatement);
        // The matched entities are converted to BOs for the return value.
        List<AcctSalaryStatementBO> acctSalaryStatementBOList = BeanObjectCopyUtils.copyListObjToListObj(AcctSalaryStatementBO.class, list);
        return acctSalaryStatementBOList;
    }

    @Override
    public String syncBankSalaryStatementQueryResult(List<String> ids) {
        LOGGER.info("代发薪资对账单同步结果--start----");
        // Collects one message for each ID that has no bank service proxy. The message is returned
        // to the caller.
        String err = "";
        BankServiceUtils bankService = null;
        // A single-slot request array is reused: slot 0 is overwritten for each ID before the bank
        // call.
        RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[1];
        // Records processed successfully are added here and persisted in bulk.
        List<AcctSalaryStatement> acctSalaryStatementList = new ArrayList<>();
        for (String id : ids) {
            try {
                // When there is no login context, the system operation user is recorded as the
                // updater instead.
                LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
                if (loginUserInfo == null) {
                    loginUserInfo = new LoginUserInfo();
                    loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                    loginUserInfo.setUserName(SystemOperationUser.getUserName());
                }
                AcctSalaryStatement acctSalaryStatement = acctSalaryStatementDao.queryAcctSalaryStatementById(id);
                //获取前置机编号
                String frontPcCode = BankServiceUtils.getFsCodeByBankCodeAndCode(acctSalaryStatement.getBankType(), acctSalaryStatement.getAccountNo());
                //判断前置机编号是否为空
                if (frontPcCode == null || "".equals(frontPcCode)) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
                }
                LOGGER.info("前置机编号:{}", frontPcCode);
                bankService = BankServiceUtils.getInstance(frontPcCode);
                if (bankService == null) {
                    err += acctSalaryStatement.getId() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode()) + "\\n\\r";
                    LOGGER.info("根据id=" + id + "，无法获取银企接口代理");
                    continue;
                }
                // Any failure in the bank call or in reading its response, such as an empty file
                // list, sets result status 2. The row is still stamped and saved with that status.
                try {
                    RequestGenerateStatementInfo generateStatementInfo = new RequestGenerateStatementInfo();
                    generateStatementInfo.setAccountNo(acctSalaryStatement.getAccountNo());
                    generateStatementInfo.setRecepitInnerNo(acctSalaryStatement.getStatementInnerNo());
                    generateStatementInfo.setStatementType("2");
                    requestGenerateStatementInfos[0] = generateStatementInfo;
                    LOGGER.info("生成代发工资对账单请求入参：" + JSON.toJSONString(requestGenerateStatementInfos));
                    ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
                    LOGGER.info("生成代发工资对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));
                    // Only the first file name of the first response is used.
                    String fileName = responseGenerateStatementFile[0].getFileNames().get(0);
                    String statementNo = "";
                    // The statement number is the file name without its extension, so "ABC123.pdf"
                    // gives "ABC123". Any extension other than .pdf or .zip leaves it empty.
                    if (fileName.endsWith(".pdf")) {
                        statementNo = fileName.substring(0, fileName.lastIndexOf(".pdf"));
                    }else if (fileName.endsWith(".zip")){
                        statementNo = fileName.substring(0, fileName.lastIndexOf(".zip"));
                    }
                    acctSalaryStatement.setStatementFileName(fileName);
                    acctSalaryStatement.setStatementNo(statementNo);
                    // Status 3 marks a statement file that was obtained successfully.
                    acctSalaryStatement.setStatementResultStatus(3);
                } catch (Exception ex) {
                    LOGGER.error("请求查询结果接口出错：" + JSON.toJSONString(acctSalaryStatement), ex);
                    acctSalaryStatement.setStatementResultStatus(2);
                }
                acctSalaryStatement.setUpdateByCode(loginUserInfo.getUserCode());
                acctSalaryStatement.setUpdateByName(loginUserInfo.getUserName());
                acctSalaryStatement.setUpdateTime(DateFormat.getCurNow());
                acctSalaryStatementList.add(acctSalaryStatement);
            } catch (Exception ex) {
                LOGGER.error("同步查询结果出现异常：", ex);
            }
            // This runs on every iteration that reaches it, with the list gathered so far. With
            // three successful IDs the DAO receives 1, then 2, then 3 records.
            acctSalaryStatementDao.updateAcctSalaryStatementListAfterSync(acctSalaryStatementList);
        }
        LOGGER.info("代发薪资对账单同步结果--end----");
        // An empty string means no ID lacked a bank service proxy. Other failures show up only in
        // the logs and in the stored statuses.
        return err;
    }

    @Override
    public List<BatchInstructionBO> createAcctSalaryStatement(AcctDetailInfoResponseBO account, String beginDate) {
        // The account's direct code is passed as the bank type for the instruction lookup.
        List<BatchInstructionBO> batchInstructionBOList = queryAcctSalaryStatementInstruction(account.getDirectCode(), account.getAcctNo(), beginDate);
        if(CollectionUtils.isNotEmpty(batchInstructionBOList)){
            for (BatchInstructionBO batchInstructionBO : batchInstructionBOList) {
                // Instructions that are null or have no main order number are skipped, because the
                // duplicate check in saveAcctSalaryStatement relies on that number.
                if (batchInstructionBO == null || StringUtil.isEmpty(batchInstructionBO.getMainOrderNo())) {
                    continue;
                }
                AcctSalaryStatementBO acctSalaryStatementBO = convertAccountSalaryStatementBO(account, batchInstructionBO);
                // The query day becomes periodDate, which the save step copies into the period
                // start and end dates.
                acctSalaryStatementBO.setPeriodDate(beginDate);
                // Saving repeatedly is harmless: an instruction that already has a matching row is
                // not inserted again.
                saveAcctSalaryStatement(acctSalaryStatementBO);
            }
        }
        // The full instruction list is returned, skipped entries included.
        return batchInstructionBOList;
    }

    @Override
    public String queryBankSalaryStatement(String id) {
        String error = "";
        AcctSalaryStatementBO acctSalaryStatementBO = queryAcctSalaryStatementById(id);
        // Retrieval is skipped when statementStatus is 3, the same value that
        // queryAcctSalaryStatementForQueryResult filters on.
        if (acctSalaryStatementBO != null && 3 != acctSalaryStatementBO.getStatementStatus().intValue()) {
            try {
                // The factory chooses the file service from the row's bank type, and that service
                // does the actual query.
                SalaryStatementFileService salaryStatementFileService = salaryStatementFileFactory.getSalaryStatementFileService(acctSalaryStatementBO.getBankType());
                salaryStatementFileService.querySalaryStatementFile(acctSalaryStatementBO);
            } catch (Exception ex) {
                LOGGER.error("查询银行代发薪资对账单信息失败,", ex);
                // Any failure is wrapped with the statement-file query error code and keeps the
                // original as its cause.
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
            }
        }
        // error is never reassigned, so this method always returns an empty string. Failures
        // surface only as exceptions.
        return error;
    }

    /**
     * Builds the statement BO from two sources: bank, account, currency, organisation and branch
     * data come from the account, and order identifiers and totals come from the instruction.
     */
    private AcctSalaryStatementBO convertAccountSalaryStatementBO(AcctDetailInfoResponseBO account, BatchInstructionBO batchInstructionBO) {
        AcctSalaryStatementBO acctSalaryStatementBO = new AcctSalaryStatementBO();
        // The bank type stored here comes from the cooperative institution code.
        // syncBankSalaryStatementQueryResult later uses it to find the front-end processor.
        acctSalaryStatementBO.setBankType(account.getCooperativeInstitutionCode());
        acctSalaryStatementBO.setBankTypeName(account.getCooperativeInstitutionName());
        acctSalaryStatementBO.setAccountNo(account.getAcctNo());
        acctSalaryStatementBO.setAccountName(account.getAcctName());
        acctSalaryStatementBO.setCurrencyCode(account.getCurrencyCode());
        acctSalaryStatementBO.setCurrencyName(account.getCurrencyName());
        acctSalaryStatementBO.setOrgId(account.getOrgKey());
        acctSalaryStatementBO.setOrgCode(account.getOrgCode());
        acctSalaryStatementBO.setOrgName(account.getOrgName());
        //bo对象账户信息的机构 ，bank_code信息为表机构信息
        acctSalaryStatementBO.setBranchCode(account.getCooperativeFinancNetCode());
        acctSalaryStatementBO.setBranchName(account.getCooperativeFinancNetName());
        // Main order number and batch number, together with the account number above, are the
        // fields saveAcctSalaryStatement matches to detect an existing row.
        acctSalaryStatementBO.setMainOrderNo(batchInstructionBO.getMainOrderNo());
        acctSalaryStatementBO.setBatchNo(batchInstructionBO.getBatchNo());
        acctSalaryStatementBO.setSendBankSeqNo(batchInstructionBO.getSendBankSeqNo());
        acctSalaryStatementBO.setTransactionNoSegOne(batchInstructionBO.getTransactionNoSegOne());
        // The instruction's sumTotal becomes total, and its totalAmount becomes transAmount.
        acctSalaryStatementBO.setTotal(batchInstructionBO.getSumTotal());
        acctSalaryStatementBO.setTransAmount(batchInstructionBO.getTotalAmount());
        LOGGER.info("转换后的AcctSalaryStatementBO：" + JSON.toJSONString(acctSalaryStatementBO));
        return acctSalaryStatementBO;
    }
}
