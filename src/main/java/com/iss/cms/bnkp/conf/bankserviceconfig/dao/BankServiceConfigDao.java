package com.iss.cms.bnkp.conf.bankserviceconfig.dao;

import com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity.BankServiceConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * Every method takes a BankServiceConfig as its parameter object, and the fields set on it supply
 * the id, alias or filter values. The Integer results of insert, delete and update are the
 * affected row counts returned for the mapped statement.
 */
public interface BankServiceConfigDao {

    /**
     * 添加配置
     * 
     * @param bankServiceConfig
     * @return
     */
    public Integer insertBankServiceConfig(BankServiceConfig bankServiceConfig);

    /**
     * 通过ID删除配置
     * 
     * @param bankServiceConfig
     * @return
     */
    public Integer deleteBankServiceConfigById(BankServiceConfig bankServiceConfig);;

    /**
     * 更新配置
     * 
     * @param bankServiceConfig
     * @return
     */
    public Integer updateBankServiceConfig(BankServiceConfig bankServiceConfig);

    /**
     * 查询配置列表
     * 
     * @param bankServiceConfig
     * @return
     */
    public List<BankServiceConfig> queryBankServiceConfig(BankServiceConfig bankServiceConfig);

    /**
     * 通过id查询配置
     * 
     * @param bankServiceConfig
     * @return
     */
    public BankServiceConfig queryBankServiceConfigById(BankServiceConfig bankServiceConfig);

    /**
     * 分页查询配置
     * 
     * @param bankServiceConfig
     * @param pageInfo
     * @return
     */
    public PageResult<BankServiceConfig> queryBankServiceConfigByPage(BankServiceConfig bankServiceConfig,
            PageInfo pageInfo);

    /**
     * 通过别名查询配置
     * 
     * @param bankServiceConfig
     * @return
     */
    List<BankServiceConfig> queryByAlisasName(BankServiceConfig bankServiceConfig);
}
