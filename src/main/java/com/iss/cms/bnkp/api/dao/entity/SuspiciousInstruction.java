/*
 * Extends Instruction with one extra field, an array of transaction status values.
 */
package com.iss.cms.bnkp.api.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;

import java.io.Serializable;

/**
 * 可疑交易解除实体
 */
public class SuspiciousInstruction extends Instruction implements Serializable {
    /**
     * Holds several status values in one parameter, next to every field inherited from
     * Instruction, and is null until set.
     */
    private Integer[] transactionStatusCondition;

    public Integer[] getTransactionStatusCondition() {
        return transactionStatusCondition;
    }

    public void setTransactionStatusCondition(Integer[] transactionStatusCondition) {
        this.transactionStatusCondition = transactionStatusCondition;
    }
}
