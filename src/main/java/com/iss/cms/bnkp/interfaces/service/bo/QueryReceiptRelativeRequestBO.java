/*
 * Serializable request bean that carries one transaction serial number, stored and returned
 * unchanged and null until set.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Receipt linked to a bank transaction: request.
 */
public class QueryReceiptRelativeRequestBO implements Serializable {

    private String transactionSerialNo;

    public String getTransactionSerialNo() {
        return transactionSerialNo;
    }

    public void setTransactionSerialNo(String transactionSerialNo) {
        this.transactionSerialNo = transactionSerialNo;
    }
}
