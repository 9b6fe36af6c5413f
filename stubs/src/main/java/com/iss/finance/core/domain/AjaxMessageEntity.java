// Stand-in for the maker's framework: com.iss.finance.core.domain.AjaxMessageEntity (a message returned to the UI).
package com.iss.finance.core.domain;

import java.io.Serializable;

public class AjaxMessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
