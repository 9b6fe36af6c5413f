/*
 * Implements the reconciliation failure history DAO by running MyBatis mapped statements through
 * the injected SqlSessionTemplate, passing each entity as the statement parameter and returning
 * MyBatis's result directly.
 */
package com.iss.cms.bnkp.dirctbank.check.dao.impl;

import com.iss.cms.bnkp.dirctbank.check.dao.CheckFailHisDao;
import com.iss.cms.bnkp.dirctbank.check.dao.entity.CheckFailHis;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 对账历史失败信息入库
 */
@Repository("checkFailHisDao")
public class CheckFailHisDaoImpl implements CheckFailHisDao {

	/**
	 * Statement ids are this prefix plus a name, so they must match the mapper namespace for the
	 * entity; the query uses the id queryCheckFailHisList, not its method name.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.dirctbank.check.dao.entity.CheckFailHis.";

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	@Override
	public Integer insertCheckFailHis(CheckFailHis checkFailHis) {
		return sqlSessionTemplate.insert(NAMESPACE + "insertCheckFailHis", checkFailHis);
	}

	@Override
	public List<CheckFailHis> queryCheckFailHis(CheckFailHis checkFailHis) {

		return sqlSessionTemplate.selectList(NAMESPACE + "queryCheckFailHisList", checkFailHis);
	}

	@Override
	public Integer deleteCheckFailById(CheckFailHis checkFailHis) {
		return sqlSessionTemplate.delete(NAMESPACE + "deleteCheckFailById", checkFailHis);
	}
}
