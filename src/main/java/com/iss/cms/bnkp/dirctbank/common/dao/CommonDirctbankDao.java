/*
 * Data-access contract for reading route configuration, finding instructions from a bank
 * sequence-number parameter map and updating a historical transaction record.
 * CommonDirctbankDaoImpl implements it over MyBatis.
 */
package com.iss.cms.bnkp.dirctbank.common.dao;

import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;

import java.util.List;
import java.util.Map;

public interface CommonDirctbankDao {

    public List<RouteConfig> queryRouteConfig(RouteConfig routeConfig);

    public List<Instruction> queryInstructionBySendBankSeqNo(Map<String,String> paramMap);

    public Integer updateHisAcctTransInfo(HisAcctTransInfo hisAcctTransInfo);
}
