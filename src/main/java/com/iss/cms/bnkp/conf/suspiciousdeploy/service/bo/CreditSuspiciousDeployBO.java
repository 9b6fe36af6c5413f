/*
 * Extends the suspicious-instruction rule BO with one more Integer field, contractNo, and inherits
 * every other field, getter and setter.
 */
package com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo;

import java.io.Serializable;

/**
 * 信贷可疑指令规则配置 BO
 */
public class CreditSuspiciousDeployBO extends SuspiciousDeployBO implements Serializable {

    private Integer contractNo;

    public Integer getContractNo() {
        return contractNo;
    }

    public void setContractNo(Integer contractNo) {
        this.contractNo = contractNo;
    }
}
