/*
 * Reads and writes suspicious-transaction configuration, plus a credit variant, through mapped
 * statements under the SuspiciousDeploy namespace. The plain read and the tenant read share
 * querySuspiciousDeploy and differ only in whether tenantId is set on the parameter. The credit
 * update and the credit query also use this namespace, so their statements must sit in the same
 * mapper as the others.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.SuspiciousDeployDao;
import com.iss.cms.bnkp.common.dao.entity.CreditSuspiciousDeploy;
import com.iss.cms.bnkp.common.dao.entity.SuspiciousDeploy;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("suspiciousDeployDao")
public class SuspiciousDeployDaoImpl implements SuspiciousDeployDao {
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.SuspiciousDeploy" + ".";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertSuspiciousDeploy(SuspiciousDeploy suspiciousDeploy) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertSuspiciousDeploy", suspiciousDeploy);
    }

    @Override
    public Integer updateSuspiciousDeploy(SuspiciousDeploy suspiciousDeploy) {
        return sqlSessionTemplate.update(NAMESPACE + "updateSuspiciousDeploy", suspiciousDeploy);
    }

    @Override
    public SuspiciousDeploy querySuspiciousDeploy() {
        SuspiciousDeploy suspiciousDeploy = new SuspiciousDeploy();
        // selectOne returns null when nothing matches and throws when more than one row comes
        // back.
        return sqlSessionTemplate.selectOne(NAMESPACE + "querySuspiciousDeploy", suspiciousDeploy);
    }

    @Override
    public SuspiciousDeploy querySuspiciousDeployByTenantId(String tenantId) {
        SuspiciousDeploy suspiciousDeploy = new SuspiciousDeploy();
        suspiciousDeploy.setTenantId(tenantId);
        return sqlSessionTemplate.selectOne(NAMESPACE + "querySuspiciousDeploy", suspiciousDeploy);
    }

    @Override
    public Integer updateCreditSuspiciousDeploy(CreditSuspiciousDeploy suspiciousDeploy) {
        return sqlSessionTemplate.update(NAMESPACE + "updateCreditSuspiciousDeploy", suspiciousDeploy);
    }

    @Override
    public CreditSuspiciousDeploy queryCreditSuspiciousDeploy() {
        SuspiciousDeploy suspiciousDeploy = new SuspiciousDeploy();
        // The parameter is an empty SuspiciousDeploy while the method returns a
        // CreditSuspiciousDeploy, so the result mapping of the mapped statement alone decides what
        // object is built.
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryCreditSuspiciousDeploy", suspiciousDeploy);
    }

}
