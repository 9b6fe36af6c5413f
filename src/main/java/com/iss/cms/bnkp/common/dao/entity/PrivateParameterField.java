/*
 * A mutable record pairing a bank code with a parameter field and the name given to that field. It
 * has plain get/set pairs with no checks. Any rule tying the three values together, such as one
 * name per field per bank, is kept by the code that uses it.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 对私参数字段名称（按银行）
 */
public class PrivateParameterField extends BaseEntity implements Serializable {

    private String bankCode;

    private String parameterField;

    private String fieldName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getParameterField() {
        return parameterField;
    }

    public void setParameterField(String parameterField) {
        this.parameterField = parameterField;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
