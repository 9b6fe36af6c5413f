/*
 * Marks payment and credit instructions ready to send, sends them to a bank service chosen by
 * front-end code, and writes the bank's answers back into the instruction tables. The flag-send
 * methods check the conflict, blacklist and tamper-proof fields, then set sendFlag 2 and status 2.
 * The ICIP send methods take a distributed lock, re-check, claim each row with
 * lockInstructionSendFlag, guard the order number in Redis, convert to BS types, make one bank
 * call and match results by position. synchronizeBatchInstruction queries the bank with the stored
 * key segments. Status changes may be posted back to business systems, and alerts go out through
 * receiveRemindData.
 */
package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.CountryInfoBO;
import com.iss.cms.bnkp.common.service.bo.CreditCommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.common.service.bo.ReceiveRemindBO;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.bankcodeset.dao.BankCodeSetDao;
import com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet;
import com.iss.cms.bnkp.conf.cust.dao.CustDao;
import com.iss.cms.bnkp.conf.cust.dao.entity.Cust;
import com.iss.cms.bnkp.conf.parameter.service.ParameterSetService;
import com.iss.cms.bnkp.conf.parameter.service.bo.ParameterSetBO;
import com.iss.cms.bnkp.conf.paymentinterface.dao.entity.PaymentInterface;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterConfigBO;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.extend.custom.service.CustomBnkpService;
import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;
import com.iss.cms.bnkp.instruction.back.bo.BackSettResponseBO;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.interfaces.service.FsmcModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryModuleRegisterApiBO;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.UseOrg;
import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.bnkp.log.service.InstructionLogService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.lock.DistributedLock;
import com.iss.cms.core.lock.DistributedLockFactory;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RedisDataUtils;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.cms.core.utils.RestTemplateUtil;
import com.iss.cms.core.utils.SerialNoUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.cms.filesv.common.FileEnmu;
import com.iss.cms.filesv.file.entity.FileServiceEntity;
import com.iss.cms.filesv.utils.FileServiceUtils;
import com.iss.credit.entity.virement.CreditTransactionInfo;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.util.StringUtil;
import com.iss.itreasury.bs.ForeignExchangeTransactionInfo;
import com.iss.itreasury.bs.ReimburseTransactionInfo;
import com.iss.itreasury.bs.TransactionInfo;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.constant.AccountType;
import com.iss.itreasury.bs.constant.CertificatesTypes;
import com.iss.itreasury.bs.constant.ExchangeTransType;
import com.iss.itreasury.bs.constant.ExchangeVirementConstant;
import com.iss.itreasury.bs.constant.ForeignType;
import com.iss.itreasury.bs.constant.LiquidationPath;
import com.iss.itreasury.bs.constant.PayPerporty;
import com.iss.itreasury.bs.constant.PayType;
import com.iss.itreasury.bs.constant.PayeeType;
import com.iss.itreasury.bs.constant.PriorityType;
import com.iss.itreasury.bs.constant.RecAccNoType;
import com.iss.itreasury.bs.constant.SOATransType;
import com.iss.itreasury.bs.constant.SettlementChannel;
import com.iss.itreasury.bs.constant.ToAcctSettleMode;
import com.iss.itreasury.bs.constant.VirementBatchType;
import com.iss.itreasury.bs.swiftdirect.SwiftAccountType;
import com.iss.itreasury.bs.swiftdirect.SwiftBusType;
import com.iss.itreasury.bs.swiftdirect.SwiftChargeBearer;
import com.iss.itreasury.bs.swiftdirect.SwiftInstrForCdtrAgt;
import com.iss.itreasury.bs.swiftdirect.SwiftInstructionPriority;
import com.iss.itreasury.bs.swiftdirect.SwiftPayType;
import com.iss.itreasury.bs.swiftdirect.SwiftPmtMtd;
import com.iss.itreasury.bs.swiftdirect.SwiftServiceLevel;
import com.iss.itreasury.bs.swiftdirect.SwiftTransactionInfo;
import com.iss.itreasury.bs.swiftdirect.SwiftVirementResult;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 类描述：
 *        指令综合服务管理
 * Sends batch payroll and bulk-payment instructions to the bank service, one batch per call, under
 * a distributed lock keyed by the batch.
 * Sends one credit instruction to ICIP while holding a distributed lock keyed by order number, so
 * only one caller at a time handles an order.
 * Spring bean registered under the name "commonInstructionService"; it turns a CMS instruction
 * into the BS foreign exchange object.
 * Marks instructions as sent to the bank, with optimistic locking, and pushes remind notices about
 * instructions.
 */
@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {
    /**
     * The constant LOGGER.
     */
    private final Logger                                             LOGGER              = LoggerFactory
        .getLogger(CommonInstructionServiceImpl.class);
    
    /**
     * Relative path given to each attachment that uploadFile re-uploads. It falls back to "/" when
     * the property is not set.
     */
    @Value(value = "${base.upload.components.upload.ftp.file-path:/}")
    private String                                                   rootDir;
    
    /**
     * Comma-separated upload setting. Only uploadFile reads it, and only the second part is used:
     * it names the FileEnmu file service to switch to. Unlike rootDir, no default follows the
     * colon.
     */
    @Value(value = "${base.upload.components.upload.type}")
    private String                                                   type;
    
    private static final String                                                BATCH_URL           = "/batch/business-status-back-write";
    
    /**
     * Used only by uploadFile, to download an attachment's bytes by file id before they are
     * uploaded again.
     */
    @Autowired
    private FsmcModuleService fsmcModuleService;
    
    /**
     * Holds every write to the instruction tables in this class: flag sends, send locks, post-send
     * and post-sync updates, Redis-status marks, and the route, payment-interface and
     * private-parameter lookups.
     */
    @Autowired
    private CommonInstructionDao                                     commonInstructionDao;
    
    /**
     * Reads whole instruction rows by id or serial number. Re-check, resend and failure marking
     * all use it to get the current dataVersion.
     */
    @Autowired
    private InstructionDao                                           instructionDao;
    
    /**
     * Used only to reload a credit instruction before it is marked failed.
     */
    @Autowired
    private CreditInstructionDao                                     creditInstructionDao;
    
    /**
     * Gateway to other modules. It gives account details, country codes, module URLs, attachment
     * lists, and takes the remind pushes and destroys.
     */
    @Autowired
    private CommonApiClientService                                   commonApiClientService;
    
    /**
     * Customer lookup that setCust uses to fill custNo and custName.
     */
    @Autowired
    private CustDao                                                  custDao;
    
    /**
     * Holds the switches for the unknown/failed reminder and the sent-not-updated reminder, plus
     * the reminder duration.
     */
    @Autowired
    private ParameterSetService                                      parameterSetService;
    
    /**
     * Source of the operate-type 3 log entry. Its createTime is the send time for the "sent too
     * long" reminder.
     */
    @Autowired
    private InstructionLogService                                    instructionLogService;
    
    /**
     * Lets custom code change each TransactionInfo after the standard conversion and before it is
     * wrapped for its send interface.
     */
    @Autowired
    private CustomBnkpService                                        customBnkpService;
    
    /**
     * Bank-code table read by setSuperOnlineBankMark.
     */
    @Autowired
    private BankCodeSetDao                                           bankCodeSetDao;
    
    /**
     * Dictionary reads for the send-date limit, the real-time back-write switch and the auto-send
     * payment types.
     */
    @Autowired
    private CommonDictionaryService                                  commonDictionaryService;
    
    
    /**
     * 指令发送，重置指令的发送标志
     */
    @Override
    public String updateInstructionForFlagSend(CommonInstructionBO commonInstructionBO) {
        // Turns one instruction into a ready-to-send row. A refusal comes back as
        // "orderNo:message" and does not throw. Success returns an empty string. Unexpected
        // failures are logged and thrown as ISSServiceException.
        try {
            // With no logged-in user, as on scheduled or async calls, the system operation user
            // fills the updateBy fields written below.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            
            // The checks below run on this entity copy. The original BO is still what reminds,
            // account lookup and the send-interface tests read.
            Instruction instruction = BeanObjectCopyUtils.copyObject(new Instruction(), commonInstructionBO);
            // A non-empty conflict code marks the instruction as suspicious. It raises remind
            // bnkp-00004 and is refused before any database write, so the row keeps its current
            // flags.
            if (instruction.getConflictCode() != null && !"".equals(instruction.getConflictCode())) {
                LOGGER.info("[" + instruction.getId() + "]可疑指令不允许发送:" + JSON.toJSONString(instruction));
                //可疑指令告警
                receiveRemindData(commonInstructionBO, "bnkp-00004");
                // The caller checks for a non-empty string, not an exception.
                // doSendUpdateSingleInstruction adds this text to its error report.
                return instruction.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUSPICIOUS_NOT_SEND.getCode());
            }
            //收款方为黑名单 不允许发送
            if (instruction.getReceiveOrgIsBlack() != null && instruction.getReceiveOrgIsBlack() == 1) {
                // receiveOrgIsBlack equal to 1 blocks the send the same way as a conflict code.
                // Null or any other value lets it through.
                LOGGER.info("[" + instruction.getId() + "]可疑指令(收款方设置了黑名单)不允许发送:"
                    + JSON.toJSONString(instruction));
                //可疑指令告警
                receiveRemindData(commonInstructionBO, "bnkp-00004");
                // Uses the same suspicious-instruction message and remind code as the conflict
                // case, so a caller cannot tell the two causes apart.
                return instruction.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUSPICIOUS_NOT_SEND.getCode());
            }
            
            // CommonInstructionUtils.setMd5text rebuilds the tamper-proof text from the current
            // field values. Any difference from the stored tamperProof, including a null stored
            // value, is treated as tampering and raises bnkp-00001.
            String md5text = CommonInstructionUtils.setMd5text(instruction);
            // equals on the freshly built text means a null tamperProof on the instruction counts
            // as a mismatch, not as an exception.
            if (!md5text.equals(instruction.getTamperProof())) {
                LOGGER.info("[" + instruction.getId() + "]指令疑似被篡改:" + JSON.toJSONString(instruction));
                //指令被篡改告警
                receiveRemindData(commonInstructionBO, "bnkp-00001");
                // Tampered instructions are refused without changing the row, so they stay in
                // their pre-send state for manual review.
                return instruction.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_TAMPERPROOF_NOT_SEND.getCode());
            }
            
            //根据员工Id, 查询员工编号，设置制单人和结算人相关信息   
            setCust(instruction);
            
            // 根据系统账户id+交易币种 查询账户类型
            String currencyType = commonInstructionBO.getPayCurrencyType() == null
                    ? commonInstructionBO.getCurrencyType() : commonInstructionBO.getPayCurrencyType();
            // Uses the pay currency when it is set, otherwise the trade currency. Example:
            // payCurrencyType null and currencyType "CNY" means the account is looked up with
            // "CNY".
            AcctDetailInfoResponseBO account = commonApiClientService.queryAcctInfoByAcctKey(
                    commonInstructionBO.getPayAccountId(), currencyType, commonInstructionBO.getTenantId());
            // A missing account throws a plain Exception. The catch at the end of the method wraps
            // it as a generic ISSServiceException.
            if (account == null) {
                throw new Exception("查询账户信息异常");
            }
            // The account type is worked out from three account attributes. convertToBSInstruction
            // later adds the inner-account fields only when it equals 2, and
            // synchronizeBatchInstruction reads it for interface 1 queries.
            int accountType = BankServiceUtils.getAccountType(account.getCooperativeInstitutionType(),
                    account.getStockPoolStatus(), account.getStockVirtualAcctStatus());
            // 账户类型
            instruction.setAccountType(accountType);
            
            // 如果走前置的话，则需要额外设置一些参数
            if (commonInstructionBO.getSendInterface() == 2 || commonInstructionBO.getSendInterface() == 3 ||commonInstructionBO.getSendInterface() == 9 ||commonInstructionBO.getSendInterface() == 15) {
                // Interfaces 2, 3, 9 and 15 need buscod, busmod, modals and ctrstyp from the
                // private-parameter table, because the reimburse conversion copies those fields.
                // getSendInterface is unboxed, so a null send interface throws here.
                setPrivateParameter(instruction);
            }
            
            //发送指令日志记录
            CommonInstruction commonInstruction = new CommonInstruction();
            // The object built on the line above is replaced by this copy, so every field of the
            // entity is carried over before the overrides below.
            commonInstruction = BeanObjectCopyUtils.copyObject(new CommonInstruction(), instruction);
            // sendFlag 2 and transactionStatus 2 are the values validInstructionBeforeSend later
            // requires, so only rows written here can pass the ICIP send check.
            commonInstruction.setSendFlag(2);
            commonInstruction.setTransactionStatus(2);
            commonInstruction.setDbSendFlag(1);
            // The DAO update receives statuses 1 and 5 as its status condition, together with
            // dataVersion, so a row outside those statuses or changed by another caller updates
            // nothing.
            commonInstruction.setTransactionStatusCondition(new Integer[] { 1, 5 });
            commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            commonInstruction.setUpdateByName(loginUserInfo.getUserName());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            // The version read with the instruction goes into the update. A concurrent change
            // gives a zero count, which is reported below.
            commonInstruction.setDataVersion(instruction.getDataVersion());
            commonInstruction.setDataStatus(1);
            commonInstruction.setCheckStatus(1);
            // The four bank-key segments are blanked. The ICIP send later writes segment one from
            // the order or main order number.
            commonInstruction.setTransactionNoSegOne("");
            commonInstruction.setTransactionNoSegTwo("");
            commonInstruction.setTransactionNoSegThree("");
            commonInstruction.setTransactionNoSegFour("");
            // Resets the send counter and sets isAllowed to 1 for the new send cycle.
            commonInstruction.setSendNum(0);
            commonInstruction.setIsAllowed(1);
            commonInstruction.setIsSameBank(instruction.getIsSameBank());
            commonInstruction.setMemo(instruction.getMemo());
            commonInstruction.setRecBranchCode(instruction.getRecBranchCode());
            commonInstruction.setSegReserved1(instruction.getSegReserved1());
            commonInstruction.setReceiveBranchName(instruction.getReceiveBranchName());
            commonInstruction.setReceiveAreaNameOfProvince(instruction.getReceiveAreaNameOfProvince());
            commonInstruction.setReceiveAreaNameOfCity(instruction.getReceiveAreaNameOfCity());
            // The count is the only sign of a concurrent change. No exception is thrown for it.
            int count = commonInstructionDao.updateInstructionForFlagSend(commonInstruction);
            // Zero rows updated returns the concurrent-update message. No log entry and no status
            // back-write are made in that case.
            if (count < 1) {
                return instruction.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_CONCURRENT_ERROR.getCode());
            }
            // syncUpdateInstructionStatus takes a list, so the single updated row is wrapped in a
            // one-element list of BOs.
            List<CommonInstructionBO> commList = new ArrayList<CommonInstructionBO>();
            CommonInstructionBO commBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), commonInstruction);
            commList.add(commBO);
            // Back-write runs only when the dictionary switch is on, and it never throws. A failed
            // callback does not undo the update above.
            syncUpdateInstructionStatus(commList);
            // Operate type 2 marks this log entry as the flag-send step. The ICIP send logs 3
            // before the bank call and 4 after it.
            CommonInstructionUtils.recordInstructionLog(commonInstruction, 2);
            
        } catch (ISSServiceException e) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBO), e);
            // Business exceptions from helpers such as receiveRemindData pass through unchanged.
            // Everything else is wrapped with the generic error code.
            throw e;
        } catch (Exception e) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBO), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                GlobalExceptionEnums.ERROR.getName(), e);
        }
        // The empty string is the success value callers test with isEmpty.
        return "";
    }
    
    /**
     * 批量修改指令的发送标志
     */
    @Override
    public String updateInstructionListForFlagSend(List<CommonInstructionBO> commonInstructionBOList) {
        // A null or empty list returns at once, before any user or account lookup.
        if (commonInstructionBOList == null || commonInstructionBOList.size() == 0) {
            return "";
        }
        // Collects every refusal message in list order. Each message starts with its order number
        // and they are joined with no separator.
        String errorMsg = "";
        try {
            // Same system-user fallback as the single method. One user is applied to every
            // instruction in the list.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            // 根据系统账户id+交易币种 查询账户类型
            CommonInstructionBO firstCommonInstructionBO = commonInstructionBOList.get(0);
            // The account lookup uses only the first element. Every instruction in the list gets
            // that element's account type, so the list is expected to share one pay account and
            // currency.
            String currencyType = firstCommonInstructionBO.getPayCurrencyType() == null ? firstCommonInstructionBO
                .getCurrencyType() : firstCommonInstructionBO.getPayCurrencyType();
            AcctDetailInfoResponseBO account = commonApiClientService.queryAcctInfoByAcctKey(
                firstCommonInstructionBO.getPayAccountId(), currencyType, firstCommonInstructionBO.getTenantId());
            // A missing account aborts the whole list before any instruction is updated.
            if (account == null) {
                throw new Exception("查询账户信息异常");
            }
            // Worked out once and reused in the loop for each instruction.
            int accountType = BankServiceUtils.getAccountType(account.getCooperativeInstitutionType(),
                account.getStockPoolStatus(), account.getStockVirtualAcctStatus());

            // Updates and log entries are gathered first and written in two batch calls after the
            // loop.
            List<CommonInstruction> commonInstructionList = new ArrayList<CommonInstruction>();
            List<InstructionLog> instructionLogList = new ArrayList<InstructionLog>();
            // Each instruction is checked by itself. A refused one is skipped and the rest are
            // still prepared.
            for (CommonInstructionBO commonInstructionBO : commonInstructionBOList) {
                // Copied before checking, but the checks read the BO. The copy is only used once
                // the checks pass.
                Instruction instruction = BeanObjectCopyUtils.copyObject(new Instruction(), commonInstructionBO);
                //判断是否可疑指令 防篡改 等操作并返回提示信息 空字符串则正常
                String returnMsg = vaildInstructionInfo(commonInstructionBO);
                // A non-empty message means the instruction was refused and a remind was already
                // sent. It is added to errorMsg and left out of the batch update.
                if (returnMsg != null && returnMsg.length() > 0) {
                    errorMsg = errorMsg + returnMsg;
                    continue;
                }
                //根据员工Id, 查询员工编号，设置制单人和结算人相关信息  
                setCust(instruction);

                // The account type from the first element is set on every instruction.
                instruction.setAccountType(accountType);
                
                // 如果走前置的话，则需要额外设置一些参数
                if (commonInstructionBO.getSendInterface() == 2 || commonInstructionBO.getSendInterface() == 3||commonInstructionBO.getSendInterface() == 9) {
                    // Unlike the single-instruction method, interface 15 is not in this list, so
                    // interface 15 rows sent this way get no private parameters.
                    setPrivateParameter(instruction);
                }
                
                //发送指令日志记录
                CommonInstruction commonInstruction = new CommonInstruction();
                // The update fields that follow are the same as in updateInstructionForFlagSend,
                // so both paths leave rows in the same ready state.
                commonInstruction = BeanObjectCopyUtils.copyObject(new CommonInstruction(), instruction);
                commonInstruction.setSendFlag(2);
                commonInstruction.setTransactionStatus(2);
                commonInstruction.setDbSendFlag(1);
                // Statuses 1 and 5 are passed as the update condition for each row, as in the
                // single method.
                commonInstruction.setTransactionStatusCondition(new Integer[] { 1, 5 });
                commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                commonInstruction.setUpdateByName(loginUserInfo.getUserName());
                commonInstruction.setUpdateTime(DateFormat.getCurNow());
                commonInstruction.setDataVersion(instruction.getDataVersion());
                commonInstruction.setDataStatus(1);
                commonInstruction.setCheckStatus(1);
                commonInstruction.setTransactionNoSegOne("");
                commonInstruction.setTransactionNoSegTwo("");
                commonInstruction.setTransactionNoSegThree("");
                commonInstruction.setTransactionNoSegFour("");
                commonInstruction.setSendNum(0);
                commonInstruction.setIsAllowed(1);
                commonInstruction.setIsSameBank(instruction.getIsSameBank());
                commonInstruction.setMemo(instruction.getMemo());
                commonInstruction.setRecBranchCode(instruction.getRecBranchCode());
                commonInstruction.setSegReserved1(instruction.getSegReserved1());
                commonInstruction.setReceiveBranchName(instruction.getReceiveBranchName());
                commonInstruction.setReceiveAreaNameOfProvince(instruction.getReceiveAreaNameOfProvince());
                commonInstruction.setReceiveAreaNameOfCity(instruction.getReceiveAreaNameOfCity());
                // Only instructions that passed the checks reach the batch update.
                commonInstructionList.add(commonInstruction);
                
                //指令日志
                InstructionLog instructionLog = CommonInstructionUtils.convertToInstructionLog(commonInstruction, 2);
                // Built with operate type 2, as in the single method, and inserted in one batch
                // after the update.
                instructionLogList.add(instructionLog);
            }
            // The batch update's result is not read. A row changed concurrently is not reported in
            // errorMsg, unlike the single method's zero-count check.
            commonInstructionDao.updateInstructionListForFlagSend(commonInstructionList);
            // All updated rows go to back-write in one call. syncUpdateInstructionStatus looks
            // only at the first row's payment type to decide whether to post.
            List<CommonInstructionBO> commList = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class,
                commonInstructionList);
            syncUpdateInstructionStatus(commList);
            // Log entries are written after the update and back-write. A failure here is still
            // thrown after the rows were changed.
            CommonInstructionUtils.batchInsertInstructionLog(instructionLogList);
            
        } catch (ISSServiceException e) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBOList), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBOList), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                GlobalExceptionEnums.ERROR.getName(), e);
        }
        
        // Empty when every instruction passed. Otherwise it holds the joined refusal messages,
        // while the passing instructions were still updated.
        return errorMsg;
    }

    /**
     * Runs the conflict, blacklist and tamper-proof checks on the BO in that order. The first
     * failure raises its remind and returns its message. An empty string means all three passed.
     */
    private String vaildInstructionInfo(CommonInstructionBO commonInstructionBO) {
        // Stays empty unless a check fails, so callers can test the length.
        String returnMsg = "";
        // 判断是否是可疑指令
        if (commonInstructionBO.getConflictCode() != null && !"".equals(commonInstructionBO.getConflictCode())) {
            // Same rule as updateInstructionForFlagSend: any non-empty conflict code blocks
            // sending.
            LOGGER.info("[" + commonInstructionBO.getId() + "]可疑指令不允许发送:" + JSON.toJSONString(commonInstructionBO));
            // 可疑指令告警
            receiveRemindData(commonInstructionBO, "bnkp-00004");
            returnMsg = commonInstructionBO.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUSPICIOUS_NOT_SEND.getCode());
            // Returns at the first failure, so a suspicious instruction that is also tampered
            // raises only bnkp-00004.
            return returnMsg;
        }
        // 收款方为黑名单 不允许发送
        if (commonInstructionBO.getReceiveOrgIsBlack() != null && commonInstructionBO.getReceiveOrgIsBlack() == 1) {
            LOGGER.info(
                    "[" + commonInstructionBO.getId() + "]可疑指令(收款方设置了黑名单)不允许发送:" + JSON.toJSONString(commonInstructionBO));
            // 可疑指令告警
            receiveRemindData(commonInstructionBO, "bnkp-00004");
            returnMsg = commonInstructionBO.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUSPICIOUS_NOT_SEND.getCode());
            return returnMsg;
        }
        // 判断是否疑似篡改
        String md5text = CommonInstructionUtils.setMd5text(commonInstructionBO);
        // The tamper-proof text is rebuilt from the BO. A mismatch or null stored value raises
        // bnkp-00001.
        if (!md5text.equals(commonInstructionBO.getTamperProof())) {
            LOGGER.info("[" + commonInstructionBO.getId() + "]指令疑似被篡改:" + JSON.toJSONString(commonInstructionBO));
            // 指令被篡改告警
            receiveRemindData(commonInstructionBO, "bnkp-00001");
            returnMsg = commonInstructionBO.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_TAMPERPROOF_NOT_SEND.getCode());
            return returnMsg;
        }
        // Reached only when all three checks passed, and still holds the empty string set at the
        // start.
        return returnMsg;
    }

    /**
     * Marks a credit instruction ready to send. Unlike the payment path, a conflict code or
     * blacklist flag does not block it. Statuses 2, 4 and 6 and a tamper-proof mismatch are
     * refused with an "orderNo:message" string. The row update uses the credit DAO method, and no
     * status back-write follows.
     */
    @Override
    public String updateCreditInstructionForFlagSend(CommonInstructionBO commonInstructionBO) {
        // Failures follow the same pattern as the other flag-send methods: business exceptions are
        // rethrown, others are wrapped with the generic error code.
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            // The entity copy is made before the conflict and blacklist fields are reset below.
            // Those resets change only the BO, not this copy.
            CreditInstruction creditInstruction = (CreditInstruction) BeanObjectCopyUtils.copyObject(new CreditInstruction(),
                    commonInstructionBO);
            //如果已发送，不能再次发送
            if (creditInstruction.getTransactionStatus() != null && creditInstruction.getTransactionStatus() == 2) {
                // Status 2 means already sent, so the instruction is refused with the repeat-send
                // message and the row is not touched.
                LOGGER.info("[" + creditInstruction.getId() + "]" + "指令重复发送:" + JSON.toJSONString(creditInstruction));
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REPEAT_SEND_NOT_SEND.getCode());
            }
            //如果是已经支付成功，不能再次发送
            if (creditInstruction.getTransactionStatus() != null && creditInstruction.getTransactionStatus() == 4) {
                // Status 4 is refused so an instruction already paid is not sent a second time.
                LOGGER.info("[" + creditInstruction.getId() + "]" + "支付成功指令发送:" + JSON.toJSONString(creditInstruction));
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUCCESS_SEND_NOT_SEND.getCode());
            }

            //如果是已经结果未知，不能再次发送
            if (creditInstruction.getTransactionStatus() != null && creditInstruction.getTransactionStatus() == 6) {
                // Status 6 is refused as well. It has its own unknown-result message even though
                // the log text matches the paid case.
                LOGGER.info("[" + creditInstruction.getId() + "]" + "支付成功指令发送:" + JSON.toJSONString(creditInstruction));
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UNKNOWN_SEND_NOT_SEND.getCode());
            }

            //可疑指令发送，解除可疑
            if (creditInstruction.getConflictCode() != null && !"".equals(creditInstruction.getConflictCode())) {
                // A suspicious credit instruction is allowed to send. Only the BO's conflict code
                // is cleared. The creditInstruction copied above keeps its value and is what feeds
                // the update.
                LOGGER.info("[" + creditInstruction.getId() + "]" + "可疑指令发送,解除可疑:" + JSON.toJSONString(creditInstruction));
                // Clearing it on the BO affects what the tamper remind below reports, since that
                // remind is built from the BO.
                commonInstructionBO.setConflictCode(null);
            }

            // A blacklisted receiver does not block a credit send. The BO is set to 2 and the
            // instruction goes on.
            if (creditInstruction.getReceiveOrgIsBlack() != null && creditInstruction.getReceiveOrgIsBlack() == 1) {
                LOGGER.info("[" + creditInstruction.getId() + "]" + "可疑指令(收款方设置了黑名单)发送，解除黑名单:" + JSON.toJSONString(creditInstruction));
                commonInstructionBO.setReceiveOrgIsBlack(2);
            }

            // Here the tamper-proof text is computed from the credit entity, which still holds the
            // original conflict and blacklist values.
            String md5text = CommonInstructionUtils.setMd5text(creditInstruction);
            if (!md5text.equals(creditInstruction.getTamperProof())) {
                LOGGER.info("[" + creditInstruction.getId() + "]" + "指令疑似被篡改:" + JSON.toJSONString(creditInstruction));
                this.receiveRemindData(commonInstructionBO, "bnkp-00001");
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_TAMPERPROOF_NOT_SEND.getCode());
            }
            // Same currency choice as the payment path: pay currency when set, otherwise trade
            // currency.
            String currencyType = commonInstructionBO.getPayCurrencyType() == null ? commonInstructionBO.getCurrencyType() : commonInstructionBO.getPayCurrencyType();
            AcctDetailInfoResponseBO account = commonApiClientService.queryAcctInfoByAcctKey(commonInstructionBO.getPayAccountId(), currencyType,
                    commonInstructionBO.getTenantId());
            // Thrown so the outer catch wraps it as a generic service error, as in the other
            // flag-send methods.
            if (account == null) {
                throw new Exception("查询账户信息异常");
            }
            int accountType = BankServiceUtils.getAccountType(account.getCooperativeInstitutionType(),
                    account.getStockPoolStatus(), account.getStockVirtualAcctStatus());
            creditInstruction.setAccountType(accountType);
            // Private parameters are loaded only for interfaces 2, 3 and 9 on credit instructions.
            if (commonInstructionBO.getSendInterface() == 2 || commonInstructionBO.getSendInterface() == 3 || commonInstructionBO.getSendInterface() == 9) {
                setPrivateParameter(creditInstruction);
            }

            CommonInstruction commonInstruction = new CommonInstruction();
            // The cast matches the other copies in this method. Field values come from the credit
            // entity, including the account type and private parameters set above.
            commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), creditInstruction);
            //将指令发送标识改为已发送，并更新交易状态
            commonInstruction.setSendFlag(2);
            commonInstruction.setTransactionStatus(2);
            commonInstruction.setDbSendFlag(1);
            commonInstruction.setTransactionStatusCondition(new Integer[]{1, 5});
            commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            commonInstruction.setUpdateByName(loginUserInfo.getUserName());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setDataVersion(creditInstruction.getDataVersion());
            commonInstruction.setDataStatus(1);
            commonInstruction.setCheckStatus(1);
            //清空交易号分段
            commonInstruction.setTransactionNoSegOne("");
            commonInstruction.setTransactionNoSegTwo("");
            commonInstruction.setTransactionNoSegThree("");
            commonInstruction.setTransactionNoSegFour("");

            commonInstruction.setSendNum(0);
            commonInstruction.setIsAllowed(1);
            commonInstruction.setIsSameBank(creditInstruction.getIsSameBank());
            commonInstruction.setMemo(creditInstruction.getMemo());
            commonInstruction.setRecBranchCode(creditInstruction.getRecBranchCode());
            commonInstruction.setSegReserved1(creditInstruction.getSegReserved1());
            commonInstruction.setReceiveBranchName(creditInstruction.getReceiveBranchName());
            //将收款方省份和城市更新上去
            commonInstruction.setReceiveAreaNameOfProvince(creditInstruction.getReceiveAreaNameOfProvince());
            commonInstruction.setReceiveAreaNameOfCity(creditInstruction.getReceiveAreaNameOfCity());
            // Uses the credit-specific DAO update, with the same condition fields as the payment
            // update (statuses 1 and 5 and the version).
            int count = commonInstructionDao.updateCreditInstructionForFlagSend(commonInstruction);
            // A zero count means the row changed concurrently or was outside the allowed statuses,
            // and the caller gets the concurrent-update message.
            if (count < 1) {
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_CONCURRENT_ERROR.getCode());
            }
            //记录LOG日志
            CommonInstructionUtils.recordInstructionLog(commonInstruction, 2);
            // Success string. Unlike the payment path, no syncUpdateInstructionStatus call is made
            // here.
            return "";
        } catch (ISSServiceException ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Chooses sendInterface and toAcctSettleMode for an instruction. The first matching
     * payment-interface route row wins. With no row, a fixed table keyed by payment type is used.
     * It must run before the flag send, because the checks there and the ICIP grouping read
     * sendInterface.
     */
    @Override
    public void setSendInterFace(CommonInstructionBO commonInstructionBO) {
        //根据支付方式去支付接口路由表里面查询，如果查询不到，按支付方式设置发送接口
        CommonInstruction queryCommonInstruction=new CommonInstruction();
        // The route query uses the direct bank and payment type as exact values.
        queryCommonInstruction.setDirectBank(commonInstructionBO.getDirectBank());
        queryCommonInstruction.setPaymentType(commonInstructionBO.getPaymentType());
        // Same bank is given as 2 and other banks as 3, in the form the route table's inter-bank
        // column takes. isSameBank is unboxed, so null throws here.
        int InterBank=0;
        if (commonInstructionBO.getIsSameBank()==1){
            InterBank=2;
        }else {
            InterBank=3;
        }

        // Each condition array holds the instruction's own value and 1. Rows with either value are
        // candidates in the DAO query.
        queryCommonInstruction.setInterBankCondition(new Integer[]{InterBank,1});
        queryCommonInstruction.setInterBank(InterBank);
        // oppNature is paired with 1 in the same way. A null oppNature goes into the array as
        // null.
        queryCommonInstruction.setOppNatureCondition(new Integer[]{commonInstructionBO.getOppNature(),1});

        // businessTypeId is a string column, so the partner value 1 is passed as "1".
        queryCommonInstruction.setBusinessTypeIdCondition(new String[]{commonInstructionBO.getBusinessTypeId(),String.valueOf(1)});
        queryCommonInstruction.setBusinessTypeId(commonInstructionBO.getBusinessTypeId());
        // The amount goes into the query so routes can be limited by amount.
        queryCommonInstruction.setAmount(commonInstructionBO.getAmount());
        // The DAO orders candidates by priority. Only the first element is used below.
        List<PaymentInterface> paymentInterfaceList=commonInstructionDao.queryPaymentInterfaceByPriority(queryCommonInstruction);
        //支付接口路由中存在则按路由设置发送接口
        if (paymentInterfaceList!=null&&paymentInterfaceList.size()>0){
            // The first row sets sendInterface even if the caller had already set one.
            PaymentInterface chooesPaymentInterface=paymentInterfaceList.get(0);
            commonInstructionBO.setSendInterface(chooesPaymentInterface.getSendInterface());
            // A route without a settlement mode falls back to 2 for payment type 2 and to 1 for
            // all other types.
            if (chooesPaymentInterface.getToAcctSettleMode()!=null){
                commonInstructionBO.setToAcctSettleMode(chooesPaymentInterface.getToAcctSettleMode());
            }else{
                if (commonInstructionBO.getPaymentType()==2){
                    commonInstructionBO.setToAcctSettleMode(2);
                }else{
                    commonInstructionBO.setToAcctSettleMode(1);
                }
            }
        }else{
            // Fallback table. Types 1 and 10 go to 5, 1 or 2 as below. Types 18 to 20 go to 4, 21
            // to 23 to 5, type 2 to 3, type 9 to 6 unless already set, 24 to 13 unless already
            // set, and 46 to 15. Any other type keeps its current interface. Types 24 and 46 leave
            // the settlement mode unchanged.
            if(commonInstructionBO.getPaymentType() ==1 || commonInstructionBO.getPaymentType() ==10){
                // Example: payment type 1, allocatePaymentType 1, oppNature 3 and isSameBank 1
                // gives interface 2. A null allocatePaymentType throws when unboxed.
                if (2==commonInstructionBO.getAllocatePaymentType()){
                    commonInstructionBO.setSendInterface(5);
                }else if (2 == commonInstructionBO.getOppNature()){
                    commonInstructionBO.setSendInterface(1);
                }else{
                    // Same bank goes to interface 2 and other banks to 1, once the allocate and
                    // opposite-nature cases have not matched.
                    if(commonInstructionBO.getIsSameBank() ==1){
                        commonInstructionBO.setSendInterface(2);
                    }else{
                        commonInstructionBO.setSendInterface(1);
                    }
                }
                // Every type 1 and 10 fallback sets settlement mode 1.
                commonInstructionBO.setToAcctSettleMode(1);
            }else if(commonInstructionBO.getPaymentType()==18||commonInstructionBO.getPaymentType()==20
                    ||commonInstructionBO.getPaymentType() ==19){
                // 银联
                commonInstructionBO.setSendInterface(4);
                // The UnionPay types (18, 19, 20) always use settlement mode 1.
                commonInstructionBO.setToAcctSettleMode(1);
            }else if(commonInstructionBO.getPaymentType()==21||commonInstructionBO.getPaymentType()==23
                    ||commonInstructionBO.getPaymentType() ==22){
                // 快捷支付
                commonInstructionBO.setSendInterface(5);
                // The quick-pay types (21, 22, 23) use interface 5 with mode 1, the same as
                // allocate payments.
                commonInstructionBO.setToAcctSettleMode(1);
            }else if(commonInstructionBO.getPaymentType()==2){
                // 内部账
                commonInstructionBO.setSendInterface(3);
                // The internal-account type 2 is the only fallback that chooses settlement mode 2.
                commonInstructionBO.setToAcctSettleMode(2);
            }else if(commonInstructionBO.getPaymentType()==9){
                // 票据：如果发送接口已经设置则不重新赋值
                if(commonInstructionBO.getSendInterface()==null)
                    commonInstructionBO.setSendInterface(6);
                // Type 9 sets mode 1 whether or not its interface was already set.
                commonInstructionBO.setToAcctSettleMode(1);
            }else if(commonInstructionBO.getPaymentType()==24){
                // 天天利：如果发送接口已经设置则不重新赋值
                if(commonInstructionBO.getSendInterface()==null)
                    commonInstructionBO.setSendInterface(13);
            }else if(commonInstructionBO.getPaymentType()==46){
                //商票独立接口
                commonInstructionBO.setSendInterface(15);
            }
        }


    }

    /**
     * Sends a group of prepared instructions to the bank service. Lock key, bank service and bank
     * call all come from the first element. Each instruction is checked, converted, claimed,
     * guarded in Redis and grouped by interface. One bank call is made, its results are matched
     * back by position, and each row is updated, logged and possibly reminded.
     */
    @Override
    public void sendInstructionToICIP(List<CommonInstructionBO> commonInstructionBOList) {
        // lockFlag records whether the lock was actually taken, so the finally block releases it
        // only then.
        DistributedLock distributedLock = null;
        boolean lockFlag = false;
        try {


            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }


            // Stays null until the front-end code of the first instruction is resolved inside the
            // lock.
            BankServiceUtils bankService = null;

            // An empty list fails at get(0) below, and the outer catch wraps that as a generic
            // error.
            List<Instruction> instructionList = BeanObjectCopyUtils.copyListObjToListObj(Instruction.class, commonInstructionBOList);
            int total = instructionList.size();

            // Each kind has an array indexed like instructionList and a list holding only the
            // instructions that pass every step. Positions in the arrays and in the lists do not
            // match once any instruction is skipped.
            List<ReimburseTransactionInfo> reimburseTransactionInfoList = new ArrayList<>();
            ReimburseTransactionInfo[] reimburse = new ReimburseTransactionInfo[total];

            List<TransactionInfo> transactionInfoList = new ArrayList<>();
            TransactionInfo[] transInfo = new TransactionInfo[total];

            List<ForeignExchangeTransactionInfo> foreignExchangeTransactionInfoList = new ArrayList<>();
            ForeignExchangeTransactionInfo[] foreignExchange = new ForeignExchangeTransactionInfo[total];

            List<SwiftTransactionInfo> swiftTransactionInfoList = new ArrayList<>();
            SwiftTransactionInfo[] swiftTransactionInfo = new SwiftTransactionInfo[total];

            // Loan (interface 7) and repayment (interface 8) entries go to their own list for
            // postLoanAndPayInstruction.
            List<TransactionInfo> transactionInfoLoanAndPayList = new ArrayList<>();//放款还款

            // Single-call results land in o and are later wrapped into this array, so one
            // index-based loop handles both kinds.
            VirementResultInfo[] batchVirementResultInfo = null; // 批量支付返回结果集
            Object o = null; // 单笔支付返回结果值

            // Stays 0 unless the batch-gather case below assigns a sequence.
            // convertToBSInstruction adds BusType only when it is above 0.
            int busType = 0;
            List<Instruction> bankInstrInfoList = new ArrayList<>();

            // A new lock handle per call. The key decides which callers block each other.
            distributedLock = DistributedLockFactory.getDistributedLock();
            //申请单笔和网银的时候，以订单号作为锁key，批量是以主订单号作为锁key
            if (instructionList.get(0).getPaymentType() == 2) {
                // Payment type 2 locks on prefix + main order number + batch number, with no
                // separator. Example: main order "M1" and batch "B7" lock on prefix + "M1B7".
                lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_LOCK_KEY + instructionList.get(0).getMainOrderNo() + instructionList.get(0).getBatchNo());
                //看一下是批量定向还是批量内部是否重新获取BUSTYPE
                if ((instructionList.get(0).getDirectBank().equals("B0001H111000001") || instructionList.get(0).getDirectBank().trim().equals("ICBC"))
                        && instructionList.get(0).getPaymentType() == 2 && instructionList.get(0).getToAcctSettleMode() == 2) {
                    // For the fixed bank code (or "ICBC" after trimming), payment type 2 and
                    // settlement mode 2, a per-account daily sequence is taken from Redis and
                    // passed into each conversion.
                    busType = getBatchInstructionBusType(instructionList.get(0).getPayAccountNo(), instructionList.get(0).getMainOrderNo());
                }
            } else {
                // Other payment types lock on prefix + order number + batch number.
                lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_LOCK_KEY + instructionList.get(0).getOrderNo() + instructionList.get(0).getBatchNo());
            }
            // Failing to get the lock returns quietly. Another caller holds the same batch or
            // order and nothing is changed here.
            if (!lockFlag) {
                LOGGER.info("[" + commonInstructionBOList + "]获取分布式锁失败:" + JSON.toJSONString(commonInstructionBOList));
                return;
            }


            try {

                // The first instruction's front-end code picks the bank service for the whole
                // list.
                bankService = BankServiceUtils.getInstance(instructionList.get(0).getFsCode());
                // Without a bank service nothing can be sent, so the whole list is marked failed
                // before returning.
                if (bankService == null) {
                    //修改本批交易失败
                    String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
                    // Every instruction in the input list is set to status 5 with the
                    // front-end-code message. That update throws if any row is no longer in status
                    // 2.
                    updateTransactionStatusForAutoSendToBank(commonInstructionBOList, messageBankService);
                    return;
                }

                // Work goes by index so that transInfo, reimburse, foreignExchange and
                // swiftTransactionInfo stay matched to instructionList positions.
                for (int i = 0; i < total; i++) {

                    //没有网银的集团内批量转账单笔支付第一段传订单号
                    if (instructionList.get(i).getPaymentType() == 2) {
                        // Segment one becomes the bank-side batch number via
                        // convertToBSInstruction. Payment type 2 uses the main order number,
                        // everything else its own order number.
                        instructionList.get(i).setTransactionNoSegOne(instructionList.get(i).getMainOrderNo());
                    } else {
                        instructionList.get(i).setTransactionNoSegOne(instructionList.get(i).getOrderNo());
                    }
                    //发送前校验
                    String messageBeforeValid = validInstructionBeforeSend(instructionList.get(i));
                    // A validation message skips this instruction. The other instructions in the
                    // list are still processed and sent.
                    if (!StringUtils.isEmpty(messageBeforeValid)) {
                        continue;
                    }
                    // The updateBy fields are set before conversion because convertToBSInstruction
                    // copies updateByCode into submiterLogNo.
                    instructionList.get(i).setUpdateByCode(loginUserInfo.getUserCode());
                    instructionList.get(i).setUpdateByName(loginUserInfo.getUserName());
                    instructionList.get(i).setUpdateTime(DateFormat.getCurNow());

                    // busType is the same for every instruction in the list, since it was worked
                    // out from the first one.
                    transInfo[i] = convertToBSInstruction(instructionList.get(i), busType);

                    // 定制化字段赋值
                    customBnkpService.fillCustomTransactionInfo(instructionList.get(i).getId(), transInfo[i]);


                    // Interfaces 2, 3 and 9 are wrapped as reimburse transactions that carry the
                    // private-parameter codes.
                    if (instructionList.get(i).getSendInterface() == 2 || instructionList.get(i).getSendInterface() == 3 || instructionList.get(i).getSendInterface() == 9) {
                        reimburse[i] = new ReimburseTransactionInfo(transInfo[i]);
                        // 这两个1、2是一样的，此处先同步一下
                        if (reimburse[i].getAbstract()!=null) {
                            reimburse[i].setAbstract(reimburse[i].getAbstract());
                        }
                        // buscod, busmod, modals and ctrstyp were loaded by setPrivateParameter
                        // during the flag send. Without a parameter row they stay as stored.
                        reimburse[i].setBUSCOD(instructionList.get(i).getBuscod());
                        reimburse[i].setBUSMOD(instructionList.get(i).getBusmod());
                        reimburse[i].setMODALS(instructionList.get(i).getModals());
                        reimburse[i].setC_TRSTYP(instructionList.get(i).getCtrstyp());
                        //这里是两个值businessCode businessCodeName对应getModals()
                        reimburse[i].setBusinessCode(instructionList.get(i).getModals());
                        // Both the business code and its name take the modals value.
                        reimburse[i].setBusinessCodeName(instructionList.get(i).getModals());
                    }
                    //批量代发单笔工薪必须置吧salary字段值为1
                    if (instructionList.get(i).getSendInterface() == 9) {
                        // reimburse[i] always exists here because interface 9 is one of the three
                        // interfaces that created it above.
                        reimburse[i].setSalary(true);
                    }
                    //外汇结售汇
                    if (instructionList.get(i).getSendInterface() == 6 || instructionList.get(i).getSendInterface() == 10) {
                        // Interfaces 6 and 10 build the foreign-exchange object from the converted
                        // transaction, merging the bank-field JSON.
                        foreignExchange[i] = convertToForeignExchange(instructionList.get(i), transInfo[i]);
                    }

                    // Interfaces 14 and 15 go out as SWIFT transactions.
                    if (instructionList.get(i).getSendInterface() == 14 || instructionList.get(i).getSendInterface() == 15) {
                        // SWIFT sends replace the order-based first segment with a
                        // generated ID and fix segment three at "1".
                        instructionList.get(i).setTransactionNoSegOne(IDGenerateUtil.getID("SEQ_INSTRUCT_BASIC"));
                        instructionList.get(i).setTransactionNoSegThree("1");
                        // The conversion runs after the segment change because the transaction key
                        // it builds reads segments one and three.
                        swiftTransactionInfo[i] = convertToSwiftTransactionInfo(instructionList.get(i));
                    }
                    //放款
                    if (instructionList.get(i).getSendInterface() == 7) {
                        // Loan drawdown (interface 7) marks business type "01" and puts the
                        // receiving account into the pay-account fields.
                        transInfo[i].setBizType("01");
                        transInfo[i].setPayAccountNo(instructionList.get(i).getReceiveAccountNo());
                        transInfo[i].setPayAccountName(instructionList.get(i).getReceiveAccountName());
                    }
                    //还款
                    if (instructionList.get(i).getSendInterface() == 8) {
                        // Repayment (interface 8) marks "02" and keeps the instruction's own pay
                        // account.
                        transInfo[i].setBizType("02");
                        transInfo[i].setPayAccountNo(instructionList.get(i).getPayAccountNo());
                        transInfo[i].setPayAccountName(instructionList.get(i).getPayAccountName());
                    }

                    //调用前更改状态预防多线发送
                    int count = lockInstructionSendFlag(instructionList.get(i));
                    // A zero count means another worker already claimed this row or its version
                    // moved. The instruction is skipped and the others go on.
                    if (count < 1) {
                        LOGGER.info("[" + commonInstructionBOList.get(i).getId() + "]发送前修改指令状态失败,可能该笔指令已被线程使用:" + JSON.toJSONString(commonInstructionBOList));
                        continue;
                    }

                    // The claimed state is posted back to business systems right away, before the
                    // Redis check and the bank call.
                    List<CommonInstructionBO> commList = new ArrayList<>();
                    CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instructionList.get(i));
                    commList.add(commBO);
                    syncUpdateInstructionStatus(commList);

                    // Returns false when the order number's Redis key already exists. That marks
                    // the row's redis status and raises bnkp-00003, and the instruction is not
                    // sent.
                    boolean flag = this.preventRepetition(instructionList.get(i));
                    if (flag) {
                        LOGGER.info("[" + commonInstructionBOList.get(i).getId() + "]发送前修改指令发送标识为已发送");
                        //交易流水
                        CommonInstructionUtils.recordInstructionLog(instructionList.get(i), 3);
                        // The in-memory copy gets sendFlag 3, which the claim update also wrote,
                        // and dataVersion plus one, which later updates built from this copy
                        // carry.
                        instructionList.get(i).setDataVersion(instructionList.get(i).getDataVersion() + 1);
                        instructionList.get(i).setSendFlag(3);
                        // Only instructions that passed the check, the claim and the Redis guard
                        // are in this list. Its positions match the bank result array.
                        bankInstrInfoList.add(instructionList.get(i));

                        // Each passing instruction goes into the list for its interface. The
                        // single-call branches below read element 0 of that list.
                        if (instructionList.get(i).getSendInterface() == 2 || instructionList.get(i).getSendInterface() == 3 || instructionList.get(i).getSendInterface() == 9) {
                            reimburseTransactionInfoList.add(reimburse[i]);
                        }
                        // Interfaces 1, 4, 5, 11 and 12 all send the plain TransactionInfo.
                        if (instructionList.get(i).getSendInterface() == 1 || instructionList.get(i).getSendInterface() == 4 || instructionList.get(i).getSendInterface() == 5 || instructionList.get(i).getSendInterface() == 11 || instructionList.get(i).getSendInterface() == 12) {
                            transactionInfoList.add(transInfo[i]);
                        }
                        if (instructionList.get(i).getSendInterface() == 6 || instructionList.get(i).getSendInterface() == 10) {
                            foreignExchangeTransactionInfoList.add(foreignExchange[i]);
                        }
                        if (instructionList.get(i).getSendInterface() == 14 || instructionList.get(i).getSendInterface() == 15) {
                            swiftTransactionInfoList.add(swiftTransactionInfo[i]);
                        }
                        if (instructionList.get(i).getSendInterface() == 7 || instructionList.get(i).getSendInterface() == 8) {
                            transactionInfoLoanAndPayList.add(transInfo[i]);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure while preparing aborts the whole call. Rows already claimed keep
                // sendFlag 3 and are not sent in this call.
                LOGGER.error("[" + commonInstructionBOList.get(0).getBatchNo() + "]指令发送前校验时发生未知异常:" + JSON.toJSONString(commonInstructionBOList), ex);
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
            }

            try {
                // With nothing passing, no bank call is made and the method ends after releasing
                // the lock.
                if (bankInstrInfoList != null && bankInstrInfoList.size() > 0) {
                    // The first instruction's interface picks the single bank call for the whole
                    // list.
                    Instruction instruction = instructionList.get(0);
                    if (instruction.getSendInterface() == 2) { // 单笔
                        // Interface 2 sends only the first reimburse entry, as a single transfer
                        // with signature data.
                        ReimburseTransactionInfo reimburseTransactionInfo = reimburseTransactionInfoList.get(0);
                        reimburseTransactionInfo.setVirementBatchType(VirementBatchType.SINGLE_VIREMENT); //设置单笔类型
                        reimburseTransactionInfo.setSignatureInformation(instruction.getSignatureInfo());
                        reimburseTransactionInfo.setBizDocketNo(instruction.getSignatureBizNo());
                        o = bankService.postReimburseInstruction(reimburseTransactionInfo);
                    } else if (instruction.getSendInterface() == 3 || instruction.getSendInterface() == 9) { // 批量
                        // Interfaces 3 and 9 send every passing reimburse entry in one batch call,
                        // and the result array is matched by position.
                        batchVirementResultInfo = bankService.postReimburseInstruction(reimburseTransactionInfoList.toArray(new ReimburseTransactionInfo[0]));
                    } else if (instruction.getSendInterface() == 1) {  // 转账
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        transactionInfo.setSignatureInformation(instruction.getSignatureInfo());
                        transactionInfo.setBizDocketNo(instruction.getSignatureBizNo());
                        o = bankService.postBankInstruction(transactionInfo);
                    } else if (instruction.getSendInterface() == 4) { // 归集转款
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        o = bankService.gatherVirement(transactionInfo);
                    } else if (instruction.getSendInterface() == 5) { // 向客户转款
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        o = bankService.toclientVirement(transactionInfo);
                    } else if (instruction.getSendInterface() == 6) {//外汇结售汇
                        ForeignExchangeTransactionInfo foreignExchangeTransactionInfo = foreignExchangeTransactionInfoList.get(0);
                        // Attachments are uploaded first. uploadFile adds their physical names to
                        // fileName, which the exchange call then carries.
                        uploadFile(foreignExchangeTransactionInfo, instruction);
                        o = bankService.exchangeVirement(foreignExchangeTransactionInfo);
                    } else if (instruction.getSendInterface() == 14) {
                        SwiftTransactionInfo info = swiftTransactionInfoList.get(0);
                        // The SWIFT result type differs from VirementResultInfo, so matching
                        // fields are copied into a new one.
                        o = (VirementResultInfo) BeanObjectCopyUtils.copyObject(new VirementResultInfo(), bankService.swiftVirement(info));
                    } else if (instruction.getSendInterface() == 7 || instruction.getSendInterface() == 8) {//放款 还款
                        TransactionInfo transactionInfo = transactionInfoLoanAndPayList.get(0);
                        // Loan and repayment share one bank call. Business type "01" or "02", set
                        // above, tells them apart.
                        o = bankService.postLoanAndPayInstruction(transactionInfo);
                    } else if (instruction.getSendInterface() == 10) {//外汇买卖
                        ForeignExchangeTransactionInfo foreignExchangeTransactionInfo = foreignExchangeTransactionInfoList.get(0);
                        o = bankService.exchangeSettlement(foreignExchangeTransactionInfo);
                    } else if (instruction.getSendInterface() == 11) {//上收下拨
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        o = bankService.postBankInstruction(transactionInfo);
                    } else if (instruction.getSendInterface() == 12) {
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        o = bankService.postAgentPayInstruction(transactionInfo);
                    }else if(instruction.getSendInterface() == 15){
                        // Interface 15 sends every passing SWIFT entry in one call and converts
                        // each result by copying its fields.
                        SwiftTransactionInfo[] swiftTransactionInfos = swiftTransactionInfoList.toArray(new SwiftTransactionInfo[0]);
                        SwiftVirementResult[] swiftVirementResults = bankService.swiftVirement(swiftTransactionInfos);
                        batchVirementResultInfo = new VirementResultInfo[swiftVirementResults.length];
                        for (int i = 0;i<swiftVirementResults.length;i++) {
                            batchVirementResultInfo[i] = (VirementResultInfo) BeanObjectCopyUtils.copyObject(new VirementResultInfo(), swiftVirementResults[i]);
                        }
                    }

                    //把单笔的VirementResultInfo变成读取处理
                    if(o != null){
                        // A single-call result is put into a one-element array, so only
                        // bankInstrInfoList index 0 is read.
                        batchVirementResultInfo = new VirementResultInfo[1];
                        batchVirementResultInfo[0] = (VirementResultInfo)o;
                    }

                    // Result i is taken for instruction i. Fewer results than instructions throws,
                    // and that aborts the remaining updates.
                    for (int i = 0; i < bankInstrInfoList.size(); i++) {
                        Instruction infoInstrInfo = bankInstrInfoList.get(i);
                        try {
                            // recordBankResponse fills status and bank fields from the result. The
                            // status checks below read what it set.
                            CommonInstructionUtils.recordBankResponse(infoInstrInfo, batchVirementResultInfo[i]);

                            // The bank's transaction time is stored as text in DateFormat format
                            // 8.
                            infoInstrInfo.setTransactionTime(DateFormat.formatDate(batchVirementResultInfo[i].getTransactionTime(), 8));

                            //更新结果
                            CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), infoInstrInfo);

                            // The post-send update is given statuses 2 and 6 as its condition, so
                            // a row already moved elsewhere is not overwritten.
                            commonInstruction.setQueryTransactionStatus(new Integer[]{2, 6});
                            // The row count decides whether the status is posted back. A zero
                            // count is not reported as an error.
                            int num = commonInstructionDao.updateInstructionAfterSync(commonInstruction);

                            if (num > 0) {
                                //更新完成后同步指令状态
                                List<CommonInstructionBO> commList = new ArrayList<>();
                                CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), commonInstruction);
                                commList.add(commBO);
                                syncUpdateInstructionStatus(commList);
                            }

                            // The bank reference recorded in the log is segment one, the value
                            // sent as the batch number.
                            infoInstrInfo.setIcipCode(infoInstrInfo.getTransactionNoSegOne());
                            CommonInstructionUtils.recordInstructionLog(infoInstrInfo, 4);
                            //推送指令
                            try {
                                // Status 2 after sending means the bank has not answered yet. A
                                // reminder goes out only if the reminder switch gives a duration
                                // and the send time plus that duration is already past.
                                if (infoInstrInfo.getTransactionStatus() == 2) {
                                    // A null duration means the sent-not-updated reminder is
                                    // switched off or has no duration set.
                                    Integer duration = isRemindForSend();
                                    if (duration != null) {
                                        //默认从log表中获取时间
                                        InstructionLogBO logBO = new InstructionLogBO();
                                        logBO.setInstrId(infoInstrInfo.getId());
                                        logBO.setTransactionStatus(infoInstrInfo.getTransactionStatus());
                                        logBO.setOperateType(3);
                                        InstructionLogBO logResult = instructionLogService.queryInstructionLogList(logBO);
                                        // The send time comes from the operate-type 3 log entry. A
                                        // missing result throws and is caught by the remind-only
                                        // catch below.
                                        String sendTime = logResult.getCreateTime();
                                        if (sendTime != null) {
                                            Date expireTime = DateUtils.timeAdd(sendTime, duration.toString());
                                            Date cur = DateFormat.parseDate(DateFormat.getCurNow(), 8);
                                            // Past the expiry, bnkp-00006 is raised for this
                                            // instruction.
                                            if (expireTime.getTime() < cur.getTime()) {
                                                CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), infoInstrInfo);
                                                LOGGER.info("同步状态已发送的指令提醒：" + JSON.toJSONString(bo));
                                                receiveRemindData(bo, "bnkp-00006");
                                            }
                                        }
                                    }
                                }
                                // Status 6 (result unknown) raises bnkp-00007 when the
                                // unknown/failed switch is "1".
                                if (infoInstrInfo.getTransactionStatus() == 6) {
                                    Boolean isUnknownFlag = isRemindForUnknownAndFail();
                                    if (isUnknownFlag) {
                                        CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), infoInstrInfo);
                                        LOGGER.info("异步发送指令未知的指令提醒：" + JSON.toJSONString(bo));
                                        receiveRemindData(bo, "bnkp-00007");
                                    }
                                }
                                // Status 5 is read from the copy made before the update. It holds
                                // the same status recordBankResponse set.
                                if (commonInstruction.getTransactionStatus() == 5) {
                                    Boolean isFailFlag = isRemindForUnknownAndFail();
                                    if (isFailFlag) {
                                        CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), infoInstrInfo);
                                        LOGGER.info("异步发送指令支付失败的指令提醒：" + JSON.toJSONString(bo));
                                        // Payment type 2 instructions are left out of the
                                        // bnkp-00008 failure reminder.
                                        if (infoInstrInfo.getPaymentType() != 2) {
                                            receiveRemindData(bo, "bnkp-00008");
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // Reminder failures are only logged, so one failed push does not
                                // stop the remaining results from being saved.
                                LOGGER.info("异步发送指令，推送指令异常:" + JSON.toJSONString(infoInstrInfo));
                            }
                        } catch (Exception e) {
                            // Any other failure for one result stops the loop. Later instructions
                            // keep sendFlag 3 with no stored bank result.
                            LOGGER.error("[" + infoInstrInfo.getId() + "]指令发送后发生未知异常，需要人工接入处理:" + JSON.toJSONString(commonInstructionBOList), e);
                            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
                        }
                    }
                }
            } catch (Exception e) {
                // Wraps failures from the bank call itself, or rethrows from the result loop.
                LOGGER.error("指令发送后发生未知异常，需要人工接入处理:" + JSON.toJSONString(commonInstructionBOList), e);
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
            }
        } catch (Exception ex) {
            // The outermost handler wraps everything, including wrapped exceptions from the inner
            // blocks, with the generic error code.
            LOGGER.error("[" + commonInstructionBOList + "]异步指令发送异常:" + JSON.toJSONString(commonInstructionBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        } finally {
            // The lock is released only if this call took it. If the release throws, that
            // exception replaces any exception already on its way out.
            if (lockFlag) {
                try {
                    distributedLock.releaseLock();
                } catch (Exception ex) {
                    LOGGER.error("[" + commonInstructionBOList + "]释放分布式锁异常:" + JSON.toJSONString(commonInstructionBOList), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
            }
        }
    }

    /**
     * 批量指令转换为bankService对应的bean发送到银行
     *
     * @param commonInstructionBOList
     */
    @Override
    public void sendBatchInstructionToICIP(List<CommonInstructionBO> commonInstructionBOList) {

        // A null or empty list returns before a lock is created.
        if (commonInstructionBOList == null || commonInstructionBOList.size() == 0) {
            return;
        }
        
        // Lock handling is the same as sendInstructionToICIP: the flag guards the release in
        // finally.
        DistributedLock distributedLock = null;
        boolean lockFlag = false;
        try {
            //获取当前用户信息
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            //为空则取默认值
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            BankServiceUtils bankService = null;
            List<ReimburseTransactionInfo> reimburseTransactionInfoList = new ArrayList<>();
            List<SwiftTransactionInfo> swiftTransactionInfoList = new ArrayList<>();
            int busType = 0;
            //发送到银行的指令Bean
            List<Instruction> bankInstrInfoList = new ArrayList<>();

            // Pre-send and post-send log entries are gathered and inserted in batches, unlike the
            // per-instruction logging of the single path.
            List<InstructionLog> instructionLogSendList = new ArrayList<>();
            List<InstructionLog> instructionLogUpdateList = new ArrayList<>();
            // Only payment types 2 and 46 are accepted, and the first instruction decides for the
            // whole list.
            List<Instruction> dbReadyHandleInstructionList = BeanObjectCopyUtils.copyListObjToListObj(Instruction.class,
                    commonInstructionBOList);
            // The first instruction supplies the lock key, bank service, payment type and bank
            // code for the whole batch.
            Instruction firstInstruction = dbReadyHandleInstructionList.get(0);

            // Only the handle is created here. The type check below runs before the lock is
            // requested.
            distributedLock = DistributedLockFactory.getDistributedLock();
            // 仅处理批量代发和工资代发指令
            if (firstInstruction.getPaymentType() != 2 && firstInstruction.getPaymentType() != 46) {
                // Any other payment type is logged and the call returns without sending.
                LOGGER.info("\u63a5\u53e3\u8c03\u7528\u9519\u8bef,\u9664\u6279\u91cf\u4ee3\u53d1,\u5de5\u8d44\u4ee3\u53d1\u5916\uff0c\u5176\u4ed6\u6307\u4ee4\u4e0d\u7528\u6b64\u65b9\u6cd5\u53d1\u9001" + JSON.toJSONString(commonInstructionBOList));
                return;
            }
            /**添加分布式锁*/
            lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_LOCK_KEY + firstInstruction.getMainOrderNo() + firstInstruction.getBatchNo());
            //工行批量转账，获取业务类型
            if ((firstInstruction.getDirectBank().equals("B0001H111000001")
                    || firstInstruction.getDirectBank().trim().equals("ICBC"))
                    && firstInstruction.getToAcctSettleMode() == 2) {
                // Runs whether or not the lock was taken, so a caller that fails to get the lock
                // still creates or reads the Redis sequence keys for this main order.
                busType = getBatchInstructionBusType(firstInstruction.getPayAccountNo(), firstInstruction.getMainOrderNo());
            }

            // Without the lock nothing is sent, and the else branch only logs.
            if (lockFlag) {
                try {
                    //通过银行代码，获取对应的银行服务类
                    bankService = BankServiceUtils.getInstance(firstInstruction.getFsCode());


                    // No bank service for the front-end code marks every instruction failed with
                    // status 5 and stops.
                    if (bankService == null) {
                        String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
                        //修改交易状态为交易失败
                        updateTransactionStatusForAutoSendToBank(commonInstructionBOList, messageBankService);
                        return;
                    }
                    // Logs only the count of instructions to be handled.
                    LOGGER.info("dbReadyHandleInstructionList =" + dbReadyHandleInstructionList.size());
                    //message 用来存放错误信息
                    String messageBeforeValid;
                    // These hold the current instruction's conversion and are reset at the start
                    // of each passing iteration.
                    TransactionInfo transInfo = null;
                    ReimburseTransactionInfo reimburse = null;
                    boolean flag = false;
                    //同一批次swift指令共用的流水号
                    String transactionNoSegOne = IDGenerateUtil.getID("SEQ_INSTRUCT_BASIC");
                    //调用bank接口，设置指令发送标识为已发送
                    for (int i = 0; i < dbReadyHandleInstructionList.size(); i++) {
                        //添加转账分组一字段
                        dbReadyHandleInstructionList.get(i).setTransactionNoSegOne(dbReadyHandleInstructionList.get(i).getMainOrderNo());

                        // 发送前校验指令数据
                        messageBeforeValid = validInstructionBeforeSend(dbReadyHandleInstructionList.get(i));

                        //如果为空，则说明没有错误信息，可以准备往接口发送
                        if (StringUtils.isEmpty(messageBeforeValid)) {
                            //转换为BS接收的类型,设置当前指令更新为当前系统用户登录用户
                            dbReadyHandleInstructionList.get(i).setUpdateByCode(loginUserInfo.getUserCode());
                            dbReadyHandleInstructionList.get(i).setUpdateByName(loginUserInfo.getUserName());
                            dbReadyHandleInstructionList.get(i).setUpdateTime(DateFormat.getCurNow());
                            // Reset so a skipped instruction cannot leave its objects for the next
                            // one.
                            transInfo = null;
                            reimburse = null;
                            // Segment one was set to the main order number just above, so every
                            // instruction in the batch carries the same batch number.
                            transInfo = convertToBSInstruction(dbReadyHandleInstructionList.get(i), busType);

                            //浦发批量代发设置付款企业编码
                            if ((dbReadyHandleInstructionList.get(i).getDirectBank().equals("B0015H131000001")
                                    || dbReadyHandleInstructionList.get(i).getDirectBank().trim().equals("SPDB"))
                                    && dbReadyHandleInstructionList.get(i).getPaymentType() == 2
                                    && (dbReadyHandleInstructionList.get(i).getSendInterface() == 3 || dbReadyHandleInstructionList.get(i).getSendInterface() == 9)) {

                                // For the fixed bank code (or "SPDB" after trimming), payment type
                                // 2 and interface 3 or 9, the payer company code is the
                                // private-parameter modals value.
                                transInfo.setPayCorpCode(dbReadyHandleInstructionList.get(i).getModals());
                            }

                            // 进行自定义生成发送到bankService的模型适配
                            customBnkpService.fillCustomTransactionInfo(dbReadyHandleInstructionList.get(i).getId(), transInfo);

                            //按发送接口类型组装发送模型
                            if (dbReadyHandleInstructionList.get(i).getSendInterface() == 3
                                    || dbReadyHandleInstructionList.get(i).getSendInterface() == 9) {
                                // Interfaces 3 and 9 become reimburse entries with the
                                // private-parameter codes, as in the single path.
                                reimburse = new ReimburseTransactionInfo(transInfo);
                                reimburse.setBUSCOD(dbReadyHandleInstructionList.get(i).getBuscod());
                                reimburse.setBUSMOD(dbReadyHandleInstructionList.get(i).getBusmod());
                                reimburse.setMODALS(dbReadyHandleInstructionList.get(i).getModals());
                                //代发代收类型
                                reimburse.setC_TRSTYP(dbReadyHandleInstructionList.get(i).getCtrstyp());
                                reimburse.setBusinessCode(dbReadyHandleInstructionList.get(i).getModals());
                                reimburse.setBusinessCodeName(dbReadyHandleInstructionList.get(i).getModals());
                                // Interface 9 is a payroll batch, so the entry is flagged as
                                // salary.
                                if (dbReadyHandleInstructionList.get(i).getSendInterface() == 9) {
                                    reimburse.setSalary(true);
                                }
                            } else if (dbReadyHandleInstructionList.get(i).getSendInterface() == 15) {
                                //通过swift发送指令
                                dbReadyHandleInstructionList.get(i).setTransactionNoSegOne(transactionNoSegOne);
                                // Segment three is the position plus one, counting skipped
                                // instructions too. Example: if item 0 fails the check, item 1
                                // still gets "2". Segment one is replaced by one generated ID
                                // shared by the whole batch.
                                dbReadyHandleInstructionList.get(i).setTransactionNoSegThree(String.valueOf(i + 1));
                            } else {
                                // Any other interface returns at once. Instructions already
                                // claimed in earlier iterations are not sent in this call, and the
                                // lock is released in finally.
                                LOGGER.info("\u63a5\u53e3\u8c03\u7528\u9519\u8bef,\u9664\u6279\u91cf\u4ee3\u53d1,\u5de5\u8d44\u4ee3\u53d1\u5916\uff0c\u5176\u4ed6\u6307\u4ee4\u4e0d\u7528\u6b64\u65b9\u6cd5\u53d1\u9001" + JSON.toJSONString(commonInstructionBOList));
                                return;
                            }

                            // Claims the row. A zero count is only logged and the instruction is
                            // left out.
                            int count = lockInstructionSendFlag(dbReadyHandleInstructionList.get(i));
                            if (count < 1) {
                                // Another worker may already hold this row. Its index in the input
                                // list is logged and nothing else changes.
                                LOGGER.info("[" + commonInstructionBOList.get(i).getId() + "]\u53d1\u9001\u524d\u4fee\u6539\u6307\u4ee4\u72b6\u6001\u5931\u8d25,\u53ef\u80fd\u8be5\u7b14\u6307\u4ee4\u5df2\u88ab\u7ebf\u7a0b\u4f7f\u7528:" + JSON.toJSONString(commonInstructionBOList));

                            } else {
                                // The claimed state is posted back before the Redis check, as in
                                // the single path.
                                List<CommonInstructionBO> commList = new ArrayList<>();
                                CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), dbReadyHandleInstructionList.get(i));
                                commList.add(commBO);
                                syncUpdateInstructionStatus(commList);
                                // 重复资金安全防控
                                flag = preventRepetition(dbReadyHandleInstructionList.get(i));
                                if (flag) {
                                    LOGGER.info("[" + commonInstructionBOList.get(i).getId() + "]\u53d1\u9001\u524d\u4fee\u6539\u6307\u4ee4\u53d1\u9001\u6807\u8bc6\u4e3a\u5df2\u53d1\u9001");
                                    // Built from the instruction before its version and sendFlag
                                    // are changed on the next lines.
                                    instructionLogSendList.add(CommonInstructionUtils.convertToInstructionLog(dbReadyHandleInstructionList.get(i), 3));
                                    //修改指令发送状态
                                    dbReadyHandleInstructionList.get(i).setDataVersion(dbReadyHandleInstructionList.get(i).getDataVersion() + 1);
                                    dbReadyHandleInstructionList.get(i).setSendFlag(3);
                                    bankInstrInfoList.add(dbReadyHandleInstructionList.get(i));

                                    if (dbReadyHandleInstructionList.get(i).getSendInterface() == 2 || dbReadyHandleInstructionList.get(i).getSendInterface() == 3 || dbReadyHandleInstructionList.get(i).getSendInterface() == 9) {
                                        // Only interfaces 3 and 9 reach this point with a
                                        // reimburse object, because any other non-SWIFT interface
                                        // returned earlier.
                                        reimburseTransactionInfoList.add(reimburse);
                                    } else if (dbReadyHandleInstructionList.get(i).getSendInterface() == 15) {
                                        // The SWIFT conversion runs after the shared segment one
                                        // and position-based segment three have been set.
                                        SwiftTransactionInfo swiftTransactionInfo = convertToSwiftTransactionInfo(dbReadyHandleInstructionList.get(i));
                                        swiftTransactionInfoList.add(swiftTransactionInfo);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failure during preparation aborts the send. Rows already claimed keep
                    // sendFlag 3.
                    LOGGER.error("["+commonInstructionBOList.get(0).getBatchNo() + "]\u6307\u4ee4\u53d1\u9001\u524d\u6821\u9a8c\u65f6\u53d1\u751f\u672a\u77e5\u5f02\u5e38:" + JSON.toJSONString(commonInstructionBOList), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
                //记录指令操作日志信息
                CommonInstructionUtils.batchInsertInstructionLog(instructionLogSendList);

                //发送指令到BankService，获取反馈信息
                try {
                    // With no passing instructions, only the pre-send log insert above takes
                    // place.
                    if (bankInstrInfoList != null && bankInstrInfoList.size() > 0) {
                        VirementResultInfo[] batchVirementResultInfo = null;
                        // The first passing instruction's interface picks between the SWIFT batch
                        // call and the reimburse batch call.
                        if (bankInstrInfoList.get(0).getSendInterface() == 15) {
                            SwiftTransactionInfo[] swiftTransactionInfos = swiftTransactionInfoList.toArray(new SwiftTransactionInfo[0]);
                            SwiftVirementResult[] swiftVirementResults = bankService.swiftVirement(swiftTransactionInfos);
                            batchVirementResultInfo = new VirementResultInfo[swiftVirementResults.length];
                            for (int i = 0; i < swiftVirementResults.length; i++) {
                                batchVirementResultInfo[i] = (VirementResultInfo) BeanObjectCopyUtils.copyObject(new VirementResultInfo(), swiftVirementResults[i]);
                            }
                        } else {
                            // All reimburse entries go out in one call. The result array must line
                            // up with bankInstrInfoList by position.
                            batchVirementResultInfo = bankService.postReimburseInstruction(reimburseTransactionInfoList.toArray(new ReimburseTransactionInfo[0]));
                        }
                        try {
                            // 获取银行返回的发送结果信息 设置流水、返回信息、发送区分等
                            List<CommonInstruction> sendReturnInstructionList = new ArrayList<>();
                            // Result i is read for instruction i. Fewer results than instructions
                            // throws before any row is updated.
                            for (int i = 0; i < bankInstrInfoList.size(); i++) {
                                Instruction infoInstrInfo = bankInstrInfoList.get(i);
                                // 获取银行返回的发送结果信息
                                CommonInstructionUtils.recordBankResponse(infoInstrInfo, batchVirementResultInfo[i]);
                                // 记录银行返回的交易时间
                                infoInstrInfo.setTransactionTime(DateFormat.formatDate(batchVirementResultInfo[i].getTransactionTime(), 8));

                                // Each post-send update is built here and written in one batch
                                // after the loop.
                                CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), infoInstrInfo);
                                // Statuses 2 and 6 are passed as the condition, as in the single
                                // path.
                                commonInstruction.setQueryTransactionStatus(new Integer[]{2, 6});
                                sendReturnInstructionList.add(commonInstruction);
                                // 记录银企指令号
                                infoInstrInfo.setIcipCode(infoInstrInfo.getTransactionNoSegOne());
                                //添加指令发送后日志
                                instructionLogUpdateList.add(CommonInstructionUtils.convertToInstructionLog(infoInstrInfo, 4));
                            }

                            //更新指令
                            commonInstructionDao.updateInstructionListAfterSend(sendReturnInstructionList);
                            // Back-write covers the whole batch. syncUpdateInstructionStatus skips
                            // payment type 2, so only type 46 batches are posted.
                            List<CommonInstructionBO> commList = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, sendReturnInstructionList);
                            syncUpdateInstructionStatus(commList);
                            LOGGER.info("\u6307\u4ee4\u64cd\u4f5c\u65e5\u5fd7\u6570\u636e  instructionLogUpdateList" + JSON.toJSONString(instructionLogUpdateList));
                            //添加指令发送后日志
                            CommonInstructionUtils.batchInsertInstructionLog(instructionLogUpdateList);
                        } catch (Exception e) {
                            // A failure while saving results is wrapped. The bank has already
                            // taken the batch by this point.
                            LOGGER.error("["+commonInstructionBOList+ "]\u6307\u4ee4\u53d1\u9001\u540e\u53d1\u751f\u672a\u77e5\u5f02\u5e38\uff0c\u9700\u8981\u4eba\u5de5\u63a5\u5165\u5904\u7406:" + JSON.toJSONString(commonInstructionBOList), e);
                            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
                        }
                    }

                } catch (Exception e) {
                    LOGGER.error("\u6307\u4ee4\u53d1\u9001\u540e\u53d1\u751f\u672a\u77e5\u5f02\u5e38\uff0c\u9700\u8981\u4eba\u5de5\u63a5\u5165\u5904\u7406:" + JSON.toJSONString(commonInstructionBOList), e);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
                }
            } else {
                // Lock not taken: the batch is logged and left untouched, apart from the sequence
                // lookup that ran before the lock check.
                LOGGER.info("["+commonInstructionBOList + "]\u83b7\u53d6\u5206\u5e03\u5f0f\u9501\u5931\u8d25:" + JSON.toJSONString(commonInstructionBOList));
            }
        } catch (Exception ex) {
            LOGGER.error("["+commonInstructionBOList + "]\u5f02\u6b65\u6307\u4ee4\u53d1\u9001\u5f02\u5e38:" + JSON.toJSONString(commonInstructionBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        } finally {
            // The same release rule as the single path: only when this call took the lock.
            if (lockFlag) {
                //释放锁
                try {
                    distributedLock.releaseLock();
                }catch (Exception ex){
                    LOGGER.error("[" + commonInstructionBOList + "]\u91ca\u653e\u5206\u5e03\u5f0f\u9501\u5f02\u5e38:" + JSON.toJSONString(commonInstructionBOList), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
            }
        }
    }


    /**
     * 异步发送信贷指令，直接发送到ICIP
     */
    @Override
    public void sendCreditInstructionToICIP(final CreditCommonInstructionBO commonInstructionBO) {
        // Sends one credit instruction. It locks on the order number, checks the front-end code,
        // sets segment one, validates, converts, claims the row, guards the order number in Redis,
        // makes one bank call, then updates, logs and reminds. Each early return leaves the row as
        // it was at that step.
        DistributedLock distributedLock = null;
        boolean lockFlag = false;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            BankServiceUtils bankService = null;
            CreditInstruction creditInstruction = (CreditInstruction) BeanObjectCopyUtils.copyObject(new
                    CreditInstruction(), commonInstructionBO);
            CreditTransactionInfo creditTransactionInfo = null;
            VirementResultInfo singleVirementResultInfo = null;
            distributedLock = DistributedLockFactory.getDistributedLock();
            // The lock key is the prefix plus the order number alone, with no batch number.
            lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_LOCK_KEY + creditInstruction.getOrderNo());
            if (lockFlag) {
                try {
                    //发送前校验
                    bankService = BankServiceUtils.getInstance(creditInstruction.getFsCode());
                    // No bank service marks this one credit instruction failed with status 5 and
                    // stops.
                    if (bankService == null) {
                        String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
                        updateCreditTransactionStatusForAutoSendToBank(commonInstructionBO, messageBankService);
                        return;
                    }
                    // Segment one is the order number. convertToCreditInstruction sends it as the
                    // batch number.
                    creditInstruction.setTransactionNoSegOne(commonInstructionBO.getOrderNo());
                    // Status must be 2 and sendFlag 2. Anything else returns quietly with no
                    // message to the caller.
                    String messageBeforeValid = validCreditInstructionBeforeSend(creditInstruction);
                    if (!StringUtils.isEmpty(messageBeforeValid)) {
                        return;
                    }
                    creditInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                    creditInstruction.setUpdateByName(loginUserInfo.getUserName());
                    creditInstruction.setUpdateTime(DateFormat.getCurNow());
                    // Converted before the claim, so a failed claim discards the converted object.
                    creditTransactionInfo = convertToCreditInstruction(creditInstruction);

                    // A zero count means the row was claimed elsewhere or its version moved.
                    int count = lockCreditInstructionSendFlag(creditInstruction);
                    if (count < 1) {
                        LOGGER.info("[" + creditInstruction.getId() + "]信贷指令发送前修改指令状态失败,可能该笔指令已被线程使用:" + JSON.toJSONString(creditInstruction));
                        return;
                    }
                    // A duplicate order key returns without sending. The Redis helper already
                    // marked the row and raised bnkp-00003.
                    boolean flag = preventCreditRepetition(creditInstruction);
                    if (!flag) {
                        return;
                    }
                    LOGGER.info("[" + creditInstruction.getId() + "]信贷指令发送前修改指令发送标识为已发送");
                    //关键日志--指令前置校验通过
                    CommonInstructionUtils.recordCreditInstructionLog(creditInstruction, 3);
                    //指令前置校验通过
                    creditInstruction.setDataVersion(creditInstruction.getDataVersion() + 1);
                    creditInstruction.setSendFlag(3);
                } catch (Exception ex) {
                    LOGGER.error("[" + commonInstructionBO.getOrderNo() + "]信贷指令发送前校验时发生未知异常:" + JSON.toJSONString(commonInstructionBO), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
                try {
                    //调用ICIP信贷指令
                    singleVirementResultInfo = bankService.postCreditBankInstruction(creditTransactionInfo);
                    //记录银行响应
                    CommonInstructionUtils.recordBankResponse(creditInstruction, singleVirementResultInfo);
                    // The bank time is stored in DateFormat format 8, as for payment instructions.
                    creditInstruction.setTransactionTime(DateFormat.formatDate(singleVirementResultInfo.getTransactionTime(), 8));
                    CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), creditInstruction);
                    commonInstruction.setQueryTransactionStatus(new Integer[]{2, 6});
                    // The row count is not checked, and no status back-write follows for credit
                    // instructions.
                    commonInstructionDao.updateCreditInstructionAfterSync(commonInstruction);
                    // The log's bank reference is segment one, the order number.
                    creditInstruction.setIcipCode(creditInstruction.getTransactionNoSegOne());
                    CommonInstructionUtils.recordCreditInstructionLog(creditInstruction, 4);
                    // Status 6 or 5 after the call may raise a credit reminder. Failures there are
                    // swallowed.
                    bankCreditInstructionBizRemind(creditInstruction);
                } catch (Exception e) {
                    LOGGER.error("信贷指令发送后发生未知异常，需要人工接入处理:" + JSON.toJSONString(commonInstructionBO), e);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
                }

            } else {
                // Another caller holds the order's lock, so nothing is sent.
                LOGGER.info("[" + commonInstructionBO + "]获取分布式锁失败:" + JSON.toJSONString(commonInstructionBO));
            }

        } catch (Exception ex) {
            LOGGER.error("[" + commonInstructionBO + "]异步信贷指令发送异常:" + JSON.toJSONString(commonInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);

        } finally {
            if (lockFlag) {
                try {
                    distributedLock.releaseLock();
                } catch (Exception ex) {
                    LOGGER.error("[" + commonInstructionBO + "]释放分布式锁异常:" + JSON.toJSONString(commonInstructionBO), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
            }
        }
    }


	/** {@inheritDoc} */
	@Override
	@OperationLogs(business = "com.iss.cms.bnkp.abnormal.abnormal.service.impl.AbnormalInstructionServiceImpl", operate = "bnkp.common.operate.synchronize")
	public String synchronizeBatchInstruction(String[] idArr)
	{
		// Collects one message per problem id. Each message ends with the literal
		// backslash-n-backslash-r text, because the escapes are doubled in the source.
		String err = "";

		// Queries the bank for each id's result and queues status updates. Instructions in batch
		// interfaces 3 and 9 share a cache of batch results. Rows are written in one batch update
		// after the loop. Errors for one id are recorded on that row and the loop goes on.
		try
		{
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// 未获取登陆用户信息时，记录为系统操作用户
			if (loginUserInfo == null)
			{
				loginUserInfo = new LoginUserInfo();
				loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
				loginUserInfo.setUserName(SystemOperationUser.getUserName());

			}
			//批量同步，添加缓存
			List<VirementResultInfo> virementResultInfoList = new ArrayList<VirementResultInfo>();
			//更新指令状态集合
			List<CommonInstruction> commonInstructionList = new ArrayList<CommonInstruction>();
			// The cache, the update list and the log list live only for this call.
			List<InstructionLog> instructionLogUpdateList = new ArrayList<InstructionLog>();
			// 遍历指令id数组循环查询
			for (int i = 0; i < idArr.length; i++)
			{
				Instruction instruction = null;
				String id = idArr[i].toString();
				// Loaded outside the inner try, so a DAO failure here aborts the whole call
				// through the outer catch.
				instruction = instructionDao.queryInstructionById(id);
				try
				{
					// An unknown id adds a not-found message and moves on.
					if (instruction == null)
					{
						err = err + id + ":"
								+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode()) + "\\n\\r";
						// 指令处理异常
						LOGGER.info("根据指令id=" + id + "，查询不到指令记录");
						continue;
					}
					else if (instruction.getRedisStatus().intValue() == 2)
					{
						// Redis status 2 means the send was stopped by the duplicate guard, so the
						// instruction is reported and not queried.
						err = err + id + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REDIS_ERROR.getCode())
								+ "\\n\\r";
						// 指令处理异常
						LOGGER.info("异常指令id=" + id + "，redis检验重复");
						continue;
					}
					// 只处理交易状态为2或6且发送标识为3的指令
					if ((instruction.getTransactionStatus().intValue() != 2 && instruction.getTransactionStatus().intValue() != 6)
							|| instruction.getSendFlag().intValue() != 3)
					{
						// Rows not in status 2 or 6 with sendFlag 3 are skipped with no message,
						// since only sent-but-unsettled rows have anything to sync.
						continue;
					}
					// 获取银企接口代理
					BankServiceUtils bankService = BankServiceUtils.getInstance(instruction.getFsCode());
					// No bank service for the row's front-end code adds an error message for that
					// order.
					if (bankService == null)
					{
						err = err + instruction.getOrderNo() + ":"
								+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode()) + "\\n\\r";
						LOGGER.info("根据指令id=" + id + "，无法获取银企接口代理");
						continue;
					}
					// 指令银行端标识判断
					TransactionKeyOfBank pk = new TransactionKeyOfBank();
					// The key always carries the direct bank code. Segments are added only when
					// segment one exists.
					pk.setBankCode(instruction.getDirectBank());
					if (instruction.getTransactionNoSegOne() != null && instruction.getTransactionNoSegOne().length() > 0 )
					{
						// These are the segments written at send time, for example the main order
						// number or the SWIFT ID in segment one.
						pk.setTransactionNoSegOne(instruction.getTransactionNoSegOne());
						pk.setTransactionNoSegTwo(instruction.getTransactionNoSegTwo());
						pk.setTransactionNoSegThree(instruction.getTransactionNoSegThree());
						pk.setTransactionNoSegFour(instruction.getTransactionNoSegFour());
						// Stays null for interfaces outside the branches below, such as 13 or 15.
						// No update and no message is then recorded.
						VirementResultInfo virementResult = null;
						// 按指令发起接口选择查询方式
						if (instruction.getSendInterface().longValue() == 1L
								|| instruction.getSendInterface().longValue() == 4L
								|| instruction.getSendInterface().longValue() == 5L)
						{

							// 接口发起方式:1
							if (instruction.getSendInterface().longValue() == 1L && instruction.getAccountType() == 2)
							{
								// For inner accounts (account type 2), segment five repeats the
								// pay method sent by convertToBSInstruction: "2" for the same
								// bank, "1" otherwise.
								if (instruction.getIsSameBank().longValue() == 1)
								{
									pk.setTransactionNoSegFive("2");
								}
								else
								{
									pk.setTransactionNoSegFive("1");
								}
							}
							// Interfaces 1, 4 and 5 share the plain transfer query.
							virementResult = bankService.queryVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 2L)
						{
							// 接口发起方式:2-代扣发起
							if ((instruction.getDirectBank().trim().equals("B0004H111000001") || instruction.getDirectBank().trim().equals("CCB"))
									&& instruction.getPaymentType().longValue() == 2L)
							{
								// For the fixed bank code (or "CCB") with payment type 2,
								// interface 2 is queried as a gather settlement. Every other
								// interface 2 case is queried as a single reimbursement.
								pk.setTransactionNoSegFive("GatherSettlement");
							}
							else
							{
								// 其它情况都传SingleReimburse
								pk.setTransactionNoSegFive("SingleReimburse");
							}
							// Single reimbursements have their own query method.
							virementResult = bankService.queryReimburseResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 3L)
						{
							// 接口发起方式:3
							if (instruction.getToAcctSettleMode().intValue() == 2)// 根据收款方的钞汇来判断5元素,现钞传OrderbySettlement
																			// 汇钞传GatherSettlement
							{
								// Settlement mode 2 queries as a gather settlement and any other
								// mode as an order-by settlement.
								pk.setTransactionNoSegFive("GatherSettlement");
							}
							else
							{
								pk.setTransactionNoSegFive("OrderbySettlement");
							}
							// The cache is searched first using TransactionKeyOfBank.equals, so
							// later instructions in the same batch reuse one bank answer.
							boolean cacheDataHit = false;
							//优先从缓存获取
							for (VirementResultInfo cacheVirementResultInfo :virementResultInfoList)
							{
								// 如果存在则不进行下一步查询
								if (pk.equals(cacheVirementResultInfo.getTransactionKeyOfBank()))
								{
									LOGGER.info("命中缓存，减少银行接口调用次数"+JSON.toJSONString(cacheVirementResultInfo.getTransactionKeyOfBank()));
									virementResult = cacheVirementResultInfo;
									cacheDataHit = true;
									break;
								}
							}
							//缓存未命中，重新请求
							if (!cacheDataHit)
							{
								// 对于行内不能根据主键查询需要单独在第三段标示为-1借此反查
								TransactionKeyOfBank batchQueryPK = new TransactionKeyOfBank();
								// The batch key copies the real segments but puts "-1" in segment
								// three, so the whole batch comes back in one array.
								batchQueryPK.setTransactionNoSegOne(pk.getTransactionNoSegOne());
								batchQueryPK.setTransactionNoSegTwo(pk.getTransactionNoSegTwo());
								batchQueryPK.setTransactionNoSegThree("-1");
								batchQueryPK.setTransactionNoSegFour(pk.getTransactionNoSegFour());
								batchQueryPK.setTransactionNoSegFive(pk.getTransactionNoSegFive());
								batchQueryPK.setBankCode(instruction.getDirectBank());
								// One bank round trip returns every entry in the batch.
								VirementResultInfo[] virementResultInfoArray = bankService.queryReimburseArrayResult(batchQueryPK);
								// A null array leaves virementResult null, and this id is skipped
								// with no message.
								if (virementResultInfoArray != null)
								{
									//数据 存储,防止内存不够
									if (virementResultInfoList.size()<=20000){
										// The size is checked before adding, so the cache can pass
										// the limit once. Example: 19,990 cached plus 500 returned
										// gives 20,490.
										virementResultInfoList.addAll(Arrays.asList(virementResultInfoArray));
										LOGGER.info("银企返回virementResultInfoArray做数据缓存笔数"+virementResultInfoList.size());
									}

									for (VirementResultInfo virementResultInfoTemp : virementResultInfoArray)
									{
										// The entry whose key equals this instruction's key
										// becomes its result.
										if (pk.equals(virementResultInfoTemp.getTransactionKeyOfBank()))
										{
											LOGGER.info("对比查询结果，找出本次待更新指令对应的银企接口返回对象"+JSON.toJSONString(virementResultInfoTemp.getTransactionKeyOfBank()));
											virementResult = virementResultInfoTemp;
											break;
										}
									}
									// A single entry whose segment three is still "-1" means the
									// bank returned only a batch-level answer. The row is marked
									// as a sync exception with the query package number, and the
									// next id is processed.
									if (virementResult == null && virementResultInfoArray.length == 1
											&& virementResultInfoArray[0].getTransactionKeyOfBank().getTransactionNoSegThree().equals("-1"))
									{
										// 行内数据异常处理
										CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(),
												instruction);
										commonInstruction.setUpdateTime(DateFormat.getCurNow());
										commonInstruction.setIcipCode(virementResultInfoArray[0].getQueryPackageNo());
										// The exception update is written at once, not queued with
										// the batch update.
										commonInstructionDao.updateInstructionSyncException(commonInstruction);
										// 记录异常日志
										CommonInstructionUtils.recordInstructionLog(commonInstruction, 4);
										// Moves on to the next id in idArr, so the remaining ids
										// are still synchronized in this call.
										continue;
									}
								}
							}
						}
						else if (instruction.getSendInterface().longValue() == 9L)
						{
							// 接口发起方式:9-工资发起
							pk.setTransactionNoSegFive("Salary");
							// Salary batches add segment five "Salary" and the payer account name
							// as segment six.
							pk.setTransactionNoSegSix(instruction.getPayAccountName());
							boolean cacheDataHit = false;
							//优先从缓存获取
							for (VirementResultInfo cacheVirementResultInfo :virementResultInfoList)
							{
								// Each cached key has its segment six overwritten in place with
								// the current payer name before comparing. Matching then depends
								// on the other segments only.
								cacheVirementResultInfo.getTransactionKeyOfBank().setTransactionNoSegSix(instruction.getPayAccountName());
								// 如果存在则不进行下一步查询
								if (pk.equals(cacheVirementResultInfo.getTransactionKeyOfBank()))
								{
									LOGGER.info("命中缓存，减少银行接口调用次数"+JSON.toJSONString(cacheVirementResultInfo.getTransactionKeyOfBank()));
									virementResult = cacheVirementResultInfo;
									cacheDataHit = true;
									break;
								}
							}
							//缓存未命中，重新请求
							if (!cacheDataHit)
							{
								// 对于行内不能根据主键查询需要单独在第三段标示为-1借此反查
								TransactionKeyOfBank batchQueryPK = new TransactionKeyOfBank();
								batchQueryPK.setTransactionNoSegOne(pk.getTransactionNoSegOne());
								batchQueryPK.setTransactionNoSegTwo(pk.getTransactionNoSegTwo());
								batchQueryPK.setTransactionNoSegThree("-1");
								batchQueryPK.setTransactionNoSegFour(pk.getTransactionNoSegFour());
								batchQueryPK.setTransactionNoSegFive(pk.getTransactionNoSegFive());
								batchQueryPK.setTransactionNoSegSix(pk.getTransactionNoSegSix());
								batchQueryPK.setBankCode(instruction.getDirectBank());
								// Same batch query as interface 3, with segment six also passed.
								VirementResultInfo[] virementResultInfoArray = bankService.queryReimburseArrayResult(batchQueryPK);
								if (virementResultInfoArray != null)
								{
									//数据 存储,防止内存不够
									if (virementResultInfoList.size()<=20000){
										virementResultInfoList.addAll(Arrays.asList(virementResultInfoArray));
										LOGGER.info("银企返回virementResultInfoArray做数据缓存笔数"+virementResultInfoList.size());
									}

									for (VirementResultInfo virementResultInfoTemp : virementResultInfoArray)
									{
										// Fresh results get the same segment-six overwrite so they
										// compare the same way as cached ones.
										virementResultInfoTemp.getTransactionKeyOfBank().setTransactionNoSegSix(instruction.getPayAccountName());
										if (pk.equals(virementResultInfoTemp.getTransactionKeyOfBank()))
										{
											LOGGER.info("对比查询结果，找出本次待更新指令对应的银企接口返回对象"+JSON.toJSONString(virementResultInfoTemp.getTransactionKeyOfBank()));
											virementResult = virementResultInfoTemp;
											break;
										}
									}
									// The same batch-level fallback as interface 3: mark a sync
									// exception and go to the next id.
									if (virementResult == null && virementResultInfoArray.length == 1
											&& virementResultInfoArray[0].getTransactionKeyOfBank().getTransactionNoSegThree().equals("-1"))
									{
										// 行内数据异常处理
										CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(),
												instruction);
										commonInstruction.setUpdateTime(DateFormat.getCurNow());
										commonInstruction.setIcipCode(virementResultInfoArray[0].getQueryPackageNo());
										commonInstructionDao.updateInstructionSyncException(commonInstruction);
										// 记录异常日志
										CommonInstructionUtils.recordInstructionLog(commonInstruction, 4);
										// Moves on to the next id in idArr, as in the interface 3
										// branch, so the remaining ids are still processed.
										continue;
									}
								}
							}
						}
						else if (instruction.getSendInterface().longValue() == 6L)
						{
							// 接口发起方式:6
							virementResult = bankService.queryExchangeVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 14L)
						{
							// 接口发起方式:14
							//字段映射不匹配，需要转化处理
							SwiftVirementResult swiftVirementResult = bankService.querySwiftVirementResult(pk);
							// The SWIFT result is copied field by field into a VirementResultInfo
							// so the shared handling below works.
							virementResult = (VirementResultInfo) BeanObjectCopyUtils.copyObject(new VirementResultInfo(),swiftVirementResult);
						}
						else if (instruction.getSendInterface().longValue() == 7L
								|| instruction.getSendInterface().longValue() == 8L)
						{
							// 接口发起方式:7、8
							virementResult = bankService.queryLoanAndPayVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 10L)
						{
							// 接口发起方式:10
							virementResult = bankService.queryVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 11L)
						{
							// 接口发起方式:11
							virementResult = bankService.queryVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 12L)
						{
							// 接口发起方式:12
							virementResult = bankService.queryAgentVirementResult(pk);
						}
						// Without a result nothing is queued for this id.
						if (virementResult != null)
						{
							LOGGER.info("-----当前指令的状态：---" + instruction.getTransactionStatus());
							// 记录银行返回日志
							CommonInstructionUtils.recordBankResponse(instruction, virementResult);
							// recordBankResponse has already copied the bank's status and fields
							// onto the instruction, and the time is stored in format 8.
							instruction.setTransactionTime(DateFormat.formatDate(virementResult.getTransactionTime(), 8));
							LOGGER.info("-----recordBankResponse之后的银行处理时间---" + instruction.getTransactionTime());
							// Status -1 after recording is treated as an invalid answer. The
							// instruction is left out of the update with only an error log.
							if (instruction.getTransactionStatus() != null && instruction.getTransactionStatus().longValue() == -1)
							{
								// TransactionStatus=-1无效状态，不需要进行下一步处理
								LOGGER.error("指令[id=" + instruction.getId() + "],更新回来的状态是无效状态");
								continue;
							}

							// Each queued update carries this call's user and time and is written
							// in one batch after the loop.
							CommonInstruction conditionInstruction = (CommonInstruction)BeanObjectCopyUtils.copyObject(new CommonInstruction(), instruction);
							// 待批量更新的指令
							conditionInstruction.setUpdateByCode(loginUserInfo.getUserCode());
							conditionInstruction.setUpdateByName(loginUserInfo.getUserName());
							conditionInstruction.setUpdateTime(DateFormat.getCurNow());
							// Statuses 2 and 6 and check statuses 1 and 4 are passed as the update
							// conditions.
							conditionInstruction.setQueryTransactionStatus(new Integer[]{2,6});
							conditionInstruction.setQueryCheckStatus(new Integer[]{1,4});

							// Only instructions with a usable result reach the batch update.
							commonInstructionList.add(conditionInstruction);


							// 记录指令操作日志
							conditionInstruction.setIcipCode(virementResult.getQueryPackageNo());
							instructionLogUpdateList.add(CommonInstructionUtils.convertToInstructionLog(conditionInstruction, Integer.valueOf(4)));

							// 接口发起方式为10且状态为4时，更新对应的单笔指令
							if (instruction.getSendInterface().longValue() == 10L
									&& instruction.getTransactionStatus().intValue() == 4)
							{
								// 根据串号查询对应的单笔指令
								Instruction singleInstruction = instructionDao.queryInstructionBySerial(instruction.getSerialNo().substring(0,
										instruction.getSerialNo().lastIndexOf("-3")));
								SingleInstructionBO singleInstructionBO = new SingleInstructionBO();
								singleInstructionBO.setId(singleInstruction.getId());
								// Interface 10 in status 4 resends a single instruction. That
								// instruction is found by the serial number cut before its last
								// "-3" (for example "S88-3" gives "S88"). A serial without "-3"
								// makes substring throw, and the row is then recorded as a sync
								// exception.
								this.doSendUpdateSingleInstruction(singleInstructionBO);
							}
						}
					}
					else
					{
						// Without segment one the bank cannot be asked. The order gets a
						// missing-identifier message.
						err = err + instruction.getOrderNo() + ":"
								+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZEDEFECT_ERROR.getCode()) + "\\n\\r";
						LOGGER.info("根据指令id=" + id + "，指令银行端标识缺失,无法更新状态,请通过银行核实交易处理情况");
					}
				}
				catch (Exception e)
				{
					// A failure for one id writes a sync-exception row and a log entry, then moves
					// on to the next id.
					if (instruction != null)
					{
						err = err + instruction.getOrderNo() + ":"
								+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZE_ERROR.getCode()) + "\\n\\r";
						LOGGER.error("指令id=" + instruction.getId() + "同步出现异常:" + e.getMessage());
						// Messages under 170 characters are stored as the bank description. Longer
						// or null messages are replaced by a fixed text.
						if (e.getMessage() != null && e.getMessage().length() < 170)
						{
							instruction.setRespStatusDescOfBank(e.getMessage());
						}
						else
						{
							instruction.setRespStatusDescOfBank("同步出现异常");
						}
						instruction.setUpdateTime(DateFormat.getCurNow());
						// The exception update is built from the instruction as it stood when the
						// failure happened.
						CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), instruction);
						// 数据更新
						commonInstructionDao.updateInstructionSyncException(commonInstruction);

						// 记录指令操作日志
						CommonInstructionUtils.recordInstructionLog(instruction, 4);
					}
				}
			}

			//批量更新指令状态
			commonInstructionDao.updateInstructionListAfterSync(commonInstructionList);
			// Back-write covers only the rows queued for the batch update.
			List<CommonInstructionBO> commList = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class,commonInstructionList);
			syncUpdateInstructionStatus(commList);

			LOGGER.info("指令操作日志数据  instructionLogUpdateList"+JSON.toJSONString(instructionLogUpdateList));
			//批量插入指令操作日志
			CommonInstructionUtils.batchInsertInstructionLog(instructionLogUpdateList);

		}
		catch (ISSServiceException ex)
		{
			LOGGER.error("指令同步异常" + JSON.toJSONString(idArr), ex);
			throw ex;
		}
		catch (Exception ex)
		{
			LOGGER.error("指令同步异常" + JSON.toJSONString(idArr), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
		// Empty when every id synced or was skipped quietly. Otherwise it holds one message per
		// problem id.
		return err;
	}

    /**
     * Raises credit reminders after a send: status 6 gives bnkp-00027 and status 5 gives
     * bnkp-00028, each only when the unknown/failed switch is "1". All failures are logged and
     * swallowed.
     */
    private void  bankCreditInstructionBizRemind(CreditInstruction creditInstruction){

        try{
            // A null transaction status throws when unboxed and ends in the swallowing catch
            // below.
            if (creditInstruction.getTransactionStatus().intValue() ==6){
                //查询业务提醒，判断是否存在
                Boolean isUnknownFlag=isRemindForUnknownAndFail();
                if(isUnknownFlag){
                    CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),creditInstruction);
                    LOGGER.info("异步发送指令未知的指令提醒："+JSON.toJSONString(bo));
                    receiveRemindData(bo, "bnkp-00027");
                }

            }
            // Failed credit sends use their own remind code. The payment path uses bnkp-00008.
            if (creditInstruction.getTransactionStatus().intValue() ==5){
                //查询业务提醒，判断是是否存在支付失败
                Boolean isFailFlag=isRemindForUnknownAndFail();
                if(isFailFlag){
                    CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),creditInstruction);
                    LOGGER.info("异步发送指令支付失败的指令提醒："+JSON.toJSONString(bo));
                    receiveRemindData(bo, "bnkp-00028");
                }
            }

        }catch(Exception ex){
            LOGGER.info("异步发送指令，推送指令异常:" + JSON.toJSONString(creditInstruction));
        }

    }

    /**
     * Reminders for batch-private instructions: status 2 past the duration gives bnkp-00011,
     * status 6 gives bnkp-00010 and status 5 gives bnkp-00009. receiveRemindData has no branch for
     * bnkp-00011, so that push carries no description or config code.
     */
    @Override
    public void bankInstructionBizRemind(Instruction instruction){

        try{
            // Status 2 needs a configured duration. A null from isRemindForSend means no reminder.
            if (instruction.getTransactionStatus().intValue() ==2){
                //查询业务提醒，判断是否存在
                Integer duration=isRemindForSend();
                if(duration!=null){
                    InstructionLogBO logBO=new InstructionLogBO();
                    logBO.setInstrId(instruction.getId());
                    logBO.setTransactionStatus(instruction.getTransactionStatus());
                    logBO.setOperateType(3);
                    // The operate-type 3 log entry holds the send time. A null result throws and
                    // is swallowed below.
                    InstructionLogBO logResult=instructionLogService.queryInstructionLogList(logBO);
                    String sendTime=logResult.getCreateTime();

                    if(sendTime!=null){
                        Date expireTime=DateUtils.timeAdd(sendTime, duration.toString());
                        Date cur=DateFormat.parseDate(DateFormat.getCurNow(),8);
                        // Only sends older than send time plus duration raise the reminder.
                        if(expireTime.getTime()<cur.getTime()){
                            CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),instruction);
                            LOGGER.info("同步状态已发送的批量对私指令提醒："+JSON.toJSONString(bo));
                            receiveRemindData(bo, "bnkp-00011");
                        }
                    }

                }

            }

            // Unknown results raise bnkp-00010, which first destroys any earlier reminder with the
            // same code.
            if (instruction.getTransactionStatus().intValue() ==6){
                //查询业务提醒，判断是否存在
                Boolean isUnknownFlag=isRemindForUnknownAndFail();
                if(isUnknownFlag){
                    CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),instruction);
                    LOGGER.info("异步发送批量对私指令未知的指令提醒："+JSON.toJSONString(bo));
                    receiveRemindData(bo, "bnkp-00010");
                }

            }
            // Failed batch-private instructions raise bnkp-00009, which also destroys the earlier
            // reminder before pushing.
            if (instruction.getTransactionStatus().intValue() ==5){
                //查询业务提醒，判断是是否存在支付失败
                Boolean isFailFlag=isRemindForUnknownAndFail();
                if(isFailFlag){
                    CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),instruction);
                    LOGGER.info("异步发送批量对私指令支付失败的指令提醒："+JSON.toJSONString(bo));
                    receiveRemindData(bo, "bnkp-00009");
                }
            }

        }catch(Exception ex){
            LOGGER.info("异步发送批量支付指令，推送指令异常:" + JSON.toJSONString(instruction));
        }
    }

    //校验指令
    private String validInstructionBeforeSend(Instruction instruction){
        // Checks the state the flag send leaves: status 2 and sendFlag 2. Returns null when both
        // hold, otherwise the first failing message. A null status or flag throws when unboxed.
        String messageLock = null;
        if (null == instruction){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SEND_GETINSTRUCTION_ERROR.getCode());
            return messageLock;
        }
        // Status 2 is required, so an instruction not marked ready by the flag send is refused.
        if (instruction.getTransactionStatus().intValue()!=2){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_STATUSSEND_ERROR.getCode());
            return messageLock;
        }
        if(instruction.getSendFlag().intValue()!=2){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SENDFLAG_ERROR.getCode());
            return messageLock;
        }

        // Null means the instruction passed, and callers test it with StringUtils.isEmpty.
        return null;

    }
    //校验信贷指令
    private String validCreditInstructionBeforeSend(CreditInstruction creditInstruction){
        // Same two checks as validInstructionBeforeSend, on a credit instruction.
        String messageLock = null;
        if (null == creditInstruction){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SEND_GETINSTRUCTION_ERROR.getCode());
            return messageLock;
        }
        if (creditInstruction.getTransactionStatus().intValue()!=2){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_STATUSSEND_ERROR.getCode());
            return messageLock;
        }
        if(creditInstruction.getSendFlag().intValue()!=2){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SENDFLAG_ERROR.getCode());
            return messageLock;
        }

        return null;

    }

    @OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl",
            operate = "bnkp.common.operate.send")
    @Override
    public String doSendUpdateSingleInstruction(SingleInstructionBO singleInstructionBO) {
        // Re-sends one instruction. It overlays the caller's corrections on the stored row, works
        // out route, interface and supernet flag again, then runs the flag send. Messages are
        // collected and returned, and only unexpected failures throw.
        String err="";
        try {
            // The stored row is the base, so fields the caller leaves empty keep their stored
            // values.
            Instruction instruction = instructionDao.queryInstructionById(singleInstructionBO.getId());
            if(instruction==null){
                err = err+singleInstructionBO.getId()+":"+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())+"\\n\\r";
                LOGGER.info(err);
                return err;
            }
            // Each correction replaces the stored value only when non-null and non-empty, so an
            // empty string never blanks a field.
            if(singleInstructionBO.getReceiveAreaNameOfProvince()!=null&&!"".equals(singleInstructionBO.getReceiveAreaNameOfProvince())){
                instruction.setReceiveAreaNameOfProvince(singleInstructionBO.getReceiveAreaNameOfProvince());
            }
            if(singleInstructionBO.getReceiveAreaNameOfCity()!=null&&!"".equals(singleInstructionBO.getReceiveAreaNameOfCity())){
                instruction.setReceiveAreaNameOfCity(singleInstructionBO.getReceiveAreaNameOfCity());
            }
            if(singleInstructionBO.getReceiveBranchName()!=null&&!"".equals(singleInstructionBO.getReceiveBranchName())){
                instruction.setReceiveBranchName(singleInstructionBO.getReceiveBranchName());
            }
            if(singleInstructionBO.getSegReserved1()!=null&&!"".equals(singleInstructionBO.getSegReserved1())){
                instruction.setSegReserved1(singleInstructionBO.getSegReserved1());
            }
            if(singleInstructionBO.getRecBranchCode()!=null&&!"".equals(singleInstructionBO.getRecBranchCode())){
                instruction.setRecBranchCode(singleInstructionBO.getRecBranchCode());
            }
            if(singleInstructionBO.getMemo()!=null&&!"".equals(singleInstructionBO.getMemo())){
                instruction.setMemo(singleInstructionBO.getMemo());
            }
            // isSameBank is taken whenever non-null, because 0 or 2 are real values for it.
            if(singleInstructionBO.getIsSameBank()!=null){
                instruction.setIsSameBank(singleInstructionBO.getIsSameBank());
            }
            if(singleInstructionBO.getRemark()!=null&&!"".equals(singleInstructionBO.getRemark())){
                instruction.setRemark(singleInstructionBO.getRemark());
            }
            // instruction is known to be non-null here. The else branch runs only when its id is
            // null.
            if(instruction!=null&&instruction.getId()!=null){
                // Only isAllowed 1 may be resent. A null isAllowed throws when unboxed and is
                // wrapped below.
                if(instruction.getIsAllowed()==1) {
                    CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                    // Order matters: setRoute fills fsCode, setSendInterFace picks the interface,
                    // and setSuperOnlineBankMark fills the flag convertToBSInstruction reads. The
                    // flag send then checks and writes them all.
                    setRoute(commonInstructionBO);
                    setSendInterFace(commonInstructionBO);
                    setSuperOnlineBankMark(commonInstructionBO);
                    // A refusal message from the flag send is added to err, not thrown.
                    String msg=updateInstructionForFlagSend(commonInstructionBO);
                    if(!StringUtils.isEmpty(msg)){
                        err=err+msg+"\\n\\r";
                    }
                    // The status comes from the stored row before resending. A previous failure
                    // (5) has its bnkp-00008 reminder destroyed.
                    if(instruction.getTransactionStatus() != null && instruction.getTransactionStatus().intValue() == 5) {
                        destroyRemindData(commonInstructionBO, "bnkp-00008");
                    }
                }else{
                    // Instructions not allowed to be resent get a message built from the order
                    // number.
                    String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode())
                            + instruction.getOrderNo()+
                            TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode())+"\\n\\r";
                    LOGGER.info(str);
                    err=err+str;
                }
            }else{
                err = err+instruction.getOrderNo()+":"+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())+"\\n\\r";
            }
            LOGGER.info(err);

            return err;
        }catch(ISSServiceException  ex){
            LOGGER.error("指令发送异常"+ JSON.toJSONString(singleInstructionBO), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("指令发送异常"+ JSON.toJSONString(singleInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Claims an instruction for sending with a conditional update of sendFlag 3, dbSendFlag 2,
     * send time and memo, keyed by id and dataVersion. Returns the updated row count. Callers
     * treat anything under 1 as taken elsewhere.
     */
    private Integer lockInstructionSendFlag(Instruction instruction) {
        int count =0;
        try {
            CommonInstruction commonInstruction = new CommonInstruction();
            // sendFlag 3 is what synchronizeBatchInstruction later requires before querying the
            // bank.
            commonInstruction.setSendFlag(3);
            commonInstruction.setDbSendFlag(2);
            commonInstruction.setId(instruction.getId());
            commonInstruction.setDataVersion(instruction.getDataVersion());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setMemo(instruction.getMemo());
            //发送时间
            commonInstruction.setSendTime(DateFormat.getCurNow());

            // The DAO decides the condition from these fields, and the count is the only result
            // passed on.
            count = commonInstructionDao.lockInstructionSendFlag(commonInstruction);

        }catch(ISSServiceException  ex){
            LOGGER.error("指令发送异常"+ JSON.toJSONString(instruction), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("指令发送异常"+ JSON.toJSONString(instruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return count;

    }

    /**
     * Same claim as lockInstructionSendFlag, done with the credit-specific DAO method.
     */
    private Integer lockCreditInstructionSendFlag(CreditInstruction creditInstruction) {
        int count =0;
        try {
            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction.setSendFlag(3);
            commonInstruction.setDbSendFlag(2);
            commonInstruction.setId(creditInstruction.getId());
            commonInstruction.setDataVersion(creditInstruction.getDataVersion());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setMemo(creditInstruction.getMemo());
            //发送时间
            commonInstruction.setSendTime(DateFormat.getCurNow());

            // Credit rows are claimed with the same field values as payment rows.
            count = commonInstructionDao.lockCreditInstructionSendFlag(commonInstruction);

        }catch(ISSServiceException  ex){
            LOGGER.error("信贷指令发送异常"+ JSON.toJSONString(creditInstruction), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("信贷指令发送异常"+ JSON.toJSONString(creditInstruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return count;

    }

	/**
	 * Maps an Instruction onto the BS TransactionInfo. Segment one becomes the batch number, and
	 * payer province and city are trimmed. Inner accounts (type 2) add extra request-map entries.
	 * busType is added for the gather case, and supernet channel is set when required. Several
	 * Integer fields are unboxed, so nulls there throw.
	 */
	private TransactionInfo convertToBSInstruction(Instruction instruction, int busType){
		TransactionInfo transInfo = new TransactionInfo();
		/* 封装账户信息及其它信息 */
		transInfo.setBatchNo(instruction.getTransactionNoSegOne());
		transInfo.setOrderNo(instruction.getOrderNo());

		transInfo.setPayAccountNo(instruction.getPayAccountNo());
		transInfo.setPayAccountName(instruction.getPayAccountName());

        //编码类型，如果没有更新过修改，则可能name和Code都放在了一条记录上，需要过滤掉
        String payProvince = instruction.getPayAreaNameOfProvince();
        String payCity = instruction.getPayAreaNameOfCity();

        // The province is cut at its first "省" when that is not the first character. Example:
        // "广东省广州" gives "广东". A value starting with "省" is left as is.
        if(payProvince != null && payProvince.length()>0){
            int mark = payProvince.indexOf('省');
            if(mark > 0){
                payProvince = payProvince.substring(0, mark); 
            }
        }
        // The city is cut at its first "市" in the same way. The receiving province and city are
        // sent untrimmed.
        if(payCity != null && payCity.length() > 0){
            int mark = payCity.indexOf('市');
            if(mark > 0){
                payCity = payCity.substring(0, mark);
            }
        }
        
        transInfo.setPayAreaNameOfProvince(payProvince);
        transInfo.setPayAreaNameOfCity(payCity);

		transInfo.setPayBranchName(instruction.getPayBranchName());
		transInfo.setReceiveAccountNo(instruction.getReceiveAccountNo());
		transInfo.setReceiveAccountName(instruction.getReceiveAccountName());
		transInfo.setReceiveBranchName(instruction.getReceiveBranchName());
        String recProvince = instruction.getReceiveAreaNameOfProvince();
        String recCity = instruction.getReceiveAreaNameOfCity();
        
        // The same branch code fills both the unite-code and branch-code fields, for payer and
        // receiver.
        transInfo.setPayBranchUniteCode(instruction.getPayBranchCode());
        transInfo.setPayBranchCode(instruction.getPayBranchCode());
        transInfo.setRecBranchUniteCode(instruction.getRecBranchCode());
        transInfo.setRecBranchCode(instruction.getRecBranchCode());
        
        transInfo.setReceiveAreaNameOfProvince(recProvince);
        transInfo.setReceiveAreaNameOfCity(recCity);
        // isSameBank 1 gives true and any other value false. A null throws when unboxed.
        transInfo.setIsSameBank(instruction.getIsSameBank() == 1? Boolean.TRUE : Boolean.FALSE);
		transInfo.setAmount(instruction.getAmount());
		//根据币种代码，得到对应的币种类型
		transInfo.setCurrencyType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getCurrencyType()));
		transInfo.setCurrencyNo(instruction.getCurrencyType());
		// Priority 1 is normal and 2 is prior. Other values leave the priority unset, and null
		// throws.
		if (instruction.getPriorityType() == 1){
			transInfo.setPriorityType(PriorityType.NORMAL);
		}else if(instruction.getPriorityType() == 2){
			transInfo.setPriorityType(PriorityType.PRIOR);
		}
		// The visa type is always "1".
		transInfo.setVisaType("1");
		transInfo.setSegReserved1(instruction.getSegReserved1());
		transInfo.setReceiveBranchName(instruction.getReceiveBranchName());
		transInfo.setAbstract(instruction.getMemo());
		transInfo.setComment(instruction.getRemark());

		/* 其它业务字段的封装 */
		transInfo.setSubmiterLogNo("" + instruction.getUpdateByCode());
		// 封装账户类型
		transInfo.setPayAccountType(AccountType.NORMAL);
		
		//封装入账与结算同步标识
		if(instruction.getOppNature() == 2){
			// oppNature 2 turns off reimburse-style settlement. Any other value turns it on.
			transInfo.setIsReimburse(Boolean.FALSE);
		}else{
			transInfo.setIsReimburse(Boolean.TRUE);
		}
		
		// Settlement mode 2 books as gathered. Any other value or null books one by one.
		if(instruction.getToAcctSettleMode() != null){
			if(instruction.getToAcctSettleMode() == 2){
				transInfo.setToAccountItemMode(ToAcctSettleMode.GATHER_RECORD_ACCOUNTITEM);
			}else{
				transInfo.setToAccountItemMode(ToAcctSettleMode.ONEBYONE_RECORD_ACCOUNTITEM);
			}
		}else{
			transInfo.setToAccountItemMode(ToAcctSettleMode.ONEBYONE_RECORD_ACCOUNTITEM);
		}
		
		// The request map carries the payer and receiver BICs for every instruction, and more keys
		// are added below by case.
		HashMap hashMap = new HashMap();
		hashMap.put("payBranchBIC",instruction.getPayBranchBIC());
		hashMap.put("recBranchBic",instruction.getReceiveBranchBIC());
		
		LOGGER.info("账户类型:" + instruction.getAccountType());
		LOGGER.info("退款标识:" + instruction.getNoteNo());
		
		// Inner accounts (type 2) add the inner account number, the refund note number, a pay
		// method by same bank, the customer number, receive and corp flags, and the creator as
		// confirmer.
		if(instruction.getAccountType() == 2){	
			hashMap.put("innerAcctNo",instruction.getPayAccountNo());
			hashMap.put("NOTENO",instruction.getNoteNo());
			//isSameBank 是否是同行支付
			if(instruction.getIsSameBank() == 1){
				transInfo.setPayMethod("2");
			}else{
				transInfo.setPayMethod("1");
			}
			transInfo.setCustNo(instruction.getCustNo());

			// Receive financial type 4 gives flag "02" and 1 gives "01". Other types add no
			// RecFlag.
			if(instruction.getRecFinancialType() == 4){
				hashMap.put("RecFlag","02");
			}else if (instruction.getRecFinancialType() == 1){
				hashMap.put("RecFlag","01");
			}
			
			//收款标识
			if(instruction.getOppNature() == 2){
				// oppNature 2 gives CorpFlag "00" and 3 gives "01". Other values add no CorpFlag.
				hashMap.put("CorpFlag","00");
			}else if(instruction.getOppNature() == 3){
				hashMap.put("CorpFlag","01");
			}
			LOGGER.info("hashMap:"+JSON.toJSONString(hashMap));
			// For inner accounts the receive branch code is replaced with the direct bank code,
			// overriding the value set above.
			transInfo.setRecBranchCode(instruction.getDirectBank());
			transInfo.setConfirm(instruction.getCreateByName());
			transInfo.setConfirmTime(instruction.getCreateTime());
		
		}else{
			// Ordinary accounts always use pay method "1".
			transInfo.setPayMethod("1");
		}
		
		//工行批量对私并笔入账
		if(instruction.getDirectBank().equals("B0001H111000001") || instruction.getDirectBank().trim().equals("ICBC")){
			// For the fixed bank code (or "ICBC" after trimming), payment type 2 and settlement
			// mode 2, a positive busType is added. Zero, meaning none was computed or the lookup
			// failed, adds nothing.
			if(instruction.getPaymentType() == 2){
				//工行批量对私
				if(instruction.getToAcctSettleMode() == 2){
					//并笔入账
					LOGGER.info("进入工行批量对私并笔入账逻辑:"+JSON.toJSONString(instruction));
					if(busType > 0){
						hashMap.put("BusType", busType);
					}
				}
			}
		}
		// The map is attached after all case-specific keys are in.
		transInfo.setReqHap(hashMap);
		
		LOGGER.info("transInfo:"+JSON.toJSONString(transInfo));
		// Customer number and name are set for every account type, after the map is attached.
		transInfo.setCustNo(instruction.getCustNo());
		transInfo.setCustName(instruction.getCustName());
		transInfo.setGatherType(instruction.getGatherType());
		transInfo.setPayDir("01");
		transInfo.setBookingDate(instruction.getOrderDate());
		
		if(instruction.getSendInterface() != null){
			// Interfaces 2, 3 and 9 with no receive branch code and superOnlineBank 1 go through
			// the supernet channel. superOnlineBank is unboxed only when the earlier tests pass.
			if((instruction.getSendInterface() == 3 || instruction.getSendInterface() == 2 || instruction.getSendInterface() == 9) && StringUtils.isEmpty(instruction.getRecBranchCode()) && instruction.getSuperOnlineBank() == 1){
				transInfo.setSettlementChannel(SettlementChannel.SUPERNETTING);
			}
		}
		
		// The direct bank code travels as the bank code so the bank service knows the target bank.
		transInfo.setBankCode(instruction.getDirectBank());
		
		return transInfo;
	}
	
	/**
     * 将发送对象CreditInstruction，转换为cms能识别的指令发送对象CreditTransactionInfo
     */
    private CreditTransactionInfo convertToCreditInstruction(CreditInstruction creditInstruction){
        // Builds a CreditTransactionInfo with the same base mapping as convertToBSInstruction,
        // without the inner-account and gather cases. It adds street addresses and credit fields
        // such as contract, loan notice and remit type.
        CreditTransactionInfo transInfo= new CreditTransactionInfo();
        /* 封装普通指令通用的接口 */
        transInfo.setBatchNo(creditInstruction.getTransactionNoSegOne()); // 交易流水号封装为批次号
        transInfo.setOrderNo(creditInstruction.getOrderNo());
        transInfo.setPayAccountNo(creditInstruction.getPayAccountNo());
        transInfo.setPayAccountName(creditInstruction.getPayAccountName());

        //编码类型，如果没有更新过修改，则可能name和Code都放在了一条记录上，需要过滤掉
        String payProvince = creditInstruction.getPayAreaNameOfProvince();
        String payCity = creditInstruction.getPayAreaNameOfCity();

        // The same province and city trimming as convertToBSInstruction.
        if(payProvince != null && payProvince.length()>0){
            int mark = payProvince.indexOf('省');
            if(mark > 0){
                payProvince = payProvince.substring(0, mark);
            }
        }
        if(payCity != null && payCity.length() > 0){
            int mark = payCity.indexOf('市');
            if(mark > 0){
                payCity = payCity.substring(0, mark);
            }
        }

        transInfo.setPayAreaNameOfProvince(payProvince);
        transInfo.setPayAreaNameOfCity(payCity);

        transInfo.setPayBranchName(creditInstruction.getPayBranchName());
        // Credit transfers also carry the payer and receiver street addresses.
        transInfo.setPayAreaNameOfStreet(creditInstruction.getPayAreaNameOfStreet());

        transInfo.setReceiveAccountNo(creditInstruction.getReceiveAccountNo());
        transInfo.setReceiveAccountName(creditInstruction.getReceiveAccountName());
        transInfo.setReceiveBranchName(creditInstruction.getReceiveBranchName());
        transInfo.setRecAreaNameOfStreet(creditInstruction.getRecAreaNameOfStreet());

        String recProvince = creditInstruction.getReceiveAreaNameOfProvince();
        String recCity = creditInstruction.getReceiveAreaNameOfCity();

        transInfo.setPayBranchUniteCode(creditInstruction.getPayBranchCode());
        transInfo.setPayBranchCode(creditInstruction.getPayBranchCode());
        transInfo.setRecBranchUniteCode(creditInstruction.getRecBranchCode());
        transInfo.setRecBranchCode(creditInstruction.getRecBranchCode());

        transInfo.setReceiveAreaNameOfProvince(recProvince);
        transInfo.setReceiveAreaNameOfCity(recCity);
        // isSameBank and priority follow the same rules and null behaviour as the payment
        // conversion.
        transInfo.setIsSameBank(creditInstruction.getIsSameBank() == 1? Boolean.TRUE : Boolean.FALSE);
        transInfo.setAmount(creditInstruction.getAmount());
        //根据币种代码，得到对应的币种类型
        transInfo.setCurrencyType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(creditInstruction.getCurrencyType()));
        transInfo.setCurrencyNo(creditInstruction.getCurrencyType());
        if (creditInstruction.getPriorityType() == 1){
            transInfo.setPriorityType(PriorityType.NORMAL);
        }else if(creditInstruction.getPriorityType() == 2){
            transInfo.setPriorityType(PriorityType.PRIOR);
        }
        transInfo.setVisaType("1");
        transInfo.setSegReserved1(creditInstruction.getSegReserved1());
        transInfo.setReceiveBranchName(creditInstruction.getReceiveBranchName());
        transInfo.setAbstract(creditInstruction.getMemo());
        transInfo.setComment(creditInstruction.getRemark());

        /* 其它业务字段的封装 */
        transInfo.setSubmiterLogNo("" + creditInstruction.getUpdateByCode());
        // 封装账户类型
        transInfo.setPayAccountType(AccountType.NORMAL);

        //封装入账与结算同步标识
        if(creditInstruction.getOppNature() == 2){
            transInfo.setIsReimburse(Boolean.FALSE);
        }else{
            transInfo.setIsReimburse(Boolean.TRUE);
        }

        if(creditInstruction.getToAcctSettleMode() != null){
            if(creditInstruction.getToAcctSettleMode() == 2){
                transInfo.setToAccountItemMode(ToAcctSettleMode.GATHER_RECORD_ACCOUNTITEM);
            }else{
                transInfo.setToAccountItemMode(ToAcctSettleMode.ONEBYONE_RECORD_ACCOUNTITEM);
            }
        }else{
            transInfo.setToAccountItemMode(ToAcctSettleMode.ONEBYONE_RECORD_ACCOUNTITEM);
        }

        // Credit transfers always use pay method "1".
        transInfo.setPayMethod("1");
        LOGGER.info("transInfo:"+JSON.toJSONString(transInfo));
        //贷款发放字段信息取自creditInstruction
        transInfo.setCustNo(creditInstruction.getCustNo());
        transInfo.setCustName(creditInstruction.getCustName());
        transInfo.setContractNo(creditInstruction.getContractNo());
        // Null-safe flags: only 1 gives true, and null or any other value gives false.
        Integer sendMessage = creditInstruction.getIsSendMessage();
        transInfo.setSendMessage(sendMessage != null && sendMessage == 1);
        transInfo.setProcessTypeNo(creditInstruction.getProcessTypeNo());
        transInfo.setVoucherMakerNo(creditInstruction.getVoucherMakerNo());
        transInfo.setVoucherMakerName(creditInstruction.getVoucherMakerName());
        Integer hasSuperior = creditInstruction.getIsHasSuperior();
        // hasSuperior follows the same rule: 1 is true, anything else false.
        transInfo.setHasSuperior(hasSuperior != null && hasSuperior == 1);
        transInfo.setHandlOrgNo(creditInstruction.getHandlOrgNo());
        transInfo.setHandlOrgName(creditInstruction.getHandlOrgName());
        transInfo.setAssessType(creditInstruction.getAssessType());
        transInfo.setLoanNoticeNo(creditInstruction.getLoanNoticeNo());
        transInfo.setLoanAmt(creditInstruction.getLoanNoticeAmount());
        Integer remitType = creditInstruction.getRemitType();
        // Remit type 1 sends "103". Null or any other value sends "102".
        transInfo.setRemitType(remitType != null && remitType == 1 ? "103" : "102");

        return transInfo;

    }

	/**
     * CMS对象转换为BS外汇对象
     */
    private ForeignExchangeTransactionInfo convertToForeignExchange(Instruction instruction, TransactionInfo transInfo) throws Exception {
        // Builds the BS foreign-exchange object. The bank-field JSON is parsed into a bean and a
        // map, labels are turned into BS constants, non-null bean fields are merged onto the base
        // built from transInfo, and instruction fields and map overrides are added. Parse errors
        // are thrown to the caller.
        LOGGER.info("transInfo--"+JSON.toJSONString(transInfo));
        // The base object starts from the converted TransactionInfo, so account, amount and
        // request-map values are already present.
        ForeignExchangeTransactionInfo param = new ForeignExchangeTransactionInfo(transInfo);
        // Stays empty when there is no bank field, so the merge below adds nothing.
        ForeignExchangeTransactionInfo bankFieldInfo = new ForeignExchangeTransactionInfo();
        HashMap hashMap = new HashMap();
        // All label mapping happens only when the bank field is present. Without it the map stays
        // empty and only instruction fields apply.
        if(!StringUtils.isEmpty(instruction.getBankField())){
            String bankField = instruction.getBankField();
            // unescapeJava removes one level of escaping. Example: {"a":"{\"b\":1}"} becomes
            // {"a":"{"b":1}"}, which the next line makes {"a":{"b":1}}.
            bankField = StringEscapeUtils.unescapeJava(instruction.getBankField());
            // Quotes around embedded objects are removed so the nested JSON is parsed as an
            // object, not a string.
            bankField = bankField.replaceAll("\"\\{","{").replaceAll("}\"","}");
            LOGGER.info("转换后扩展字段:"+bankField);
            // Parsed twice: the map gives raw labels and overrides, and the bean gives fields that
            // match by name.
            hashMap = JSON.parseObject(bankField,HashMap.class);

            // Bean fields parsed here can be replaced by the constant mappings that follow.
            bankFieldInfo = JSON.parseObject(bankField, ForeignExchangeTransactionInfo.class);
            // Known property labels map to PayPerporty constants, and unknown ones keep what the
            // bean parse gave. The mapping further down for the same key also accepts BSJG and
            // LAZH and runs later, so its result is what remains.
            if(hashMap.get("payPerporty") != null){
                String payPerporty = hashMap.get("payPerporty").toString();
                if(payPerporty.equals("BS")){
                    bankFieldInfo.setPayPerporty(PayPerporty.BS);
                }else if(payPerporty.equals("CK")){
                    bankFieldInfo.setPayPerporty(PayPerporty.CK);
                }
                else if(payPerporty.equals("ZS")){
                    bankFieldInfo.setPayPerporty(PayPerporty.ZS);
                }
                else if(payPerporty.equals("SJG")){
                    bankFieldInfo.setPayPerporty(PayPerporty.SJG);
                }
                else if(payPerporty.equals("OTHER")){
                    bankFieldInfo.setPayPerporty(PayPerporty.OTHER);
                }
                else if(payPerporty.equals("OTHER_SPECIAL")){
                    bankFieldInfo.setPayPerporty(PayPerporty.OTHER_SPECIAL);
                }
            }

            if(hashMap.get("newTerritory") != null){
                String newTerritory = hashMap.get("newTerritory").toString();
                if(newTerritory.equals("Territory")){
                    bankFieldInfo.setNewTerritory(ForeignType.Territory);
                }else if(newTerritory.equals("ABROAD")){
                    bankFieldInfo.setNewTerritory(ForeignType.ABROAD);
                }
                else if(newTerritory.equals("CROSSABROAD")){
                    bankFieldInfo.setNewTerritory(ForeignType.CROSSABROAD);
                }

            }


            if(hashMap.get("priorityType") != null){
                String priorityType = hashMap.get("priorityType").toString();
                if(priorityType.equals("普通")){
                    bankFieldInfo.setPriorityType(PriorityType.NORMAL);
                }else if(priorityType.equals("加急")){
                    bankFieldInfo.setPriorityType(PriorityType.PRIOR);
                }
                else if(priorityType.equals("特急")){
                    bankFieldInfo.setPriorityType(PriorityType.SPECIAL);
                }
            }

            if(hashMap.get("certTypes") != null){
                String certTypes  = hashMap.get("certTypes").toString();
                if(certTypes.equals("NewIC")){
                    bankFieldInfo.setCertTypes(CertificatesTypes.NewIC);
                }else if(certTypes.equals("OldIC")){
                    bankFieldInfo.setCertTypes(CertificatesTypes.OldIC);
                }
                else if(certTypes.equals("CorporateRegistrationNo")){
                    bankFieldInfo.setCertTypes(CertificatesTypes.CorporateRegistrationNo);
                }
                else if(certTypes.equals("Passport")){
                    bankFieldInfo.setCertTypes(CertificatesTypes.Passport);
                }
                else if(certTypes.equals("Other")){
                    bankFieldInfo.setCertTypes(CertificatesTypes.Other);
                }
            }

            if(hashMap.get("payTypes") != null){
                String payTypes = hashMap.get("payTypes").toString();

                if(payTypes.equals("Virement")){
                    bankFieldInfo.setPayTypes(PayType.Virement);
                }else if(payTypes.equals("LoanPayment")){
                    bankFieldInfo.setPayTypes(PayType.LoanPayment);
                }
                else if(payTypes.equals("CreditCardPayment")){
                    bankFieldInfo.setPayTypes(PayType.CreditCardPayment);
                }
                else if(payTypes.equals("HirePurchase")){
                    bankFieldInfo.setPayTypes(PayType.HirePurchase);
                }
                else if(payTypes.equals("Bonus")){
                    bankFieldInfo.setPayTypes(PayType.Bonus);
                }
                else if(payTypes.equals("Salary")){
                    bankFieldInfo.setPayTypes(PayType.Salary);
                }
                else if(payTypes.equals("Tax")){
                    bankFieldInfo.setPayTypes(PayType.Tax);
                }
                else if(payTypes.equals("Gen")){
                    bankFieldInfo.setPayTypes(PayType.Gen);
                }
            }

            if(hashMap.get("recAccNoType") != null){
                String recAccNoType = hashMap.get("recAccNoType").toString();
                if(recAccNoType.equals("Ordinary")){
                    bankFieldInfo.setRecAccNoType(RecAccNoType.Ordinary);
                }else if(recAccNoType.equals("Beseated")){
                    bankFieldInfo.setRecAccNoType(RecAccNoType.Beseated);
                }
                else if(recAccNoType.equals("Savings")){
                    bankFieldInfo.setRecAccNoType(RecAccNoType.Savings);
                }
                else if(recAccNoType.equals("Other")){
                    bankFieldInfo.setRecAccNoType(RecAccNoType.Other);
                }
            }

            // This second mapping decides the final payPerporty, because it runs after the first.
            if(hashMap.get("payPerporty") != null){
                String payPerporty = hashMap.get("payPerporty").toString();
                if(payPerporty.equals("BS")){
                    bankFieldInfo.setPayPerporty(PayPerporty.BS);
                }else if(payPerporty.equals("CK")){
                    bankFieldInfo.setPayPerporty(PayPerporty.CK);
                }
                else if(payPerporty.equals("ZS")){
                    bankFieldInfo.setPayPerporty(PayPerporty.ZS);
                }
                else if(payPerporty.equals("SJG")){
                    bankFieldInfo.setPayPerporty(PayPerporty.SJG);
                }
                else if(payPerporty.equals("OTHER")){
                    bankFieldInfo.setPayPerporty(PayPerporty.OTHER);
                }
                else if(payPerporty.equals("OTHER_SPECIAL")){
                    bankFieldInfo.setPayPerporty(PayPerporty.OTHER_SPECIAL);
                }
                else if(payPerporty.equals("BSJG")){
                    bankFieldInfo.setPayPerporty(PayPerporty.BSJG);
                }
                else if(payPerporty.equals("LAZH")){
                    bankFieldInfo.setPayPerporty(PayPerporty.LAZH);
                }
            }

            if(hashMap.get("payeeType") != null){
                String payeeType = hashMap.get("payeeType").toString();
                if(payeeType.equals("B")){
                    bankFieldInfo.setPayeeType(PayeeType.RegisteredBeneficiary);
                }else if(payeeType.equals("H")){
                    bankFieldInfo.setPayeeType(PayeeType.PlatformRegisteredLocalAccount);
                }
                else if(payeeType.equals("N")){
                    bankFieldInfo.setPayeeType(PayeeType.NonRegisteredBeneficiary);
                }
            }

            if(hashMap.get("exchangeType")!=null){
                String exchangeType = hashMap.get("exchangeType").toString();
                // The three cash, purchase and other labels map to exchange types. Other labels
                // leave the parsed value.
                if(exchangeType.equals("现汇")){
                    bankFieldInfo.setExchangeType(ExchangeVirementConstant.ExchangeVirementType.SpotVirement);
                }else if(exchangeType.equals("购汇")){
                    bankFieldInfo.setExchangeType(ExchangeVirementConstant.ExchangeVirementType.PurchseVirement);
                }else if(exchangeType.equals("其他")){
                    bankFieldInfo.setExchangeType(ExchangeVirementConstant.ExchangeVirementType.OtherVirement);
                }
            }

            // Amount entries are set only when non-empty. Non-numeric text throws
            // NumberFormatException out of the method.
            if(hashMap.get("goodsAmount")!=null && StringUtils.isNotEmpty(hashMap.get("goodsAmount").toString())){
                bankFieldInfo.setGoodsAmount(Double.valueOf(hashMap.get("goodsAmount").toString()));
            }

            if(hashMap.get("advancePayAmount")!=null && StringUtils.isNotEmpty(hashMap.get("advancePayAmount").toString())){
                bankFieldInfo.setAdvancePayAmount(Double.valueOf(hashMap.get("advancePayAmount").toString()));
            }

            if(hashMap.get("contractRate")!=null){
                bankFieldInfo.setContractRate(hashMap.get("contractRate").toString());
            }

            if(hashMap.get("advanceGateDate")!=null){
                bankFieldInfo.setAdvanceGateDate(hashMap.get("advanceGateDate").toString());
            }

            if(hashMap.get("commonAmount")!=null && StringUtils.isNotEmpty(hashMap.get("commonAmount").toString())){
                bankFieldInfo.setCommonAmount(Double.valueOf(hashMap.get("commonAmount").toString()));
            }

            if(hashMap.get("feedAmount")!=null && StringUtils.isNotEmpty(hashMap.get("feedAmount").toString())){
                bankFieldInfo.setFeedAmount(Double.valueOf(hashMap.get("feedAmount").toString()));
            }

            if(hashMap.get("otherTradeAmount")!=null && StringUtils.isNotEmpty(hashMap.get("otherTradeAmount").toString())){
                bankFieldInfo.setOtherTradeAmount(Double.valueOf(hashMap.get("otherTradeAmount").toString()));
            }

            if(hashMap.get("borderAmount")!=null && StringUtils.isNotEmpty(hashMap.get("borderAmount").toString())){
                bankFieldInfo.setBorderAmount(Double.valueOf(hashMap.get("borderAmount").toString()));
            }

            if(hashMap.get("customsAmount")!=null && StringUtils.isNotEmpty(hashMap.get("customsAmount").toString())){
                bankFieldInfo.setCustomsAmount(Double.valueOf(hashMap.get("customsAmount").toString()));
            }

            if(hashMap.get("offshoreAmount")!=null && StringUtils.isNotEmpty(hashMap.get("offshoreAmount").toString())){
                bankFieldInfo.setOffshoreAmount(Double.valueOf(hashMap.get("offshoreAmount").toString()));
            }

            if(hashMap.get("serviceTradeAmount")!=null && StringUtils.isNotEmpty(hashMap.get("serviceTradeAmount").toString())){
                bankFieldInfo.setServiceTradeAmount(Double.valueOf(hashMap.get("serviceTradeAmount").toString()));
            }

            if(hashMap.get("serviceTradeCode")!=null){
                bankFieldInfo.setServiceTradeCode(hashMap.get("serviceTradeCode").toString());
            }

            if(hashMap.get("cusref")!=null){
                bankFieldInfo.setCusref(hashMap.get("cusref").toString());
            }

            if(hashMap.get("validateCode")!=null){
                bankFieldInfo.setValidateCode(hashMap.get("validateCode").toString());
            }
            if(hashMap.get("busTypeDetail")!=null){
                bankFieldInfo.setBusTypeDetail(hashMap.get("busTypeDetail").toString());
            }
            if(hashMap.get("advancePayRate")!=null){
                bankFieldInfo.setAdvancePayRate(hashMap.get("advancePayRate").toString());
            }
            if(hashMap.get("checkDay")!=null){
                bankFieldInfo.setCheckDay(hashMap.get("checkDay").toString());
            }

            if(hashMap.get("soaTransType")!=null){
                String soaTransType = hashMap.get("soaTransType").toString();
                if(soaTransType.equals("在岸")){
                    bankFieldInfo.setSoaTransType(SOATransType.Onshore);
                }
                else if(soaTransType.equals("离岸中心到离岸中心")){
                    bankFieldInfo.setSoaTransType(SOATransType.centerToCenter);
                }
                else if(soaTransType.equals("自贸区")){
                    bankFieldInfo.setSoaTransType(SOATransType.FTA);
                }
            }
            if(hashMap.get("liquidationPath")!=null){
                String liquidationPath = hashMap.get("liquidationPath").toString();
                if(liquidationPath.equals("CIPS")){
                    bankFieldInfo.setLiquidationPath(LiquidationPath.CIPS);
                }
                else if(liquidationPath.equals("大额")){
                    bankFieldInfo.setLiquidationPath(LiquidationPath.LARGE_AMOUNT);
                }
            }
        }
        // Copies the non-null fields parsed from the bank field onto the base object, so
        // bank-field values replace the transInfo values.
        ForeignExchangeTransactionInfo foreignExchange = combineSydwCore(bankFieldInfo, param);

        // Each charge-account value comes from the map when present and falls back to the
        // instruction otherwise.
        if(hashMap.get("payChargeAccountNo")!=null){
            foreignExchange.setPayChargeAccountNo(hashMap.get("payChargeAccountNo").toString());
        }
        else{
            foreignExchange.setPayChargeAccountNo(instruction.getPayChargeAccountNo());
        }

        if(hashMap.get("payChargeAccountCurrencyNo")!=null){
            foreignExchange.setPayChargeAccountCurrencyNo(hashMap.get("payChargeAccountCurrencyNo").toString());
        }
        else{
            foreignExchange.setPayChargeAccountCurrencyNo(instruction.getPayChargeAccountCurrencyNo());
        }

        if(hashMap.get("chargeCountryCode")!=null){
            foreignExchange.setChargeCountryCode(hashMap.get("chargeCountryCode").toString());
        }
        else {
            foreignExchange.setChargeCountryCode(instruction.getPayChargeCountryCode());
        }

        // The pay method is replaced only when the map has one, otherwise the value from transInfo
        // stays.
        if(hashMap.get("payMethod")!=null){
            foreignExchange.setPayMethod(hashMap.get("payMethod").toString());
        }

        //国结本地类型-localType
        if(hashMap.get("localType")!=null){
            // The map's localType wins over the instruction's local type for M_clType.
            foreignExchange.setM_clType(hashMap.get("localType").toString());
        }
        else {
            foreignExchange.setM_clType(instruction.getLocalType());
        }

        //获取扩展字段值
        foreignExchange.setReqHap(hashMap);
        //设置执行日期
        foreignExchange.setExecuteDate(DateFormat.parseDate(instruction.getOrderDate(),1)); //String转Date
        // Address, country and BIC fields come straight from the instruction.
        foreignExchange.setReceiveBankAdr(instruction.getReceiveBankAdr()); //收款银行地址
        foreignExchange.setPayBankAdr(instruction.getPayBankAdr());
        foreignExchange.setPayCountryCode(instruction.getPayCountryCode());
        foreignExchange.setPayBranchBIC(instruction.getPayBranchBIC());
        foreignExchange.setReceiveCountryCode(instruction.getReceiveCountryCode());
        foreignExchange.setReceiveBranchBIC(instruction.getReceiveBranchBIC());

        foreignExchange.setPayAreaNameOfStreet(instruction.getPayAreaNameOfStreet());
        foreignExchange.setRecAreaNameOfStreet(instruction.getRecAreaNameOfStreet());

        //币种转换为BS的币种类型
        foreignExchange.setPayAccountCurrencyType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getPayCurrencyType()));
        // The receive currency is sent both as a BS type and as the raw code.
        foreignExchange.setReceiveAccountCurrencyType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getRecCurrencyType()));
        foreignExchange.setReceiveAccountCurrencyNo(instruction.getRecCurrencyType());

        //授权书截至日 当前时间
        foreignExchange.setAuthExpiryDt(new Date());

        //应付手续费模式
        if(!StringUtils.isEmpty(instruction.getFeeMode())){
            // The fee modes OUR, BEN, SHA and SLEV map to the payer, receiver, shared and agreed
            // labels. Other values leave the fee mode unset.
            if(instruction.getFeeMode().equals("OUR")){
                foreignExchange.setFeeMode(new ExchangeVirementConstant.ExchangeFeeMode("汇款人"));
            }
            else if(instruction.getFeeMode().equals("BEN")){
                foreignExchange.setFeeMode(new ExchangeVirementConstant.ExchangeFeeMode("收款人"));
            }
            else if(instruction.getFeeMode().equals("SHA")){
                foreignExchange.setFeeMode(new ExchangeVirementConstant.ExchangeFeeMode("共同"));
            }
            else if(instruction.getFeeMode().equals("SLEV")){
                foreignExchange.setFeeMode(new ExchangeVirementConstant.ExchangeFeeMode("双方约定"));
            }
        }

        foreignExchange.setPayBranchCode(instruction.getPayBranchCode());
        foreignExchange.setRecBranchCode(instruction.getRecBranchCode());
        foreignExchange.setIntrBkAcNo(instruction.getIntrBkAcNo());
        foreignExchange.setIntrBkName(instruction.getIntrBkName());
        foreignExchange.setIBnkNmAdr(instruction.getiBnkNmAdr());
        foreignExchange.setMiddleBankBic(instruction.getMiddleBankBic());

        //是否询价汇款
        if(instruction.getInquiryFlag() != null){
            // inquiryFlag 1 gives true and any other non-null value false. Null leaves it unset,
            // as does isLocalRemit below.
            foreignExchange.setInquiryFlag(instruction.getInquiryFlag().longValue() == 1L ? Boolean.TRUE : Boolean.FALSE);
        }

        foreignExchange.setInquiryNumber(instruction.getInquiryNumber()); //询价编号

        foreignExchange.setInquiryRate(instruction.getInquiryRate()); //询价汇率

        foreignExchange.setApplyCaseNo(instruction.getApplyCaseNo());

        if(instruction.getIsLocalRemit() != null){
            foreignExchange.setLocalRemit(instruction.getIsLocalRemit().longValue() == 1L ? Boolean.TRUE : Boolean.FALSE);
        }

        foreignExchange.setPayeePhone(instruction.getPayeePhone());

        foreignExchange.setBankCodeType(instruction.getPayeeBankTypeCode());

        foreignExchange.setTRN_CD1(instruction.getTRN_CD1());

        // The sub-bank lookup uses the receive CNAPS code and receive BIC when present. The first
        // result's unite code becomes the receive bank code.
        List<String> distSwiftCodeList = new ArrayList<>();
        List<String> distCnapsCodeList = new ArrayList<>();
        List<QuerySubBankResponseBO> querySubBankResponseBOList;
        if (StringUtils.isNotBlank(instruction.getRecBranchCode())) {
            distCnapsCodeList.add(instruction.getRecBranchCode());
        }

        if (StringUtils.isNotBlank(instruction.getReceiveBranchBIC())) {
            distSwiftCodeList.add(instruction.getReceiveBranchBIC());
        }

        //调用支行信息查询接口，获取返回值
        querySubBankResponseBOList = CommonInstructionUtils.querySubBankByCode(distCnapsCodeList, distSwiftCodeList);
        LOGGER.info("支行信息查询结果： " + JSON.toJSONString(querySubBankResponseBOList));

        // An empty lookup result leaves the receive bank code unset at this point.
        if (CollectionUtils.isNotEmpty(querySubBankResponseBOList)) {
            QuerySubBankResponseBO querySubBankResponseBO = querySubBankResponseBOList.get(0);
            foreignExchange.setReceiveBankCode(querySubBankResponseBO.getUniteCode());
        }

        // Payee bank type "2" replaces the looked-up code with the payee bank code, since this
        // runs after the lookup.
        if(StringUtil.isNotEmpty(instruction.getPayeeBankTypeCode()) && (instruction.getPayeeBankTypeCode().equals("2"))){
            foreignExchange.setReceiveBankCode(instruction.getPayeeBankCode());
        }

        // Interface 10 marks the transaction as a sale of exchange.
        if(instruction.getSendInterface()!=null && instruction.getSendInterface().intValue()==10){

            foreignExchange.setExType(new ExchangeTransType("售汇"));
        }

        // 资金与货币 非购汇的场景  不传购汇信息字段
        String otherAcno = foreignExchange.getReqHap().get("OtherAcno") == null ? "" :foreignExchange.getReqHap().get("OtherAcno").toString();
        // With no exchange account and no OtherAcno in the request map, the pay account, amount
        // and pay currency fill the current-account fields.
        if(StringUtils.isBlank(instruction.getExchangeAccountNo()) && StringUtils.isBlank(otherAcno)){
            foreignExchange.setCurrenAcno(instruction.getPayAccountNo());
            foreignExchange.setCurrenAmt(instruction.getAmount());
            foreignExchange.setCurrenCurrency(instruction.getPayCurrencyType());
        }

        // An exchange account with no OtherAcno fills the buy fields. A non-blank OtherAcno leaves
        // both current and buy fields unset.
        if(StringUtils.isBlank(otherAcno) && StringUtils.isNotBlank(instruction.getExchangeAccountNo())){
            // 购汇的情况下 赋值账号 金额 币种
            foreignExchange.setBuyAcno(instruction.getExchangeAccountNo());
            foreignExchange.setBuyAmt(instruction.getExchangeAmount());
            foreignExchange.setBuyCurrency(instruction.getExchangeCurrencyType());
        }
        // The four pay-type labels in the map set the exchange pay type. Anything else leaves it
        // unset.
        if(hashMap.get("icbcPayType") != null){
            String payType = hashMap.get("icbcPayType").toString();
            if(payType.equals("预付货款")){
                foreignExchange.setPayType(ExchangeVirementConstant.ExchangePayType.Prepayment);
            }
            else if(payType.equals("货到付款")){
                foreignExchange.setPayType(ExchangeVirementConstant.ExchangePayType.CashOnDelivery);
            }
            else if(payType.equals("退款")){
                foreignExchange.setPayType(ExchangeVirementConstant.ExchangePayType.RefundVirement);
            }
            else if(payType.equals("其他")){
                foreignExchange.setPayType(ExchangeVirementConstant.ExchangePayType.OtherVirement);
            }
        }

        LOGGER.info("国际结算封装对象foreignExchange："+JSON.toJSONString(foreignExchange));
        return foreignExchange;

    }

    /**
     * 指令对象转换成SwiftTransactionInfo对象
     *
     * @param instruction 指令对象
     * @return SwiftTransactionInfo
     */
    private SwiftTransactionInfo convertToSwiftTransactionInfo(Instruction instruction) throws Exception {
        // Builds a SwiftTransactionInfo. The bank-field template JSON is the base bean and map,
        // and instruction fields fill payer, receiver, amount, fees, priority and remittance info.
        // Country codes and the payer clearing code come from lookups. The bank key uses segments
        // one and three.
        SwiftTransactionInfo swiftTransactionInfo = new SwiftTransactionInfo();
        //指令交易数据
        LOGGER.info("swift指令对象:" + JSONObject.toJSONString(instruction));
        //SWIFT模板字段数据
        String bankField = instruction.getBankField();

        //SWIFT模板字段
        HashMap<String, Object> hashMap = new HashMap<>();
        // unescapeJava gives null for a null bank field, and the null check below skips the quote
        // stripping in that case.
        bankField = StringEscapeUtils.unescapeJava(instruction.getBankField());
        if (bankField != null) {
            bankField = bankField.replaceAll("\"\\{", "{").replaceAll("}\"", "}");
        }

        LOGGER.info("swift模板字段:" + JSONObject.toJSONString(bankField));
        // A non-blank template replaces the empty bean, so its fields are the base and the
        // instruction values below override them.
        if (StringUtils.isNotBlank(bankField)) {
            swiftTransactionInfo = JSON.parseObject(bankField, SwiftTransactionInfo.class);
            hashMap = JSON.parseObject(bankField, HashMap.class);
        }

        //交易币种
        swiftTransactionInfo.setCurrType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getCurrencyType()));
        //付款人名称
        swiftTransactionInfo.setPayAccName(instruction.getPayAccountName());
        //如果IBAN为空，则使用传过来的帐号
        if (StringUtils.isBlank(swiftTransactionInfo.getPayAccNoIBAN())) {
            //付款人帐号
            swiftTransactionInfo.setPayAccNo(instruction.getPayAccountNo());
        }
        //付款人帐号币种
        swiftTransactionInfo.setPayAccNoCurrType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getPayCurrencyType()));

        // Province and city are trimmed at a fixed character when it is not first, as in the other
        // converters.
        String payProvince = instruction.getPayAreaNameOfProvince();
        String payCity = instruction.getPayAreaNameOfCity();
        if (payProvince != null && payProvince.length() > 0) {
            int mark = payProvince.indexOf(30465);
            if (mark > 0)
                payProvince = payProvince.substring(0, mark);
        }

        if (payCity != null && payCity.length() > 0) {
            int mark = payCity.indexOf(24066);
            if (mark > 0)
                payCity = payCity.substring(0, mark);
        }


        //付款人省份
        swiftTransactionInfo.setPayProvinceName(payProvince);
        //付款人城市
        swiftTransactionInfo.setPayCityName(payCity);
        //付款人具体地址
        swiftTransactionInfo.setPayAddress(instruction.getPayAreaNameOfStreet());

        //付款人国家
        //付款帐号开户国籍三位码
        swiftTransactionInfo.setPayCountryISO3(instruction.getPayCountryCode());
        // The ISO3 country code is always sent. The international code is added only when the
        // lookup returns a country.
        if (instruction.getPayCountryCode() != null && !"".equals(instruction.getPayCountryCode())) {
            CountryInfoBO payCountryBO = new CountryInfoBO();
            payCountryBO.setCountryCode(instruction.getPayCountryCode());
            payCountryBO= commonApiClientService.queryCountryInfo(payCountryBO);
            if (payCountryBO != null) {
                swiftTransactionInfo.setPayCountry(payCountryBO.getInternationalCode());
            }
        }
        //付款行行名
        swiftTransactionInfo.setPayBranchName(instruction.getPayBranchName());
        //SWIFT CODE
        swiftTransactionInfo.setPayBranchBIC(instruction.getPayBranchBIC());


        //支行信息查询
        List<String> distSwiftCodeList = new ArrayList<>();
        List<String> distCnapsCodeList = new ArrayList<>();
        // Only the payer BIC is looked up, and the first result's CNAPS code becomes the payer
        // clearing member ID.
        if (StringUtils.isNotBlank(instruction.getPayBranchBIC())) {
            distSwiftCodeList.add(instruction.getPayBranchBIC());
        }
        List<QuerySubBankResponseBO> querySubBankResponseBOList = CommonInstructionUtils.querySubBankByCode(distCnapsCodeList, distSwiftCodeList);
        LOGGER.info("支行信息查询结果： " + JSON.toJSONString(querySubBankResponseBOList));
        if (CollectionUtils.isNotEmpty(querySubBankResponseBOList)) {
            QuerySubBankResponseBO querySubBankResponseBO = querySubBankResponseBOList.get(0);
            swiftTransactionInfo.setPayClrSysMmbId(querySubBankResponseBO.getCnapsCode());
        }

        // The plain receive account is set only when the template gave no IBAN. The payer side
        // above works the same way.
        if (StringUtils.isBlank(swiftTransactionInfo.getRecAccNoIBAN())) {
            //收款人帐号
            swiftTransactionInfo.setRecAccNo(instruction.getReceiveAccountNo());
        }
        //收款人名称
        swiftTransactionInfo.setRecAccName(instruction.getReceiveAccountName());
        //RecAccNo 币种
        swiftTransactionInfo.setRecAccCurrType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getRecCurrencyType()));
        //收款人地址
        if (hashMap.get("receiveAddr") != null) {
            // The receiver address comes only from the template's receiveAddr entry.
            String receiveAddr = hashMap.get("receiveAddr").toString();
            swiftTransactionInfo.setRecAddrLine(receiveAddr);
        }


        //收款行国家
        //收款帐号开户国籍三位码
        swiftTransactionInfo.setRecCountryISO3(instruction.getReceiveCountryCode());
        if (instruction.getReceiveCountryCode() != null && !"".equals(instruction.getReceiveCountryCode())) {
            CountryInfoBO recCountryBO = new CountryInfoBO();
            recCountryBO.setCountryCode(instruction.getReceiveCountryCode());
            recCountryBO= commonApiClientService.queryCountryInfo(recCountryBO);
            if (recCountryBO != null) {
                swiftTransactionInfo.setRecCountry(recCountryBO.getInternationalCode());
            }
        }
        //收款行行名
        swiftTransactionInfo.setRecBranchName(instruction.getReceiveBranchName());
        //SWIFT BIC
        swiftTransactionInfo.setRecBranchBIC(instruction.getReceiveBranchBIC());

        // 获取收款行联行号
        swiftTransactionInfo.setRecBranchCode(instruction.getRecBranchCode());

        //收款人账户类型
        if (hashMap.get("AccountType") != null) {
            swiftTransactionInfo.setRecAccountType(SwiftAccountType.valueOf(hashMap.get("AccountType").toString()));
        }

        //交易金额
        swiftTransactionInfo.setPayAmount(instruction.getAmount());

        //同行标识（付款行与收款行BIC前四位相同）
        Boolean isSameBank = false;

        // Same bank means the first four BIC characters match. Example: "ABCDUS33" and "ABCDGB22"
        // give "1". A blank BIC gives "0".
        if (StringUtils.isNotBlank(instruction.getPayBranchBIC()) && StringUtils.isNotBlank(instruction.getReceiveBranchBIC())) {
            try {
                // A BIC shorter than four characters makes substring throw, and that is wrapped
                // with the same-bank interface error code.
                isSameBank = instruction.getPayBranchBIC().substring(0, 4).equals(instruction.getReceiveBranchBIC().substring(0, 4));
            } catch (Exception ex) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ISSAMEBANK_ERROR.getCode(),
                        BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ISSAMEBANK_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
            }
        }
        swiftTransactionInfo.setSysIoFlg(isSameBank ? "1" : "0");

        //出账日期
        if (hashMap.get("paymentDate") != null) {
            swiftTransactionInfo.setBookingDate(hashMap.get("paymentDate").toString());
        }

        //根据数据库中是否有iban号来判断
        //费用帐号
        if (instruction.getPayChargeAccountNo() != null && hashMap.get("chargeAcctNoIBAN") == null) {
            // The plain charge account is used only when the template has no charge IBAN. A
            // template IBAN always wins.
            swiftTransactionInfo.setChargeAcctNo(instruction.getPayChargeAccountNo());
        } else if (hashMap.get("chargeAcctNoIBAN") != null) {
            swiftTransactionInfo.setChargeAcctNoIBAN(hashMap.get("chargeAcctNoIBAN").toString());
        }

        //费用帐号户名
        if (hashMap.get("commissionAccountName") != null) {
            swiftTransactionInfo.setChargeAcctName(hashMap.get("commissionAccountName").toString());
        }

        //费用帐号货币
        if (instruction.getPayChargeAccountCurrencyNo() != null) {
            swiftTransactionInfo.setChargeAcctCurrType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getPayChargeAccountCurrencyNo()));
        }
        //扣费类型
        //扣费类型（OUR:全部费用由付款人承担，BEN:全部费用由收款人承担，SHA:电文发出行和收款行共同承担各自银行费用，其中，中间行的费用由收款行承担）  SHA非标准
        if (!StringUtils.isEmpty(instruction.getFeeMode())) {
            // OUR maps to debtor-borne fees. BEN and SHA both map to creditor-borne fees.
            if (instruction.getFeeMode().equals("OUR")) {
                swiftTransactionInfo.setChargeBearer(SwiftChargeBearer.DEBT);
            }
            //收款人承担
            else if (instruction.getFeeMode().equals("BEN")) {
                swiftTransactionInfo.setChargeBearer(SwiftChargeBearer.CRED);
            }
            //SHA共同承担
            else if (instruction.getFeeMode().equals("SHA")) {
                swiftTransactionInfo.setChargeBearer(SwiftChargeBearer.CRED);
            }
        }

        //中间行1
        swiftTransactionInfo.setIntermediaryAgent1AccNo(instruction.getIntrBkAcNo());
        swiftTransactionInfo.setIntermediaryAgent1Name(instruction.getIntrBkName());
        swiftTransactionInfo.setIntermediaryAgent1BIC(instruction.getMiddleBankBic());

        // 设置服务等级
        if (hashMap.get("ServiceLevel") != null) {
            swiftTransactionInfo.setServiceLevel(SwiftServiceLevel.valueOf(hashMap.get("ServiceLevel").toString()));
        }

        // 设置优先级
        if (hashMap.get("priorityType") != null) {
            LOGGER.info("priorityType--" + hashMap.get("priorityType").toString());
            // A template priority "1" is normal and any other value high. Without one, the
            // instruction's priority is used the same way, and a null there throws when unboxed.
            if (hashMap.get("priorityType").toString().equals("1")) {
                swiftTransactionInfo.setInstructionPriority(SwiftInstructionPriority.valueOf("NORM"));
            } else {
                swiftTransactionInfo.setInstructionPriority(SwiftInstructionPriority.valueOf("HIGH"));

            }
        } else {
            // Used only when the template has no priority entry.
            if (instruction.getPriorityType() == 1) {
                swiftTransactionInfo.setInstructionPriority(SwiftInstructionPriority.valueOf("NORM"));
            } else {
                swiftTransactionInfo.setInstructionPriority(SwiftInstructionPriority.valueOf("HIGH"));

            }
        }

        //付款方式
        if (hashMap.get("PmtMtd") != null) {
            swiftTransactionInfo.setPmtMtd(SwiftPmtMtd.valueOf(hashMap.get("PmtMtd").toString()));
        }
        //业务分类 BusType
        if (hashMap.get("BusType") != null) {
            swiftTransactionInfo.setBusType(SwiftBusType.valueOf(hashMap.get("BusType").toString()));
        }

        //支付类型 PayType：支付工资（Y:是；N:不是）
        if (hashMap.get("PayType") != null) {
            swiftTransactionInfo.setPayType(SwiftPayType.valueOf(hashMap.get("PayType").toString()));
        }

        // 汇款信息
        if (StringUtils.isNotBlank(instruction.getRemark())) {
            // The remark becomes a single instruction-for-creditor-agent entry. Its code comes
            // from the first entry of the template's list when there is one.
            List<SwiftInstrForCdtrAgt> instrForCdtrAgt = new ArrayList<SwiftInstrForCdtrAgt>();
            SwiftInstrForCdtrAgt swiftInstrForCdtrAgt = new SwiftInstrForCdtrAgt();
            swiftInstrForCdtrAgt.setInstrForCdtrAgtInf(instruction.getRemark());
            if (hashMap.get("InstrForCdtrAgt") != null) {
                // The nested list is parsed with fastjson, using the type from a Gson TypeToken.
                List<SwiftInstrForCdtrAgt> list = JSON.parseObject(hashMap.get("InstrForCdtrAgt").toString(), new TypeToken<List<SwiftInstrForCdtrAgt>>() {
                }.getType());
                LOGGER.info("InstrForCdtrAgt： " + JSON.toJSONString(list));
                if (!CollectionUtils.isEmpty(list)) {
                    LOGGER.info("InstrForCdtrAgtCode： " + list.get(0).getInstrForCdtrAgtCode());
                    swiftInstrForCdtrAgt.setInstrForCdtrAgtCode(list.get(0).getInstrForCdtrAgtCode());
                }
            }
            instrForCdtrAgt.add(swiftInstrForCdtrAgt);
            swiftTransactionInfo.setInstrForCdtrAgt(instrForCdtrAgt);
        }

        //用途
        if (instruction.getMemo() != null) {
            swiftTransactionInfo.setUstrd(instruction.getMemo());
        }

        // The bank key carries only segments one and three, the generated ID and the position the
        // send methods assigned.
        TransactionKeyOfBank transactionKeyOfBank = new TransactionKeyOfBank();
        transactionKeyOfBank.setTransactionNoSegOne(instruction.getTransactionNoSegOne());
        transactionKeyOfBank.setTransactionNoSegThree(instruction.getTransactionNoSegThree());
        swiftTransactionInfo.setTransactionKeyOfBank(transactionKeyOfBank);

        LOGGER.info("swift JAR包对象:" + JSONObject.toJSONString(swiftTransactionInfo));
        return swiftTransactionInfo;
    }

    /**
     * 防重复提交(redis校验）
     *
     * @return false重复、true未重复
     */
    private boolean preventRepetition(Instruction instruction) {
        // Redis duplicate guard keyed by the order number. An existing key marks the row's redis
        // status, raises bnkp-00003 and returns false. Otherwise the key is written with the
        // configured expiry in minutes and true is returned.
        try {
            // 首先校验redis是否存在
            LOGGER.info("--Redis防重校验开始--" + JSON.toJSONString(instruction));
            CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(
                    new CommonInstructionBO(), instruction);
            RedisDataUtils redisDataUtils = new RedisDataUtils();
            //生成hashkey
            String hashKey = BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_REDIS_KEY + instruction.getOrderNo();
            // The presence of the key is the whole test. Its stored value, the instruction id, is
            // not compared.
            if (redisDataUtils.isHasKey(hashKey)) {
                LOGGER.info("[" + instruction.getId() + "]防重校验异常:" + JSON.toJSONString(instruction));
                //设置指令状态为异常
                setTransactionStatusForRedis(instruction);
                //记录日志+短信+邮件提醒
                receiveRemindData(commonInstructionBO, "bnkp-00003");
                return false;
            } else {
                //如果redis不存在，新增带过期时间的key
                LOGGER.info("--Redis防重校验hashkey--" + hashKey + ";指令id" + instruction.getId());
                // The key lives for the configured number of minutes, so the same order number is
                // blocked for that long after a send.
                redisDataUtils.setData(hashKey, instruction.getId(), BnkpCommonValue.InstructionKey.MINUTES, TimeUnit.MINUTES);
            }
            return true;
        } catch (ISSServiceException e) {
            LOGGER.error("Redis防重异常" + JSON.toJSONString(instruction), e);
            throw e;
        } catch (Exception ex) {
            LOGGER.error("Redis防重异常" + JSON.toJSONString(instruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

    }

    /**
     * 贷方防重复提交(redis校验）
     *
     * @return false重复、true未重复
     */
    private boolean preventCreditRepetition(CreditInstruction creditInstruction) {
        // Same guard for credit instructions. On a duplicate the credit Redis-status update runs
        // instead.
        try {
            // 首先校验redis是否存在
            LOGGER.info("--Redis防重校验开始--" + JSON.toJSONString(creditInstruction));
            CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(
                    new CommonInstructionBO(), creditInstruction);
            RedisDataUtils redisDataUtils = new RedisDataUtils();
            //生成hashkey
            String hashKey = BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_REDIS_KEY + creditInstruction.getOrderNo();
            // The key prefix is the same as for payment instructions, so a credit and a payment
            // instruction with the same order number block each other.
            if (redisDataUtils.isHasKey(hashKey)) {
                LOGGER.info("[" + creditInstruction.getId() + "]防重校验异常:" + JSON.toJSONString(creditInstruction));
                //设置指令状态为异常
                setCreditTransactionStatusForRedis(creditInstruction);
                //记录日志+短信+邮件提醒
                receiveRemindData(commonInstructionBO, "bnkp-00003");
                return false;
            } else {
                //如果redis不存在，新增带过期时间的key
                LOGGER.info("--Redis防重校验hashkey--" + hashKey + ";指令id" + creditInstruction.getId());
                // Stores the credit instruction id with the same expiry as the payment guard.
                redisDataUtils.setData(hashKey, creditInstruction.getId(), BnkpCommonValue.InstructionKey.MINUTES, TimeUnit.MINUTES);
            }
            return true;
        } catch (ISSServiceException e) {
            LOGGER.error("Redis防重异常" + JSON.toJSONString(creditInstruction), e);
            throw e;
        } catch (Exception ex) {
            LOGGER.error("Redis防重异常" + JSON.toJSONString(creditInstruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

    }

    @OperationLogs(business = "com.iss.cms.bnkp.instruction.batch.service.impl.BatchInstructionServiceImpl", operate = "bnkp.common.operate.send")
    public Integer updateTransactionStatusForAutoSendToBank(List<CommonInstructionBO> commonInstructionBOList, String msg) {
        // Marks every listed instruction failed (sendFlag 1, status 5) with the given message.
        // Each row is reloaded for its current version and must still be in status 2. Returns the
        // number of rows updated.
        int sumCount = 0;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            // A row that has disappeared throws when its id is read, and that is wrapped below.
            for (CommonInstructionBO commonInstructionBO : commonInstructionBOList) {
                // 查询数据库指令信息
                Instruction instruction = instructionDao.queryInstructionById(commonInstructionBO.getId());
                CommonInstruction commonInstruction = new CommonInstruction();
                commonInstruction.setId(instruction.getId());
                commonInstruction.setDataVersion(instruction.getDataVersion());
                commonInstruction.setBankRemind(msg);
                // 发送给银行标志设为已发送
                commonInstruction.setSendFlag(1);
                // Status 5 is the failed state the reminder and resend paths check for.
                commonInstruction.setTransactionStatus(5);
                commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                commonInstruction.setUpdateByName(loginUserInfo.getUserName());
                commonInstruction.setUpdateTime(DateFormat.getCurNow());
                // Status 2 is the only status passed as the update condition.
                commonInstruction.setQueryTransactionStatus(new Integer[]{2});
                // The reloaded version goes into the update, so a row changed since the reload
                // updates nothing.
                int count = commonInstructionDao.updateTransactionStatusForAutoSendToBank(commonInstruction);
                //乐观锁未更新到记录
                if (count < 1) {
                    // One failed update throws and stops the loop. Rows updated before it are not
                    // reverted by this method.
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getName());
                }
                List<CommonInstructionBO> commList = new ArrayList<>();
                CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), commonInstruction);
                commList.add(commBO);
                // 更新指令状态
                syncUpdateInstructionStatus(commList);
                // The log's bank reference is the stored segment one.
                commonInstruction.setIcipCode(instruction.getTransactionNoSegOne());
                //记录指令日志
                CommonInstructionUtils.recordInstructionLog(commonInstruction, 3);
                // Adds each row's count, so a full success returns the list size.
                sumCount += count;
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("异步发送指令，修改指令状态失败" + JSON.toJSONString(commonInstructionBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("异步发送指令，修改指令状态失败" + JSON.toJSONString(commonInstructionBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return sumCount;
    }

    @OperationLogs(business = "com.iss.cms.bnkp.instruction.common.service.impl.updateCreditTransactionStatusForAutoSendToBank",
            operate = "bnkp.common.operate.send")
    public void updateCreditTransactionStatusForAutoSendToBank(CommonInstructionBO commonInstructionBO, String msg) {
        // Same failure marking for one credit instruction, done with the credit DAO methods and
        // without a back-write.
        int sumCount = 0;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            // 查询数据库指令信息
            CreditInstruction creditInstruction = creditInstructionDao.queryCreditInstructionById(commonInstructionBO.getId());
            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction.setId(creditInstruction.getId());
            commonInstruction.setDataVersion(creditInstruction.getDataVersion());
            commonInstruction.setBankRemind(msg);
            // 发送给银行标志设为已发送
            commonInstruction.setSendFlag(1);
            commonInstruction.setTransactionStatus(5);
            commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            commonInstruction.setUpdateByName(loginUserInfo.getUserName());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setQueryTransactionStatus(new Integer[]{2});
            // The credit row must still be in status 2 with the reloaded version.
            int count = commonInstructionDao.updateCreditTransactionStatusForAutoSendToBank(commonInstruction);
            //乐观锁未更新到记录
            if (count < 1) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getName());
            }
            // Logged with operate type 3, like the payment failure path.
            commonInstruction.setIcipCode(creditInstruction.getTransactionNoSegOne());
            //记录指令日志
            CommonInstructionUtils.recordInstructionLog(commonInstruction, 3);
            return;
        } catch (ISSServiceException ex) {
            LOGGER.error("异步发送信贷指令，修改指令状态失败" + JSON.toJSONString(commonInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("异步发送信贷指令，修改指令状态失败" + JSON.toJSONString(commonInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public void receiveRemindData(CommonInstructionBO commonInstructionBO, String remindConfigCode) {
        // Pushes a reminder for an instruction. The business number is the main order for payment
        // type 2 and the serial number otherwise. The payer org is the receiver, and the module
        // code is "13". Each known code sets a description, config code, URL and function code.
        // All declared BO fields travel as data. Unknown codes are pushed without a description.
        try {
            ReceiveRemindBO receiveRemindBO = new ReceiveRemindBO();
            // A null payment type throws when unboxed, and the throw is wrapped below.
            if (commonInstructionBO.getPaymentType().intValue() == 2) {
                // 主订单号
                receiveRemindBO.setBusinessNo(commonInstructionBO.getMainOrderNo());
            } else {
                receiveRemindBO.setBusinessNo(commonInstructionBO.getSerialNo());
            }
            List<String> orgList = new ArrayList<>();
            orgList.add(commonInstructionBO.getPayOrgId());
            receiveRemindBO.setOrgIdList(orgList);
            // Module "13" is also used to find the module's base URL for links.
            receiveRemindBO.setModuleCode("13");
            // Codes 00001, 00002 and 00003 set only a description and config code, with no link.
            if (remindConfigCode.equals("bnkp-00001")) {
                receiveRemindBO.setBusinessDesc("指令疑似被篡改");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00002")) {
                receiveRemindBO.setBusinessDesc("指令发送超过限定次数");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00003")) {
                receiveRemindBO.setBusinessDesc("指令防重异常");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00004")) {
                receiveRemindBO.setBusinessDesc("可疑指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                // The link is the module's registered URL plus this path. With no registration the
                // URL is empty.
                String url = "/query/suspicious/into-suspicious-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                // The first registration's module URL is used. An empty or null list leaves the
                // URL empty.
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13050003");
            } else if (remindConfigCode.equals("bnkp-00005")) {
                receiveRemindBO.setBusinessDesc("异常待复核指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                // 业务号
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                String url = "/query/abnormalReview/into-abnormal-instruction-review-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13050002");
            } else if (remindConfigCode.equals("bnkp-00006")) {
                // Codes 00006 and 00026 also replace the business number with a fresh serial and
                // add no link.
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("已发送长时间未处理指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00026")) {
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("已发送长时间未处理信贷指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00007")) {
                // 业务号
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("未知指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/query/abnormal/into-abnormal-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13050001");
            } else if (remindConfigCode.equals("bnkp-00027")) {
                // 业务号
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("未知信贷指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/query/credit/into-abnormal-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13060002");
            } else if (remindConfigCode.equals("bnkp-00009")) {
                // 销毁提醒数据
                destroyRemindData(commonInstructionBO, remindConfigCode);
                // Codes 00009, 00008 and 00010 first destroy the earlier reminder with the same
                // code and the order-based business number, then push a new one.
                receiveRemindBO.setBusinessDesc("批量对私支付失败指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/bnkp/instruction/batch/into-batch-instruction-list";
                receiveRemindBO.setFuncCode("13020002");
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
            } else if (remindConfigCode.equals("bnkp-00008")) {
                // 销毁提醒数据
                destroyRemindData(commonInstructionBO, remindConfigCode);
                receiveRemindBO.setBusinessDesc("支付失败指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                receiveRemindBO.setFuncCode("13020001");
                String url = "/bnkp/instruction/single/into-single-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
            } else if (remindConfigCode.equals("bnkp-00028")) {
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("支付失败信贷指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                receiveRemindBO.setFuncCode("13060001");
                String url = "/bnkp/instruction/credit/into-single-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
            } else if (remindConfigCode.equals("bnkp-00010")) {
                // 销毁提醒数据
                destroyRemindData(commonInstructionBO, remindConfigCode);
                receiveRemindBO.setBusinessDesc("批量对私未知指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/query/abnormal/into-abnormal-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13050001");
            } else if (remindConfigCode.equals("bnkp-00024")){
                receiveRemindBO.setBusinessDesc("可疑信贷指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/instruction/credit/into-single-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13060001");
            }
            // 将指令的全部字段放入提醒数据
            Map<String, Object> map = new HashMap<>();
            // getDeclaredFields returns only the fields declared on the runtime class, so
            // inherited fields are not put in the data map.
            Class<?> clazz = commonInstructionBO.getClass();
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                String fieldName = field.getName();
                Object value = field.get(commonInstructionBO);
                map.put(fieldName, value);
            }
            receiveRemindBO.setData(map);
            // Any failure, including the reflective reads, is thrown to the caller wrapped as a
            // service error.
            commonApiClientService.receiveRemindData(receiveRemindBO);
        } catch (ISSServiceException ex) {
            LOGGER.error("推送至提醒平台异常" + JSON.toJSONString(commonInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("推送至提醒平台异常" + JSON.toJSONString(commonInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public void setRoute(CommonInstructionBO commonInstructionBO) {
        // The bean is fetched from Spring, not called through this, so the @Cacheable lookups go
        // through the cache proxy. Order: bank plus account route, then bank route, then the
        // front-end code from BankServiceUtils. Nothing found throws FSCODE_NULL.
        CommonInstructionService commonInstructionService =
                (CommonInstructionService) SpringUtil.getBean("commonInstructionService");
        //1.按银行/账号做FS路由
        List<RouteConfigBO> routeConfigList1 = commonInstructionService
                .queryRouteByPayAccountNo(commonInstructionBO.getDirectBank(), commonInstructionBO.getPayAccountNo());
        // The first matching route's front-end code is used.
        if (null != routeConfigList1 && routeConfigList1.size() > 0) {
            commonInstructionBO.setFsCode(routeConfigList1.get(0).getFsCode());
        } else {
            //2.按银行做FS路由
            List<RouteConfigBO> routeConfigList2 = commonInstructionService
                    .queryRouteByBankCode(commonInstructionBO.getDirectBank());
            // The bank-level route is tried only when no account-level route exists.
            if (null != routeConfigList2 && routeConfigList2.size() > 0) {
                commonInstructionBO.setFsCode(routeConfigList2.get(0).getFsCode());
            } else {
                //3.按照前置机编号做FS路由
                String frontPcCode = BankServiceUtils.getFsCodeByBankCodeAndCode(
                        commonInstructionBO.getDirectBank(), commonInstructionBO.getOrderNo());
                // A null or empty code from the last fallback throws with the interface error
                // code.
                if (frontPcCode == null || "".equals(frontPcCode)) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_NULL.getCode(),
                            BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_NULL.getName(),
                            InterfaceCodeEnums.ERROR.getCode());
                } else {
                    commonInstructionBO.setFsCode(frontPcCode);
                }
            }
        }
    }

    @Override
    @Cacheable(cacheNames = "Cache.BankRouteCache", key = "#directBank+'-'+#payAccountNo", condition = "#directBank!=null && #payAccountNo!=null")
    public List<RouteConfigBO> queryRouteByPayAccountNo(String directBank, String payAccountNo) {
        // Cached under "bank-account", only when both values are non-null. Only direct-connect
        // routes (1) are queried.
        List<RouteConfigBO> listRouteConfigBO = new ArrayList<RouteConfigBO>();
        RouteConfig queryRouteConfig = new RouteConfig();
        queryRouteConfig.setBankCode(directBank);
        queryRouteConfig.setAccountCode(payAccountNo);
        queryRouteConfig.setDirectConnect(1);
        List<RouteConfig> routeConfigList1 = commonInstructionDao.queryRouteConfig(queryRouteConfig);
        listRouteConfigBO = BeanObjectCopyUtils.copyListObjToListObj(RouteConfigBO.class, routeConfigList1);
        return listRouteConfigBO;
    }

    @Override
    @Cacheable(cacheNames = "Cache.BankRouteCache", key = "#directBank+'-'", condition = "#directBank!=null")
    public List<RouteConfigBO> queryRouteByBankCode(String directBank) {
        // Cached under "bank-" with a trailing dash, so it never matches a key from the
        // account-level cache.
        List<RouteConfigBO> listRouteConfigBO = new ArrayList<RouteConfigBO>();
        RouteConfig queryRouteConfig = new RouteConfig();
        queryRouteConfig.setBankCode(directBank);
        queryRouteConfig.setDirectConnect(1);
        List<RouteConfig> routeConfigList2 = commonInstructionDao.queryRouteConfig(queryRouteConfig);
        listRouteConfigBO = BeanObjectCopyUtils.copyListObjToListObj(RouteConfigBO.class, routeConfigList2);
        return listRouteConfigBO;
    }

    public void setPrivateParameter(Instruction instruction) {
        // Loads buscod, busmod, modals and ctrstyp, first for the bank, pay account and business
        // type, then for the bank and business type. The lookups go through the Spring bean so the
        // caches apply. With no match the instruction keeps its values.
        PrivateParameterConfigBO privateParameterConfigBO = null;
        CommonInstructionService commonInstructionService =
                (CommonInstructionService) SpringUtil.getBean("commonInstructionService");
        privateParameterConfigBO = commonInstructionService
                .queryPrivateParameterByPayAccountNo(instruction.getDirectBank(), instruction.getPayAccountNo(),
                        instruction.getBusinessTypeId());
        // A result without an id counts as not found and triggers the bank-level lookup.
        if (null == privateParameterConfigBO || null == privateParameterConfigBO.getId()) {
            privateParameterConfigBO = commonInstructionService
                    .queryPrivateParameterByBankCode(instruction.getDirectBank(), instruction.getBusinessTypeId());
        }

        // The four parameters are copied only from a result with an id.
        if (null != privateParameterConfigBO && null != privateParameterConfigBO.getId()) {
            instruction.setBuscod(privateParameterConfigBO.getParameterOne());
            instruction.setBusmod(privateParameterConfigBO.getParameterTwo());
            instruction.setModals(privateParameterConfigBO.getParameterThree());
            instruction.setCtrstyp(privateParameterConfigBO.getParameterFour());
        }
    }

    @Override
    @Cacheable(cacheNames = "Cache.PrivateParameterCache", key = "#directBank+'-'+#payAccountNo+'-'+#businessTypeId", condition = "#directBank!=null && #payAccountNo!=null")
    public PrivateParameterConfigBO queryPrivateParameterByPayAccountNo(String directBank, String payAccountNo,
            String businessTypeId) {
        // Cache key example: bank "X", account "1", type "T" gives "X-1-T". Cached only when bank
        // and account are non-null.
        PrivateParameter queryPrivateParameter = new PrivateParameter();
        queryPrivateParameter.setBankCode(directBank);
        queryPrivateParameter.setAccountCode(payAccountNo);
        queryPrivateParameter.setParameterFive(businessTypeId);
        PrivateParameter privateParameter = commonInstructionDao.queryPrivateParameter(queryPrivateParameter);
        PrivateParameterConfigBO privateParameterConfigBO = (PrivateParameterConfigBO) BeanObjectCopyUtils
                .copyObject(new PrivateParameterConfigBO(), privateParameter);
        return privateParameterConfigBO;
    }

    @Override
    @Cacheable(cacheNames = "Cache.PrivateParameterCache", key = "#directBank+'-'+'-'+#businessTypeId", condition = "#directBank!=null")
    public PrivateParameterConfigBO queryPrivateParameterByBankCode(String directBank, String businessTypeId) {
        // The bank-level key is "X--T" for the same example, so both levels can be cached side by
        // side.
        PrivateParameter queryPrivateParameter = new PrivateParameter();
        queryPrivateParameter.setBankCode(directBank);
        queryPrivateParameter.setParameterFive(businessTypeId);
        PrivateParameter privateParameter = commonInstructionDao.queryPrivateParameter(queryPrivateParameter);
        PrivateParameterConfigBO privateParameterConfigBO = (PrivateParameterConfigBO) BeanObjectCopyUtils
                .copyObject(new PrivateParameterConfigBO(), privateParameter);
        return privateParameterConfigBO;
    }

    public void setCust(Instruction instruction) {
        // Fills custNo and custName from the first customer of the chosen org. Interface 7 uses an
        // org of the receiving account, interface 5 the receiver org code, and every other
        // interface the payer org id. A null send interface throws.
        Cust custParameter = new Cust();

        // Loan drawdown (7) looks up the receiving account and takes its org code.
        if (instruction.getSendInterface().longValue() == 7L) {
            String receiveAccountNo = instruction.getReceiveAccountNo();
            RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
            requestQueryAcctInfoListBO.setModuleCode("13");
            requestQueryAcctInfoListBO.setAcctNo(receiveAccountNo);
            requestQueryAcctInfoListBO.setCurrencyCode(instruction.getCurrencyType());
            List<AcctDetailInfoResponseBO> acctList = commonApiClientService
                    .queryAcctInfoListByList(requestQueryAcctInfoListBO);
            if (acctList != null && !acctList.isEmpty()) {
                AcctDetailInfoResponseBO account = acctList.get(0);
                String receiveOrgCode = "";
                // With several orgs the first code of exactly four characters is used. Example:
                // "01", "0102", "010203" gives "0102". With no such code the org code stays empty.
                if (account.getUseOrgList() != null && account.getUseOrgList().size() > 0) {   //属于哪些机构
                    if (account.getUseOrgList().size() > 1) {
                        for (UseOrg useOrg : account.getUseOrgList()) {
                            // A null org code throws here when several orgs are listed.
                            if (useOrg.getUseOrgCode().length() == 4) {//找到符合条件的一个机构就行
                                receiveOrgCode = useOrg.getUseOrgCode();
                                break;
                            }
                        }
                    } else {
                        receiveOrgCode = account.getUseOrgList().get(0).getUseOrgCode();
                    }

                }
                custParameter.setOrgCode(receiveOrgCode);
            }
        } else if (instruction.getSendInterface().longValue() == 5L) {
            // Interface 5 uses the receiver org code.
            custParameter.setOrgCode(instruction.getReceiveOrgCode());
        } else {
            // Every other interface searches by the payer org id.
            custParameter.setOrgId(instruction.getPayOrgId());
        }

        // With no account for interface 7, the query gets a Cust with no condition set. No match
        // leaves the customer fields unchanged.
        List<Cust> custList = custDao.queryCust(custParameter);
        if (null != custList && custList.size() > 0) {
            Cust cust = custList.get(0);
            instruction.setCustNo(cust.getCustNo());
            instruction.setCustName(cust.getCustName());
        }
    }


    /**
     * 将sourceBean中的非静态属性值按照字段顺序的对应关系赋值给targetBean的属性
     *
     * @param sourceBean 源bean对象
     * @param targetBean 目标bean对象
     * @throws Exception
     */
    private ForeignExchangeTransactionInfo combineSydwCore(ForeignExchangeTransactionInfo sourceBean, ForeignExchangeTransactionInfo targetBean)
            throws Exception {
        // Both beans are ForeignExchangeTransactionInfo at runtime, so the same index names the
        // same field. Non-null, non-static source values except serialVersionUID are copied onto
        // the target, which is returned. Fields inherited from superclasses are not visited.
        Class SourceBeanClass = sourceBean.getClass();
        Class targetBeanClass = targetBean.getClass();
        Field[] sourceFields = SourceBeanClass.getDeclaredFields();
        Field targetFields[] = targetBeanClass.getDeclaredFields();
        // Runs by source index, and the target field at that index is used for the copy.
        for (int i = 0; i < sourceFields.length; i++) {
            Field sourceField = sourceFields[i];
            if (Modifier.isStatic(sourceField.getModifiers())) {
                continue;
            }
            // Static fields on either side are skipped, so constants are never written.
            Field targetField = targetFields[i];
            //判断是否是常量字段，常量不进行赋值
            if (Modifier.isStatic(targetField.getModifiers())) {
                continue;
            }
            sourceField.setAccessible(true);
            targetField.setAccessible(true);

            try {
                // Null source values are skipped, so the target keeps its values from transInfo
                // where the bank field had none.
                if (sourceField.get(sourceBean) != null && !"serialVersionUID"
                        .equals(sourceField.getName().toString())) {
                    targetField.set(targetBean, sourceField.get(sourceBean));
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return targetBean;
    }

    @Override
    public Boolean isRemindForUnknownAndFail() {
        // True only when parameter unknownAndFailedRemindEnable is exactly "1". Missing, empty or
        // other values give false. A lookup failure is wrapped and thrown.
        try {
            String save_open_key = "unknownAndFailedRemindEnable";

            ParameterSetBO saveOpenBO = parameterSetService.queryParameterSetByKey(save_open_key);
            if (saveOpenBO != null && org.apache.commons.lang.StringUtils.isNotEmpty(saveOpenBO.getParameterValue())) {
                // Only "1" switches the reminder on. "0", "true" and the rest leave it off.
                if (saveOpenBO.getParameterValue().equals("1")) {
                    return true;
                }
            }
        } catch (Exception ex) {
            LOGGER.error("查询是否开启未知/支付失败指令的提醒异常", ex);
            throw ISSExceptionFactory
                    .wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                            GlobalExceptionEnums.ERROR.getName(), ex);
        }
        // Reached when the parameter is missing, empty or not "1".
        return false;
    }

    @Override
    public Integer isRemindForSend() {
        // Returns the reminder duration when saveNotUpdatedRemindEnable is "1" and a duration
        // parameter exists. Otherwise it returns null. A duration that is not a number, including
        // an empty or null value, throws NumberFormatException, which is wrapped.
        Integer result = null;
        try {
            String save_open_key = "saveNotUpdatedRemindEnable";
            //查询是否开启已发送未更新提醒,空或0都认为关闭该功能
            ParameterSetBO saveOpenBO = parameterSetService.queryParameterSetByKey(save_open_key);
            if (saveOpenBO != null && org.apache.commons.lang.StringUtils.isNotEmpty(saveOpenBO.getParameterValue())) {
                String timer = null;
                // Only "1" turns the reminder on. The repeated null check has no effect, since the
                // outer condition already ensured it.
                if (saveOpenBO != null && saveOpenBO.getParameterValue().equals("1")) {
                    // 取得运行间隔时间
                    String save_time_key = "duration";
                    ParameterSetBO saveTimeBO = parameterSetService.queryParameterSetByKey(save_time_key);
                    if (saveTimeBO != null) {
                        timer = saveTimeBO.getParameterValue();
                        // Example: duration "30" gives 30, which callers add to the send time with
                        // DateUtils.timeAdd.
                        result = Integer.valueOf(timer);
                    }
                }
            }
            return result;

        } catch (Exception ex) {
            LOGGER.error("查询是否开启已发送指令的提醒异常", ex);
            throw ISSExceptionFactory
                    .wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                            GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 上传指令附件
     */
    private void uploadFile(ForeignExchangeTransactionInfo foreignExchangeTransactionInfo, Instruction instruction) {
        // Copies each attachment for the instruction's order and payable numbers into the file
        // service under a new id. Each physical file name is added to fileName, separated by
        // commas. Any failure is logged and rethrown, which stops the send.
        List<QueryFsmcFileResponseBO> fileResponseBOList = queryUploadFileList(instruction);
        if (CollectionUtils.isNotEmpty(fileResponseBOList)) {
            try {
                for (QueryFsmcFileResponseBO queryFsmcFileResponseBO : fileResponseBOList) {
                    // With at least two comma parts, the second part names the FileEnmu service to
                    // use. Example: "a,b" uses FileEnmu.valueOf("b").
                    String[] types = type.split(",");
                    if (types.length > 1) {
                        FileServiceUtils.useFileService(FileEnmu.valueOf(types[1]));
                    }
                    // The bytes are read fully into memory before the upload.
                    ResponseEntity<byte[]> responseEntity = fsmcModuleService
                            .downloadFile(queryFsmcFileResponseBO.getId());
                    byte[] bytes = responseEntity.getBody();
                    InputStream inputStream = new ByteArrayInputStream(bytes);
                    FileServiceEntity fileServiceEntity = new FileServiceEntity();
                    fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                    fileServiceEntity.setSystemCode("13");
                    fileServiceEntity.setOriginalFileName(queryFsmcFileResponseBO.getOriginalFileName());
                    // The extension is the text after the last dot. A name with no dot gives index
                    // -1 + 1 = 0, so the whole name is the extension.
                    String extName = queryFsmcFileResponseBO.getOriginalFileName()
                            .substring(queryFsmcFileResponseBO.getOriginalFileName().lastIndexOf('.') + 1);
                    fileServiceEntity.setFileExtName(extName);
                    fileServiceEntity.setPhysicalFileName(queryFsmcFileResponseBO.getPhysicalFileName());
                    fileServiceEntity.setOrderNo(queryFsmcFileResponseBO.getOrderNo());
                    fileServiceEntity.setFileType("application/x-download");
                    fileServiceEntity.setFileRelativePath(rootDir);
                    // Uploaded under system code "13" and the rootDir path.
                    FileServiceUtils.uploadFile(fileServiceEntity, inputStream, new Boolean[]{false});
                    // Names are added with commas. Example: "P1" then "P2" gives "P1,P2".
                    foreignExchangeTransactionInfo.setFileName(
                            StringUtils.isNotEmpty(foreignExchangeTransactionInfo.getFileName())
                                    ? foreignExchangeTransactionInfo.getFileName() + ","
                                    + queryFsmcFileResponseBO.getPhysicalFileName()
                                    : queryFsmcFileResponseBO.getPhysicalFileName());
                }
            } catch (Exception e) {
                LOGGER.error("上传附件异常:" + e.getMessage());
                throw e;
            }
        }
    }

    //查询指令生单、支付申请上传附件
    private List<QueryFsmcFileResponseBO> queryUploadFileList(Instruction instruction) {
        // Gathers attachments by the order number up to its first "-" and by each comma-separated
        // payable number. The same request object is reused and its order number reset each time.
        List<QueryFsmcFileResponseBO> queryFsmcFileResponseBOS = new ArrayList<>();
        QueryFsmcFileRequestBO queryFsmcFileRequestBO = new QueryFsmcFileRequestBO();
        if (StringUtils.isNotEmpty(instruction.getOrderNo())) {
            // Example: "PO123-3" gives "PO123".
            queryFsmcFileRequestBO.setOrderNo(instruction.getOrderNo().split("-")[0]);
            List<QueryFsmcFileResponseBO> responseBOList = commonApiClientService.queryUploadFileList(queryFsmcFileRequestBO);
            if (CollectionUtils.isNotEmpty(responseBOList)) {
                queryFsmcFileResponseBOS.addAll(responseBOList);
            }
        }
        if (StringUtils.isNotEmpty(instruction.getPayableNo())) {
            // Every payable number is queried separately, and all results are added to one list.
            String[] split = instruction.getPayableNo().split(",");
            for (String s : split) {
                queryFsmcFileRequestBO.setOrderNo(s);
                List<QueryFsmcFileResponseBO> responseBOList = commonApiClientService.queryUploadFileList(queryFsmcFileRequestBO);
                if (CollectionUtils.isNotEmpty(responseBOList)) {
                    queryFsmcFileResponseBOS.addAll(responseBOList);
                }
            }
        }
        return queryFsmcFileResponseBOS;
    }

    /**
     * 设置redis的状态
     *
     * @param instruction
     */
    private void setTransactionStatusForRedis(Instruction instruction) {
        // Marks a duplicate-guarded instruction: status 2 and redis status 2, written by the
        // system user. A zero-count update throws. Then back-write and an operate-type 6 log
        // follow.
        try {
            LOGGER.info("[" + instruction.getId() + "]" + "设置redis状态:" + JSON.toJSONString(instruction));
            // The version is increased before the update, so the update carries the new version,
            // unlike the credit method, which increases it only after success.
            instruction.setDataVersion(instruction.getDataVersion() + 1);
            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction.setId(instruction.getId());
            commonInstruction.setDataVersion(instruction.getDataVersion());
            commonInstruction.setUpdateByCode(SystemOperationUser.getUserCode());
            commonInstruction.setUpdateByName(SystemOperationUser.getUserName());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setTransactionStatus(2);
            commonInstruction.setRedisStatus(2);
            // A zero count throws the Redis-state error, which ends the caller's send.
            int count = commonInstructionDao.updateTransactionStatusForRedis(commonInstruction);
            if (count < 1) {
                throw ISSExceptionFactory
                        .wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_REDIS_ERROR.getCode(),
                                BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_REDIS_ERROR.getName());
            }

            List<CommonInstructionBO> commList = new ArrayList<CommonInstructionBO>();
            CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils
                    .copyObject(new CommonInstructionBO(), commonInstruction);
            commList.add(commBO);
            // Redis status 2 is what synchronizeBatchInstruction later uses to refuse this
            // instruction.
            syncUpdateInstructionStatus(commList);
            //指令日志
            CommonInstructionUtils.recordInstructionLog(commonInstruction, 6);
        } catch (ISSServiceException ex) {
            LOGGER.error("异步发送指令，修改指令redis锁状态失败" + JSON.toJSONString(instruction), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("异步发送指令，修改指令redis锁状态失败" + JSON.toJSONString(instruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR
                    .getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

	/**
	 * 设置信用指令的交易状态和redis状态
	 * 
	 * @param creditInstruction 信用指令参数
	 */
	private void setCreditTransactionStatusForRedis(CreditInstruction creditInstruction) {
		// Credit version of the Redis-status mark. It passes the current version and increases it
		// only after the update succeeds. No back-write follows.
		try {
			LOGGER.info("[" + creditInstruction.getId() + "]设置redis状态:" + JSON.toJSONString(creditInstruction));
			CommonInstruction commonInstruction = new CommonInstruction();
			commonInstruction.setId(creditInstruction.getId());
			commonInstruction.setDataVersion(creditInstruction.getDataVersion());
			commonInstruction.setUpdateByCode(SystemOperationUser.getUserCode());
			commonInstruction.setUpdateByName(SystemOperationUser.getUserName());
			commonInstruction.setUpdateTime(DateFormat.getCurNow());
			commonInstruction.setTransactionStatus(2);
			commonInstruction.setRedisStatus(2);
			int count = commonInstructionDao.updateCreditTransactionStatusForRedis(commonInstruction);
			if (count < 1) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_REDIS_ERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_REDIS_ERROR.getName());
			}
			// The in-memory version is moved forward only after a successful update.
			creditInstruction.setDataVersion(creditInstruction.getDataVersion() + 1);
			CommonInstructionUtils.recordInstructionLog(commonInstruction, 6);
		} catch (ISSServiceException ex) {
			LOGGER.error("异步发送指令，修改指令redis锁状态失败" + JSON.toJSONString(creditInstruction), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("异步发送指令，修改指令redis锁状态失败" + JSON.toJSONString(creditInstruction), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 设置超网标识
	 *
	 * @param commonInstructionBO
	 */
	@Override
	public void setSuperOnlineBankMark(CommonInstructionBO commonInstructionBO) {
		// Sets superOnlineBank to 1 when the direct bank's active row has the flag 1, and to 2
		// otherwise. With no row the field is unchanged. Failures are only logged.
		try {
			BankCodeSet searchBankCode = new BankCodeSet();
			searchBankCode.setDirectCode(commonInstructionBO.getDirectBank());
			searchBankCode.setDataStatus(1);
			List<BankCodeSet> bankList = this.bankCodeSetDao.queryByDirectCode(searchBankCode);
			// Only the first active row for the direct code is used.
			if (bankList != null && bankList.size() > 0) {
				BankCodeSet bank = bankList.get(0);
				// A null flag counts as not supernet and gives 2.
				if (bank.getSuperOnlineBank() != null && bank.getSuperOnlineBank().intValue() == 1) {
					commonInstructionBO.setSuperOnlineBank(1);
				} else {
					commonInstructionBO.setSuperOnlineBank(2);
				}
			}
		} catch (Exception ex) {
			LOGGER.error("设置超网异常：" + JSON.toJSONString(commonInstructionBO), ex);
		}
	}


	/**
	 * 收付款销毁提醒数据
	 */
	@Override
	public void destroyRemindData(CommonInstructionBO commonInstructionBO, String remindConfigCode) {
		// Removes earlier reminders for the same business number and code. The business number
		// follows the same payment-type rule as receiveRemindData. Failures are only logged.
		try {
			ReceiveRemindBO receiveRemindBO = new ReceiveRemindBO();
			if (commonInstructionBO.getPaymentType().intValue() == 2) {
				receiveRemindBO.setBusinessNo(commonInstructionBO.getMainOrderNo());
			} else {
				receiveRemindBO.setBusinessNo(commonInstructionBO.getSerialNo());
			}
			receiveRemindBO.setRemindConfigCode(remindConfigCode);
			commonApiClientService.destroyRemindData(receiveRemindBO);
		} catch (Exception ex) {
			LOGGER.error("销毁提醒异常：" + JSON.toJSONString(commonInstructionBO), ex);
		}
	}

	/**
	 * 工行批量对私归集指令获取序列号
	 *
	 */
	private int getBatchInstructionBusType(String payAccountNo, String mainOrderNo) {
		// Gives a daily sequence per pay account for batch gather sends, kept in Redis for 24
		// hours. A main order keeps the number it got first. The account counter goes up by one
		// for each new main order and stops at 999. Failures return 0.
		int busType = 0;
		try {
			Calendar cal = Calendar.getInstance();
			// The date text in DateFormat format 1 is part of both keys, so counting starts again
			// on a new day.
			String currDate = DateFormat.formatDate(cal.getTime(), 1);
			RedisDataUtils utils = new RedisDataUtils();
			String acctKey = BnkpCommonValue.InstructionKey.BATCH_INSTRUCTION_GATHERSETTLEMENT_SEQ_REDIS_KEY + "_" + payAccountNo + "_" + currDate;
			String mainOrderKey = BnkpCommonValue.InstructionKey.BATCH_INSTRUCTION_GATHERSETTLEMENT_SEQ_REDIS_KEY + "_" + payAccountNo + "_" + currDate + "_" + mainOrderNo;
			// A main order seen before returns its stored number without moving the counter.
			if (!utils.isHasKey(mainOrderKey)) {
				Integer SEQvalue = 1;
				// The first main order for the account that day gets 1.
				if (!utils.isHasKey(acctKey)) {
					utils.setData(acctKey, SEQvalue, 24, TimeUnit.HOURS);
				} else {
					SEQvalue = ((Integer) utils.getData(acctKey)) + 1;
					// Example: a counter at 998 gives 999, and later orders also get 999.
					if (SEQvalue >= 999) {
						SEQvalue = 999;
					}
					utils.setData(acctKey, SEQvalue, 24, TimeUnit.HOURS);
				}
				// The main order key stores its number so a retry of the same batch reuses it.
				utils.setData(mainOrderKey, SEQvalue, 24, TimeUnit.HOURS);
				busType = (Integer) utils.getData(mainOrderKey);
			} else {
				// A retry of a known main order reads the stored value back.
				busType = (Integer) utils.getData(mainOrderKey);
			}
		} catch (Exception ex) {
			LOGGER.error("工行批量对私获取序列号异常：", ex);
		}
		// 0 means none was assigned, and convertToBSInstruction then leaves BusType out.
		return busType;
	}

	/**
	 * 批量对私异步发送消息提醒
	 */
	@Override
	public void bankInstructionBizRemind(CommonInstructionBO commonInstructionBO) {
		// Copies the BO into an Instruction and hands it to the Instruction overload, which
		// applies the status rules.
		LOGGER.info("批量对私异步发送消息提醒：" + JSON.toJSONString(commonInstructionBO));
		Instruction instruction = new Instruction();
		instruction = (Instruction) BeanObjectCopyUtils.copyObject(instruction, commonInstructionBO);
		this.bankInstructionBizRemind(instruction);
	}

	/**
	 * 指令发送日期限制
	 *
	 * @return java.lang.Integer
	 */
	@Override
	public Integer getInstructionSendDateLimit() {
		// Returns the first InstructionSendingDateLimit dictionary code from 0 to 9999, or null if
		// none is found. A code that is not a number throws NumberFormatException to the caller.
		Integer limit = null;
		QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
		dictionaryRequestBO.setDictType("InstructionSendingDateLimit");
		List<QueryDictionarySingleResponseBO> dictionaryResponseList = this.commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
		if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
			for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
				if (responseBO.getDictType().equals("InstructionSendingDateLimit")) {
					String dictValue = responseBO.getDictCode();
					// Example: codes "-1" and "30" give 30, since -1 is out of range.
					int value = Integer.valueOf(dictValue);
					// The range check means 0 is accepted and 10000 or more is rejected.
					if (!(value < 0) && !(value >= 10000)) {
						limit = value;
						break;
					}
				}
			}
		}
		return limit;
	}

	/**
	 * 指令状态实时回调配置
	 *
	 * @return java.lang.Boolean
	 */
	public Boolean getInstructionStatusTimelyBackSetting() {
		// True only when an InstructionStatusTimelyBack entry has code "isBack" and attr1 "true".
		// Anything else gives false.
		Boolean flag = false;
		QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
		dictionaryRequestBO.setDictType("InstructionStatusTimelyBack");
		List<QueryDictionarySingleResponseBO> dictionaryResponseList = this.commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
		if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
			for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
				if (responseBO.getDictType().equals("InstructionStatusTimelyBack")) {
					String dictValue = responseBO.getDictCode();
					// Code and attribute are both compared case-sensitively, so "True" leaves
					// back-write off.
					if (dictValue.equals("isBack") && StringUtils.isNotEmpty(responseBO.getDictAttr1()) && responseBO.getDictAttr1().equals("true")) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 同步更新指令状态
	 *
	 * @param commonInstructionBOList
	 */
	@Override
	public void syncUpdateInstructionStatus(List<CommonInstructionBO> commonInstructionBOList) {
		// Posts status changes back to business systems when switched on. A list whose first
		// element has payment type 2 is skipped. Failures are logged and never thrown, so callers'
		// updates stand.
		try {
			// Only the first element's payment type is checked. A null payment type throws and is
			// caught below.
			if (CollectionUtils.isNotEmpty(commonInstructionBOList)
					&& !commonInstructionBOList.get(0).getPaymentType().equals(2)) {
				//校验是否配置实时回调
				Boolean isOpen = getInstructionStatusTimelyBackSetting();
				if (isOpen) {
					LOGGER.info("-------实时同步指令状态开始-----------" + JSON.toJSONString(commonInstructionBOList));
					List<BackInstructionBO> backBOList = BeanObjectCopyUtils.copyListObjToListObj(BackInstructionBO.class, commonInstructionBOList);
					// The first element's tenant id is used for every item and request.
					Map<String, List<BackInstructionBO>> backWriteInstructionListMap = this.assembleBackWriteInstructionListMap(backBOList, commonInstructionBOList.get(0).tenantId);
					this.sendToSettStatusAndBack(backWriteInstructionListMap, commonInstructionBOList.get(0).tenantId);
					LOGGER.info("-------实时同步指令状态结束-----------");
				}
			}
		} catch (Exception ex) {
			// Errors from the dictionary, grouping or HTTP calls end here, so back-write cannot
			// break a send or sync.
			LOGGER.error("同步更新指令状态异常：" + JSON.toJSONString(commonInstructionBOList), ex);
		}
	}

	/**
	 * @param dbBackInstructionBOList
	 * @Description 组装按照业务系统接口分组的消息Map
	 */
	private Map<String, List<BackInstructionBO>> assembleBackWriteInstructionListMap(List<BackInstructionBO> dbBackInstructionBOList, String tenantId) throws Exception {
		Map<String, List<BackInstructionBO>> backWriteInstructionListMap = new HashMap<>();
		for (BackInstructionBO backInstructionBO : dbBackInstructionBOList) {
			// The serial number is cut at the last "-3", so "P100-3" becomes "P100" and "A-31-3"
			// becomes "A-31".
			if (StringUtils.isNotEmpty(backInstructionBO.getSerialNo()) && backInstructionBO.getSerialNo().contains("-3")) {
				backInstructionBO.setSerialNo(backInstructionBO.getSerialNo().substring(0, backInstructionBO.getSerialNo().lastIndexOf("-3")));
			}
			// The tenant id is written on each item so both request builders carry it.
			backInstructionBO.setTenantId(tenantId);
			String moduleContextPath = backInstructionBO.getModuleContextPath();
			// Example: context "api" becomes "/api". An empty or null context becomes "".
			if (!org.springframework.util.StringUtils.isEmpty(moduleContextPath) && !moduleContextPath.startsWith("/")) {
				moduleContextPath = "/" + moduleContextPath;
			} else if (org.springframework.util.StringUtils.isEmpty(moduleContextPath)) {
				moduleContextPath = "";
			}
			String interfaceAddress = backInstructionBO.getInterfaceAddress();
			if (StringUtils.isNotEmpty(interfaceAddress) && !interfaceAddress.startsWith("/")) {
				interfaceAddress = "/" + interfaceAddress;
			}
			String backUrl = "http://" + backInstructionBO.getModuleServiceName() + moduleContextPath + interfaceAddress;
			List<BackInstructionBO> backWriteInstructionList = backWriteInstructionListMap.get(backUrl);
			// The first item for a URL starts its list, and later items are added to it.
			if (backWriteInstructionList == null) {
				backWriteInstructionList = new ArrayList<>();
				backWriteInstructionList.add(backInstructionBO);
				backWriteInstructionListMap.put(backUrl, backWriteInstructionList);
			} else {
				backWriteInstructionList.add(backInstructionBO);
			}
		}
		return backWriteInstructionListMap;
	}

	/**
	 * @param backWriteInstructionListMap
	 * @return void
	 * @Description 按回调地址回写业务系统，批量回写接口走批量回调，其余逐笔回调
	 */
	private void sendToSettStatusAndBack(Map<String, List<BackInstructionBO>> backWriteInstructionListMap, String tenantId) throws Exception {
		// URLs with the batch back-write path get one request with the whole list. Any other URL
		// gets one request per item.
		Set<String> backUrlKeySet = backWriteInstructionListMap.keySet();
		for (String backUrlKey : backUrlKeySet) {
			List<BackInstructionBO> backWriteInstructionList = backWriteInstructionListMap.get(backUrlKey);
			// The path is checked with contains, so any URL with this text goes the batch way.
			if (backUrlKey.contains("/batch/business-status-back-write")) {
				this.batchBackWrite(tenantId, backUrlKey, backWriteInstructionList);
			} else {
				this.singleBackWrite(tenantId, backUrlKey, backWriteInstructionList);
			}
		}
	}

	/**
	 * @param tenantId
	 * @param backUrlKey
	 * @param backWriteInstructionList
	 * @return void
	 * @Description 批量回调
	 */
	private void batchBackWrite(String tenantId, String backUrlKey, List<BackInstructionBO> backWriteInstructionList) throws Exception {
		// Sends the whole list in one request built with module "13" and the tenant id, serialized
		// with Gson. A success code makes each returned item be logged by its flag, and "1" means
		// the business system applied it.
		RestTemplate restTemplate = (RestTemplate) SpringUtil.getBean("restTemplate");
		Gson gson = new Gson();
		// The request carries the list of back-write items as its data.
		RequestData requestData = RequestDataUtil.buildRequestData("13", backWriteInstructionList);
		requestData.setTenantId(tenantId);
		String requestJSON = gson.toJson(requestData);
		//Restful封装HttpEntity实体
		HttpEntity<String> httpEntity = RestTemplateUtil.buildHttpEntity(requestJSON);
		// A null response throws at the code check below, which syncUpdateInstructionStatus
		// catches.
		ResponseData responseData = restTemplate.postForObject(backUrlKey, httpEntity, ResponseData.class);
		LOGGER.info("批量实时回调业务系统返回：" + gson.toJson(responseData));
		// Anything other than the success code is not logged further.
		if (InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
			List<BackSettResponseBO> backList = (List) ResponseDataUtil.getDataObject(responseData, new TypeToken<List<BackSettResponseBO>>() {
			}.getType());
			for (BackSettResponseBO backSettResponseBO : backList) {
				// Any flag other than "1", including null, is logged as a failed back-write.
				if (backSettResponseBO.getBackHandleFlag() != null && backSettResponseBO.getBackHandleFlag().equals("1")) {
					LOGGER.info("业务系统回写指令状态成功：" + gson.toJson(responseData));
				} else {
					LOGGER.info("业务系统回写指令状态失败：" + gson.toJson(responseData));
				}
			}
		}
	}

	/**
	 * @param tenantId
	 * @param backUrlKey
	 * @param backWriteInstructionList
	 * @return void
	 * @Description 单笔循环
	 */
	private void singleBackWrite(String tenantId, String backUrlKey, List<BackInstructionBO> backWriteInstructionList) throws Exception {
		// Posts each item in its own request to the same URL. A failure on one item stops the rest
		// of this URL's items.
		RestTemplate restTemplate = (RestTemplate) SpringUtil.getBean("restTemplate");
		Gson gson = new Gson();
		for (BackInstructionBO backInstructionBO : backWriteInstructionList) {
			RequestData requestData = RequestDataUtil.buildRequestData("13", backInstructionBO);
			requestData.setTenantId(tenantId);
			String requestJSON = gson.toJson(requestData);
			//Restful封装HttpEntity实体
			HttpEntity<String> httpEntity = RestTemplateUtil.buildHttpEntity(requestJSON);
			// Each item is its own request, so items before a failure have already been posted.
			ResponseData responseData = restTemplate.postForObject(backUrlKey, httpEntity, ResponseData.class);
			LOGGER.info("单笔实时回调业务系统返回：" + gson.toJson(responseData));
			// Only success is logged. Other codes pass silently.
			if (InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
				LOGGER.info("业务系统回写指令状态成功：" + gson.toJson(responseData));
			}
		}
	}
	/**
	 * 获取单笔指令自动发送收付款类型数据字典配置
	 *
	 * @return java.util.Map
	 */
	@Override
	public Map<String, Object> getInstructionPaymentTypeForSend() {
		// Reads the SingleInstructionPaymentTypeForSend dictionary into "paymentTypeList" (Integer
		// array, or null when there are no entries) and "allocatePaymentType" (attr1 of code 1).
		// Any failure is logged and returns an empty map.
		Map<String, Object> resultMap = new HashMap<>();
		try {
			Integer[] paymentTypeIds = null;
			Integer allocatePaymentType = null;
			List<Integer> paymentTypeList = new ArrayList<>();
			QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
			dictionaryRequestBO.setDictType("SingleInstructionPaymentTypeForSend");
			List<QueryDictionarySingleResponseBO> dictionaryResponseList = this.commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
			if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
				for (int i = 0; i < dictionaryResponseList.size(); i++) {
					QueryDictionarySingleResponseBO responseBO = dictionaryResponseList.get(i);
					if (responseBO.getDictType().equals("SingleInstructionPaymentTypeForSend")) {
						String dictValue = responseBO.getDictCode();
						// A code that is not a number throws here, and the catch then returns the
						// map with nothing in it.
						int value = Integer.valueOf(dictValue);
						paymentTypeList.add(value);
						// Only code 1 with a non-empty attr1 sets the allocate payment type.
						// Example: code "1" with attr1 "2" gives 2.
						if (1 == value && StringUtils.isNotEmpty(responseBO.getDictAttr1())) {
							allocatePaymentType = Integer.valueOf(responseBO.getDictAttr1());
						}
					}
				}
				// Example: codes "1" and "18" give [1, 18].
				paymentTypeIds = paymentTypeList.toArray(new Integer[0]);
			}
			resultMap.put("paymentTypeList", paymentTypeIds);
			resultMap.put("allocatePaymentType", allocatePaymentType);
		} catch (Exception ex) {
			// The map entries are added only after the loop, so any failure leaves the map empty.
			LOGGER.error("获取单笔指令自动发送收付款类型数据字典配置失败",ex);
		}
		return resultMap;
	}
}
