/*
 * Lists the directly connected banks whose configuration row has dataStatus 1 and a given service
 * flag switched on. Each public method fills a fresh BankCodeSet with dataStatus 1 and one flag
 * set to 1, passes it to BankCodeSetDao.queryBankCodeSetList as the filter, and maps every
 * returned row to a BankType made of the direct code and bank name. Any failure is logged and
 * rethrown as an ISSServiceException carrying the global error codes, so callers only ever see
 * that one exception type.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.iss.cms.bnkp.api.service.QueryBankCodeApiService;
import com.iss.cms.bnkp.common.service.bo.BankType;
import com.iss.cms.bnkp.conf.bankcodeset.dao.BankCodeSetDao;
import com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("queryBankCodeApiService")
public class QueryBankCodeApiServiceImpl implements QueryBankCodeApiService {

    private final Logger LOGGER = LoggerFactory.getLogger(QueryBankCodeApiServiceImpl.class);

    @Autowired
    private BankCodeSetDao bankCodeSetDao;

    @Override
    public List<BankType> queryLofcBankTypeList() {
        // The result starts empty, so a query that matches no rows returns an empty list rather
        // than null.
        List<BankType> bankTypeList = new ArrayList<>();

        try {
            //查询是否有开启信用证的银行
            BankCodeSet bankCodeSet = new BankCodeSet();
            // dataStatus 1 plus the flag set below form the whole filter; every other field of the
            // probe object stays at its default.
            bankCodeSet.setDataStatus(1);
            //开启信用证
            bankCodeSet.setOpenLetterOfCredit(1);

            //查询直联银行网点配置
            List<BankCodeSet> list = bankCodeSetDao.queryBankCodeSetList(bankCodeSet);

            // Rows become BankType entries in the order the DAO returns them; nothing is
            // deduplicated, so two rows with the same direct code give two entries.
            for (BankCodeSet bankSet : list) {
                BankType bankType = new BankType(bankSet.getDirectCode(), bankSet.getBankName());
                bankTypeList.add(bankType);
            }
            return bankTypeList;
        } catch (Exception ex) {
            LOGGER.error("查询开启信用证的直联银行异常", ex);
            // Catching Exception wraps every failure, including a null list from the DAO, which
            // fails in the loop; the original exception is kept as the cause.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);
        }
    }

    @Override
    public List<BankType> queryDepositBankTypeList() {
        List<BankType> bankTypeList = new ArrayList<>();

        try {
            //查询是否有开启银行存款的银行
            BankCodeSet bankCodeSet = new BankCodeSet();
            // Same steps as the letter-of-credit query, but the filter uses the bank deposit flag
            // instead.
            bankCodeSet.setDataStatus(1);
            //开启银行存款服务
            bankCodeSet.setOpenBankDeposit(1);

            //查询直联银行网点配置
            List<BankCodeSet> list = bankCodeSetDao.queryBankCodeSetList(bankCodeSet);

            for (BankCodeSet bankSet : list) {
                BankType bankType = new BankType(bankSet.getDirectCode(), bankSet.getBankName());
                bankTypeList.add(bankType);
            }
            return bankTypeList;
        } catch (Exception ex) {
            LOGGER.error("查询开启银行存款的直联银行异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);
        }
    }

    @Override
    public List<BankType> queryLogmBankTypeList() {
        List<BankType> bankTypeList = new ArrayList<>();

        try {
            //查询是否有开启保函的银行
            BankCodeSet bankCodeSet = new BankCodeSet();
            bankCodeSet.setDataStatus(1);
            //开启银行存款服务
            bankCodeSet.setOpenBankDeposit(1);

            //查询直联银行网点配置
            List<BankCodeSet> list = bankCodeSetDao.queryBankCodeSetList(bankCodeSet);

            for (BankCodeSet bankSet : list) {
                BankType bankType = new BankType(bankSet.getDirectCode(), bankSet.getBankName());
                bankTypeList.add(bankType);
            }
            return bankTypeList;
        } catch (Exception ex) {
            // The error path is the same as in the other two methods; only the log message
            // differs.
            LOGGER.error("查询开启保函的直联银行异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);
        }
    }
}
