// Stand-in for the bank-connection library: com.iss.itreasury.bs.cibswift.CIBSwiftComeReportQueryResult (a CIB SWIFT report).
package com.iss.itreasury.bs.cibswift;

import com.iss.itreasury.bs.AccountTransactionInfo;
import java.util.List;

public class CIBSwiftComeReportQueryResult {
    private List<AccountTransactionInfo> transactions;

    public List<AccountTransactionInfo> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<AccountTransactionInfo> transactions) {
        this.transactions = transactions;
    }
}
