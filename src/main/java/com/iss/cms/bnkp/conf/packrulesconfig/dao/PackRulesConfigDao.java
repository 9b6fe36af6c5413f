package com.iss.cms.bnkp.conf.packrulesconfig.dao;

import com.iss.cms.bnkp.conf.packrulesconfig.dao.entity.PackRulesConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * Data access for pack rule config rows. Update and batch delete return affected row counts, and
 * the batch delete marks rows invalid rather than removing them.
 */
public interface PackRulesConfigDao {
	
	/**
	 * <p>Title: updatePackRules</p>
	 * <p>Description: 打包规则配置 修改</p>
	 * @param packRulesConfig
	 * @return
	 */
	public Integer updatePackRules(PackRulesConfig packRulesConfig);
	
	/**
	 * <p>Title: queryPackRules</p>
	 * <p>Description: 打包规则配置 查询</p>
	 * @param packRulesConfig
	 * @return
	 */
	public List<PackRulesConfig> queryPackRules(PackRulesConfig packRulesConfig);
	
	/**
	 * <p>Title: doBatchDeletePackRules</p>
	 * <p>Description: 打包规则配置 批量删除</p>
	 * @param packRulesConfig
	 * @return
	 */
	int doBatchDeletePackRules(PackRulesConfig packRulesConfig);

	/**
	 * <p>Title: queryPackRulesByPage</p>
	 * <p>Description: 打包规则配置 综合分页查询</p>
	 * @param packRulesConfig
	 * @param pageInfo
	 * @return
	 */
	public PageResult<PackRulesConfig> queryPackRulesByPage(PackRulesConfig packRulesConfig,PageInfo pageInfo);
}
