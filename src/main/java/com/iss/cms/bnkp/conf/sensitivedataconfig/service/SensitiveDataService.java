/*
 * Declares reading and updating the single sensitive-data configuration, both carried as
 * SensitiveDataBO.
 */
package com.iss.cms.bnkp.conf.sensitivedataconfig.service;

import com.iss.cms.bnkp.conf.sensitivedataconfig.service.bo.SensitiveDataBO;

/**
 * 敏感基础信息配置 Service
 */
public interface SensitiveDataService {

    Integer updateSensitiveData(SensitiveDataBO sensitiveDataBO);

    SensitiveDataBO querySensitiveData();
}
