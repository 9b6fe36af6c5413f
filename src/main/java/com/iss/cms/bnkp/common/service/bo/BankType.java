/*
 * Holds a bank code with an optional name, fixed at construction because there are no setters.
 * Equality and hash go by code alone, so new BankType("X", "A") equals new BankType("X", "B"), and
 * a HashSet keeps only the first one added. Two instances with null codes are also equal.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.util.Objects;

/**
 * A bank known to the platform. Two bank types are equal when their bank codes are.
 */
public class BankType {

    private String bankCode;

    private String bankName;

    public BankType(String bankCode) {
        this.bankCode = bankCode;
    }

    public BankType(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BankType)) {
            return false;
        }
        return Objects.equals(bankCode, ((BankType) o).bankCode);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(bankCode);
    }
}
