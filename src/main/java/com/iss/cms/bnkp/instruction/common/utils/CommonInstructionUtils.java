/*
 * Static helpers for payment instructions that share three DAO and service references, fetched by
 * bean name through SpringUtil when the class is initialized. setSensitiveFlag and
 * setCreditSensitiveFlag ask the API service for the login user's sensitive-data rules, then null
 * out hidden amounts and receiving accounts on the rows. The modifiable-config methods copy
 * per-item flags from one config query onto every row. recordBankResponse copies a bank reply onto
 * an instruction, maps its status through convertFromConstantObjectOfBS and clears a Redis send
 * key on failure, while convertToInstructionLog feeds the log-writing methods. The rest are
 * standalone conversions: currency lookup, salted MD5, byte-length truncation, list splitting and
 * branch lookup.
 */
package com.iss.cms.bnkp.instruction.common.utils;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.QuerySensitiveBO;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.conf.modifiableconfig.dao.entity.ModifiableConfig;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.single.bo.SingleCreditInstructionBO;
import com.iss.cms.bnkp.interfaces.service.bo.PaymentQueryRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseBO;
import com.iss.cms.bnkp.log.dao.InstructionLogDao;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RedisDataUtils;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.core.utils.security.MD5;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.constant.CurrencyType;
import com.iss.itreasury.bs.constant.TransactionStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * Has no instance state: every method is static, and the three fields below are the only state
 * shared between calls.
 */
public class CommonInstructionUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionUtils.class);
    /**
     * Resolved by bean name during static initialization, so the lookup happens the first time the
     * class is touched and every later call reuses the same object; the two fields below work the
     * same way.
     */
    private static CommonInstructionDao commonInstructionDao = (CommonInstructionDao)SpringUtil.getBean("commonInstructionDao");
    /**
     * Used for remote calls by both sensitive-flag methods and by querySubBankByCode.
     */
    private static CommonApiClientService commonApiClientService =(CommonApiClientService)SpringUtil.getBean("bnkp-commonApiClientService");;
    /**
     * Target of recordInstructionLog, recordCreditInstructionLog and batchInsertInstructionLog.
     */
    private static InstructionLogDao instructionLogDao = (InstructionLogDao)SpringUtil.getBean("instructionLogDao");
    /**
     * 设置敏感内容的标志字段
     * @param listCommonInstructionBO 经办详细信息列表
     */
    public static void setSensitiveFlag(List<CommonInstructionBO> listCommonInstructionBO){

        // The login user is read once, and its id goes into every row's rule query, so all rows in
        // one call are judged for the same user. The list is changed in place and nothing is
        // returned, so the caller's row objects carry the masked values afterwards.
        LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

        for(CommonInstructionBO commonInstructionBO:listCommonInstructionBO){
            // Rows with a null or empty id are left untouched, as are rows whose payment type is
            // not 2.
            if(!StringUtils.isEmpty(commonInstructionBO.getId())){
                if(commonInstructionBO.getPaymentType()==2){
                     String newOrderPserson = "";
                    if(commonInstructionBO.getOrderPerson().contains("/")){
                        newOrderPserson = commonInstructionBO.getOrderPerson().split("/")[0];
                    }else{
                        newOrderPserson = commonInstructionBO.getOrderPerson();
                    }
                    // The query carries only the user id and the payment-direction filter; the
                    // rule list that comes back is matched against this row's business type
                    // locally, in the loop below.
                    QuerySensitiveBO querySensitiveBO=new QuerySensitiveBO();
                    //获取当前登录人
                    querySensitiveBO.setUserId(loginUserInfo.getUserId());
                    List<String> businessTypeIdList = new ArrayList<>();
                    businessTypeIdList.add(commonInstructionBO.getBusinessTypeId());
                    List<String> receiptsPaymentTypeList = new ArrayList<>();
                    // The direction filter is fixed to the string "2", the same value the row's
                    // payment type was checked against above.
                    receiptsPaymentTypeList.add(String.valueOf(2));
                    querySensitiveBO.setReceiptsPaymentTypeList(receiptsPaymentTypeList);

                    // One remote call is made for each qualifying row.
                    List<QuerySensitiveBO> querySensitiveBOList= commonApiClientService.querySensitiveByCondition(querySensitiveBO);

                    LOGGER.info("查询敏感信息查询 querySensitiveApiBOList - is :"+ JSON.toJSONString(querySensitiveBOList));
                    QuerySensitiveBO querySensitiveApiBOUsed=null;
                    // A null result and an empty result both fall to the else branch at the end,
                    // which hides both the amount and the receiving account.
                    if(querySensitiveBOList!=null&&querySensitiveBOList.size()>0){
                        QuerySensitiveBO querySensitiveApiBOAllBusinessType=null;
                        // Rules that list business types count only if they name this row's
                        // business type; rules with a null or empty list are kept as a catch-all.
                        // Later entries overwrite earlier ones, so the last match of each kind
                        // wins. Example: rules A{types [X]}, B{types []} and C{types [X, Y]}, for
                        // a row of type X, leave the specific choice at C and the catch-all at B,
                        // and C is applied.
                        for(int i=0;i<querySensitiveBOList.size();i++){
                            QuerySensitiveBO querySensitiveApiBOData=querySensitiveBOList.get(i);
                            if(querySensitiveApiBOData.getBusinessTypeIdList()!=null&&querySensitiveApiBOData.getBusinessTypeIdList().size()>0){
                                if(querySensitiveApiBOData.getBusinessTypeIdList().contains(commonInstructionBO.getBusinessTypeId())){
                                    querySensitiveApiBOUsed=querySensitiveApiBOData;
                                }
                            }else{
                                //没有指定业务类型的业务
                                querySensitiveApiBOAllBusinessType=querySensitiveApiBOData;
                            }

                        }

                        // No applicable rule at all: both fields are flagged 2 and their values
                        // removed from the row, so hiding is the default.
                        if(querySensitiveApiBOUsed==null&&querySensitiveApiBOAllBusinessType==null){
                            commonInstructionBO.setAmountSensitiveFlag(2);
                            commonInstructionBO.setReceiveAccountNoSensitiveFlag(2);

                            //根据敏感信息是否正常全部处理
                            LOGGER.info("查询敏感信息查询 not use one !!!!");
                            commonInstructionBO.setAmount(null);
                            commonInstructionBO.setReceiveAccountNo(null);
                        }else{
                                // A rule that names the row's business type takes priority; the
                                // catch-all rule is used only when no rule names it.
                                if(querySensitiveApiBOUsed==null){
                                    querySensitiveApiBOUsed=querySensitiveApiBOAllBusinessType;
                                }

                                LOGGER.info("查询敏感信息查询 use one obj -JSON:"+JSON.toJSONString(querySensitiveApiBOUsed));
                                if(querySensitiveApiBOUsed!=null){
                                    // The rule's selectMoney and selectReceivablesAccount become
                                    // the row's flags as they are. Flag value 2 is the one that
                                    // clears the matching value; any other value leaves the value
                                    // visible.
                                    commonInstructionBO.setAmountSensitiveFlag(querySensitiveApiBOUsed.getSelectMoney());
                                    commonInstructionBO.setReceiveAccountNoSensitiveFlag(querySensitiveApiBOUsed.getSelectReceivablesAccount());

                                    if(commonInstructionBO.getAmountSensitiveFlag()==2){
                                        commonInstructionBO.setAmount(null);
                                    }

                                    if(commonInstructionBO.getReceiveAccountNoSensitiveFlag()==2){
                                        commonInstructionBO.setReceiveAccountNo(null);
                                    }

                                }else{
                                    LOGGER.info("查询敏感信息查询 use one obj - is null");

                                    commonInstructionBO.setAmountSensitiveFlag(2);
                                    commonInstructionBO.setReceiveAccountNoSensitiveFlag(2);
                                    //根据敏感信息是否正常全部处理
                                    commonInstructionBO.setAmount(null);
                                    commonInstructionBO.setReceiveAccountNo(null);
                                }
                        }
                    }else{
                        LOGGER.info("查询敏感信息查询 use one obj - is null");

                        commonInstructionBO.setAmountSensitiveFlag(2);
                        commonInstructionBO.setReceiveAccountNoSensitiveFlag(2);

                        //根据敏感信息是否正常全部处理
                        commonInstructionBO.setAmount(null);
                        commonInstructionBO.setReceiveAccountNo(null);
                    }
                    // Every processed row ends with pay-account flag 1, whichever branch ran
                    // above.
                    commonInstructionBO.setPayAccountNoSensitiveFlag(1);
                }
            }
        }
    }

    /**
     * 设置可修改信息的标志字段
     * @param listCommonInstructionBO 经办详细信息列表
     */
    public static void setModifiableConfig(List<CommonInstructionBO> listCommonInstructionBO){
        try {
            // An empty ModifiableConfig is passed as the query filter. The single result list is
            // applied to every row rather than queried once per row.
            ModifiableConfig modifiableConfigParam=new ModifiableConfig();
            // Any failure from this query, or from iterating its result below, reaches the catch
            // blocks at the end.
            List<ModifiableConfig> modifiableConfigList = commonInstructionDao.queryModifiableConfig(modifiableConfigParam);
            for(CommonInstructionBO commonInstructionBO:listCommonInstructionBO){
                // Each config entry sets one flag on the row by its item code 1 to 7, copying
                // isSelect. Code 1 drives both the province and the city flag, and other codes are
                // ignored. If two entries share a code, the later one wins; a flag with no
                // matching entry is not touched.
                for(ModifiableConfig modifiableConfig:modifiableConfigList){
                    if(modifiableConfig.getModifiableItems()==1){
                        //收款人开户地省
                        commonInstructionBO.setReceiveAreaNameOfProvinceModifiable(modifiableConfig.getIsSelect());
                        //收款人开户地市
                        commonInstructionBO.setReceiveAreaNameOfCityModifiable(modifiableConfig.getIsSelect());

                    }else if(modifiableConfig.getModifiableItems()==2){
                        //开户网点名称
                        commonInstructionBO.setReceiveBranchNameModifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==3){
                        //业务种类
                        commonInstructionBO.setSegReserved1Modifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==4){
                        //收款人行号
                        commonInstructionBO.setRecBranchCodeModifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==5){
                        //附言
                        commonInstructionBO.setMemoModifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==6){
                        //是否同行
                        commonInstructionBO.setIsSameBankModifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==7){
                        //备注
                        commonInstructionBO.setRemarkModifiable(modifiableConfig.getIsSelect());
                    }
                }
            }
        } catch (ISSServiceException ex) {
            // Service exceptions are logged without their stack and rethrown unchanged. Any other
            // exception is logged with its stack and wrapped in an ISSServiceException carrying
            // the generic error code and name.
            LOGGER.error("查询可修改信息配置表异常：");
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询可修改信息配置表异常：",ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
    /**
     * 生成经办操作历史并记录
     * @param instruction 经办详细信息
     * @param operatorType 操作类型
     */
    public static void recordInstructionLog(Instruction instruction ,Integer operatorType){
        // convertToInstructionLog returns null for a null instruction or for one whose id is null
        // or empty, and whatever it returns is handed straight to insertInstructionLog.
        InstructionLog instructionLog = convertToInstructionLog(instruction,operatorType);
        instructionLogDao.insertInstructionLog(instructionLog);
    }

    /**
     * 批量经办操作历史并记录
     * @param instructionLogList 操作历史列表
     */
    public static void batchInsertInstructionLog(List<InstructionLog> instructionLogList){
        // Entries are inserted as given; unlike recordInstructionLog, nothing is converted or
        // stamped here.
        instructionLogDao.batchInsertInstructionLog(instructionLogList);
    }

    /**
     * Follows the same path as recordInstructionLog for a credit instruction. The call compiles
     * because CreditInstruction is accepted where an Instruction is expected, so the log copies
     * the same inherited fields.
     */
    public static void recordCreditInstructionLog(CreditInstruction creditInstruction ,Integer operatorType){
        InstructionLog instructionLog = convertToInstructionLog(creditInstruction,operatorType);
        instructionLogDao.insertInstructionLog(instructionLog);
    }

    /**
     * Builds a new log row from the instruction's current state without saving it. Returns null
     * when the instruction is null or its id is null or empty.
     */
    public static InstructionLog convertToInstructionLog(Instruction instruction ,Integer operatorType){
        if (instruction == null || instruction.getId() == null || "".equals(instruction.getId())) {
            return null;
        } else {
            InstructionLog instructionLog = new InstructionLog();
            // Each log row gets a fresh id from the SEQ_BNKP_BASIC sequence, so calling this twice
            // for one instruction gives two distinct rows.
            instructionLog.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
            instructionLog.setInstrId(instruction.getId());
            // Both the creator and the updater of the log row come from the instruction's last
            // updater, not from the login context.
            instructionLog.setCreateByCode(instruction.getUpdateByCode());
            instructionLog.setCreateByName(instruction.getUpdateByName());
            // If DateFormat.getCurNow throws, the exception is swallowed and the times stay unset.
            // The two calls are separate, so the create and update times can differ slightly.
            try {
                instructionLog.setCreateTime(DateFormat.getCurNow());
                instructionLog.setUpdateTime(DateFormat.getCurNow());
            } catch (Exception e) {
            }

            instructionLog.setUpdateByCode(instruction.getUpdateByCode());
            instructionLog.setUpdateByName(instruction.getUpdateByName());
            instructionLog.setOperateType(operatorType);
            // The status, the four bank key segments, the bank code, the description and the
            // remind text are snapshotted as they stand now. Call this after recordBankResponse
            // when the bank's result should appear in the log.
            instructionLog.setTransactionStatus(instruction.getTransactionStatus());
            instructionLog.setTransactionNoSegOne(instruction.getTransactionNoSegOne());
            instructionLog.setTransactionNoSegTwo(instruction.getTransactionNoSegTwo());
            instructionLog.setTransactionNoSegThree(instruction.getTransactionNoSegThree());
            instructionLog.setTransactionNoSegFour(instruction.getTransactionNoSegFour());
            instructionLog.setRepsStatusCodeOfBank(instruction.getRepsStatusCodeOfBank());
            instructionLog.setRespStatusDescOfBank(instruction.getRespStatusDescOfBank());
            instructionLog.setBankRemind(instruction.getBankRemind());
            instructionLog.setDataStatus(1);
            instructionLog.setDataVersion(1);
            instructionLog.setIcipCode(instruction.getIcipCode());
            return instructionLog;
        }
    }

    /**
     * 记录银行返回结果
     * @param instruction 经办序列信息
     * @param virementResult 银行返回结果
     */
    public static void recordBankResponse(Instruction instruction,VirementResultInfo virementResult) {
        //记录返回交易信息
        LOGGER.info("银行返回结果："+ JSON.toJSONString(virementResult));
        // A null result leaves the instruction entirely unchanged. Otherwise fields are copied
        // onto the caller's instruction in place, and nothing is saved here.
        if(virementResult!=null){
            TransactionKeyOfBank bankKey = virementResult.getTransactionKeyOfBank();
            // Without a bank key, the four transaction number segments keep their previous values.
            if (bankKey != null) {
                // Segments one, two and four are overwritten even when the bank sends null for
                // them; only segment three is guarded.
                instruction.setTransactionNoSegOne(bankKey.getTransactionNoSegOne());
                instruction.setTransactionNoSegTwo(bankKey.getTransactionNoSegTwo());
                // 值为-1时不写入
                if (!"-1".equals(bankKey.getTransactionNoSegThree())){
                    instruction.setTransactionNoSegThree(bankKey.getTransactionNoSegThree());
                }
                instruction.setTransactionNoSegFour(bankKey.getTransactionNoSegFour());
            }
            // Extend info is a raw HashMap, and only its sendBankSeqNo entry is read, converted
            // with toString. An absent or null entry leaves the previous sequence number in place.
            HashMap reqHashMap = virementResult.getExtendInfo();

            if(reqHashMap!=null) {
                if(reqHashMap.get("sendBankSeqNo")!=null) {
                    instruction.setSendBankSeqNo(reqHashMap.get("sendBankSeqNo").toString());
                }
            }
            // Sign time and transaction time are always overwritten with the formatted strings
            // from the reply, even when the reply has no bank key.
            instruction.setSignTime(DateFormat.getDateString(virementResult.getSignTime()));
            LOGGER.info("-----recordBankResponse中的银行处理时间---"+DateFormat.getDateString(virementResult.getTransactionTime()));
            instruction.setTransactionTime(DateFormat.getDateString(virementResult.getTransactionTime()));
            // The bank status code and description come from the reply's own code and description,
            // independent of the status mapping further down.
            instruction.setRepsStatusCodeOfBank(virementResult.getTransactionStatusCodeOfBank());
            instruction.setRespStatusDescOfBank(virementResult.getTransactionStatusDescOfBank());
            instruction.setBankRemind(virementResult.getBankRemind());

            // Descriptions longer than 512 characters are cut to their first 200 characters plus
            // "...", 203 characters in all; descriptions of 512 or fewer are kept whole. Example:
            // a 600-character text becomes 203 characters, while a 512-character one stays at 512.
            if(instruction.getRespStatusDescOfBank()!=null&&!"".equals(instruction.getRespStatusDescOfBank())) {
                if (instruction.getRespStatusDescOfBank().length()>512) {
                    instruction.setRespStatusDescOfBank(instruction.getRespStatusDescOfBank().substring(0, 200)+"...");
                }
            }
            // Bank remind follows the same rule as the description above: over 512 characters, cut
            // to 200 plus "...".
            if(instruction.getBankRemind()!=null&&!"".equals(instruction.getBankRemind())) {
                if (instruction.getBankRemind().length()>512) {
                    instruction.setBankRemind(instruction.getBankRemind().substring(0, 200)+"...");
                }
            }
            //交易状态为4的时候不进行状态更新
            if(instruction.getTransactionStatus()!=4)
            {
                //将结果转换成CMS中的常量
                instruction.setTransactionStatus(new Integer(convertFromConstantObjectOfBS(virementResult.getTransactionStatus())));
            }
            // 如果是失败，设置为可发送标志
            if (5 == instruction.getTransactionStatus()) {
                // A status already at 4 is never overwritten. Any other status was just replaced
                // by the mapped bank status, which is -1 for an unrecognised bank status. So
                // status 5 here can only come from a FAILED reply, and only then is the send flag
                // set to 1.
                instruction.setSendFlag(1);
                //如果等于失败则删除缓存
                String key = BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_REDIS_KEY + instruction.getOrderNo();
                RedisDataUtils redisDataUtils = new RedisDataUtils();

                if (redisDataUtils.isHasKey(key)) {
                    redisDataUtils.deleteKey(key);
                    instruction.setRedisStatus(1);
                }
            }
        }
    }

    /**
     * 根据icip返回码判定是否可以发送
     * @param commonInstruction 经办序列信息
     * @param connectReturnCodeList  icip接口返回码列表
     */
    public static boolean getSendFlag(CommonInstruction commonInstruction, List<ConnectReturnCode> connectReturnCodeList){
        // Starts false, so a status other than 1 combined with an empty return-code list yields
        // false.
        boolean sendflag = false;
        try {
            // The instruction is read through a CommonInstructionBO built by BeanObjectCopyUtils.
            // Any failure in this step or in the matching below is logged with the instruction as
            // JSON and surfaces as an ISSServiceException.
            CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),commonInstruction);
            //状态不为1时，进一步判断返回码、返回码描述、直联行跟接口配置是否一致
            if(commonInstructionBO.getTransactionStatus()!=1){
                // The first configured entry that matches on code, message and channel sets true
                // and stops the scan. The channel may equal the instruction's direct bank or the
                // name BnkpConnectChannel gives for 1. Example: bank code E01 with message M on
                // direct bank K matches an entry {E01, M, K} or {E01, M, that shared channel
                // name}, but not {E01, M2, K}.
                for(ConnectReturnCode newConnectReturnCode:connectReturnCodeList){
                    if(newConnectReturnCode.getConnectReturnCode().equals(commonInstructionBO.getRespStatusCodeOfBank())
                            &&newConnectReturnCode.getConnectReturnMsg().equals(commonInstructionBO.getRespStatusDescOfBank())
                            &&(newConnectReturnCode.getConnectChannel().equals(commonInstructionBO.getDirectBank())
                            ||newConnectReturnCode.getConnectChannel().equals(BnkpConstant.BnkpConnectChannel.getName(1)))){
                        sendflag = true;
                        break;
                    }
                }
            }else {
                // Status 1 returns true without consulting the return-code list.
                sendflag = true;
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("根据ICIP返回码获取后续操作失败"+JSON.toJSONString(commonInstruction),ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据ICIP返回码获取后续操作失败"+JSON.toJSONString(commonInstruction),ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return sendflag;
    }

    /**
     * 赋值防篡改信息
     * @param instruction 经办序列信息
     */
    public static String setMd5text(Instruction instruction){
        // The four fields are concatenated in order, with null rendered as "null" by string
        // concatenation, and then the same four are appended again; the payer account is the salt.
        // Example: parts that render as P, R, 1 and 100 give the text PR1100PR1100 with salt P.
        String text = instruction.getPayAccountNo()+ instruction.getReceiveAccountNo()+
                instruction.getCurrencyType()+ instruction.getAmount();
        String salt =  instruction.getPayAccountNo();
        text = text + instruction.getPayAccountNo() + instruction.getReceiveAccountNo()
                +instruction.getCurrencyType()+ instruction.getAmount();
        return MD5.saltMd5(text, salt);
    }

    /**
     * 赋值防篡改信息
     * @param instruction 经办序列信息
     */
    public static String setMd5text(CommonInstructionBO instruction){
        // Mirrors the Instruction overload field for field, with the same order and the same salt,
        // so both produce the same hash for the same values. Changing one without the other makes
        // their hashes differ.
        String text = instruction.getPayAccountNo()+ instruction.getReceiveAccountNo() +
                instruction.getCurrencyType()+ instruction.getAmount();
        String salt =  instruction.getPayAccountNo();
        text = text + instruction.getPayAccountNo() + instruction.getReceiveAccountNo()
                +instruction.getCurrencyType()+ instruction.getAmount();
        return MD5.saltMd5(text, salt);
    }

    /**
     * Maps the bank-side status to this module's status codes; any value outside the four listed,
     * null included, gives -1. recordBankResponse relies on 4 (kept as is) and 5 (marked
     * resendable).
     */
    public static final Integer convertFromConstantObjectOfBS(TransactionStatus status) {
        int result = -1;
        if (TransactionStatus.FAILED.equals(status)) {
            result = 5;
        } else if (TransactionStatus.SUCCEED.equals(status)) {
            result = 4;
        } else if (TransactionStatus.PROCESSING.equals(status)) {
            result = 2;
        } else if (TransactionStatus.UNKNOWENED.equals(status)) {
            result = 6;
        }

        return result;
    }

    /**
     * 按字节长度获取相应字符
     * @param source 字符串
     * @param length 长度
     */
    public static String getStringByByteLength(String source, int length) {
        // A zero or negative length gives null, even for a non-empty source.
        if (length <= 0) {
            return null;
        } else {
            // A null, empty or whitespace-only source is returned as it came, untrimmed.
            if (source != null && source.trim().length() > 0) {
                // Byte counts use String.getBytes() with the platform default charset, so the cut
                // point depends on that charset.
                int totalByte = source.getBytes().length;
                // When the whole string fits within the limit, it is returned unchanged.
                if (length >= totalByte) {
                    return source;
                } else {
                    int actualByte = 0;
                    StringBuffer sb = new StringBuffer();
                    char[] chars = source.toCharArray();

                    // Characters are added whole while the running byte total stays within the
                    // limit; the first char that would overflow stops the loop, so no character's
                    // bytes are split. Example in UTF-8: "ab中文" is 8 bytes; a limit of 4 gives
                    // "ab" because 中 would bring the total to 5, and a limit of 5 gives "ab中".
                    for(int i = 0; i < chars.length; ++i) {
                        // Each char is encoded on its own, so a character stored as two chars is
                        // measured as two separate halves.
                        actualByte += String.valueOf(chars[i]).getBytes().length;
                        if (actualByte > length) {
                            break;
                        }

                        sb.append(chars[i]);
                        if (actualByte == length) {
                            break;
                        }
                    }
                    return sb.toString();
                }
            } else {
                return source;
            }
        }
    }

    /**
     * 转换为银行常量
     * @param currencyName  币种名称
     */
    public static CurrencyType convertToBSCurrencyType(String currencyName) {
        // A null or empty name gives null. Otherwise the name is compared exactly, case-sensitive
        // and untrimmed, against each CurrencyType name, and a name matching nothing also gives
        // null.
        if (currencyName != null && currencyName.length() > 0) {
            // Checks run in a fixed order and the first hit returns, so if two constants shared a
            // name, the earlier check would win.
            if (currencyName.equals(CurrencyType.RMB.getName())) {
                return CurrencyType.RMB;
            } else if (currencyName.equals(CurrencyType.USD.getName())) {
                return CurrencyType.USD;
            } else if (currencyName.equals(CurrencyType.UKP.getName())) {
                return CurrencyType.UKP;
            } else if (currencyName.equals(CurrencyType.JP.getName())) {
                return CurrencyType.JP;
            } else if (currencyName.equals(CurrencyType.ED.getName())) {
                return CurrencyType.ED;
            } else if (currencyName.equals(CurrencyType.SP.getName())) {
                return CurrencyType.SP;
            } else if (currencyName.equals(CurrencyType.CHF.getName())) {
                return CurrencyType.CHF;
            } else if (!currencyName.equals(CurrencyType.HKD.getName()) && !currencyName.equals("港元")) {
                if (!currencyName.equals(CurrencyType.RUR.getName()) && !currencyName.equals("俄罗斯卢布")) {
                    if (currencyName.equals(CurrencyType.MOP.getName())) {
                        return CurrencyType.MOP;
                    } else if (!currencyName.equals(CurrencyType.THB.getName()) && !currencyName.equals("泰铢")) {
                        if (!currencyName.equals(CurrencyType.NZD.getName()) && !currencyName.equals("纽西兰元")) {
                            if (!currencyName.equals(CurrencyType.KRW.getName()) && !currencyName.equals("韩元")) {
                                if (currencyName.equals(CurrencyType.NLG.getName())) {
                                    return CurrencyType.NLG;
                                } else if (currencyName.equals(CurrencyType.ITL.getName())) {
                                    return CurrencyType.ITL;
                                } else if (currencyName.equals(CurrencyType.ESP.getName())) {
                                    return CurrencyType.ESP;
                                } else if (!currencyName.equals(CurrencyType.TWD.getName()) && !currencyName.equals("台币")) {
                                    if (!currencyName.equals(CurrencyType.SEK.getName()) && !currencyName.equals("瑞典克朗")) {
                                        if (currencyName.equals(CurrencyType.DKK.getName())) {
                                            return CurrencyType.DKK;
                                        } else if (currencyName.equals(CurrencyType.NOK.getName())) {
                                            return CurrencyType.NOK;
                                        } else if (!currencyName.equals(CurrencyType.CAD.getName()) && !currencyName.equals("加币")) {
                                            if (!currencyName.equals(CurrencyType.AUD.getName()) && !currencyName.equals("澳元")) {
                                                if (currencyName.equals(CurrencyType.RUR.getName())) {
                                                    return CurrencyType.RUR;
                                                } else if (currencyName.equals(CurrencyType.MOP.getName())) {
                                                    return CurrencyType.MOP;
                                                } else if (currencyName.equals(CurrencyType.PHP.getName())) {
                                                    return CurrencyType.PHP;
                                                } else if (currencyName.equals(CurrencyType.KZT.getName())) {
                                                    return CurrencyType.KZT;
                                                } else if (currencyName.equals(CurrencyType.DEM.getName())) {
                                                    return CurrencyType.DEM;
                                                } else if (!currencyName.equals(CurrencyType.FRF.getName()) && !currencyName.equals("珐琅")) {
                                                    if (currencyName.equals(CurrencyType.BEF.getName())) {
                                                        return CurrencyType.BEF;
                                                    } else if (currencyName.equals(CurrencyType.ATS.getName())) {
                                                        return CurrencyType.ATS;
                                                    } else if (currencyName.equals(CurrencyType.TZS.getName())) {
                                                        return CurrencyType.TZS;
                                                    } else if (currencyName.equals(CurrencyType.MYR.getName())) {
                                                        return CurrencyType.MYR;
                                                    } else if (currencyName.equals(CurrencyType.LKR.getName())) {
                                                        return CurrencyType.LKR;
                                                    } else if (currencyName.equals(CurrencyType.DZD.getName())) {
                                                        return CurrencyType.DZD;
                                                    } else if (currencyName.equals(CurrencyType.FIM.getName())) {
                                                        return CurrencyType.FIM;
                                                    } else if (currencyName.equals(CurrencyType.GHC.getName())) {
                                                        return CurrencyType.GHC;
                                                    } else if (!currencyName.equals(CurrencyType.IQD.getName()) && !currencyName.equals("伊拉克第纳尔")) {
                                                        if (!currencyName.equals(CurrencyType.MLF.getName()) && !currencyName.equals("西非法郎")) {
                                                            if (!currencyName.equals(CurrencyType.MDA.getName()) && !currencyName.equals("摩洛哥迪拉姆")) {
                                                                if (!currencyName.equals(CurrencyType.SLL.getName()) && !currencyName.equals("塞拉利昂利昂")) {
                                                                    if (!currencyName.equals(CurrencyType.IRR.getName()) && !currencyName.equals("伊朗里尔斯")) {
                                                                        if (currencyName.equals(CurrencyType.NPR.getName())) {
                                                                            return CurrencyType.NPR;
                                                                        } else if (!currencyName.equals(CurrencyType.ALL.getName()) && !currencyName.equals("阿尔巴尼亚勒克")) {
                                                                            if (!currencyName.equals(CurrencyType.ROL.getName()) && !currencyName.equals("罗马尼亚新雷")) {
                                                                                if (!currencyName.equals(CurrencyType.KPW.getName()) && !currencyName.equals("朝鲜圆")) {
                                                                                    if (currencyName.equals(CurrencyType.VND.getName())) {
                                                                                        return CurrencyType.VND;
                                                                                    } else if (currencyName.equals(CurrencyType.UUP.getName())) {
                                                                                        return CurrencyType.UUP;
                                                                                    } else if (!currencyName.equals(CurrencyType.BGL.getName()) && !currencyName.equals("保加利亚利瓦")) {
                                                                                        if (!currencyName.equals(CurrencyType.CSK.getName()) && !currencyName.equals("捷克共和国克朗")) {
                                                                                            if (currencyName.equals(CurrencyType.PLZ.getName())) {
                                                                                                return CurrencyType.PLZ;
                                                                                            } else if (!currencyName.equals(CurrencyType.BUR.getName()) && !currencyName.equals("白俄罗斯卢布")) {
                                                                                                if (currencyName.equals(CurrencyType.FUG.getName())) {
                                                                                                    return CurrencyType.FUG;
                                                                                                } else if (currencyName.equals(CurrencyType.ZMR.getName())) {
                                                                                                    return CurrencyType.ZMR;
                                                                                                } else if (!currencyName.equals(CurrencyType.BUK.getName()) && !currencyName.equals("缅甸缅元")) {
                                                                                                    if (!currencyName.equals(CurrencyType.INR.getName()) && !currencyName.equals("印度卢比")) {
                                                                                                        if (currencyName.equals(CurrencyType.MTP.getName())) {
                                                                                                            return CurrencyType.MTP;
                                                                                                        } else if (!currencyName.equals(CurrencyType.MXN.getName()) && !currencyName.equals("墨西哥比索")) {
                                                                                                            if (!currencyName.equals(CurrencyType.TRY.getName()) && !currencyName.equals("土耳其的里拉")) {
                                                                                                                if (currencyName.equals(CurrencyType.IDR.getName())) {
                                                                                                                    return CurrencyType.IDR;
                                                                                                                } else if (currencyName.equals(CurrencyType.HRK.getName())) {
                                                                                                                    return CurrencyType.HRK;
                                                                                                                } else if (!currencyName.equals(CurrencyType.AED.getName()) && !currencyName.equals("阿拉伯联合酋长国迪拉姆")) {
                                                                                                                    if (currencyName.equals(CurrencyType.ZAR.getName())) {
                                                                                                                        return CurrencyType.ZAR;
                                                                                                                    } else if (currencyName.equals(CurrencyType.BRL.getName())) {
                                                                                                                        return CurrencyType.BRL;
                                                                                                                    } else if (currencyName.equals(CurrencyType.PKR.getName())) {
                                                                                                                        return CurrencyType.PKR;
                                                                                                                    } else if (!currencyName.equals(CurrencyType.MNT.getName()) && !currencyName.equals("蒙古图格里克")) {
                                                                                                                        if (!currencyName.equals(CurrencyType.BDT.getName()) && !currencyName.equals("孟币")) {
                                                                                                                            if (!currencyName.equals(CurrencyType.TRY.getName()) && !currencyName.equals("土耳其的里拉")) {
                                                                                                                                if (currencyName.equals(CurrencyType.UZS.getName())) {
                                                                                                                                    return CurrencyType.UZS;
                                                                                                                                } else if (currencyName.equals(CurrencyType.SDG.getName())) {
                                                                                                                                    return CurrencyType.SDG;
                                                                                                                                } else {
                                                                                                                                    // Reached only when no name or alias above matched,
                                                                                                                                    // so the caller gets null.
                                                                                                                                    return null;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                return CurrencyType.TRY;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            return CurrencyType.BDT;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        return CurrencyType.MNT;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    return CurrencyType.AED;
                                                                                                                }
                                                                                                            } else {
                                                                                                                return CurrencyType.TRY;
                                                                                                            }
                                                                                                        } else {
                                                                                                            return CurrencyType.MXN;
                                                                                                        }
                                                                                                    } else {
                                                                                                        return CurrencyType.INR;
                                                                                                    }
                                                                                                } else {
                                                                                                    return CurrencyType.BUK;
                                                                                                }
                                                                                            } else {
                                                                                                return CurrencyType.BUR;
                                                                                            }
                                                                                        } else {
                                                                                            return CurrencyType.CSK;
                                                                                        }
                                                                                    } else {
                                                                                        return CurrencyType.BGL;
                                                                                    }
                                                                                } else {
                                                                                    return CurrencyType.KPW;
                                                                                }
                                                                            } else {
                                                                                return CurrencyType.ROL;
                                                                            }
                                                                        } else {
                                                                            return CurrencyType.ALL;
                                                                        }
                                                                    } else {
                                                                        return CurrencyType.IRR;
                                                                    }
                                                                } else {
                                                                    return CurrencyType.SLL;
                                                                }
                                                            } else {
                                                                return CurrencyType.MDA;
                                                            }
                                                        } else {
                                                            return CurrencyType.MLF;
                                                        }
                                                    } else {
                                                        return CurrencyType.IQD;
                                                    }
                                                } else {
                                                    return CurrencyType.FRF;
                                                }
                                            } else {
                                                return CurrencyType.AUD;
                                            }
                                        } else {
                                            return CurrencyType.CAD;
                                        }
                                    } else {
                                        return CurrencyType.SEK;
                                    }
                                } else {
                                    return CurrencyType.TWD;
                                }
                            } else {
                                return CurrencyType.KRW;
                            }
                        } else {
                            return CurrencyType.NZD;
                        }
                    } else {
                        return CurrencyType.THB;
                    }
                } else {
                    return CurrencyType.RUR;
                }
            } else {
                return CurrencyType.HKD;
            }
        } else {
            return null;
        }
    }


    /**
     * 转换为银行常量
     * @param currencyCode  币种代码
     */
    public static CurrencyType convertToBSCurrencyTypeByCode(String currencyCode) {
        // Null, empty or whitespace-only codes give null, as does any code matching no constant.
        // Unlike the name lookup, only getIsoCurrencyNo is compared, using exact string equality,
        // and no alias literals are accepted.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(currencyCode)) {
            // The first constant whose ISO number equals the code wins, in the order listed.
            if (currencyCode.equals(CurrencyType.RMB.getIsoCurrencyNo())) {
                return CurrencyType.RMB;
            } else if (currencyCode.equals(CurrencyType.USD.getIsoCurrencyNo())) {
                return CurrencyType.USD;
            } else if (currencyCode.equals(CurrencyType.UKP.getIsoCurrencyNo())) {
                return CurrencyType.UKP;
            } else if (currencyCode.equals(CurrencyType.JP.getIsoCurrencyNo())) {
                return CurrencyType.JP;
            } else if (currencyCode.equals(CurrencyType.ED.getIsoCurrencyNo())) {
                return CurrencyType.ED;
            } else if (currencyCode.equals(CurrencyType.SP.getIsoCurrencyNo())) {
                return CurrencyType.SP;
            } else if (currencyCode.equals(CurrencyType.CHF.getIsoCurrencyNo())) {
                return CurrencyType.CHF;
            } else if (currencyCode.equals(CurrencyType.HKD.getIsoCurrencyNo())) {
                return CurrencyType.HKD;
            } else if (currencyCode.equals(CurrencyType.RUR.getIsoCurrencyNo())) {
                return CurrencyType.RUR;
            } else if (currencyCode.equals(CurrencyType.MOP.getIsoCurrencyNo())) {
                return CurrencyType.MOP;
            } else if (currencyCode.equals(CurrencyType.THB.getIsoCurrencyNo())) {
                return CurrencyType.THB;
            } else if (currencyCode.equals(CurrencyType.NZD.getIsoCurrencyNo())) {
                return CurrencyType.NZD;
            } else if (currencyCode.equals(CurrencyType.KRW.getIsoCurrencyNo())) {
                return CurrencyType.KRW;
            } else if (currencyCode.equals(CurrencyType.NLG.getIsoCurrencyNo())) {
                return CurrencyType.NLG;
            } else if (currencyCode.equals(CurrencyType.ITL.getIsoCurrencyNo())) {
                return CurrencyType.ITL;
            } else if (currencyCode.equals(CurrencyType.ESP.getIsoCurrencyNo())) {
                return CurrencyType.ESP;
            } else if (currencyCode.equals(CurrencyType.TWD.getIsoCurrencyNo())) {
                return CurrencyType.TWD;
            } else if (currencyCode.equals(CurrencyType.SEK.getIsoCurrencyNo())) {
                return CurrencyType.SEK;
            } else if (currencyCode.equals(CurrencyType.DKK.getIsoCurrencyNo())) {
                return CurrencyType.DKK;
            } else if (currencyCode.equals(CurrencyType.NOK.getIsoCurrencyNo())) {
                return CurrencyType.NOK;
            } else if (currencyCode.equals(CurrencyType.CAD.getIsoCurrencyNo())) {
                return CurrencyType.CAD;
            } else if (currencyCode.equals(CurrencyType.AUD.getIsoCurrencyNo())) {
                return CurrencyType.AUD;
            } else if (currencyCode.equals(CurrencyType.RUR.getIsoCurrencyNo())) {
                return CurrencyType.RUR;
            } else if (currencyCode.equals(CurrencyType.MOP.getIsoCurrencyNo())) {
                return CurrencyType.MOP;
            } else if (currencyCode.equals(CurrencyType.PHP.getIsoCurrencyNo())) {
                return CurrencyType.PHP;
            } else if (currencyCode.equals(CurrencyType.KZT.getIsoCurrencyNo())) {
                return CurrencyType.KZT;
            } else if (currencyCode.equals(CurrencyType.DEM.getIsoCurrencyNo())) {
                return CurrencyType.DEM;
            } else if (currencyCode.equals(CurrencyType.FRF.getIsoCurrencyNo())) {
                return CurrencyType.FRF;
            } else if (currencyCode.equals(CurrencyType.BEF.getIsoCurrencyNo())) {
                return CurrencyType.BEF;
            } else if (currencyCode.equals(CurrencyType.ATS.getIsoCurrencyNo())) {
                return CurrencyType.ATS;
            } else if (currencyCode.equals(CurrencyType.TZS.getIsoCurrencyNo())) {
                return CurrencyType.TZS;
            } else if (currencyCode.equals(CurrencyType.MYR.getIsoCurrencyNo())) {
                return CurrencyType.MYR;
            } else if (currencyCode.equals(CurrencyType.LKR.getIsoCurrencyNo())) {
                return CurrencyType.LKR;
            } else if (currencyCode.equals(CurrencyType.DZD.getIsoCurrencyNo())) {
                return CurrencyType.DZD;
            } else if (currencyCode.equals(CurrencyType.FIM.getIsoCurrencyNo())) {
                return CurrencyType.FIM;
            } else if (currencyCode.equals(CurrencyType.GHC.getIsoCurrencyNo())) {
                return CurrencyType.GHC;
            } else if (currencyCode.equals(CurrencyType.IQD.getIsoCurrencyNo())) {
                return CurrencyType.IQD;
            } else if (currencyCode.equals(CurrencyType.MLF.getIsoCurrencyNo())) {
                return CurrencyType.MLF;
            } else if (currencyCode.equals(CurrencyType.MDA.getIsoCurrencyNo())) {
                return CurrencyType.MDA;
            } else if (currencyCode.equals(CurrencyType.SLL.getIsoCurrencyNo())) {
                return CurrencyType.SLL;
            } else if (currencyCode.equals(CurrencyType.IRR.getIsoCurrencyNo())) {
                return CurrencyType.IRR;
            } else if (currencyCode.equals(CurrencyType.NPR.getIsoCurrencyNo())) {
                return CurrencyType.NPR;
            } else if (currencyCode.equals(CurrencyType.ALL.getIsoCurrencyNo())) {
                return CurrencyType.ALL;
            } else if (currencyCode.equals(CurrencyType.ROL.getIsoCurrencyNo())) {
                return CurrencyType.ROL;
            } else if (currencyCode.equals(CurrencyType.KPW.getIsoCurrencyNo())) {
                return CurrencyType.KPW;
            } else if (currencyCode.equals(CurrencyType.VND.getIsoCurrencyNo())) {
                return CurrencyType.VND;
            } else if (currencyCode.equals(CurrencyType.UUP.getIsoCurrencyNo())) {
                return CurrencyType.UUP;
            } else if (currencyCode.equals(CurrencyType.BGL.getIsoCurrencyNo())) {
                return CurrencyType.BGL;
            } else if (currencyCode.equals(CurrencyType.CSK.getIsoCurrencyNo())) {
                return CurrencyType.CSK;
            } else if (currencyCode.equals(CurrencyType.PLZ.getIsoCurrencyNo())) {
                return CurrencyType.PLZ;
            } else if (currencyCode.equals(CurrencyType.BUR.getIsoCurrencyNo())) {
                return CurrencyType.BUR;
            } else if (currencyCode.equals(CurrencyType.FUG.getIsoCurrencyNo())) {
                return CurrencyType.FUG;
            } else if (currencyCode.equals(CurrencyType.ZMR.getIsoCurrencyNo())) {
                return CurrencyType.ZMR;
            } else if (currencyCode.equals(CurrencyType.BUK.getIsoCurrencyNo())) {
                return CurrencyType.BUK;
            } else if (currencyCode.equals(CurrencyType.INR.getIsoCurrencyNo())) {
                return CurrencyType.INR;
            } else if (currencyCode.equals(CurrencyType.MTP.getIsoCurrencyNo())) {
                return CurrencyType.MTP;
            } else if (currencyCode.equals(CurrencyType.MXN.getIsoCurrencyNo())) {
                return CurrencyType.MXN;
            } else if (currencyCode.equals(CurrencyType.TRY.getIsoCurrencyNo())) {
                return CurrencyType.TRY;
            } else if (currencyCode.equals(CurrencyType.IDR.getIsoCurrencyNo())) {
                return CurrencyType.IDR;
            } else if (currencyCode.equals(CurrencyType.HRK.getIsoCurrencyNo())) {
                return CurrencyType.HRK;
            } else if (currencyCode.equals(CurrencyType.AED.getIsoCurrencyNo())) {
                return CurrencyType.AED;
            } else if (currencyCode.equals(CurrencyType.ZAR.getIsoCurrencyNo())) {
                return CurrencyType.ZAR;
            } else if (currencyCode.equals(CurrencyType.BRL.getIsoCurrencyNo())) {
                return CurrencyType.BRL;
            } else if (currencyCode.equals(CurrencyType.PKR.getIsoCurrencyNo())) {
                return CurrencyType.PKR;
            } else if (currencyCode.equals(CurrencyType.MNT.getIsoCurrencyNo())) {
                return CurrencyType.MNT;
            } else if (currencyCode.equals(CurrencyType.BDT.getIsoCurrencyNo())) {
                return CurrencyType.BDT;
            } else if (currencyCode.equals(CurrencyType.TRY.getIsoCurrencyNo())) {
                return CurrencyType.TRY;
            } else if (currencyCode.equals(CurrencyType.UZS.getIsoCurrencyNo())) {
                return CurrencyType.UZS;
            } else if (currencyCode.equals(CurrencyType.SDG.getIsoCurrencyNo())) {
                return CurrencyType.SDG;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /** 将一个list均分成n个list,主要通过偏移量来实现的 */
    public static <T> List<List<T>> averageAssign(List<T> list, int n) {
        // Splits the list into exactly n consecutive sublists whose sizes differ by at most one:
        // the first size % n get size / n + 1 items, the rest get size / n. Example: 10 items with
        // n = 3 gives remainder 1 and quotient 3, so the ranges are [0,4), [4,7) and [7,10). An n
        // of zero fails with ArithmeticException.
        List<List<T>> result = new ArrayList<List<T>>();
        // (先计算出余数)
        int remaider = list.size() % n;
        // 然后是商
        int number = list.size() / n;
        // 偏移量
        int offset = 0;
        // offset counts how many earlier sublists took an extra item, shifting every later start
        // by that many. When n exceeds the size, the quotient is 0, so the first size sublists
        // hold one item each and the others are empty. For 2 items and n = 3, the ranges are
        // [0,1), [1,2) and [2,2).
        for (int i = 0; i < n; i++) {
            List<T> value = null;
            if (remaider > 0) {
                // subList returns views backed by the input list, so the input must not be
                // structurally changed while the result is in use.
                value = list.subList(i * number + offset, (i + 1) * number + offset + 1);
                remaider--;
                offset++;
            } else {
                value = list.subList(i * number + offset, (i + 1) * number + offset);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * 根据CnsapsCode或者SwiftCode查询支行信息
     * @param distCnapsCodeList cnaps号集合
     * @param distSwiftCodeList swift号集合
     */
    public static List<QuerySubBankResponseBO> querySubBankByCode(List<String> distCnapsCodeList, List<String> distSwiftCodeList){

        // Stays null unless a lookup returns a non-empty list, so callers get null, not an empty
        // list, when nothing is found.
        List<QuerySubBankResponseBO> querySubBankResponseBOListData=null;

        try {
            // CNAPS codes are tried first, in one batch call. SWIFT codes are queried only if that
            // produced nothing, so when the CNAPS lookup succeeds the SWIFT results are never
            // fetched.
            if(CollectionUtils.isNotEmpty(distCnapsCodeList)) {
                PaymentQueryRequestBO paymentQueryRequestBO = new PaymentQueryRequestBO();
                if (distCnapsCodeList.size() > 0) {
                    paymentQueryRequestBO.setCnapsCodeList(distCnapsCodeList);
                    List<QuerySubBankResponseBO> querySubBankResponseBOList =
                            commonApiClientService.batchQueryBankByCondition(paymentQueryRequestBO);
                    if (null != querySubBankResponseBOList && querySubBankResponseBOList.size() > 0) {
                        querySubBankResponseBOListData = querySubBankResponseBOList;
                    }
                }
            }
            if(CollectionUtils.isNotEmpty(querySubBankResponseBOListData)){
                return querySubBankResponseBOListData;
            }else{
                // A null or empty SWIFT list, with no CNAPS hit, leaves the result null.
                if(CollectionUtils.isNotEmpty(distSwiftCodeList)) {
                    PaymentQueryRequestBO paymentQueryRequestBO = new PaymentQueryRequestBO();
                    if (distSwiftCodeList.size() > 0) {
                        paymentQueryRequestBO.setSwiftCodeList(distSwiftCodeList);
                        List<QuerySubBankResponseBO> querySubBankResponseBOList =
                                commonApiClientService.batchQueryBankByCondition(paymentQueryRequestBO);
                        if (null != querySubBankResponseBOList && querySubBankResponseBOList.size() > 0) {
                            querySubBankResponseBOListData = querySubBankResponseBOList;
                        }
                    }
                }
            }

        } catch (ISSServiceException ex) {
            // Failures are logged. Service exceptions pass through unchanged, and others are
            // wrapped with both the global error code and the interface error code.
            LOGGER.error("根据cnapsCode或swiftCode查询支行信息接口异常",ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据cnapsCode或swiftCode查询支行信息接口异常",ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(),ex);
        }

        return querySubBankResponseBOListData;
    }

    /**
     * 批量贷记设置敏感内容的标志字段
     * @param listCommonInstructionBO 经办详细信息列表
     */
    public static void setCreditSensitiveFlag(List<SingleCreditInstructionBO> listCommonInstructionBO){

        // Read once: its user code is compared with each row's order person, and its user id goes
        // into each rule query.
        LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

        // The double cast through a raw List lets the loop treat the credit rows as
        // CommonInstructionBO. The for-each inserts a cast for each element, so each element must
        // be a CommonInstructionBO at run time, or a ClassCastException is thrown.
        for(CommonInstructionBO commonInstructionBO:(List<CommonInstructionBO>) (List) listCommonInstructionBO){
            if(!StringUtils.isEmpty(commonInstructionBO.getId())){
                if(commonInstructionBO.getPaymentType()==2){
                    String newOrderPserson = "";
                    // Only the part of the order person before the first slash is kept. Example:
                    // "u01/Some Name" becomes "u01", while a value without a slash is used whole.
                    if(commonInstructionBO.getOrderPerson().contains("/")){
                        newOrderPserson = commonInstructionBO.getOrderPerson().split("/")[0];
                    }else{
                        newOrderPserson = commonInstructionBO.getOrderPerson();
                    }
                    // A login user who placed the order sees everything: only the pay-account flag
                    // is set to 1, and the amount and receiving-account flags and values are left
                    // exactly as loaded.
                    if(loginUserInfo.getUserCode().equals(newOrderPserson)){
                        //如果是本人，全部显示
                        commonInstructionBO.setPayAccountNoSensitiveFlag(1);
                    }else{
                        // Other users go through the same rule lookup as setSensitiveFlag. A rule
                        // naming the row's business type wins, then a catch-all rule; with no
                        // rule, both the amount and the receiving account are flagged 2 and
                        // cleared.
                        QuerySensitiveBO querySensitiveBO=new QuerySensitiveBO();
                        //获取当前登录人
                        querySensitiveBO.setUserId(loginUserInfo.getUserId());
                        List<String> businessTypeIdList = new ArrayList<>();
                        businessTypeIdList.add(commonInstructionBO.getBusinessTypeId());
                        List<String> receiptsPaymentTypeList = new ArrayList<>();
                        receiptsPaymentTypeList.add(String.valueOf(2));
                        querySensitiveBO.setReceiptsPaymentTypeList(receiptsPaymentTypeList);

                        List<QuerySensitiveBO> querySensitiveBOList= commonApiClientService.querySensitiveByCondition(querySensitiveBO);

                        LOGGER.info("查询敏感信息查询 querySensitiveApiBOList - is :"+ JSON.toJSONString(querySensitiveBOList));
                        QuerySensitiveBO querySensitiveApiBOUsed=null;
                        if(querySensitiveBOList!=null&&querySensitiveBOList.size()>0){
                            QuerySensitiveBO querySensitiveApiBOAllBusinessType=null;
                            // As in setSensitiveFlag, when several rules are returned, the last
                            // matching rule of each kind wins.
                            for(int i=0;i<querySensitiveBOList.size();i++){
                                QuerySensitiveBO querySensitiveApiBOData=querySensitiveBOList.get(i);
                                if(querySensitiveApiBOData.getBusinessTypeIdList()!=null&&querySensitiveApiBOData.getBusinessTypeIdList().size()>0){
                                    if(querySensitiveApiBOData.getBusinessTypeIdList().contains(commonInstructionBO.getBusinessTypeId())){
                                        querySensitiveApiBOUsed=querySensitiveApiBOData;
                                    }
                                }else{
                                    //没有指定业务类型的业务
                                    querySensitiveApiBOAllBusinessType=querySensitiveApiBOData;
                                }

                            }

                            if(querySensitiveApiBOUsed==null&&querySensitiveApiBOAllBusinessType==null){
                                commonInstructionBO.setAmountSensitiveFlag(2);
                                commonInstructionBO.setReceiveAccountNoSensitiveFlag(2);

                                //根据敏感信息是否正常全部处理
                                LOGGER.info("查询敏感信息查询 not use one !!!!");
                                commonInstructionBO.setAmount(null);
                                commonInstructionBO.setReceiveAccountNo(null);
                            }else{
                                if(querySensitiveApiBOUsed==null){
                                    querySensitiveApiBOUsed=querySensitiveApiBOAllBusinessType;
                                }

                                LOGGER.info("查询敏感信息查询 use one obj -JSON:"+JSON.toJSONString(querySensitiveApiBOUsed));
                                if(querySensitiveApiBOUsed!=null){
                                    // A flag of 2 from the rule removes the corresponding value;
                                    // any other flag keeps it.
                                    commonInstructionBO.setAmountSensitiveFlag(querySensitiveApiBOUsed.getSelectMoney());
                                    commonInstructionBO.setReceiveAccountNoSensitiveFlag(querySensitiveApiBOUsed.getSelectReceivablesAccount());

                                    if(commonInstructionBO.getAmountSensitiveFlag()==2){
                                        commonInstructionBO.setAmount(null);
                                    }

                                    if(commonInstructionBO.getReceiveAccountNoSensitiveFlag()==2){
                                        commonInstructionBO.setReceiveAccountNo(null);
                                    }

                                }else{
                                    LOGGER.info("查询敏感信息查询 use one obj - is null");

                                    commonInstructionBO.setAmountSensitiveFlag(2);
                                    commonInstructionBO.setReceiveAccountNoSensitiveFlag(2);
                                    //根据敏感信息是否正常全部处理
                                    commonInstructionBO.setAmount(null);
                                    commonInstructionBO.setReceiveAccountNo(null);
                                }
                            }
                        }else{
                            LOGGER.info("查询敏感信息查询 use one obj - is null");

                            commonInstructionBO.setAmountSensitiveFlag(2);
                            commonInstructionBO.setReceiveAccountNoSensitiveFlag(2);

                            //根据敏感信息是否正常全部处理
                            commonInstructionBO.setAmount(null);
                            commonInstructionBO.setReceiveAccountNo(null);
                        }
                        // Non-owners also end with pay-account flag 1, so every processed row has
                        // it set, whichever branch ran.
                        commonInstructionBO.setPayAccountNoSensitiveFlag(1);
                    }
                }
            }
        }
    }


    /**
     * 批量贷记设置可修改信息的标志字段
     * @param listCommonInstructionBO 经办详细信息列表
     */
    public static void setCreditModifiableConfig(List<SingleCreditInstructionBO> listCommonInstructionBO){
        try {
            // Uses the same single config query and per-item mapping as setModifiableConfig,
            // applied to credit rows.
            ModifiableConfig modifiableConfigParam=new ModifiableConfig();
            List<ModifiableConfig> modifiableConfigList = commonInstructionDao.queryModifiableConfig(modifiableConfigParam);
            // Elements are cast to CommonInstructionBO, as in setCreditSensitiveFlag, so each must
            // be an instance of it at run time.
            for(CommonInstructionBO commonInstructionBO:(List<CommonInstructionBO>) (List) listCommonInstructionBO){
                // Each config entry sets the flag for its item code 1 to 7. Unknown codes are
                // skipped, and a later entry with the same code overrides an earlier one.
                for(ModifiableConfig modifiableConfig:modifiableConfigList){
                    if(modifiableConfig.getModifiableItems()==1){
                        //收款人开户地省
                        commonInstructionBO.setReceiveAreaNameOfProvinceModifiable(modifiableConfig.getIsSelect());
                        //收款人开户地市
                        commonInstructionBO.setReceiveAreaNameOfCityModifiable(modifiableConfig.getIsSelect());

                    }else if(modifiableConfig.getModifiableItems()==2){
                        //开户网点名称
                        commonInstructionBO.setReceiveBranchNameModifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==3){
                        //业务种类
                        commonInstructionBO.setSegReserved1Modifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==4){
                        //收款人行号
                        commonInstructionBO.setRecBranchCodeModifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==5){
                        //附言
                        commonInstructionBO.setMemoModifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==6){
                        //是否同行
                        commonInstructionBO.setIsSameBankModifiable(modifiableConfig.getIsSelect());
                    }else if(modifiableConfig.getModifiableItems()==7){
                        //备注
                        commonInstructionBO.setRemarkModifiable(modifiableConfig.getIsSelect());
                    }
                }
            }
        } catch (ISSServiceException ex) {
            // As in setModifiableConfig, service exceptions are rethrown as they are, and others
            // are wrapped with the generic error code.
            LOGGER.error("查询可修改信息配置表异常：");
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询可修改信息配置表异常：",ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }


}
