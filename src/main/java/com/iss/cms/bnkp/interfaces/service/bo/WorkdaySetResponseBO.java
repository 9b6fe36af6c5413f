/*
 * Serializable bean with one Integer workday value, null until set; unboxing it into an int while
 * unset throws NullPointerException.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Workday lookup: answer.
 */
public class WorkdaySetResponseBO implements Serializable {

    private Integer workday;

    public Integer getWorkday() {
        return workday;
    }

    public void setWorkday(Integer workday) {
        this.workday = workday;
    }
}
