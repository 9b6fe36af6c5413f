/*
 * Returns today's balance for one account request. It copies the validated BO onto a
 * CurBalanceInfo filter, defaults the currency to CNY and sets the balance date to the server's
 * current date as yyyy-MM-dd. A matching DAO row is copied into a ResultCurBalanceInfo, its date
 * is reformatted to yyyyMMdd and its balance figures are rounded to two places. Errors are logged
 * with the request as JSON and reach the caller as ISSServiceException.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.dao.CurBalanceInfoOutDao;
import com.iss.cms.bnkp.api.dao.entity.CurBalanceInfo;
import com.iss.cms.bnkp.api.service.CurBalanceInfoOutService;
import com.iss.cms.bnkp.api.service.bo.CurBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResultCurBalanceInfo;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("curBalanceInfoOutService")
public class CurBalanceInfoOutServiceImpl implements CurBalanceInfoOutService {

    private final Logger LOGGER = LoggerFactory.getLogger(CurBalanceInfoOutServiceImpl.class);

    @Autowired
    private CurBalanceInfoOutDao curBalanceInfoOutDao;

    /**
     * Returns null, not an empty object, when the DAO finds no balance row for the day, so callers
     * must check for null.
     */
    @Override
    public ResultCurBalanceInfo queryCurBalance(CurBalanceInfoBO curBalanceInfoBO) {
        try {

            //1、业务校验
            DataValidator.validate(curBalanceInfoBO);

            ResultCurBalanceInfo balanceInfo = null;
            //2、查询实体对象
            CurBalanceInfo curBalanceInfo = BeanObjectCopyUtils.copyObject(new CurBalanceInfo(),curBalanceInfoBO);
            //默认查询人民币
            if(StringUtils.isEmpty(curBalanceInfo.getCurrencyType())) {
                curBalanceInfo.setCurrencyType("CNY");
            }

            // Any balance date on the request is overwritten with today's date in the server's
            // default time zone, so only the current day can be queried.
            curBalanceInfo.setBalanceDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

            //3、查询账户当日余额信息
            CurBalanceInfo resultCurBalanceInfo = curBalanceInfoOutDao.queryCurBalance(curBalanceInfo);
            //4、转换成返回的实体对象
            if(null != resultCurBalanceInfo) {
                balanceInfo = BeanObjectCopyUtils.copyObject(new ResultCurBalanceInfo(),resultCurBalanceInfo);
                // The DAO row's date is read as yyyy-MM-dd and returned as yyyyMMdd, which drops
                // the dashes.
                balanceInfo.setBalanceDate(DateUtils.convertDateFormat("yyyy-MM-dd","yyyyMMdd",balanceInfo.getBalanceDate()));
                // The balance is rounded half-up to two places through a double; unlike
                // usableBalance it has no null check, so a null balance throws and is wrapped by
                // the generic catch.
                BigDecimal amount = new BigDecimal(balanceInfo.getBalance().doubleValue());
                balanceInfo.setBalance(amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                // A null usableBalance is left as null in the result rather than rounded.
                if(balanceInfo.getUsableBalance() != null) {
                    BigDecimal usalbeAmount = new BigDecimal(balanceInfo.getUsableBalance().doubleValue());
                    balanceInfo.setUsableBalance(usalbeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            }
            return balanceInfo;
        }catch (ISSServiceException ex) {
            LOGGER.error("查询当日余额信息异常"+ JSON.toJSONString(curBalanceInfoBO), ex);
            throw ex;
        }catch (Exception ex) {
            LOGGER.error("查询当日余额信息异常"+ JSON.toJSONString(curBalanceInfoBO), ex);
            // Failures other than ISSServiceException, including a bad date conversion, reach the
            // caller as an ISSServiceException built from the generic error codes.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),ex);
        }
    }

}
