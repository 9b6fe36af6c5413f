/*
 * Moves current-day data into history tables. One job copies balance rows and then deletes them.
 * The other copies the previous calendar day's transaction rows and then deletes them. Each method
 * builds one AcctCurToHisQuery as the time filter and hands it first to the DAO's copy call, then
 * to its delete call. Failures are logged with the run date; service exceptions are rethrown as
 * they are and anything else is wrapped under the generic error code.
 */
package com.iss.cms.bnkp.dirctbank.curtohis.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.directbank.curtohis.AcctCurToHisService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.data.DateFormat;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 类功能说明：当日数据，交易明细转历史
 */
@Service(value = "acctCurToHisService")
public class AcctCurToHisServiceImpl implements AcctCurToHisService {

    private final Logger LOGGER= LoggerFactory.getLogger(AcctCurToHisServiceImpl.class);

    @Autowired
    private AcctCurToHisDao acctCurToHisDao;

    /**
     * 当日数据余额转历史
     * （本方法可用于任务调度处理）
     * @return void
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.job.acctCurToHisJobHandler.transAcctCurBalanceToHis", operate = "system.common.operate.insert")
    public void doTransAcctCurBalanceToHis() {

        // Starts empty so the error logs still have a value if formatting the date throws; the
        // variable serves only those log messages.
        String curDate = "";
        try {
            curDate = DateFormat.formatDate(new Date(), 1);

            AcctCurToHisQuery acctCurToHisQuery = new AcctCurToHisQuery();
            // The balance filter sets only an end time, formatted with code 1 from today's date;
            // no begin time is given.
            acctCurToHisQuery.setEndTime(DateFormat.formatDate(new Date(), 1));

            //余额转历史
            acctCurToHisDao.transAcctCurBalanceToHis(acctCurToHisQuery);

            //余额删除
            acctCurToHisDao.deleteAcctCurBalance(acctCurToHisQuery);
        }catch(ISSServiceException ex){
            LOGGER.error("当日余额转历史失败"+JSON.toJSONString(curDate),ex);
            // Service exceptions pass through unchanged so their own code reaches the caller; only
            // other exceptions are wrapped below.
            throw ex;
        }catch(Exception ex){
            LOGGER.error("当日余额转历史失败"+JSON.toJSONString(curDate),ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
        }
    }

    /**
     * 当日交易流水转历史流水
     * （本方法可用于任务调度处理）
     * @return void
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.job.acctCurToHisJobHandler.transAcctCurTransInfoToHis", operate = "system.common.operate.insert")
    public void doTransAcctCurTransInfoToHis() {

        String curDate = "";

        try {
            curDate = DateFormat.formatDate(new Date(), 1);

            Calendar cal=Calendar.getInstance();
            // Steps back one day, and Calendar rolls over month and year, so a run on the first of
            // a month targets the last day of the previous month.
            cal.add(Calendar.DATE,-1);

            //3、生成起始时间、结束时间
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND,0);

            // getTime returns a separate Date, so resetting the fields below does not move
            // startDate, and the window spans the whole previous day from 00:00:00 to 23:59:59.
            Date startDate =  cal.getTime();
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE,59);
            cal.set(Calendar.SECOND,59);
            Date endDate =  cal.getTime();

            //4、将当前所有账户平台传递的已结账交易转入历史,有则处理
            AcctCurToHisQuery condition = new AcctCurToHisQuery();
            condition.setBeginTime(DateFormat.formatDate(startDate, 8));
            condition.setEndTime(DateFormat.formatDate(endDate, 8));
            // The same condition object feeds both the copy and the delete, so both act on one
            // window; deleting before copying would drop the rows before they reach history.
            acctCurToHisDao.transAcctCurTransInfoToHis(condition);

            //5、清除当前智能平台中账户传递的已经结账的交易
            acctCurToHisDao.deleteAcctCurTrans(condition);
        }catch(ISSServiceException ex){
            LOGGER.error("当日交易转历史失败"+JSON.toJSONString(curDate),ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("当日交易转历史失败"+JSON.toJSONString(curDate),ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
        }
    }
}
