/*
 * One entry in the list returned by queryPrivateParameterFieldByBankCode, holding a parameter
 * field, its field name and its value, all as Strings.
 */
package com.iss.cms.bnkp.conf.privateparameterconfig.service.bo;

import java.io.Serializable;

/**
 * 对私参数字段 BO
 */
public class PrivateParameterFieldBO implements Serializable {

    /**
     * parameterField and fieldName are separate Strings. Nothing here links them to each other or
     * to a slot.
     */
    private String parameterField;

    private String fieldName;

    private String parameterValue;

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

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }
}
