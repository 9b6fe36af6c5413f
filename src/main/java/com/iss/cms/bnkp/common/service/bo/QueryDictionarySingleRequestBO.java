/*
 * Serializable request that names only the dictionary type whose values are wanted.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Values of one dictionary type: request.
 */
public class QueryDictionarySingleRequestBO implements Serializable {

    private String dictType;

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }
}
