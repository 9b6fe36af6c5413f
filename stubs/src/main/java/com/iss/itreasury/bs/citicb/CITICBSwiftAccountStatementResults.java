// Stand-in for the bank-connection library: com.iss.itreasury.bs.citicb.CITICBSwiftAccountStatementResults (a CITIC SWIFT statement).
package com.iss.itreasury.bs.citicb;

import com.iss.itreasury.bs.AccountTransactionInfo;
import java.util.List;

public class CITICBSwiftAccountStatementResults {
    private List<AccountTransactionInfo> transactions;

    public List<AccountTransactionInfo> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<AccountTransactionInfo> transactions) {
        this.transactions = transactions;
    }
}
