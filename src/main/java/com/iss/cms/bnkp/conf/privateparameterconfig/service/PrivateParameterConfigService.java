/*
 * Contract for maintaining private-side parameter settings as PrivateParameterConfigBO values. It
 * also has a query that takes a PrivateParameterConfigBO and returns a list of
 * PrivateParameterFieldBO entries.
 */
package com.iss.cms.bnkp.conf.privateparameterconfig.service;

import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterConfigBO;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterFieldBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 对私参数配置 Service
 */
public interface PrivateParameterConfigService {

    Integer insertPrivateParameter(PrivateParameterConfigBO privateParameterConfigBO);

    Integer deletePrivateParameterById(PrivateParameterConfigBO privateParameterConfigBO);

    Integer updatePrivateParameter(PrivateParameterConfigBO privateParameterConfigBO);

    PrivateParameterConfigBO queryPrivateParameterById(String id);

    PageResult<PrivateParameterConfigBO> queryPrivateParameterByPage(PrivateParameterConfigBO privateParameterConfigBO, PageInfo pageInfo);

    /**
     * The bank code travels inside a whole PrivateParameterConfigBO rather than as a String
     * argument.
     */
    List<PrivateParameterFieldBO> queryPrivateParameterFieldByBankCode(PrivateParameterConfigBO privateParameterConfigBO);
}
