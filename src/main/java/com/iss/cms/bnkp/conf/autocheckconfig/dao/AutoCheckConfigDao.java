package com.iss.cms.bnkp.conf.autocheckconfig.dao;

import com.iss.cms.bnkp.conf.autocheckconfig.dao.entity.AutoCheckConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 自动核对账户设置
 *
 * @description 自动核对账户设置
 */
public interface AutoCheckConfigDao {
    /**
     * 插入自动核对账户设置信息
     *
     * @param autoCheckConfig 自动核对账户设置模型
     * @return
     */
    Integer insertAutoCheckConfig(AutoCheckConfig autoCheckConfig);

    /**
     * 删除自动核对账户设置
     *
     * @param autoCheckConfig 自动核对账户设置模型
     * @return
     */
    Integer deleteAutoCheckConfigById(AutoCheckConfig autoCheckConfig);

    /**
     * 更新自动核对账户设置
     *
     * @param autoCheckConfig 自动核对账户设置模型
     * @return
     */
    Integer updateAutoCheckConfig(AutoCheckConfig autoCheckConfig);


    /**
     * 查询自动核对账户设置
     *
     * @param autoCheckConfig 自动核对账户设置模型
     * @return
     */
    List<AutoCheckConfig> queryAutoCheckConfig(AutoCheckConfig autoCheckConfig);

    /**
     * 原配置查询账户列表
     *
     * @return
     */
    List<String> queryAutoCheckAcct();

    /**
     * 根据ID查询自动核对账户设置
     *
     * @param id 自动核对账户设置ID
     * @return
     */
    AutoCheckConfig queryAutoCheckConfigById(String id);

    /**
     * 根据账户代码查询自动核对账户设置
     *
     * @param accountCode 自动核对账户设置accountCode
     * @return
     */
    AutoCheckConfig queryAutoCheckConfigByAccountCode(String accountCode);
    /**
     * 分页查询自动核对账户设置
     *
     * @param autoCheckConfig    自动核对账户设置模型
     * @param pageInfo
     * @return
     */
    PageResult<AutoCheckConfig> queryAutoCheckConfigByPage(
            AutoCheckConfig autoCheckConfig, PageInfo pageInfo);
}
