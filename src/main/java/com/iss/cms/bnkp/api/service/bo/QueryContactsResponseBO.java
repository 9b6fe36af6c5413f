/*
 * Carries one contact as a code and name pair in a Serializable bean; both are plain strings,
 * stored and returned unchanged, and neither is required.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * One contact (counter-party).
 */
public class QueryContactsResponseBO implements Serializable {

    private String contactsCode;

    private String contactsName;

    public String getContactsCode() {
        return contactsCode;
    }

    public void setContactsCode(String contactsCode) {
        this.contactsCode = contactsCode;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }
}
