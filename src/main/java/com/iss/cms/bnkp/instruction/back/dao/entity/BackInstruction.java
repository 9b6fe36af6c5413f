/*
 * Extends Instruction with an array of transaction status values; the back-transfer service sets
 * it to 4 and 7 on the criteria object it passes to both paged queries.
 */
package com.iss.cms.bnkp.instruction.back.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;

import java.io.Serializable;

/**
 * 回传交易指令实体
 */
public class BackInstruction extends Instruction implements Serializable{

    /**
     * 查询指令的银联交易状态
     */
    private Integer[] queryTransactionStatus;

    public Integer[] getQueryTransactionStatus() {
        return queryTransactionStatus;
    }

    public void setQueryTransactionStatus(Integer[] queryTransactionStatus) {
        this.queryTransactionStatus = queryTransactionStatus;
    }
}
