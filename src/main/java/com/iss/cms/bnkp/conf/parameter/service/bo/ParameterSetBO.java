/*
 * Key/value pair passed through ParameterSetService. It carries none of the audit, status or
 * version fields of the ParameterSet entity, and both parts are plain Strings, so the caller must
 * parse any typed value.
 */
package com.iss.cms.bnkp.conf.parameter.service.bo;

import java.io.Serializable;

/**
 * 参数设置 BO
 */
public class ParameterSetBO implements Serializable {

    private String parameterKey;

    private String parameterValue;

    public String getParameterKey() {
        return parameterKey;
    }

    public void setParameterKey(String parameterKey) {
        this.parameterKey = parameterKey;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }
}
