package com.iss.cms.bnkp.api.common.dao;

import com.iss.cms.bnkp.common.dao.entity.BusType;

/**
 * 业务类型配置
 */
public interface BusTypeDao {

    /**
     * 查询业务类型配置
     * @param busType
     * @return
     */
    public BusType queryBusType(BusType busType);

}
