/*
 * Declares two separate jobs that take no arguments and return nothing, one for balances and one
 * for transactions.
 */
package com.iss.cms.bnkp.directbank.curtohis;

/**
 * 当日余额、交易转历史 Service
 */
public interface AcctCurToHisService {

    void doTransAcctCurBalanceToHis();

    void doTransAcctCurTransInfoToHis();
}
