// Stand-in for the maker's framework: com.iss.cms.core.entity.ResponseData (the envelope of a call's answer).
package com.iss.cms.core.entity;

import java.io.Serializable;

public class ResponseData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** InterfaceCodeEnums.SUCCESS's code on success, else an error code. */
    private String retCode;

    private String msg;

    private String msgCode;

    private T data;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
