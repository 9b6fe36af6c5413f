/*
 * Declares insert, update and query for the general suspicious-instruction rule set, and update
 * and query for the credit rule set. Each query takes no argument and returns one BO.
 */
package com.iss.cms.bnkp.conf.suspiciousdeploy.service;

import com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo.CreditSuspiciousDeployBO;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo.SuspiciousDeployBO;

/**
 * 可疑指令规则配置 Service
 */
public interface SuspiciousDeployService {

    Integer insertSuspiciousDeploy(SuspiciousDeployBO suspiciousDeployBO);

    Integer updateSuspiciousDeploy(SuspiciousDeployBO suspiciousDeployBO);

    SuspiciousDeployBO querySuspiciousDeploy();

    /**
     * Takes the credit subclass, which adds contractNo to the inherited fields.
     */
    Integer updateCreditSuspiciousDeploy(CreditSuspiciousDeployBO suspiciousDeployBO);

    CreditSuspiciousDeployBO queryCreditSuspiciousDeploy();
}
