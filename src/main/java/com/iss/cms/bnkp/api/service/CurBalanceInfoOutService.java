package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.CurBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResultCurBalanceInfo;

/**
 * Today's stored balance of one account, for other modules.
 */
public interface CurBalanceInfoOutService {

    ResultCurBalanceInfo queryCurBalance(CurBalanceInfoBO curBalanceInfoBO);
}
