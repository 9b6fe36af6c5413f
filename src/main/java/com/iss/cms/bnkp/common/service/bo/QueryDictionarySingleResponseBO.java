/*
 * Serializable bean for one returned dictionary value: the type it belongs to, its code, its
 * display name and one extra attribute. A list of these answers a single-type request, one object
 * per value. There is no logic; unset fields are null.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Values of one dictionary type: one value.
 */
public class QueryDictionarySingleResponseBO implements Serializable {

    private String dictType;

    private String dictCode;

    private String dictName;

    /**
     * A single spare attribute; only dictAttr1 exists, so a value with more attributes carries
     * just this one here.
     */
    private String dictAttr1;

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictAttr1() {
        return dictAttr1;
    }

    public void setDictAttr1(String dictAttr1) {
        this.dictAttr1 = dictAttr1;
    }
}
