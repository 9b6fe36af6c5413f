/*
 * Declares storage calls for two configuration entities. SuspiciousDeploy can be inserted, updated
 * and read, either with no argument or for one tenant. Within this interface,
 * CreditSuspiciousDeploy can only be updated and read.
 */
package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.CreditSuspiciousDeploy;
import com.iss.cms.bnkp.common.dao.entity.SuspiciousDeploy;

/**
 * 可疑对比子规则
 * 
 */
public interface SuspiciousDeployDao
{
    /**
     * 新增一条信息
     * 
     * @param suspiciousDeploy 待新增信息
     */
	Integer insertSuspiciousDeploy(SuspiciousDeploy suspiciousDeploy);
	
    /**
     * 根据id更新对象
     * 
     * @param suspiciousDeploy 待更新信息
     */
	Integer updateSuspiciousDeploy(SuspiciousDeploy suspiciousDeploy);
	
    /**
     * 获取配置对象
     * @return suspiciousDeploy
     */
	SuspiciousDeploy querySuspiciousDeploy();

	/**
	 * Tenant-scoped form of the no-argument lookup above.
	 */
	SuspiciousDeploy querySuspiciousDeployByTenantId(String tenantId);

	Integer updateCreditSuspiciousDeploy(CreditSuspiciousDeploy suspiciousDeploy);

	CreditSuspiciousDeploy queryCreditSuspiciousDeploy();
	
}
