// Stand-in for the multi-bank API library: com.iss.cms.mbmp.common.Param (one request: transaction code and JSON body).
package com.iss.cms.mbmp.common;

import com.alibaba.fastjson.JSONObject;

public class Param {
    private final String txCode;
    private final JSONObject body;

    public Param(String txCode, JSONObject body) {
        this.txCode = txCode;
        this.body = body;
    }

    public String getTxCode() {
        return txCode;
    }

    public JSONObject getBody() {
        return body;
    }
}
