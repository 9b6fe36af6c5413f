/*
 * Maps each return-code DAO operation onto one MyBatis statement through a shared
 * SqlSessionTemplate, naming the statement by the fixed namespace plus the operation name.
 * Inserts, deletes and updates return the affected-row count, while lookups return a list, one
 * record, or a page built from a list and a total count.
 */
package com.iss.cms.bnkp.conf.connectreturncode.dao.impl;

import com.iss.cms.bnkp.conf.connectreturncode.dao.ConnectReturnCodeDao;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean connectReturnCodeDao; beyond the injected template and constants
 * it holds no state, so one instance serves every caller.
 */
@Repository("connectReturnCodeDao")
public class ConnectReturnCodeDaoImpl implements ConnectReturnCodeDao {
    
    /**
     * Mapper命名空间
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode.";
    
    /**
     * 日志初始化
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectReturnCodeDaoImpl.class);
    
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;
    
    /**
     * 新增直联返回码
     *
     * @param connectReturnCode 直联返回码
     * @return 影响行数
     */
    @Override
    public Integer insertConnectReturnCode(ConnectReturnCode connectReturnCode) {
        // The statement id is the namespace, which already ends in a dot, followed by the
        // statement name, giving for example ...entity.ConnectReturnCode.insertConnectReturnCode.
        return sqlSessionTemplate.insert(NAMESPACE + "insertConnectReturnCode", connectReturnCode);
    }
    
    /**
     * 删除直联返回码
     *
     * @param connectReturnCode 直联返回码
     * @return 影响行数
     */
    @Override
    public Integer deleteConnectReturnCodeById(ConnectReturnCode connectReturnCode) {
        return sqlSessionTemplate.delete(NAMESPACE + "deleteConnectReturnCodeById", connectReturnCode);
    }
    
    /**
     * 更新直联返回码
     *
     * @param connectReturnCode 直联返回码
     * @return 影响行数
     */
    @Override
    public Integer updateConnectReturnCode(ConnectReturnCode connectReturnCode) {
        return sqlSessionTemplate.update(NAMESPACE + "updateConnectReturnCode", connectReturnCode);
    }
    
    /**
     * 获取直联返回码列表
     *
     * @param connectReturnCode 直联返回码
     * @return 直联返回码
     */
    @Override
    public List<ConnectReturnCode> queryConnectReturnCode(ConnectReturnCode connectReturnCode) {
        return sqlSessionTemplate.selectList(NAMESPACE + "queryConnectReturnCode", connectReturnCode);
    }
    
    /**
     * 获取直联返回码列表（ID查询）
     *
     * @param id 直联返回码
     * @return 直联返回码
     */
    @Override
    public ConnectReturnCode queryConnectReturnCodeById(String id) {
        ConnectReturnCode connectReturnCode = new ConnectReturnCode();
        connectReturnCode.setId(id);
        // The id is wrapped in an otherwise empty entity so this statement receives the same
        // parameter type as the others; selectOne yields null when no row matches and fails when
        // more than one does.
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryConnectReturnCodeById", connectReturnCode);
    }
    
    /**
     * 获取直联返回码列表（分页查询）
     *
     * @param connectReturnCode 直联返回码
     * @param pageInfo 分页信息
     * @return 直联返回码
     */
    @Override
    public PageResult<ConnectReturnCode> queryConnectReturnCodeByPage(ConnectReturnCode connectReturnCode,
            PageInfo pageInfo) {
        //构造实现RowBounds的分页对象
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        // The same PageRowBounds object is handed to the query and afterwards read for its total,
        // so the count in the result is taken only once selectList has run.
        List<ConnectReturnCode> connectReturnCodeList = sqlSessionTemplate
                .selectList(NAMESPACE + "queryConnectReturnCodeByPage", connectReturnCode, pageRowBounds);
        return new PageResult<ConnectReturnCode>(pageRowBounds.getTotal(), connectReturnCodeList);
    }

    /**
     * 校验直联返回码是否已存在
     *
     * @param connectReturnCode 直联返回码
     * @return 直联返回码
     */
    @Override
    public List<ConnectReturnCode> checkConnectReturnCode(ConnectReturnCode connectReturnCode) {
        // The rows are passed back as they come; the service treats any non-empty list as a
        // conflict.
        return sqlSessionTemplate.selectList(NAMESPACE + "checkConnectReturnCode", connectReturnCode);
    }

}
