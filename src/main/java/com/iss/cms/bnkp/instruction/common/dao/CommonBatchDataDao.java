package com.iss.cms.bnkp.instruction.common.dao;

import java.util.List;
import java.util.Map;

/**
 * CommonBatchDataDaoImpl runs the list in chunks of 200 and sums the row counts. An empty list
 * returns 0.
 */
public interface CommonBatchDataDao<T> {




    /**
     * 批量插入数据
     * @param sqlmapper 预定义的 insert  sql语句
     * @param list
     * @param extendCondition
     * @return
     */
    Integer batchDataInser(String sqlmapper,List<T> list,Map extendCondition);

    /**
     * 批量更新数据
     * @param sqlmapper
     * @param list
     * @param extendCondition
     * @return
     */
    Integer batchDataUpdate(String sqlmapper, List<T> list, Map extendCondition);
}
