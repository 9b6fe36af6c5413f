/*
 * A mutable bean of three strings whose accessors only assign and return, with no checks, trimming
 * or defaults; unlike the other entities here, it declares no id or audit fields of its own.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * Bank institution code by tenant, bank and province (table bnkp_institution_code).
 */
public class InstitutionCode extends BaseEntity implements Serializable {

    private String bankCode;

    private String province;

    private String institutionCode;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
    }
}
