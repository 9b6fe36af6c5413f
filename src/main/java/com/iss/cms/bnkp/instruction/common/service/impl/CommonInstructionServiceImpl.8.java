package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.credit.entity.virement.CreditTransactionInfo;
import com.iss.itreasury.bs.TransactionInfo;
import com.iss.itreasury.bs.constant.AccountType;
import com.iss.itreasury.bs.constant.PriorityType;
import com.iss.itreasury.bs.constant.SettlementChannel;
import com.iss.itreasury.bs.constant.ToAcctSettleMode;
import java.util.HashMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service(value="commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {
	private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);

	/**
	 * Maps a settlement instruction to the bank-side transaction. busType is used only on the ICBC
	 * gathered batch path below.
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

        if(payProvince != null && payProvince.length()>0){
            // Keeps only the text before the first '省', e.g. "广东省" becomes "广东". A match at index
            // 0 is left alone, so the name never becomes empty. Receiving province and city are
            // passed through unstripped.
            int mark = payProvince.indexOf('省');
            if(mark > 0){
                payProvince = payProvince.substring(0, mark); 
            }
        }
        if(payCity != null && payCity.length() > 0){
            // Same rule for '市': "广州市" becomes "广州", and anything after the first '市' is dropped
            // as well.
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
        
        // The unite code and the branch code both carry the same instruction code, on the pay side
        // and on the receive side.
        transInfo.setPayBranchUniteCode(instruction.getPayBranchCode());
        transInfo.setPayBranchCode(instruction.getPayBranchCode());
        transInfo.setRecBranchUniteCode(instruction.getRecBranchCode());
        transInfo.setRecBranchCode(instruction.getRecBranchCode());
        
        transInfo.setReceiveAreaNameOfProvince(recProvince);
        transInfo.setReceiveAreaNameOfCity(recCity);
        transInfo.setIsSameBank(instruction.getIsSameBank() == 1? Boolean.TRUE : Boolean.FALSE);
		transInfo.setAmount(instruction.getAmount());
		//根据币种代码，得到对应的币种类型
		transInfo.setCurrencyType(CommonInstructionUtils.convertToBSCurrencyTypeByCode(instruction.getCurrencyType()));
		transInfo.setCurrencyNo(instruction.getCurrencyType());
		// Priority values other than 1 and 2 leave the priority unset.
		if (instruction.getPriorityType() == 1){
			transInfo.setPriorityType(PriorityType.NORMAL);
		}else if(instruction.getPriorityType() == 2){
			transInfo.setPriorityType(PriorityType.PRIOR);
		}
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
			// Only opposite nature 2 turns reimbursement off; any other value, including 3, turns
			// it on.
			transInfo.setIsReimburse(Boolean.FALSE);
		}else{
			transInfo.setIsReimburse(Boolean.TRUE);
		}
		
		// A null mode, or any value other than 2, falls back to one-by-one posting.
		if(instruction.getToAcctSettleMode() != null){
			if(instruction.getToAcctSettleMode() == 2){
				transInfo.setToAccountItemMode(ToAcctSettleMode.GATHER_RECORD_ACCOUNTITEM);
			}else{
				transInfo.setToAccountItemMode(ToAcctSettleMode.ONEBYONE_RECORD_ACCOUNTITEM);
			}
		}else{
			transInfo.setToAccountItemMode(ToAcctSettleMode.ONEBYONE_RECORD_ACCOUNTITEM);
		}
		
		HashMap hashMap = new HashMap();
		hashMap.put("payBranchBIC",instruction.getPayBranchBIC());
		hashMap.put("recBranchBic",instruction.getReceiveBranchBIC());
		
		LOGGER.info("账户类型:" + instruction.getAccountType());
		LOGGER.info("退款标识:" + instruction.getNoteNo());
		
		// Only account type 2 adds the inner account, note number and flag keys to the request
		// map. RecFlag is set only for financial types 4 and 1, and CorpFlag only for opposite
		// natures 2 and 3; other values leave those keys out.
		if(instruction.getAccountType() == 2){	
			hashMap.put("innerAcctNo",instruction.getPayAccountNo());
			hashMap.put("NOTENO",instruction.getNoteNo());
			//isSameBank 是否是同行支付
			if(instruction.getIsSameBank() == 1){
				// Same-bank payments from these accounts use pay method "2", all others use "1".
				transInfo.setPayMethod("2");
			}else{
				transInfo.setPayMethod("1");
			}
			transInfo.setCustNo(instruction.getCustNo());

			if(instruction.getRecFinancialType() == 4){
				hashMap.put("RecFlag","02");
			}else if (instruction.getRecFinancialType() == 1){
				hashMap.put("RecFlag","01");
			}
			
			//收款标识
			if(instruction.getOppNature() == 2){
				hashMap.put("CorpFlag","00");
			}else if(instruction.getOppNature() == 3){
				hashMap.put("CorpFlag","01");
			}
			LOGGER.info("hashMap:"+JSON.toJSONString(hashMap));
			// This overwrites the receiving branch code set above with the direct bank, so for
			// account type 2 the direct bank is what goes out. It must stay after the general
			// mapping or the override is lost.
			transInfo.setRecBranchCode(instruction.getDirectBank());
			transInfo.setConfirm(instruction.getCreateByName());
			transInfo.setConfirmTime(instruction.getCreateTime());
		
		}else{
			transInfo.setPayMethod("1");
		}
		
		//工行批量对私并笔入账
		if(instruction.getDirectBank().equals("B0001H111000001") || instruction.getDirectBank().trim().equals("ICBC")){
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
		transInfo.setReqHap(hashMap);
		
		// This log is written before customer, gather type, booking date, channel and bank code
		// are set, so it does not show them.
		LOGGER.info("transInfo:"+JSON.toJSONString(transInfo));
		transInfo.setCustNo(instruction.getCustNo());
		transInfo.setCustName(instruction.getCustName());
		transInfo.setGatherType(instruction.getGatherType());
		transInfo.setPayDir("01");
		transInfo.setBookingDate(instruction.getOrderDate());
		
		if(instruction.getSendInterface() != null){
			// Supernetting is chosen only when the send interface is 2, 3 or 9, the instruction's
			// own receiving branch code (not the value overwritten on transInfo) is null or empty,
			// and the super online bank flag is 1. Otherwise the channel stays unset.
			if((instruction.getSendInterface() == 3 || instruction.getSendInterface() == 2 || instruction.getSendInterface() == 9) && StringUtils.isEmpty(instruction.getRecBranchCode()) && instruction.getSuperOnlineBank() == 1){
				transInfo.setSettlementChannel(SettlementChannel.SUPERNETTING);
			}
		}
		
		transInfo.setBankCode(instruction.getDirectBank());
		
		return transInfo;
	}
	
	/**
     * 将发送对象CreditInstruction，转换为cms能识别的指令发送对象CreditTransactionInfo
     */
    private CreditTransactionInfo convertToCreditInstruction(CreditInstruction creditInstruction){
        // Follows the same field mapping as convertToBSInstruction, but builds no request map and
        // always uses pay method "1".
        CreditTransactionInfo transInfo= new CreditTransactionInfo();
        /* 封装普通指令通用的接口 */
        transInfo.setBatchNo(creditInstruction.getTransactionNoSegOne()); // 交易流水号封装为批次号
        transInfo.setOrderNo(creditInstruction.getOrderNo());
        transInfo.setPayAccountNo(creditInstruction.getPayAccountNo());
        transInfo.setPayAccountName(creditInstruction.getPayAccountName());

        //编码类型，如果没有更新过修改，则可能name和Code都放在了一条记录上，需要过滤掉
        String payProvince = creditInstruction.getPayAreaNameOfProvince();
        String payCity = creditInstruction.getPayAreaNameOfCity();

        // Same province and city trimming as the settlement conversion.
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

        transInfo.setPayMethod("1");
        // Logged before the loan fields below are set, so they do not appear in it.
        LOGGER.info("transInfo:"+JSON.toJSONString(transInfo));
        //贷款发放字段信息取自creditInstruction
        transInfo.setCustNo(creditInstruction.getCustNo());
        transInfo.setCustName(creditInstruction.getCustName());
        transInfo.setContractNo(creditInstruction.getContractNo());
        Integer sendMessage = creditInstruction.getIsSendMessage();
        // A null flag counts as no message, like any value other than 1.
        transInfo.setSendMessage(sendMessage != null && sendMessage == 1);
        transInfo.setProcessTypeNo(creditInstruction.getProcessTypeNo());
        transInfo.setVoucherMakerNo(creditInstruction.getVoucherMakerNo());
        transInfo.setVoucherMakerName(creditInstruction.getVoucherMakerName());
        Integer hasSuperior = creditInstruction.getIsHasSuperior();
        transInfo.setHasSuperior(hasSuperior != null && hasSuperior == 1);
        transInfo.setHandlOrgNo(creditInstruction.getHandlOrgNo());
        transInfo.setHandlOrgName(creditInstruction.getHandlOrgName());
        transInfo.setAssessType(creditInstruction.getAssessType());
        transInfo.setLoanNoticeNo(creditInstruction.getLoanNoticeNo());
        transInfo.setLoanAmt(creditInstruction.getLoanNoticeAmount());
        Integer remitType = creditInstruction.getRemitType();
        // Remit type 1 maps to "103"; null or any other value maps to "102".
        transInfo.setRemitType(remitType != null && remitType == 1 ? "103" : "102");

        return transInfo;

    }

}
