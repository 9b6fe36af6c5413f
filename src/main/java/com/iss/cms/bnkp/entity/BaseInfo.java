package com.iss.cms.bnkp.entity;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The bank connection a bank-api request goes through: the parameters of its bank service.
 */
public class BaseInfo implements Serializable {

    private Hashtable params;

    public Hashtable getParams() {
        return params;
    }

    public void setParams(Hashtable params) {
        this.params = params;
    }
}
