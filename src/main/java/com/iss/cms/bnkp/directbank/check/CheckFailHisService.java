package com.iss.cms.bnkp.directbank.check;

import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;

import java.util.Date;

/**
 * 核对失败历史 Service: records the accounts whose history check failed, and imports them again.
 */
public interface CheckFailHisService {

    void insertCheckFailHis(AcctDetailInfoResponseBO acctDetailInfoResponseBO, Date failDate);

    void doHandleCheckFailData();
}
