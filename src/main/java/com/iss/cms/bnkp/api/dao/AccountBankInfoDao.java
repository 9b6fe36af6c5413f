/*
 * Declares two reads of bank-account transaction information filtered by an AccountBankApiInfo.
 * One takes a PageInfo and returns a PageResult that holds a page of rows with a total. The other
 * takes no paging argument and returns a plain List.
 */
package com.iss.cms.bnkp.api.dao;

import com.iss.cms.bnkp.api.dao.entity.AccountBankApiInfo;
import com.iss.cms.bnkp.api.dao.entity.AccountBankInfo;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

public interface AccountBankInfoDao {

    /**
     * 分页查询银行账户的交易信息情况
     *
     * @param accountBankApiInfo 要查询的实体
     * @return 返回银行账户的交易信息
     */
    public PageResult<AccountBankInfo> queryTransactionInfoByPage(AccountBankApiInfo accountBankApiInfo, PageInfo pageInfo);

    /**
     * 查询银行账户的交易信息情况
     *
     * @param accountBankApiInfo
     * @return
     */
    public List<AccountBankInfo> queryTransactionInfo(AccountBankApiInfo accountBankApiInfo);


}
