package com.iss.cms.bnkp.statementreceipt.dao;

import com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * <desc>
 *        对账单回执数据访问接口
 * </desc>
 *
 */
public interface AcctStatementReceiptDao {

    /**
     * insertAcctStatementReceipt - 新增
     * @param acctStatementReceipt
     * @return
     */
    Integer insertAcctStatementReceipt(AcctStatementReceipt acctStatementReceipt);

    /**
     * 删除
     *  deleteAcctStatementReceiptById
     * @param acctStatementReceipt
     * @return
     */
    Integer deleteAcctStatementReceiptById(AcctStatementReceipt acctStatementReceipt);

    /**
     * 修改
     *  updateAcctStatementReceipt
     * @param acctStatementReceipt
     * @return
     */
    Integer updateAcctStatementReceipt(AcctStatementReceipt acctStatementReceipt);

    /**
     * queryAcctStatementReceipt 查询列表
     * @param acctStatementReceipt
     * @return
     */
    List<AcctStatementReceipt> queryAcctStatementReceipt(AcctStatementReceipt acctStatementReceipt);

    /**
     * queryAcctStatementReceiptById 详情
     * @param id
     * @return
     */
    AcctStatementReceipt queryAcctStatementReceiptById(String id);

    /**
     * queryAcctStatementReceiptByPage 分页查询
     * @param acctStatementReceipt
     * @param pageInfo
     * @return
     */
    PageResult<AcctStatementReceipt> queryAcctStatementReceiptByPage(AcctStatementReceipt acctStatementReceipt, PageInfo pageInfo);

    //生成回执页面，查询对账单回执列表
    PageResult<AcctStatementReceipt> queryAcctStatementReceiptResultByPage(final AcctStatementReceipt acctStatementReceipt,PageInfo pageInfo);
    //更新渠道回执标志
    Integer  updateStatementReceiptForFlagSend(AcctStatementReceipt acctStatementReceipt);

    //查询需回馈到渠道的对账单回执列表
    public PageResult<AcctStatementReceipt> queryStatementReceiptForSendByPage(final AcctStatementReceipt acctStatementReceipt,PageInfo pageInfo);

    //查询可向银行回执的数据
    public PageResult<AcctStatementReceipt> queryStatementReceiptForSendToBankByPage(final AcctStatementReceipt acctStatementReceipt,PageInfo pageInfo);

    //查询需同步状态的对账单回执列表
    public PageResult<AcctStatementReceipt> queryStatementReceiptForSynchronizeByPage(final AcctStatementReceipt acctStatementReceipt,PageInfo pageInfo);
    //更新渠道回执标志并加锁
    Integer  lockStatementReceiptSendFlag(AcctStatementReceipt acctStatementReceipt);

    /**
     * 修改状态，用于对账单回执自动回执
     *  updateStatementStatusForAutoSendToBank
     * @param acctStatementReceipt
     * @return
     */
    Integer updateStatementStatusForAutoSendToBank(AcctStatementReceipt acctStatementReceipt);

    /**
     *  同步后更新对账单回执
     * @param acctStatementReceipt
     * @return
     */
    Integer updateAcctStatementReceiptAfterSync(AcctStatementReceipt acctStatementReceipt);
}
