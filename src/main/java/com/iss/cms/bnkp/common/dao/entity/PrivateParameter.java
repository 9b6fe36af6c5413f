/*
 * Holds one parameter row as a mutable bean, keyed by id and tied to a bankCode and an
 * accountCode. It carries five free-text slots, parameterOne through parameterFive, plus
 * dataStatus and dataVersion. Each accessor reads or writes its field directly with no checks, so
 * null and empty strings pass through unchanged.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 对私参数
 */
public class PrivateParameter extends BaseEntity implements Serializable {

    private String id;

    private String bankCode;

    private String accountCode;

    /**
     * The five slots are untyped strings; this class gives them no meaning, format or length
     * limit, so their reading is left to the code that fills and consumes them.
     */
    private String parameterOne;

    private String parameterTwo;

    private String parameterThree;

    private String parameterFour;

    private String parameterFive;

    /**
     * Both are boxed, so unset values stay null rather than zero, and unboxing them then throws a
     * NullPointerException.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getParameterOne() {
        return parameterOne;
    }

    public void setParameterOne(String parameterOne) {
        this.parameterOne = parameterOne;
    }

    public String getParameterTwo() {
        return parameterTwo;
    }

    public void setParameterTwo(String parameterTwo) {
        this.parameterTwo = parameterTwo;
    }

    public String getParameterThree() {
        return parameterThree;
    }

    public void setParameterThree(String parameterThree) {
        this.parameterThree = parameterThree;
    }

    public String getParameterFour() {
        return parameterFour;
    }

    public void setParameterFour(String parameterFour) {
        this.parameterFour = parameterFour;
    }

    public String getParameterFive() {
        return parameterFive;
    }

    public void setParameterFive(String parameterFive) {
        this.parameterFive = parameterFive;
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
