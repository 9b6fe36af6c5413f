/*
 * Holds one mapping row as a plain bean, pairing a bizCode with a bizService name under an id;
 * every accessor reads or writes its field directly, with no checks, so any value, null included,
 * is kept.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 接口补偿映射: the bean (an IJobService) that replays the calls of a business code
 */
public class InterfaceMap extends BaseEntity implements Serializable {

    private String id;

    private String bizCode;

    private String bizService;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizService() {
        return bizService;
    }

    public void setBizService(String bizService) {
        this.bizService = bizService;
    }
}
