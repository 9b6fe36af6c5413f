// Stand-in for the bank-connection library's credit extension: com.iss.icip.credit.impl.core.BankCreditServiceManager (hands out the credit extension of a bank service; here transfers on the simulated bank).
package com.iss.icip.credit.impl.core;

import com.iss.credit.BankCreditService;
import com.iss.credit.entity.virement.CreditTransactionInfo;
import com.iss.itreasury.bs.BankService;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.icip.SimulatedBank;

public final class BankCreditServiceManager {

    private static final BankCreditServiceManager INSTANCE = new BankCreditServiceManager();

    private BankCreditServiceManager() {
    }

    public static BankCreditServiceManager getInstance() {
        return INSTANCE;
    }

    /** The credit extension of the given bank service (only BankCreditService is offered). */
    public Object getExtendService(BankService bankService, Class<?> type, String alias) {
        if (bankService == null || type != BankCreditService.class) {
            throw new IllegalArgumentException("no extension " + type + " for " + alias);
        }
        SimulatedBank bank = SimulatedBank.getInstance();
        return new BankCreditService() {
            public VirementResultInfo creditVirement(CreditTransactionInfo i) {
                return bank.transfer(new VirementResultInfo(), i.getBankCode(), i.getBatchNo(), i.getOrderNo(), i.getPayAccountNo(),
                        i.getReceiveAccountNo(), i.getReceiveAccountName(), i.getReceiveBranchName(), i.getAmount(), i.getAbstract());
            }

            public VirementResultInfo queryCreditVirementResults(TransactionKeyOfBank key) {
                return bank.findOne(key, VirementResultInfo::new);
            }
        };
    }
}
