/*
 * Declares four batch calls for account open, close, change and state query; each takes a list of
 * requests and returns a list of BankResult, so many accounts go through one call.
 */
package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.BankChangeRequestInfo;
import com.iss.cms.bnkp.api.service.bo.BankOpenAccRequestInfo;
import com.iss.cms.bnkp.api.service.bo.BankPinAccRequestInfo;
import com.iss.cms.bnkp.api.service.bo.BankResult;
import com.iss.cms.bnkp.api.service.bo.QueryBankAccStateRequestInfo;

import java.util.List;

/**
 * Account open, close, change and state sync with the ISS_ITREASURY channel.
 */
public interface AccountSynOutApiService {

    List<BankResult> accountOpen(List<BankOpenAccRequestInfo> bankOpenAccRequestInfos);

    List<BankResult> accountCancel(List<BankPinAccRequestInfo> bankPinAccRequestInfos);

    List<BankResult> accountChange(List<BankChangeRequestInfo> bankChangeRequestInfos);

    List<BankResult> queryBankAccState(List<QueryBankAccStateRequestInfo> queryBankAccStateRequestInfos);
}
