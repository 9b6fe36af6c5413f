/*
 * Decides whether a payer branch and a payee branch belong to the same bank by comparing branch
 * names with BranchIdentify.isSameBankName. isSameBank handles one request and reports the outcome
 * as a code (1 for same, 2 for different or failed) with a back code and message, turning an
 * ISSServiceException into a response instead of throwing it. isSameBankBatch calls it for each
 * request in order. checkIsSameBank does the comparison and decides which name errors count as a
 * cross-bank case and which are raised.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.iss.cms.bnkp.api.service.QuerySameBankApiService;
import com.iss.cms.bnkp.api.service.bo.PayeeAndPayerRequestBO;
import com.iss.cms.bnkp.api.service.bo.PayeeAndPayerResponseBO;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.itreasury.bs.exp.IllegalBankNameException;
import com.iss.itreasury.bs.util.BranchIdentify;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("querySameBankApiService")
public class QuerySameBankApiServiceImpl implements QuerySameBankApiService {

    private final Logger LOGGER = LoggerFactory.getLogger(QuerySameBankApiServiceImpl.class);

    @Override
    public PayeeAndPayerResponseBO isSameBank(PayeeAndPayerRequestBO requestBO) {
        PayeeAndPayerResponseBO responseBO = new PayeeAndPayerResponseBO();


        try {
            // Both validation and checkIsSameBank may throw ISSServiceException, which is caught
            // below; any other exception is not caught here and propagates.
            DataValidator.validate(requestBO);
            Boolean isSameBank = checkIsSameBank(requestBO.getPayBranchName(), requestBO.getReceiveBranchName());
            responseBO.setSerialNo(requestBO.getSerialNo());
            // true maps to 1 and false to 2, the same value that is used below for failures.
            responseBO.setIsSameBank(isSameBank?1:2);
            responseBO.setBackCode(InterfaceCodeEnums.SUCCESS.getCode());
            responseBO.setBackMsg(InterfaceCodeEnums.SUCCESS.getMsg());
        } catch (ISSServiceException ex) {
            // A failure still returns the serial number and 2, with the back code and message
            // taken from the exception instead of SUCCESS.
            responseBO.setSerialNo(requestBO.getSerialNo());
            responseBO.setIsSameBank(2);
            responseBO.setBackMsg(ex.getExceptionMsg());
            responseBO.setBackCode(ex.getExceptionCode());
        }

        return responseBO;
    }

    @Override
    public List<PayeeAndPayerResponseBO> isSameBankBatch(List<PayeeAndPayerRequestBO> requestBOList) {
        List<PayeeAndPayerResponseBO> returnList = new ArrayList<>();

        try {
            // Each item goes through isSameBank, so an ISSServiceException becomes that item's
            // response; any other exception, or a null list, aborts the whole batch and is
            // wrapped.
            for (PayeeAndPayerRequestBO requestBO : requestBOList) {
                PayeeAndPayerResponseBO responseBO = this.isSameBank(requestBO);
                returnList.add(responseBO);
            }
        } catch (Exception ex) {
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);
        }

        return returnList;
    }

    /**
     * 根据收付款开户行名称判断是否是同行
     * @param payBranchName
     * @param receiveBranchName
     * @return
     */
    private Boolean checkIsSameBank(String payBranchName,String receiveBranchName){
        Boolean isSameBank = false;
        // A null, empty or whitespace-only name on either side returns false without calling
        // BranchIdentify; e.g. an empty payer name with any payee name gives false, which becomes
        // 2.
        if (!StringUtils.isNotBlank(payBranchName) || !StringUtils.isNotBlank(receiveBranchName)){
            return isSameBank;
        }
        LOGGER.info("---请求icip同行接口入参：payBranchName="+payBranchName+",receiveBranchName="+receiveBranchName);
        try {
            //调用icip同行接口，判断是否为同行
            isSameBank = BranchIdentify.isSameBankName(payBranchName, receiveBranchName);
            LOGGER.info("---请求icip同行接口返回："+isSameBank);
        } catch (IllegalBankNameException e) {
            // Only an illegal-name error at POSITION_TWO with ERRSTATUS_ILLEGAL is treated as
            // cross-bank and returns false; any other position or status is raised with the
            // same-bank error code.
            if (e.getPosition() == (IllegalBankNameException.POSITION_TWO)
                    && e.getErrStatus() == IllegalBankNameException.ERRSTATUS_ILLEGAL) {
                isSameBank = false;
                LOGGER.info("---开户行名称不合法，认为是跨行交易："+isSameBank);
            } else {
                LOGGER.info("---开户行名称不合法，认为是跨行交易异常---");
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ISSAMEBANK_ERROR.getCode(),
                        BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ISSAMEBANK_ERROR.getName(),
                        InterfaceCodeEnums.ERROR.getCode(),
                        e);
            }
        } catch (Exception e) {
            // Any other failure of the comparison is wrapped with the generic codes; the
            // ISSServiceException thrown in the clause above does not reach here, because a
            // sibling catch clause does not handle exceptions thrown by another.
            LOGGER.info("---请求icip同行接口异常---");
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    e);
        }
        return isSameBank;
    }
}
