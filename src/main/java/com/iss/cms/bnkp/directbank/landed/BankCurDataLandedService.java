/*
 * Lands the current day's balance and transactions, either for one account per call or for a list
 * of accounts processed asynchronously.
 */
package com.iss.cms.bnkp.directbank.landed;

import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 银行当日余额、交易落地 Service
 */
public interface BankCurDataLandedService {

    void doPocessAcctsCurrBalance(AcctDetailInfoResponseBO account, Calendar cal);

    void doPocessAcctsCurrTrans(AcctDetailInfoResponseBO account, Calendar cal);

    /**
     * The caller creates the latch and sizes its count. Its await returns only once countDown has
     * brought that count to zero.
     */
    void asyncPocessAcctsCurrTransAndBalance(List<AcctDetailInfoResponseBO> list, Calendar cal,
            CountDownLatch sendCountLatch);
}
