/*
 * Answers queries about the banks and front server codes available through BankServiceUtils, which
 * is the only data source used here. One method returns every available BankType. Another expands
 * banks into FrontCodeBO entries, one per direct code, for either a single requested bank or all
 * banks. A third resolves a bank code to a BankType. Failures are logged together with the request
 * as JSON and rethrown as ISSServiceException.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.QueryFrontServerApiService;
import com.iss.cms.bnkp.api.service.bo.FrontCodeBO;
import com.iss.cms.bnkp.api.service.bo.QueryBankNameBO;
import com.iss.cms.bnkp.api.service.bo.QueryFrontCodeBO;
import com.iss.cms.bnkp.common.service.bo.BankType;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("queryFrontServerApiService")
public class QueryFrontServerApiServiceImpl implements QueryFrontServerApiService {

    private final Logger LOGGER = LoggerFactory.getLogger(QueryFrontServerApiServiceImpl.class);

    /**
     * 查询前置机可用银行机构
     */
    @Override
    public List<BankType> queryFrontServerBankTypeList() {

        List<BankType> bankTypeList = null;
        try {
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
            // remove elements.
            bankTypeList = Arrays.asList(BankServiceUtils.getAllAvailableBankType());
        } catch (Exception e) {
            LOGGER.error("查询前置机机构异常",e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    e);
        }
        return bankTypeList;
    }

    /**
     * 查询前置机机构下的编号列表
     */
    @Override
    public List<FrontCodeBO> queryFrontServerCodeList(QueryFrontCodeBO queryFrontCode) {

        // A null request, or a null or empty bank code, leaves this empty and leads to the branch
        // that lists every available bank.
        String bankCode = "";
        List<FrontCodeBO> frontCodeList = new ArrayList<>();

        try {

            if (queryFrontCode != null) {
                bankCode = queryFrontCode.getBankCode();
            }

            if ( bankCode == null || "".equals(bankCode)) {
                //取出所有银行机构
                BankType[] bankTypes = BankServiceUtils.getAllAvailableBankType();

                // bankCode is reused as the loop variable, so each pass overwrites it with the
                // current bank's code.
                for (int i = 0; i < bankTypes.length; i++) {
                    bankCode = bankTypes[i].getBankCode();
                    //根据指定的银行获得键值对应复合关系
                    HashMap<String,String> tempBankHash = BankServiceUtils.getAllAvailableDirectCodeName(bankCode);
                    String bankName = BankServiceUtils.getAllAvailableBankName(bankCode);

                    // One FrontCodeBO is made per map entry, with the key as the front code and
                    // the value as the direct bank name; e.g. a map with keys 01 and 02 for bank X
                    // gives two entries, both with bankCode X, in HashMap iteration order, which
                    // is not stable.
                    for (String key : tempBankHash.keySet()) {
                        FrontCodeBO frontCode = new FrontCodeBO();
                        frontCode.setBankCode(bankCode);
                        frontCode.setFrontCode(key);
                        frontCode.setBankName(bankName);
                        frontCode.setDirectBankName(tempBankHash.get(key));
                        frontCodeList.add(frontCode);
                    }
                }
            } else {
                //根据指定的银行获得键值对应复合关系
                HashMap<String,String> tempBankHash = BankServiceUtils.getAllAvailableDirectCodeName(bankCode);
                String bankName = BankServiceUtils.getAllAvailableBankName(bankCode);

                // Same expansion for just the requested bank; an empty map gives an empty list,
                // and an unknown code does not raise an error here.
                for (String key : tempBankHash.keySet()) {
                    FrontCodeBO frontCode = new FrontCodeBO();
                    frontCode.setBankCode(bankCode);
                    frontCode.setFrontCode(key);
                    frontCode.setBankName(bankName);
                    frontCode.setDirectBankName(tempBankHash.get(key));
                    frontCodeList.add(frontCode);
                }
            }

        } catch (Exception ex) {
            LOGGER.error("查询前置机编号异常" + JSON.toJSONString(queryFrontCode), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);
        }
        return frontCodeList;
    }

    /**
     * 根据银行编号查询银行名称
     */
    @Override
    public BankType queryBankNameByCode(QueryBankNameBO queryBankNameBO) {

        BankType bankType = null;
        try {
            // Validation runs before any lookup; if it throws an ISSServiceException, the first
            // catch rethrows it unchanged and keeps its codes.
            DataValidator.validate(queryBankNameBO);
            String bankName = BankServiceUtils.getAllAvailableBankName(queryBankNameBO.getBankCode());
            // A null or empty name means the code is not available, and the method then returns
            // null rather than throwing.
            if ( bankName != null && !"".equals(bankName)) {
                bankType = new BankType(queryBankNameBO.getBankCode(), bankName);
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("根据银行编号查询银行名称异常" + JSON.toJSONString(queryBankNameBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据银行编号查询银行名称异常" + JSON.toJSONString(queryBankNameBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);
        }
        return bankType;
    }

}
