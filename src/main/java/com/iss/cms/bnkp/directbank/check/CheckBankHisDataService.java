package com.iss.cms.bnkp.directbank.check;

import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;

import java.util.Date;

/**
 * 银行历史数据核对 Service: the last day's balance, history balances and the last day's transactions of an
 * account, asked again from the bank and stored.
 */
public interface CheckBankHisDataService {

    void doPocessAcctsLastBalance(AcctDetailInfoResponseBO account, Date balanceDate);

    void doPocessAcctsHisBalance(AcctDetailInfoResponseBO account, Date startDate, Date endDate);

    void doPocessAcctsLastTrans(AcctDetailInfoResponseBO account, Date startDate, Date endDate);
}
