package com.iss.cms.bnkp.conf.parameterset.dao;

import com.iss.cms.bnkp.conf.parameterset.dao.entity.ParameterSet;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 参数设置 Dao接口
 *
 */
public interface ParameterSetDao {
    /**
     * 根据key更新数据
     *
     * @param parameterSet
     * @return
     */
    Integer updateParameterSetByKey(ParameterSet parameterSet);

    /**
     * 根据Key查询数据
     *
     * @param key
     * @return
     */
    ParameterSet queryParameterSetByKey(String key);

    /**
     * 创建数据
     *
     * @param parameterSet
     * @return
     */
    Integer insertParameterSet(ParameterSet parameterSet);

    /**
     * 更新，根据主键更新
     *
     * @param updateInfo
     * @return
     */
    Integer updateParameterSetById(ParameterSet updateInfo);

    /**
     * 分页查询参数设置
     *
     * @param parameterSet
     * @param pageInfo
     * @return
     */
    PageResult<ParameterSet> queryParameterSetByPage(ParameterSet parameterSet, PageInfo pageInfo);
}
