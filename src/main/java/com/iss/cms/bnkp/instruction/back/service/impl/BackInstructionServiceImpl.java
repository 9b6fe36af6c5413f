/*
 * Finds cross-bank direct-link instructions that are waiting to be passed back and later marks
 * them as passed back. Both query methods build a BackInstruction criteria object with transaction
 * statuses 4 and 7 and back status 2, page through BackInstructionDao, and copy the rows into
 * BackInstructionBO. They then fill in any missing business error type from the return-code
 * entries with data status 1. The update methods set back status 1 on plain or installment
 * instructions, either singly by id or as a batch keyed by serial number. Every method logs a
 * failure together with its input as JSON and rethrows it as an ISSServiceException.
 */
package com.iss.cms.bnkp.instruction.back.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.connectreturncode.dao.ConnectReturnCodeDao;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;
import com.iss.cms.bnkp.instruction.back.bo.BackSettResponseBO;
import com.iss.cms.bnkp.instruction.back.dao.BackInstructionDao;
import com.iss.cms.bnkp.instruction.back.dao.entity.BackInstruction;
import com.iss.cms.bnkp.instruction.back.service.BackInstructionService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 跨行直连交易记录查询（回传）
 */
@Service("backInstructionService")
public class BackInstructionServiceImpl implements BackInstructionService {

    private final Logger LOGGER = LoggerFactory.getLogger(BackInstructionServiceImpl.class);

    @Autowired
    private BackInstructionDao backInstructionDao;

    /**
     * instructionDao and creditInstructionDao are used only to load a record by id before its back
     * status is changed; every query and every write of back status goes through
     * backInstructionDao.
     */
    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    CreditInstructionDao creditInstructionDao;

    @Autowired
    private ConnectReturnCodeDao connectReturnCodeDao;

    /**
     * 分页查询需要回传的交易指令
     *
     * @param backInstructionBO
     * @return
     */
    public List<BackInstructionBO> queryBackInstruction(BackInstructionBO backInstructionBO, PageInfo pageInfo) {

        // Starts empty, so a page with no rows returns an empty list rather than null.
        List<BackInstructionBO> listBackInstructionBO = new ArrayList<>();
        try {
            // The BO's fields are copied onto a fresh BackInstruction first, so the two filters
            // set next always override whatever was copied into those fields.
            BackInstruction backInstruction = (BackInstruction) BeanObjectCopyUtils.copyObject(new BackInstruction(), backInstructionBO);
            //需要回传的交易指令的银联交易状态
            backInstruction.setQueryTransactionStatus(new Integer[]{4, 7});
            //回传状态为待回传
            backInstruction.setBackStatus(2);
            // A null PageInfo falls back to the first 1000 rows (start 0, limit 1000) with the
            // no-count flag set. A caller-supplied PageInfo is passed through unchanged, so a
            // caller who needs more than 1000 rows has to page explicitly.
            if (pageInfo == null) {
                pageInfo = new PageInfo();
                pageInfo.setStart(0);
                pageInfo.setLimit(1000);
                pageInfo.setPageQueryNoCountFlag(true);
            }
            PageResult<Instruction> pageResult = backInstructionDao.queryBackInstructionByPage(backInstruction, pageInfo);
            //回传交易指令
            List<Instruction> listInstruction = pageResult.getRows();
            // Return codes are loaded only when the page has rows, and only once per call rather
            // than once per instruction.
            if (listInstruction != null && listInstruction.size() > 0) {
                listBackInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(BackInstructionBO.class, listInstruction);

                //返回码
                ConnectReturnCode connectReturnCodeParam = new ConnectReturnCode();
                connectReturnCodeParam.setDataStatus(1);
                //业务错误类型列表
                List<ConnectReturnCode> connectReturnCodeList = connectReturnCodeDao.queryConnectReturnCode(connectReturnCodeParam);

                // An error type already present on an instruction is kept. For the others, an
                // entry matches when its code equals the bank response status code, its message
                // equals the bank response description, and its channel equals either the
                // instruction's direct bank or the name BnkpConnectChannel gives for 1. The loop
                // does not stop at a match, so when several entries match, the last one in the
                // list wins; with no match the type stays null.
                for (BackInstructionBO backInstructionBOTemp : listBackInstructionBO) {
                    if (backInstructionBOTemp.getBusinessErrorType() == null) {
                        if (connectReturnCodeList != null && !connectReturnCodeList.isEmpty()) {
                            // equals is called on the entry's values, so a null bank code,
                            // description or direct bank on the instruction simply fails to match.
                            for (ConnectReturnCode connectReturnCode : connectReturnCodeList) {
                                //返回码
                                if (connectReturnCode.getConnectReturnCode().equals(backInstructionBOTemp.getRespStatusCodeOfBank())) {
                                    //返回描述
                                    if (connectReturnCode.getConnectReturnMsg().equals(backInstructionBOTemp.getRespStatusDescOfBank())) {
                                        //直联通道
                                        if (connectReturnCode.getConnectChannel().equals(backInstructionBOTemp.getDirectBank()) || connectReturnCode.getConnectChannel().equals(BnkpConstant.BnkpConnectChannel.getName(1))) {
                                            backInstructionBOTemp.setBusinessErrorType(connectReturnCode.getBusinessErrorType());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return listBackInstructionBO;
        } catch (ISSServiceException ex) {

            // Service exceptions are logged and rethrown as they are, keeping their own code; any
            // other exception is logged and wrapped in an ISSServiceException that carries the
            // generic ERROR code and name.
            LOGGER.error("获取最终状态的可以回传的指令失败" + JSON.toJSONString(backInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {

            LOGGER.error("获取最终状态的可以回传的指令失败" + JSON.toJSONString(backInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Uses the same selection and error-type matching as queryBackInstruction, but over
     * installment instructions. The page is fixed at the first 2000 rows, the caller cannot change
     * it, and the no-count flag is not set.
     */
    @Override
    public List<BackInstructionBO> queryBackCreditInstruction(BackInstructionBO backInstructionBO) {

        List<BackInstructionBO> listBackInstructionBO = new ArrayList<>();
        try {

            BackInstruction backInstruction = (BackInstruction) BeanObjectCopyUtils.copyObject(new BackInstruction(), backInstructionBO);
            //需要回传的交易指令的银联交易状态
            backInstruction.setQueryTransactionStatus(new Integer[]{4, 7});
            //回传状态为待回传
            backInstruction.setBackStatus(2);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setStart(0);
            pageInfo.setLimit(2000);
            //需要回传的分期交易指令
            PageResult<CreditInstruction> pageResult = backInstructionDao.queryBackCreditInstructionByPage(backInstruction, pageInfo);
            List<CreditInstruction> listInstruction = pageResult.getRows();
            if (listInstruction != null && listInstruction.size() > 0) {

                listBackInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(BackInstructionBO.class, listInstruction);

                //返回码
                ConnectReturnCode connectReturnCodeParam = new ConnectReturnCode();
                connectReturnCodeParam.setDataStatus(1);
                //业务错误类型列表
                List<ConnectReturnCode> connectReturnCodeList = connectReturnCodeDao.queryConnectReturnCode(connectReturnCodeParam);

                // These matching rules repeat those in queryBackInstruction rule for rule; a
                // change to one copy has to be made in the other to keep plain and installment
                // results consistent.
                for (BackInstructionBO backInstructionBOTemp : listBackInstructionBO) {
                    if (backInstructionBOTemp.getBusinessErrorType() == null) {
                        if (connectReturnCodeList != null && !connectReturnCodeList.isEmpty()) {
                            for (ConnectReturnCode connectReturnCode : connectReturnCodeList) {
                                //返回码
                                if (connectReturnCode.getConnectReturnCode().equals(backInstructionBOTemp.getRespStatusCodeOfBank())) {
                                    //返回描述
                                    if (connectReturnCode.getConnectReturnMsg().equals(backInstructionBOTemp.getRespStatusDescOfBank())) {
                                        //直联通道
                                        if (connectReturnCode.getConnectChannel().equals(backInstructionBOTemp.getDirectBank()) || connectReturnCode.getConnectChannel().equals(BnkpConstant.BnkpConnectChannel.getName(1))) {
                                            backInstructionBOTemp.setBusinessErrorType(connectReturnCode.getBusinessErrorType());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return listBackInstructionBO;
        } catch (ISSServiceException ex) {

            LOGGER.error("获取最终状态的可以回传的指令失败" + JSON.toJSONString(backInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {

            LOGGER.error("获取最终状态的可以回传的指令失败" + JSON.toJSONString(backInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 更新指令的回传状态
     *
     * @param backInstructionBO
     */
    public Integer updateBackStatus(BackInstructionBO backInstructionBO) {
        int count = 0;
        try {
            // This is a read-modify-write: the whole instruction is loaded by id and written back
            // with back status 1, and the count is what the DAO update returns. If no instruction
            // has that id, setBackStatus throws a NullPointerException, which the generic branch
            // logs and wraps.
            Instruction instruction = instructionDao.queryInstructionById(backInstructionBO.getId());
            //修改回传状态为已回传
            instruction.setBackStatus(1);
            count = backInstructionDao.updateBackStatus(instruction);
        } catch (ISSServiceException ex) {
            LOGGER.error("指令ID:" + backInstructionBO.getId() + ",更新指令回传状态" + JSON.toJSONString(backInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令ID:" + backInstructionBO.getId() + ",更新指令回传状态" + JSON.toJSONString(backInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return count;
    }

    @Override
    public Integer updateBatchBackStatus(List<BackSettResponseBO> backSettResponseBOList) {

        int count = 0;
        List<Instruction> instructionList = new ArrayList<>();
        try {

            // Each response becomes a bare Instruction carrying only its serial number and back
            // status 1, so the serial number is the only identifying field the batch statement
            // receives. A null list throws inside the try block and is wrapped like any other
            // failure.
            for (BackSettResponseBO backSettResponseBO : backSettResponseBOList) {

                Instruction instruction = new Instruction();
                instruction.setSerialNo(backSettResponseBO.getSerialNo());
                //修改回传状态为已回传
                instruction.setBackStatus(1);
                instructionList.add(instruction);
            }
            //批量更新指令的回传状态
            count = backInstructionDao.updateBatchBackStatus(instructionList);
        } catch (Exception ex) {

            // There is no separate ISSServiceException branch here, so every exception caught is
            // wrapped anew with the generic ERROR code rather than passed through.
            LOGGER.error("批量更新指令回传状态" + JSON.toJSONString(backSettResponseBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        // The count is whatever the batch DAO reports for the whole list, not a per-item figure.
        return count;
    }

    @Override
    public Integer updateCreditBackStatus(BackInstructionBO backInstructionBO) {

        int count = 0;
        try {

            // Same read-modify-write as updateBackStatus, but on the installment table: the credit
            // instruction is loaded by the BO's id, given back status 1 and passed whole to
            // updateBackCreditInstructionStatus. An unknown id ends in a wrapped
            // NullPointerException.
            CreditInstruction creditInstruction = creditInstructionDao.queryCreditInstructionById(backInstructionBO.getId());
            //修改回传状态为已回传
            creditInstruction.setBackStatus(1);
            //更新分期交易指令
            count = backInstructionDao.updateBackCreditInstructionStatus(creditInstruction);
        } catch (ISSServiceException ex) {
            LOGGER.error("指令ID:" + backInstructionBO.getId() + ",更新指令回传状态" + JSON.toJSONString(backInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令ID:" + backInstructionBO.getId() + ",更新指令回传状态" + JSON.toJSONString(backInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return count;
    }
}
