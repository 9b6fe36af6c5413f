/*
 * Serializable holder for one memo length limit, keyed by a direct bank value, with id, status and
 * version fields beside it. It only stores and returns values and does no checking of its own.
 */
package com.iss.cms.bnkp.conf.instructionmemolength.service.bo;

import java.io.Serializable;

/**
 * 指令摘要长度限制 BO
 */
public class InstructionMemoLengthBO implements Serializable {

    private String id;

    private String directBank;

    /**
     * The limit is a boxed Integer, so an unset limit reads back as null rather than zero, and a
     * caller that unboxes it must handle that.
     */
    private Integer memoLength;

    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDirectBank() {
        return directBank;
    }

    public void setDirectBank(String directBank) {
        this.directBank = directBank;
    }

    public Integer getMemoLength() {
        return memoLength;
    }

    public void setMemoLength(Integer memoLength) {
        this.memoLength = memoLength;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }
}
