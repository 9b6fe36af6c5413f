/*
 * Serializable request naming one dictionary type and the keys wanted from it.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * One dictionary request: its type and keys.
 */
public class QueryDictionaryBO implements Serializable {

    private String dictType;

    /**
     * The array is kept by reference, so later edits by the caller remain visible; null means no
     * keys were set.
     */
    private String[] dictKey;

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String[] getDictKey() {
        return dictKey;
    }

    public void setDictKey(String[] dictKey) {
        this.dictKey = dictKey;
    }
}
