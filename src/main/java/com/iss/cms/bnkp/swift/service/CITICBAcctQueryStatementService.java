/*
 * Declares one void operation over a direct code, a date range and a list of account details, and
 * it returns nothing.
 */
package com.iss.cms.bnkp.swift.service;

import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;

import java.util.Date;
import java.util.List;

/**
 * 中信银行 swift 对账单查询 service
 */
public interface CITICBAcctQueryStatementService {

    void queryCurCITICBStatement(String directCode, Date beginDate, Date endDate, List<AcctDetailInfoResponseBO> acctList);
}
