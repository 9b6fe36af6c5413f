package com.iss.cms.bnkp.conf.connectreturncode.dao;

import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * Persistence operations for direct-connect return code records. Write methods return the affected
 * row count, and the service treats zero from delete or update as a failure.
 * checkConnectReturnCode returns the clashing rows, so an empty list means there is no duplicate.
 */
public interface ConnectReturnCodeDao {
    
    /**
     * 新增直联返回码数据
     *
     * @param connectReturnCode 直联返回码数据
     * @return  影响行数
     */
    Integer insertConnectReturnCode(ConnectReturnCode connectReturnCode);
    
    /**
     * 删除直联返回码数据
     *
     * @param connectReturnCode 直联返回码数据
     * @return  影响行数
     */
    Integer deleteConnectReturnCodeById(ConnectReturnCode connectReturnCode);
    
    /**
     * 更新直联返回码的数据
     *
     * @param connectReturnCode 直联返回码的数据
     * @return  影响行数
     */
    Integer updateConnectReturnCode(ConnectReturnCode connectReturnCode);
    
    /**
     * 根据对象获取直联返回码的数据
     *
     * @param connectReturnCode 直联返回码的数据
     * @return  直联返回码的数据
     */
    List<ConnectReturnCode> queryConnectReturnCode(ConnectReturnCode connectReturnCode);
    
    /**
     * 根据id直联返回码的数据
     *
     * @param id 直联返回码的数据id
     * @return  直联返回码的数据
     */
    ConnectReturnCode queryConnectReturnCodeById(String id);
    
    /**
     * 根据条件分页获取直联返回码的数据
     *
     * @param connectReturnCode  直联返回码的数据
     * @param pageInfo 分页信息
     * @return  直联返回码的数据
     */
    PageResult<ConnectReturnCode> queryConnectReturnCodeByPage(ConnectReturnCode connectReturnCode, PageInfo pageInfo);
    
    /**
     * 校验直联返回码的数据是否存在
     *
     * @param connectReturnCode  直联返回码的数据
     * @return  直联返回码的数据
     */
    List<ConnectReturnCode> checkConnectReturnCode(ConnectReturnCode connectReturnCode);
}
