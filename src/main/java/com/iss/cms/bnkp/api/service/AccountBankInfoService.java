package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.AccountBankInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResponseTransInfoBO;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;

import java.util.List;

/**
 * Stored transactions and statements updated since a time, for other modules.
 */
public interface AccountBankInfoService {

    List<ResponseTransInfoBO> queryTransactionInfo(AccountBankInfoBO accountBankInfoBO);

    List<AcctStatementBO> queryStatementInfo(AccountBankInfoBO accountBankInfoBO);
}
