/*
 * Adds a single Integer contractNo setting to every field SuspiciousDeploy already carries.
 */
package com.iss.cms.bnkp.common.dao.entity;

import java.io.Serializable;

public class SuspiciousCreditDeploy extends SuspiciousDeploy implements Serializable 	{
	
	private Integer contractNo;

	public Integer getContractNo() {
		return contractNo;
	}

	public void setContractNo(Integer contractNo) {
		this.contractNo = contractNo;
	}
}
