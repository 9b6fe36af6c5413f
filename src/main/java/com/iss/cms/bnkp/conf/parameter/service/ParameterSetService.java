/*
 * Contract for bulk-updating and reading key/value parameters as ParameterSetBO values.
 */
package com.iss.cms.bnkp.conf.parameter.service;

import com.iss.cms.bnkp.conf.parameter.service.bo.ParameterSetBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 参数设置 Service
 */
public interface ParameterSetService {

    /**
     * Takes a whole list and returns nothing, so no count of changed rows comes back.
     */
    void updateParameterSet(List<ParameterSetBO> parameterSetBOList);

    PageResult<ParameterSetBO> queryParameterSetByPage(ParameterSetBO parameterSetBO, PageInfo pageInfo);

    ParameterSetBO queryParameterSetByKey(String key);
}
