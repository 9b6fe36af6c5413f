/*
 * Extends Instruction with query-only fields: one chosen org, four authority lists for orgs, bank
 * accounts, currencies and business types, and the send-time and order-date windows. The inherited
 * row fields and these limits therefore travel in one object. It repeats InstructionQueryBO's
 * orgId and window fields but has no containLevel or paymentTypeStr. Every member is a plain field
 * with a getter and setter.
 */
package com.iss.cms.bnkp.query.instruction.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import java.io.Serializable;
import java.util.List;

/**
 * Instruction list row (table bnkp_instruction) and its conditions: the data authority lists, the
 * chosen org and the send-time / order-date windows.
 */
public class InstructionInfoQuery extends Instruction implements Serializable {

    private String orgId;

    /**
     * Each authority list is stored by reference, not copied, and null and empty lists are not
     * told apart here.
     */
    private List<String> orgstructDataAuth;

    private List<String> bankAccountDataAuth;

    private List<String> currencyDataAuth;

    private List<String> businessTypeIdDataAuth;

    /**
     * Both windows are Strings, so no format or begin-before-end check happens in this class.
     */
    private String sendTimeStart;

    private String sendTimeEnd;

    private String orderDateStart;

    private String orderDateEnd;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public List<String> getOrgstructDataAuth() {
        return orgstructDataAuth;
    }

    /**
     * Keeps the passed list object itself; later edits its owner makes show through here.
     */
    public void setOrgstructDataAuth(List<String> orgstructDataAuth) {
        this.orgstructDataAuth = orgstructDataAuth;
    }

    public List<String> getBankAccountDataAuth() {
        return bankAccountDataAuth;
    }

    public void setBankAccountDataAuth(List<String> bankAccountDataAuth) {
        this.bankAccountDataAuth = bankAccountDataAuth;
    }

    public List<String> getCurrencyDataAuth() {
        return currencyDataAuth;
    }

    public void setCurrencyDataAuth(List<String> currencyDataAuth) {
        this.currencyDataAuth = currencyDataAuth;
    }

    public List<String> getBusinessTypeIdDataAuth() {
        return businessTypeIdDataAuth;
    }

    public void setBusinessTypeIdDataAuth(List<String> businessTypeIdDataAuth) {
        this.businessTypeIdDataAuth = businessTypeIdDataAuth;
    }

    public String getSendTimeStart() {
        return sendTimeStart;
    }

    public void setSendTimeStart(String sendTimeStart) {
        this.sendTimeStart = sendTimeStart;
    }

    public String getSendTimeEnd() {
        return sendTimeEnd;
    }

    public void setSendTimeEnd(String sendTimeEnd) {
        this.sendTimeEnd = sendTimeEnd;
    }

    public String getOrderDateStart() {
        return orderDateStart;
    }

    public void setOrderDateStart(String orderDateStart) {
        this.orderDateStart = orderDateStart;
    }

    public String getOrderDateEnd() {
        return orderDateEnd;
    }

    public void setOrderDateEnd(String orderDateEnd) {
        this.orderDateEnd = orderDateEnd;
    }
}
