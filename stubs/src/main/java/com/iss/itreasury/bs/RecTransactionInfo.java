// Stand-in for the bank-connection library: com.iss.itreasury.bs.RecTransactionInfo (a collection request).
package com.iss.itreasury.bs;

public class RecTransactionInfo extends TransactionInfo {
}
