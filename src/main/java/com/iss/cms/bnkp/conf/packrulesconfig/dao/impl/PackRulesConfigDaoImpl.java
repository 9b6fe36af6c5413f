/*
 * Maps each pack-rule config DAO call onto a MyBatis statement whose ID is NAMESPACE plus a
 * statement name, passing the entity as the parameter object through the injected
 * SqlSessionTemplate. The update and the batch delete both go through update and return the
 * affected row count. The plain query returns every matching row. The paged query passes a
 * PageRowBounds and builds its PageResult from that object's total plus the returned rows.
 */
package com.iss.cms.bnkp.conf.packrulesconfig.dao.impl;

import com.iss.cms.bnkp.conf.packrulesconfig.dao.PackRulesConfigDao;
import com.iss.cms.bnkp.conf.packrulesconfig.dao.entity.PackRulesConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("packRulesConfigDao")
public class PackRulesConfigDaoImpl implements PackRulesConfigDao {
	/**
	 * The trailing dot matters because statement names are appended directly, so NAMESPACE +
	 * "updatePackRules" must match a statement declared under this mapper namespace.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.conf.packrulesconfig.dao.entity.PackRulesConfig.";
	private static final Logger LOGGER = LoggerFactory.getLogger(PackRulesConfigDaoImpl.class);
	@Autowired
    public SqlSessionTemplate sqlSessionTemplate;
	/**
	 * <p>Title: updatePackRules</p>
	 * <p>Description: 打包规则配置 修改</p>
	 * @param packRulesConfig
	 * @return
	 */
	@Override
	public Integer updatePackRules(PackRulesConfig packRulesConfig) {
		// The affected row count is returned unchanged; PackRulesConfigServiceImpl treats 0 as a
		// failed update.
		return sqlSessionTemplate.update(NAMESPACE + "updatePackRules", packRulesConfig);
	}

	/**
	 * <p>Title: queryPackRules</p>
	 * <p>Description: 打包规则配置 查询</p>
	 * @param packRulesConfig
	 * @return
	 */
	@Override
	public List<PackRulesConfig> queryPackRules(PackRulesConfig packRulesConfig) {
		// The statement ID here is "queryPackRulesList", not the method name, so renaming the
		// mapper statement must be mirrored here.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryPackRulesList", packRulesConfig);
	}

	/**
	 * <p>Title: doBatchDeletePackRules</p>
	 * <p>Description: 打包规则配置 批量删除(逻辑删除)</p>
	 * @param packRulesConfig
	 * @return
	 */
	@Override
	public int doBatchDeletePackRules(PackRulesConfig packRulesConfig) {
		// This is an update, not a delete: the service sets dataStatus to 0 and fills idList and
		// dataVersionList before calling, and the count is returned for the service's zero check.
		return sqlSessionTemplate.update(NAMESPACE + "doBatchDeletePackRules", packRulesConfig);
	}

	/**
	 * <p>Title: queryPackRulesByPage</p>
	 * <p>Description: 打包规则配置 综合分页查询</p>
	 * @param packRulesConfig
	 * @param pageInfo
	 * @return
	 * 
	 */
	@Override
	public PageResult<PackRulesConfig> queryPackRulesByPage(
			PackRulesConfig packRulesConfig,PageInfo pageInfo) {
		// The page limits travel to selectList inside pageRowBounds, and the total is later read
		// back from this same instance rather than from a separate count call here.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<PackRulesConfig> directDiscountList= sqlSessionTemplate.selectList(NAMESPACE + "queryPackRulesByPage", packRulesConfig, pageRowBounds);
        return  new PageResult(pageRowBounds.getTotal(), directDiscountList);
	}

}
