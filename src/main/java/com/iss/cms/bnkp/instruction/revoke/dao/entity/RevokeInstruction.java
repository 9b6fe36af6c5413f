/*
 * Carries revoke criteria on top of every field inherited from Instruction: a transaction status
 * used for querying and a list of return codes, each held in a field with a plain getter and
 * setter.
 */
package com.iss.cms.bnkp.instruction.revoke.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;

import java.io.Serializable;
import java.util.List;

/**
 * 撤销类
 * 
 *
 */
public class RevokeInstruction extends Instruction implements Serializable{
	
	/**
	 * Boxed Integer, so it stays null until a caller sets it, which keeps "not given" apart from
	 * any real status number.
	 */
	private Integer queryTransactionStatus;
	
	/**
	 * 返回码
	 */
	private List<ConnectReturnCode> connectReturnCodeList;
	
	public List<ConnectReturnCode> getConnectReturnCodeList() {
		return connectReturnCodeList;
	}
	
	public void setConnectReturnCodeList(
			List<ConnectReturnCode> connectReturnCodeList) {
		this.connectReturnCodeList = connectReturnCodeList;
	}

	public Integer getQueryTransactionStatus() {
		return queryTransactionStatus;
	}

	public void setQueryTransactionStatus(Integer queryTransactionStatus) {
		this.queryTransactionStatus = queryTransactionStatus;
	}
	
}
