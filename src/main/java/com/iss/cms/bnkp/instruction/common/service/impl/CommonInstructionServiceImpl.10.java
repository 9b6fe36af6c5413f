package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.CountryInfoBO;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.RedisDataUtils;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.swiftdirect.SwiftAccountType;
import com.iss.itreasury.bs.swiftdirect.SwiftBusType;
import com.iss.itreasury.bs.swiftdirect.SwiftChargeBearer;
import com.iss.itreasury.bs.swiftdirect.SwiftInstrForCdtrAgt;
import com.iss.itreasury.bs.swiftdirect.SwiftInstructionPriority;
import com.iss.itreasury.bs.swiftdirect.SwiftPayType;
import com.iss.itreasury.bs.swiftdirect.SwiftPmtMtd;
import com.iss.itreasury.bs.swiftdirect.SwiftServiceLevel;
import com.iss.itreasury.bs.swiftdirect.SwiftTransactionInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {
    private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);

    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * 指令对象转换成SwiftTransactionInfo对象
     *
     * @param instruction 指令对象
     * @return SwiftTransactionInfo
     */
    private SwiftTransactionInfo convertToSwiftTransactionInfo(Instruction instruction) throws Exception {
        SwiftTransactionInfo swiftTransactionInfo = new SwiftTransactionInfo();
        //指令交易数据
        LOGGER.info("swift指令对象:" + JSONObject.toJSONString(instruction));
        //SWIFT模板字段数据
        String bankField = instruction.getBankField();

        //SWIFT模板字段
        HashMap<String, Object> hashMap = new HashMap<>();
        // This overwrites the raw value read above. It unescapes the template, then drops the
        // quotes around nested objects so they parse as JSON objects rather than strings. For
        // example, "x":"{\"a\":1}" becomes "x":{"a":1}.
        bankField = StringEscapeUtils.unescapeJava(instruction.getBankField());
        if (bankField != null) {
            bankField = bankField.replaceAll("\"\\{", "{").replaceAll("}\"", "}");
        }

        LOGGER.info("swift模板字段:" + JSONObject.toJSONString(bankField));
        // With a blank template, the fresh SwiftTransactionInfo and the empty map are kept, so
        // every hashMap.get below returns null and its branch is skipped.
        if (StringUtils.isNotBlank(bankField)) {
            // The template is parsed twice, once into typed fields and once into a raw map for
            // keys the typed object does not carry.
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

        String payProvince = instruction.getPayAreaNameOfProvince();
        String payCity = instruction.getPayAreaNameOfCity();
        if (payProvince != null && payProvince.length() > 0) {
            // The province is cut at the first occurrence of this character. When the character is
            // at index 0 or absent, the name is kept whole.
            int mark = payProvince.indexOf(30465);
            if (mark > 0)
                payProvince = payProvince.substring(0, mark);
        }

        if (payCity != null && payCity.length() > 0) {
            // Same rule as the province, with a different character.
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
        // For a null or empty code the lookup is skipped, but the ISO3 value is still set above. A
        // null lookup result leaves PayCountry unset.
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
        // Only SWIFT codes are queried; the CNAPS list stays empty. Only the first result's CNAPS
        // code is used.
        List<String> distCnapsCodeList = new ArrayList<>();
        if (StringUtils.isNotBlank(instruction.getPayBranchBIC())) {
            distSwiftCodeList.add(instruction.getPayBranchBIC());
        }
        List<QuerySubBankResponseBO> querySubBankResponseBOList = CommonInstructionUtils.querySubBankByCode(distCnapsCodeList, distSwiftCodeList);
        LOGGER.info("支行信息查询结果： " + JSON.toJSONString(querySubBankResponseBOList));
        if (CollectionUtils.isNotEmpty(querySubBankResponseBOList)) {
            QuerySubBankResponseBO querySubBankResponseBO = querySubBankResponseBOList.get(0);
            swiftTransactionInfo.setPayClrSysMmbId(querySubBankResponseBO.getCnapsCode());
        }

        // An IBAN from the template takes precedence; the plain account number is set only when no
        // IBAN came in.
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
            // valueOf throws IllegalArgumentException when the template value is not an exact
            // SwiftAccountType constant name. The same holds for the other enum lookups below.
            swiftTransactionInfo.setRecAccountType(SwiftAccountType.valueOf(hashMap.get("AccountType").toString()));
        }

        //交易金额
        swiftTransactionInfo.setPayAmount(instruction.getAmount());

        //同行标识（付款行与收款行BIC前四位相同）
        Boolean isSameBank = false;

        // With either BIC blank, the check is skipped and the flag stays "0".
        if (StringUtils.isNotBlank(instruction.getPayBranchBIC()) && StringUtils.isNotBlank(instruction.getReceiveBranchBIC())) {
            try {
                // A BIC shorter than 4 characters makes substring throw, and that is reported as
                // the same-bank error. For example, ABCDUS33 and ABCDGB2L share ABCD, so they
                // count as the same bank.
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
            if (instruction.getFeeMode().equals("OUR")) {
                swiftTransactionInfo.setChargeBearer(SwiftChargeBearer.DEBT);
            }
            //收款人承担
            else if (instruction.getFeeMode().equals("BEN")) {
                swiftTransactionInfo.setChargeBearer(SwiftChargeBearer.CRED);
            }
            //SHA共同承担
            else if (instruction.getFeeMode().equals("SHA")) {
                // SHA is mapped to CRED, the same as BEN. Any other non-empty fee mode leaves
                // ChargeBearer unset.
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
            // Only the string "1" gives NORM; any other template value gives HIGH.
            if (hashMap.get("priorityType").toString().equals("1")) {
                swiftTransactionInfo.setInstructionPriority(SwiftInstructionPriority.valueOf("NORM"));
            } else {
                swiftTransactionInfo.setInstructionPriority(SwiftInstructionPriority.valueOf("HIGH"));

            }
        } else {
            // When the template has no priorityType, the instruction's own priority applies with
            // the same rule: 1 gives NORM, anything else gives HIGH.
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
            // This whole block depends on a non-blank remark. Without one, the template's
            // InstrForCdtrAgt is ignored and the field is left as parsed.
            List<SwiftInstrForCdtrAgt> instrForCdtrAgt = new ArrayList<SwiftInstrForCdtrAgt>();
            SwiftInstrForCdtrAgt swiftInstrForCdtrAgt = new SwiftInstrForCdtrAgt();
            swiftInstrForCdtrAgt.setInstrForCdtrAgtInf(instruction.getRemark());
            if (hashMap.get("InstrForCdtrAgt") != null) {
                List<SwiftInstrForCdtrAgt> list = JSON.parseObject(hashMap.get("InstrForCdtrAgt").toString(), new TypeToken<List<SwiftInstrForCdtrAgt>>() {
                }.getType());
                LOGGER.info("InstrForCdtrAgt： " + JSON.toJSONString(list));
                // Only the first element's code is taken. The info text always comes from the
                // remark, not from the template list.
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

        // Only segments one and three of the transaction number are copied.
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
        try {
            // 首先校验redis是否存在
            LOGGER.info("--Redis防重校验开始--" + JSON.toJSONString(instruction));
            // The copy is made before the check because the duplicate reminder needs it.
            CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(
                    new CommonInstructionBO(), instruction);
            RedisDataUtils redisDataUtils = new RedisDataUtils();
            //生成hashkey
            String hashKey = BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_REDIS_KEY + instruction.getOrderNo();
            // The existence check and the set are two separate calls.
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
                // The key stores the instruction id and expires after
                // BnkpCommonValue.InstructionKey.MINUTES minutes. After that, the same order
                // number passes again.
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
        try {
            // 首先校验redis是否存在
            LOGGER.info("--Redis防重校验开始--" + JSON.toJSONString(creditInstruction));
            CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(
                    new CommonInstructionBO(), creditInstruction);
            RedisDataUtils redisDataUtils = new RedisDataUtils();
            //生成hashkey
            String hashKey = BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_REDIS_KEY + creditInstruction.getOrderNo();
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
}
