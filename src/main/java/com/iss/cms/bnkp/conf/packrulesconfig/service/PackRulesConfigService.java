/*
 * Contract for maintaining packing rules as PackRulesConfigBO values: insert, batch delete,
 * update, lookup by id, a paged query and an unpaged filtered query.
 */
package com.iss.cms.bnkp.conf.packrulesconfig.service;

import com.iss.cms.bnkp.conf.packrulesconfig.service.bo.PackRulesConfigBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 打包规则配置 Service
 */
public interface PackRulesConfigService {

    Integer insertPackRules(PackRulesConfigBO packRulesConfigBO);

    /**
     * Batch delete takes one BO rather than a collection, so any set of records must travel inside
     * that BO.
     */
    Integer doBatchDeletePackRules(PackRulesConfigBO packRulesConfigBO);

    Integer updatePackRules(PackRulesConfigBO packRulesConfigBO);

    PackRulesConfigBO queryPackRulesById(String id);

    PageResult<PackRulesConfigBO> queryPackRulesByPage(PackRulesConfigBO packRulesConfigBO, PageInfo pageInfo);

    List<PackRulesConfigBO> queryPackRules(PackRulesConfigBO packRulesConfigBO);
}
