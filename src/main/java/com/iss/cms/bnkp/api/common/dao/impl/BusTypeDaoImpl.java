/*
 * Looks up one business-type configuration row through MyBatis and returns the first match, or an
 * empty BusType when the query yields none.
 */
package com.iss.cms.bnkp.api.common.dao.impl;

import com.iss.cms.bnkp.api.common.dao.BusTypeDao;
import com.iss.cms.bnkp.common.dao.entity.BusType;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("busTypeDao")
public class BusTypeDaoImpl implements BusTypeDao {
	
	private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.BusType."; 
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public BusType queryBusType(BusType busType) {
		BusType newBusType = new BusType();
		List<BusType> list = sqlSessionTemplate.selectList(NAMESPACE + "queryBusType", busType);
		// Rows after the first are ignored, so which one wins depends on the ordering in the
		// mapped SQL.
		if(list != null && list.size() > 0) {
			newBusType = list.get(0);
		}
		return newBusType;
	}

}
