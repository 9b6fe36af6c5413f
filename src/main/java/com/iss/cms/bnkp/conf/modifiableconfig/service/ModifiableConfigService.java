/*
 * Contract for creating, removing, changing and reading modifiable-information settings as
 * ModifiableConfigBO values, including a paged query through PageInfo and PageResult.
 */
package com.iss.cms.bnkp.conf.modifiableconfig.service;

import com.iss.cms.bnkp.conf.modifiableconfig.service.bo.ModifiableConfigBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 可修改信息配置 Service
 */
public interface ModifiableConfigService {

    Integer insertModifiableConfig(ModifiableConfigBO modifiableConfigBO);

    Integer deleteModifiableConfigById(ModifiableConfigBO modifiableConfigBO);

    Integer updateModifiableConfig(ModifiableConfigBO modifiableConfigBO);

    ModifiableConfigBO queryModifiableConfigById(String id);

    /**
     * Returns one BO rather than a list.
     */
    ModifiableConfigBO queryModifiableConfigByAll();

    PageResult<ModifiableConfigBO> queryModifiableConfigByPage(ModifiableConfigBO modifiableConfigBO, PageInfo pageInfo);
}
