/*
 * Implements CommonDirctbankDao by running a MyBatis statement for each method through the
 * injected SqlSessionTemplate. The statement id is NAMESPACE followed by the statement name.
 */
package com.iss.cms.bnkp.dirctbank.common.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.cms.bnkp.dirctbank.common.dao.CommonDirctbankDao;

import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("commonDirctbankDao")
public class CommonDirctbankDaoImpl implements CommonDirctbankDao{
    /**
     * The trailing dot lets each method append a bare statement name. The prefix must equal the
     * namespace of the mapper that defines these statements.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.dirctbank.common.dao.entity.CommonDirctbank.";
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    /**
     * 查询路由配置数据
     *
     * @param routeConfig
     * @return
     */
    @Override
    public List<RouteConfig> queryRouteConfig(RouteConfig routeConfig) {
        return this.sqlSessionTemplate.selectList(NAMESPACE + "queryRouteConfig",routeConfig);
    }

    /**
     * 根据银行跟踪序列号查询Instruction数据
     *
     * @param paramMap
     * @return
     */
    @Override
    public List<Instruction> queryInstructionBySendBankSeqNo(Map<String,String> paramMap) {
        // A new Instruction supplies the tenantId and tableNo values, which are written into the
        // caller's own map. The caller's map is changed, and any tenantId or tableNo it already
        // held is overwritten.
        Instruction instruction = new Instruction();
        paramMap.put("tenantId",instruction.getTenantId());
        paramMap.put("tableNo",instruction.getTableNo());
        return this.sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionBySendBankSeqNo",paramMap);
    }

    /**
     * 交易数据表 更新
     *
     * @param hisAcctTransInfo
     * @return
     */
    @Override
    public Integer updateHisAcctTransInfo(HisAcctTransInfo hisAcctTransInfo) {
        // The result is the row count MyBatis reports for the update, for example 0 when no row
        // matches.
        return this.sqlSessionTemplate.update(NAMESPACE + "updateHisAcctTransInfo",hisAcctTransInfo);
    }
}
