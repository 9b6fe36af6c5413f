/*
 * Keeps the suspicious-credit configuration record, with an insert, an update and two reads that
 * both run the querySuspiciousCreditDeploy statement. The unfiltered read passes an empty entity
 * and the tenant read sets only tenantId on it. Whether the query filters by tenant therefore
 * depends on how that mapped statement treats the field.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.SuspiciousCreditDeployDao;
import com.iss.cms.bnkp.common.dao.entity.SuspiciousCreditDeploy;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("suspiciousCreditDeployDao")
public class SuspiciousCreditDeployDaoImpl implements SuspiciousCreditDeployDao {
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.SuspiciousCreditDeploy" + ".";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertSuspiciousCreditDeploy(SuspiciousCreditDeploy suspiciousCreditDeploy) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertSuspiciousCreditDeploy", suspiciousCreditDeploy);
    }

    @Override
    public Integer updateSuspiciousCreditDeploy(SuspiciousCreditDeploy suspiciousCreditDeploy) {
        return sqlSessionTemplate.update(NAMESPACE + "updateSuspiciousCreditDeploy", suspiciousCreditDeploy);
    }

    @Override
    public SuspiciousCreditDeploy querySuspiciousCreditDeploy() {
        SuspiciousCreditDeploy suspiciousCreditDeploy = new SuspiciousCreditDeploy();
        // selectOne returns null when no row comes back and throws when more than one does, so
        // this read needs the statement to yield at most one row for an empty parameter.
        return sqlSessionTemplate.selectOne(NAMESPACE + "querySuspiciousCreditDeploy", suspiciousCreditDeploy);
    }

    @Override
    public SuspiciousCreditDeploy querySuspiciousCreditDeployByTenantId(String tenantId) {
        SuspiciousCreditDeploy suspiciousCreditDeploy = new SuspiciousCreditDeploy();
        // This uses the same statement id as the unfiltered read; the only difference is the
        // tenantId on the parameter.
        suspiciousCreditDeploy.setTenantId(tenantId);
        return sqlSessionTemplate.selectOne(NAMESPACE + "querySuspiciousCreditDeploy", suspiciousCreditDeploy);
    }
}
