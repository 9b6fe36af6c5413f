/*
 * Maps a bank type and business type code pair to a display name, as an entity that extends
 * BaseEntity and has plain string accessors.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * Name of a bank's business type.
 */
public class BusType extends BaseEntity implements Serializable {

    private String bankType;

    private String buzType;

    /**
     * Set independently of the two codes; this class does not look the name up or check that the
     * code pair is unique.
     */
    private String busTypeName;

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBuzType() {
        return buzType;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public String getBusTypeName() {
        return busTypeName;
    }

    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }
}
