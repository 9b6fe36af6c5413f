package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Balance statistics request: statisticsType 1 by direct-connected bank, otherwise by org.
 */
public class StatisticsQueryBO implements Serializable {

    private Integer statisticsType;

    public Integer getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(Integer statisticsType) {
        this.statisticsType = statisticsType;
    }
}
