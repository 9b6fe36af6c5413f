/*
 * Declares one lookup that returns the InterfaceMap record for a business code.
 */
package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.InterfaceMap;

public interface InterfaceMapDao
{
	/**
	 * 根据业务编码获取对象
	 * 
	 * @return InterfaceMap interfaceMap
	 */
	InterfaceMap queryInterfaceMapByBizCode(String string);

	
}
