package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.SuspiciousCreditDeploy;

/**
 * Settings are read either as one configuration object with no argument, or per tenant. Both are
 * served by this interface.
 */
public interface SuspiciousCreditDeployDao
{
	/**
	 * 新增一条信息
	 * @param suspiciousCreditDeploy 待新增信息
	 */
	Integer insertSuspiciousCreditDeploy(SuspiciousCreditDeploy suspiciousCreditDeploy);

	/**
	 * 更新一条信息
	 * @param suspiciousCreditDeploy 待更新信息
	 */
	Integer updateSuspiciousCreditDeploy(SuspiciousCreditDeploy suspiciousCreditDeploy);
	
	/**
	 * 获取配置对象
	 * @return SuspiciousCreditDeploy
	 */
	SuspiciousCreditDeploy querySuspiciousCreditDeploy();

	/**
	 * 根据租户获取信用证配置
	 * @param tenantId
	 * @return
	 */
	SuspiciousCreditDeploy querySuspiciousCreditDeployByTenantId(String tenantId);
}
