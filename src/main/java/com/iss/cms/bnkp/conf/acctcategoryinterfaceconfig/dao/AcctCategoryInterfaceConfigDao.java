package com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao;

import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.entity.AcctCategoryInterfaceConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * Data access for the balance and transaction interface config table. Insert, delete and update
 * return the affected row count, and the service treats 0 as failure. Delete takes a whole entity
 * rather than an id, so callers can set other fields, such as the data status, before the call.
 */
public interface  AcctCategoryInterfaceConfigDao {

    /**
     * 余额和交易接口配置表新增
     * @param   acctCategoryInterfaceConfig
     * @return  int
     */
    Integer insertAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig );

    /**
     * 余额和交易接口配置表删除
     * @param   acctCategoryInterfaceConfig
     * @return  int
     */
    Integer deleteAcctCategoryInterfaceConfigById(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig);

    /**
     * 余额和交易接口配置表更新
     * @param   acctCategoryInterfaceConfig
     * @return  int
     */
    Integer updateAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig );

    /**
     * 余额和交易接口配置表列表查询
     * @param   acctCategoryInterfaceConfig
     * @return  List<AcctCategoryInterfaceConfig>
     */
    List<AcctCategoryInterfaceConfig> queryAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfig  acctCategoryInterfaceConfig );

    /**
     * 根据id,查询余额和交易接口配置表
     * @param   id
     * @return  AcctCategoryInterfaceConfig
     */
    AcctCategoryInterfaceConfig queryAcctCategoryInterfaceConfigById(String id) ;

    /**
     * 余额和交易接口配置表，分页查询
     * @param   acctCategoryInterfaceConfig
     * @param   pageInfo
     * @return  PageResult<AcctCategoryInterfaceConfig>
     */
    PageResult<AcctCategoryInterfaceConfig> queryAcctCategoryInterfaceConfigByPage(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig, PageInfo pageInfo );

}
