/*
 * Inserts, deletes and looks up agreement deposit transaction records through MyBatis, with each
 * method sending its argument to one mapped statement. The method names use HisAcctTransInfo while
 * the statements they run are named AgreementDepositTransInfo.
 */
package com.iss.cms.bnkp.api.dao.impl;

import com.iss.cms.bnkp.api.dao.AgreementDepositTransInfoDao;
import com.iss.cms.bnkp.api.dao.entity.AgreementDepositTransInfo;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("agreementDepositTransInfoDao")
public class AgreementDepositTransInfoDaoImpl implements AgreementDepositTransInfoDao {

	/**
	 * Statements resolve under the common.dao.entity namespace rather than this class's api
	 * package, so the mapper must declare that namespace.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.AgreementDepositTransInfo.";

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	@Override
	public Integer insertHisAcctTransInfo(AgreementDepositTransInfo hisAcctTransInfo) {
		// Returns the row count MyBatis reports for the insert.
		return sqlSessionTemplate.insert(NAMESPACE + "insertAgreementDepositTransInfo", hisAcctTransInfo);
	}

	@Override
	public Integer deleteHisAcctTransInfoById(AgreementDepositTransInfo hisAcctTransInfo) {
		// The whole entity is passed as the parameter, so the mapped delete reads its key from the
		// entity's properties. The result is the number of rows removed, and 0 when nothing
		// matched.
		int result = sqlSessionTemplate.delete(NAMESPACE + "deleteAgreementDepositTransInfoById", hisAcctTransInfo);
		return result;
	}

	@Override
	public AgreementDepositTransInfo queryHisAcctTransInfoById(String id) {
		// selectOne returns null when no row matches and throws if more than one row comes back.
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryAgreementDepositTransInfoById", id);
	}

	@Override
	public AgreementDepositTransInfo queryHisAcctTransInfoByTransInfoNo(String transInfoNo) {
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryAgreementDepositTransInfoByTransInfoNo", transInfoNo);
	}

	@Override
	public List<AgreementDepositTransInfo> queryAgreementDepositTransInfo(AgreementDepositTransInfo hisAcctTransInfo) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryAgreementDepositTransInfo", hisAcctTransInfo);
	}

}
