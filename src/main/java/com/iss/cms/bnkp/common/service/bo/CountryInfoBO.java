/*
 * Holds criteria for a country lookup, two code values and a paging window, each read and written
 * through a plain getter and setter with no checks.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Country lookup.
 */
public class CountryInfoBO implements Serializable {

    private String countryCode;

    private String internationalCode;

    /**
     * Primitive int, so an instance never given a start or limit reads 0 rather than null.
     */
    private int start;

    private int limit;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getInternationalCode() {
        return internationalCode;
    }

    public void setInternationalCode(String internationalCode) {
        this.internationalCode = internationalCode;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
