/*
 * Declares operations on auto-check account settings, each exchanging AutoCheckConfigBO except
 * queryAutoCheckAcct, which takes no argument and returns plain strings.
 */
package com.iss.cms.bnkp.conf.autocheckconfig.service;

import com.iss.cms.bnkp.conf.autocheckconfig.service.bo.AutoCheckConfigBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 自动核对账户设置 Service
 */
public interface AutoCheckConfigService {

    Integer insertAutoCheckConfig(AutoCheckConfigBO autoCheckConfigBO);

    /**
     * Delete takes a whole BO, not the id string that the single-record lookup takes.
     */
    Integer deleteAutoCheckConfigById(AutoCheckConfigBO autoCheckConfigBO);

    Integer updateAutoCheckConfig(AutoCheckConfigBO autoCheckConfigBO);

    AutoCheckConfigBO queryAutoCheckConfigById(String id);

    PageResult<AutoCheckConfigBO> queryAutoCheckConfigByPage(AutoCheckConfigBO autoCheckConfigBO, PageInfo pageInfo);

    List<String> queryAutoCheckAcct();
}
