/*
 * Splits a list of entities into chunks of at most 200 and runs a named MyBatis insert or update
 * statement once per chunk, returning the summed affected-row counts. Each chunk is wrapped in a
 * parameter map holding tenantId and tableNo from a fresh BaseEntity, the chunk under "list", and
 * then every entry of the caller's extendCondition map. Insert and update follow the same path and
 * differ only in calling sqlSessionTemplate.insert or update.
 */
package com.iss.cms.bnkp.instruction.common.dao.impl;

import com.iss.cms.bnkp.instruction.common.dao.CommonBatchDataDao;
import com.iss.cms.core.entity.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 批量插入与更新数据
 */
@Repository("bnkp-CommonBatchDataDao")
public class CommonBatchDataDaoImpl<T> implements CommonBatchDataDao<T> {

    /**
     * 默认的批量操作记录数
     */
    public static final int DEFULT_DATABASE_BATCH_MAXLIMIT = 200;
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    /**
     * 批量插入数据
     *
     * @param sqlmapper       预定义的批量插入数据库定义xml语义
     * @param list            泛型集合数据
     * @param extendCondition 扩展参数
     * @return 返回处理结果
     */
    @Override
    public Integer batchDataInser(String sqlmapper, List<T> list, Map extendCondition) {
        Integer returnNum = 0;

        int maxExecNum = DEFULT_DATABASE_BATCH_MAXLIMIT;
        // A null list fails here with NullPointerException; an empty list returns 0 without
        // touching the database.
        int dataNum = list.size();

        if (dataNum > maxExecNum) {
            List<T> batchExecSQLList = new ArrayList<>();
            // count is one more than the number of full chunks, e.g. 450 rows gives 3 passes:
            // 0–200, 200–400, 400–450; 400 rows also gives 3, the last being subList(400, 400),
            // which is empty and skipped by the size check below.
            int count = dataNum / maxExecNum + 1;
            int start = 0;
            int end = maxExecNum;
            for (int i = 0; i < count; i++) {
                if (end > dataNum) {
                    // Rows are copied into a separate ArrayList instead of passing the subList
                    // view, so the clear() after each call empties only this buffer and leaves the
                    // caller's list intact.
                    batchExecSQLList.addAll(list.subList(start, dataNum));
                } else {
                    batchExecSQLList.addAll(list.subList(start, end));
                }
                start = end;
                end = start + maxExecNum;

                // Skips the empty final chunk that arises when the size is an exact multiple of
                // 200.
                if (batchExecSQLList.size() > 0) {
                    returnNum = returnNum + batchInsertOpear(batchExecSQLList, sqlmapper, extendCondition);
                }
                batchExecSQLList.clear();
            }

        } else {
            // Lists of 1 to 200 rows go through in a single statement call.
            if (list.size() > 0) {
                returnNum = batchInsertOpear(list, sqlmapper, extendCondition);
            }
        }

        return returnNum;
    }

    /**
     * 批量插入操作
     *
     * @param list            数据列表
     * @param sqlmapper       sql语句
     * @param extendCondition 扩展参数
     * @return 处理结果
     */
    Integer batchInsertOpear(List<T> list, String sqlmapper, Map<String, Object> extendCondition) {
        Map<String, Object> map = new HashMap<>();
        BaseEntity baseEntity = new BaseEntity();
        map.put("tenantId", baseEntity.getTenantId());
        map.put("tableNo", baseEntity.getTableNo());
        map.put("list", list);
        // Caller entries are copied after the fixed keys, so an extendCondition key named list,
        // tenantId or tableNo overwrites those values; keys are taken as String, so the map must
        // use String keys.
        if (extendCondition != null) {
            Set<String> key = extendCondition.keySet();
            for (String keyStr : key) {
                map.put(keyStr, extendCondition.get(keyStr));
            }
        }

        return sqlSessionTemplate.insert(sqlmapper, map);
    }

    /**
     * 批量更新数据
     *
     * @param sqlmapper       预定义的批量更新sql语句
     * @param list            数据集合
     * @param extendCondition 扩展参数
     * @return 返回结果
     */
    @Override
    public Integer batchDataUpdate(String sqlmapper, List<T> list, Map extendCondition) {
        Integer returnNum = 0;

        int maxExecNum = DEFULT_DATABASE_BATCH_MAXLIMIT;
        int dataNum = list.size();

        if (dataNum > maxExecNum) {
            List<T> batchExecSQLList = new ArrayList<>();
            // Same chunking as the insert path: 201 rows gives count 2, with chunks 0–200 and
            // 200–201.
            int count = dataNum / maxExecNum + 1;
            int start = 0;
            int end = maxExecNum;
            for (int i = 0; i < count; i++) {
                if (end > dataNum) {
                    batchExecSQLList.addAll(list.subList(start, dataNum));
                } else {
                    batchExecSQLList.addAll(list.subList(start, end));
                }
                start = end;
                end = start + maxExecNum;

                if (batchExecSQLList.size() > 0) {
                    returnNum = returnNum + batchUpdateOpear(batchExecSQLList, sqlmapper, extendCondition);
                }
                batchExecSQLList.clear();
            }

        } else {
            if (list.size() > 0) {
                returnNum = batchUpdateOpear(list, sqlmapper, extendCondition);
            }
        }

        return returnNum;
    }

    /**
     * 批量更新操作
     *
     * @param list            修改集合对象
     * @param sqlmapper       预定义的更新语句
     * @param extendCondition 扩展参数
     * @return 返回处理结果
     */
    Integer batchUpdateOpear(List<T> list, String sqlmapper, Map extendCondition) {
        Map<String, Object> map = new HashMap<>();
        BaseEntity baseEntity = new BaseEntity();
        map.put("tenantId", baseEntity.getTenantId());
        map.put("tableNo", baseEntity.getTableNo());
        map.put("list", list);
        if (extendCondition != null) {
            Set<String> key = extendCondition.keySet();
            for (String keyStr : key) {
                map.put(keyStr, extendCondition.get(keyStr));
            }
        }

        return sqlSessionTemplate.update(sqlmapper, map);
    }


}
