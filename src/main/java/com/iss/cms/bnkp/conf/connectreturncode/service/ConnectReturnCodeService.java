/*
 * Declares direct-connect return code maintenance operations on ConnectReturnCodeBO; besides paged
 * and id lookups, it has an unpaged queryConnectReturnCode that returns a full List instead of a
 * PageResult.
 */
package com.iss.cms.bnkp.conf.connectreturncode.service;

import com.iss.cms.bnkp.conf.connectreturncode.service.bo.ConnectReturnCodeBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 直联返回码维护 Service
 */
public interface ConnectReturnCodeService {

    Integer insertConnectReturnCode(ConnectReturnCodeBO connectReturnCodeBO);

    Integer deleteConnectReturnCodeById(ConnectReturnCodeBO connectReturnCodeBO);

    Integer updateConnectReturnCode(ConnectReturnCodeBO connectReturnCodeBO);

    List<ConnectReturnCodeBO> queryConnectReturnCode(ConnectReturnCodeBO connectReturnCodeBO);

    /**
     * Lookup by a String id, whereas delete and update take the whole BO.
     */
    ConnectReturnCodeBO queryConnectReturnCodeById(String id);

    PageResult<ConnectReturnCodeBO> queryConnectReturnCodeByPage(ConnectReturnCodeBO connectReturnCodeBO, PageInfo pageInfo);
}
