package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseBO;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.util.StringUtil;
import com.iss.itreasury.bs.ForeignExchangeTransactionInfo;
import com.iss.itreasury.bs.TransactionInfo;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered under the name "commonInstructionService"; it turns a CMS instruction
 * into the BS foreign exchange object.
 */
@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {

    private final Logger LOGGER= LoggerFactory.getLogger(CommonInstructionServiceImpl.class);

	/**
     * CMS对象转换为BS外汇对象
     */
    private ForeignExchangeTransactionInfo convertToForeignExchange(Instruction instruction, TransactionInfo transInfo) throws Exception {
        // Builds the object from transInfo plus the instruction's bankField extension JSON. Where
        // both give a value, the extension field wins for the charge account, charge currency,
        // charge country and local type, and the instruction column is the fallback.
        LOGGER.info("transInfo--"+JSON.toJSONString(transInfo));
        ForeignExchangeTransactionInfo param = new ForeignExchangeTransactionInfo(transInfo);
        ForeignExchangeTransactionInfo bankFieldInfo = new ForeignExchangeTransactionInfo();
        // Starts empty so that every lookup below returns null when bankField is empty. Each field
        // then falls back to its instruction column, and getReqHap later returns an empty map
        // rather than null.
        HashMap hashMap = new HashMap();
        if(!StringUtils.isEmpty(instruction.getBankField())){
            String bankField = instruction.getBankField();
            // The stored field may be Java-escaped and may hold nested objects written as quoted
            // strings. For example {"a":"{\"b\":1}"} becomes {"a":{"b":1}} after these two steps,
            // so the nested value parses as an object.
            bankField = StringEscapeUtils.unescapeJava(instruction.getBankField());
            // This also strips quotes from any string value that merely starts with "{" or ends
            // with "}". Extension values containing braces will change shape here.
            bankField = bankField.replaceAll("\"\\{","{").replaceAll("}\"","}");
            LOGGER.info("转换后扩展字段:"+bankField);
            // Parsed twice: as a raw map for the string lookups and constant mapping below, and as
            // the typed object that receives those results.
            hashMap = JSON.parseObject(bankField,HashMap.class);

            bankFieldInfo = JSON.parseObject(bankField, ForeignExchangeTransactionInfo.class);
            // Values are matched case-sensitively and exactly. A value that matches no branch
            // leaves whatever the typed parse produced.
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
                // Priority, exchange type, SOA type, pay type and liquidation path are stored as
                // Chinese labels, so the labels must match exactly.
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

            // This block runs after the one above on the same key, so its result is the one kept.
            // It also accepts BSJG and LAZH.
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
                // Single-letter payee codes: B, H and N.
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
                if(exchangeType.equals("现汇")){
                    bankFieldInfo.setExchangeType(ExchangeVirementConstant.ExchangeVirementType.SpotVirement);
                }else if(exchangeType.equals("购汇")){
                    bankFieldInfo.setExchangeType(ExchangeVirementConstant.ExchangeVirementType.PurchseVirement);
                }else if(exchangeType.equals("其他")){
                    bankFieldInfo.setExchangeType(ExchangeVirementConstant.ExchangeVirementType.OtherVirement);
                }
            }

            // Null and empty values are skipped. Any other non-numeric text makes Double.valueOf
            // throw NumberFormatException, which ends the whole conversion.
            if(hashMap.get("goodsAmount")!=null && StringUtils.isNotEmpty(hashMap.get("goodsAmount").toString())){
                bankFieldInfo.setGoodsAmount(Double.valueOf(hashMap.get("goodsAmount").toString()));
            }

            if(hashMap.get("advancePayAmount")!=null && StringUtils.isNotEmpty(hashMap.get("advancePayAmount").toString())){
                bankFieldInfo.setAdvancePayAmount(Double.valueOf(hashMap.get("advancePayAmount").toString()));
            }

            // Rates, dates and codes from here on are copied as text with no empty-string check,
            // so "" is passed through.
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
        // Everything below fills and returns the object produced here from the extension fields
        // and the transInfo copy. Any later change to bankFieldInfo does not reach the returned
        // object.
        ForeignExchangeTransactionInfo foreignExchange = combineSydwCore(bankFieldInfo, param);

        // Key present in the extension JSON wins, even when its value is an empty string. The
        // instruction column is used only when the key is absent or null.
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

        if(hashMap.get("payMethod")!=null){
            bankFieldInfo.setPayMethod(hashMap.get("payMethod").toString());
        }

        //国结本地类型-localType
        if(hashMap.get("localType")!=null){
            // The extension key is localType, but the value is stored through setM_clType.
            foreignExchange.setM_clType(hashMap.get("localType").toString());
        }
        else {
            foreignExchange.setM_clType(instruction.getLocalType());
        }

        //获取扩展字段值
        foreignExchange.setReqHap(hashMap);
        //设置执行日期
        foreignExchange.setExecuteDate(DateFormat.parseDate(instruction.getOrderDate(),1)); //String转Date
        // From here on, instruction columns are copied unconditionally and overwrite any value
        // with the same setter that came through the merge.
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
        // The type is converted to the BS currency constant, while the raw code from the same
        // column is kept separately as the currency number.
        foreignExchange.setReceiveAccountCurrencyType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getRecCurrencyType()));
        foreignExchange.setReceiveAccountCurrencyNo(instruction.getRecCurrencyType());

        //授权书截至日 当前时间
        foreignExchange.setAuthExpiryDt(new Date());

        //应付手续费模式
        if(!StringUtils.isEmpty(instruction.getFeeMode())){
            // Only OUR, BEN, SHA and SLEV, compared case-sensitively, set a fee mode. Any other
            // value or an empty value leaves the fee mode unset.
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
            // Only exactly 1 means true; any other number gives false, and null leaves the flag
            // unset.
            foreignExchange.setInquiryFlag(instruction.getInquiryFlag().longValue() == 1L ? Boolean.TRUE : Boolean.FALSE);
        }

        foreignExchange.setInquiryNumber(instruction.getInquiryNumber()); //询价编号

        foreignExchange.setInquiryRate(instruction.getInquiryRate()); //询价汇率

        foreignExchange.setApplyCaseNo(instruction.getApplyCaseNo());

        if(instruction.getIsLocalRemit() != null){
            // Same rule as the inquiry flag: 1 is true, another number is false, null is left
            // unset.
            foreignExchange.setLocalRemit(instruction.getIsLocalRemit().longValue() == 1L ? Boolean.TRUE : Boolean.FALSE);
        }

        foreignExchange.setPayeePhone(instruction.getPayeePhone());

        foreignExchange.setBankCodeType(instruction.getPayeeBankTypeCode());

        foreignExchange.setTRN_CD1(instruction.getTRN_CD1());

        List<String> distSwiftCodeList = new ArrayList<>();
        List<String> distCnapsCodeList = new ArrayList<>();
        List<QuerySubBankResponseBO> querySubBankResponseBOList;
        // Blank codes are left out, so either list may be empty when the sub-bank query is made.
        if (StringUtils.isNotBlank(instruction.getRecBranchCode())) {
            distCnapsCodeList.add(instruction.getRecBranchCode());
        }

        if (StringUtils.isNotBlank(instruction.getReceiveBranchBIC())) {
            distSwiftCodeList.add(instruction.getReceiveBranchBIC());
        }

        //调用支行信息查询接口，获取返回值
        querySubBankResponseBOList = CommonInstructionUtils.querySubBankByCode(distCnapsCodeList, distSwiftCodeList);
        LOGGER.info("支行信息查询结果： " + JSON.toJSONString(querySubBankResponseBOList));

        // Only the first result is used. If the query returns nothing, the receive bank code stays
        // as merged.
        if (CollectionUtils.isNotEmpty(querySubBankResponseBOList)) {
            QuerySubBankResponseBO querySubBankResponseBO = querySubBankResponseBOList.get(0);
            foreignExchange.setReceiveBankCode(querySubBankResponseBO.getUniteCode());
        }

        // Runs after the sub-bank lookup so that, for payee bank type "2", the instruction's payee
        // bank code overrides the looked-up code.
        if(StringUtil.isNotEmpty(instruction.getPayeeBankTypeCode()) && (instruction.getPayeeBankTypeCode().equals("2"))){
            foreignExchange.setReceiveBankCode(instruction.getPayeeBankCode());
        }

        // Send interface 10 marks the transfer with the "售汇" exchange transaction type; other
        // values leave it unchanged.
        if(instruction.getSendInterface()!=null && instruction.getSendInterface().intValue()==10){

            foreignExchange.setExType(new ExchangeTransType("售汇"));
        }

        // 资金与货币 非购汇的场景  不传购汇信息字段
        String otherAcno = foreignExchange.getReqHap().get("OtherAcno") == null ? "" :foreignExchange.getReqHap().get("OtherAcno").toString();
        // OtherAcno is read from the extension map stored as reqHap above. With neither an
        // exchange account nor OtherAcno, the pay account, amount and currency fill the
        // current-account fields.
        if(StringUtils.isBlank(instruction.getExchangeAccountNo()) && StringUtils.isBlank(otherAcno)){
            foreignExchange.setCurrenAcno(instruction.getPayAccountNo());
            foreignExchange.setCurrenAmt(instruction.getAmount());
            foreignExchange.setCurrenCurrency(instruction.getPayCurrencyType());
        }

        // With an exchange account and no OtherAcno, the purchase fields are filled instead. When
        // OtherAcno is present, neither the current nor the purchase fields are set here.
        if(StringUtils.isBlank(otherAcno) && StringUtils.isNotBlank(instruction.getExchangeAccountNo())){
            // 购汇的情况下 赋值账号 金额 币种
            foreignExchange.setBuyAcno(instruction.getExchangeAccountNo());
            foreignExchange.setBuyAmt(instruction.getExchangeAmount());
            foreignExchange.setBuyCurrency(instruction.getExchangeCurrencyType());
        }
        // Read from the raw extension map and set on the returned object after the merge. A label
        // matching none of the four leaves the pay type as merged.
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

        // Logs the full converted object, including reqHap, on every call.
        LOGGER.info("国际结算封装对象foreignExchange："+JSON.toJSONString(foreignExchange));
        return foreignExchange;

    }

}
