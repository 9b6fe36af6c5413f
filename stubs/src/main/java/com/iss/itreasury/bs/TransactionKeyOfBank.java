// Stand-in for the bank-connection library: com.iss.itreasury.bs.TransactionKeyOfBank (the bank's key of a transfer; equal when the bank code and the six segments are).
package com.iss.itreasury.bs;

import java.util.Objects;

public class TransactionKeyOfBank {
    private String bankCode;
    private String transactionNoSegOne;
    private String transactionNoSegTwo;
    private String transactionNoSegThree;
    private String transactionNoSegFour;
    private String transactionNoSegFive;
    private String transactionNoSegSix;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getTransactionNoSegOne() {
        return transactionNoSegOne;
    }

    public void setTransactionNoSegOne(String transactionNoSegOne) {
        this.transactionNoSegOne = transactionNoSegOne;
    }

    public String getTransactionNoSegTwo() {
        return transactionNoSegTwo;
    }

    public void setTransactionNoSegTwo(String transactionNoSegTwo) {
        this.transactionNoSegTwo = transactionNoSegTwo;
    }

    public String getTransactionNoSegThree() {
        return transactionNoSegThree;
    }

    public void setTransactionNoSegThree(String transactionNoSegThree) {
        this.transactionNoSegThree = transactionNoSegThree;
    }

    public String getTransactionNoSegFour() {
        return transactionNoSegFour;
    }

    public void setTransactionNoSegFour(String transactionNoSegFour) {
        this.transactionNoSegFour = transactionNoSegFour;
    }

    public String getTransactionNoSegFive() {
        return transactionNoSegFive;
    }

    public void setTransactionNoSegFive(String transactionNoSegFive) {
        this.transactionNoSegFive = transactionNoSegFive;
    }

    public String getTransactionNoSegSix() {
        return transactionNoSegSix;
    }

    public void setTransactionNoSegSix(String transactionNoSegSix) {
        this.transactionNoSegSix = transactionNoSegSix;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransactionKeyOfBank)) {
            return false;
        }
        TransactionKeyOfBank k = (TransactionKeyOfBank) o;
        return Objects.equals(bankCode, k.bankCode)
                && Objects.equals(transactionNoSegOne, k.transactionNoSegOne)
                && Objects.equals(transactionNoSegTwo, k.transactionNoSegTwo)
                && Objects.equals(transactionNoSegThree, k.transactionNoSegThree)
                && Objects.equals(transactionNoSegFour, k.transactionNoSegFour)
                && Objects.equals(transactionNoSegFive, k.transactionNoSegFive)
                && Objects.equals(transactionNoSegSix, k.transactionNoSegSix);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bankCode, transactionNoSegOne, transactionNoSegTwo, transactionNoSegThree,
                transactionNoSegFour, transactionNoSegFive, transactionNoSegSix);
    }
}
