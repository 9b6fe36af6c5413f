// Stand-in for the bank-connection library's credit extension: com.iss.credit.BankCreditService (loan payouts through a bank connection).
package com.iss.credit;

import com.iss.credit.entity.virement.CreditTransactionInfo;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.exp.BankServiceException;

public interface BankCreditService {

    VirementResultInfo creditVirement(CreditTransactionInfo info) throws BankServiceException;

    VirementResultInfo queryCreditVirementResults(TransactionKeyOfBank key) throws BankServiceException;
}
