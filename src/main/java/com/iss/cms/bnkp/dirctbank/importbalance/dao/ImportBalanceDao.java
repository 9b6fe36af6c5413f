package com.iss.cms.bnkp.dirctbank.importbalance.dao;

import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.dirctbank.importbalance.dao.entity.ImportBalanceQuery;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 类功能说明：直联账户历史余额导入Dao
 */
public interface ImportBalanceDao {

    /**
     *根据账户KEY 和币种查询 账户历史余额信息对象
     * @param importBalanceQuery
     * @return 账户历史余额列表
     */
    public List<HisAcctBalance> queryAcctHisBankBalanceByCondition(ImportBalanceQuery importBalanceQuery);


    /**
     * 分页查询直联账户历史余额
     *
     * @param importBalanceQuery 查询条件
     * @return 账户历史余额分页结果
     */
    PageResult<HisAcctBalance> queryDirectBalanceByPage(ImportBalanceQuery importBalanceQuery, PageInfo pageInfo);
}
