/*
 * Declares bank service configuration operations over BankServiceConfigBO: create, update, delete,
 * id, paged and list lookups, a repeat check on alisasName, and an initialization step that
 * answers with AjaxMessageEntity rather than a count or flag.
 */
package com.iss.cms.bnkp.conf.bankserviceconfig.service;

import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import com.iss.finance.core.domain.AjaxMessageEntity;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 银企服务配置 Service
 */
public interface BankServiceConfigService {

    Integer insertBankServiceConfig(BankServiceConfigBO bankServiceConfigBO);

    Integer deleteBankServiceConfigById(BankServiceConfigBO bankServiceConfigBO);

    Integer updateBankServiceConfig(BankServiceConfigBO bankServiceConfigBO);

    BankServiceConfigBO queryBankServiceConfigById(String id);

    PageResult<BankServiceConfigBO> queryBankServiceConfigByPage(BankServiceConfigBO bankServiceConfigBO, PageInfo pageInfo);

    List<BankServiceConfigBO> queryBankServiceConfigList(BankServiceConfigBO bankServiceConfigBO);

    /**
     * Boxed Boolean; a null result would throw when unboxed in a plain condition.
     */
    Boolean validateAlisasNameRepeat(BankServiceConfigBO bankServiceConfigBO);

    AjaxMessageEntity initBankServiceConfig(BankServiceConfigBO bankServiceConfigBO);
}
