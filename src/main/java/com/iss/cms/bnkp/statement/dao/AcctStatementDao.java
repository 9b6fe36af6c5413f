package com.iss.cms.bnkp.statement.dao;

import com.iss.cms.bnkp.api.dao.entity.AccountBankApiInfo;
import com.iss.cms.bnkp.statement.dao.entity.AcctStatement;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 
 * <li>Description: 账户查询接口</li>
 */
public interface AcctStatementDao {

	/**
	 * <li>Description: 保存账户查询对账文件信息</li>
	 * @param acctStatement
	 * @return
	 */
	public Integer insertAcctStatement(AcctStatement acctStatement);

	/**
	 * <li>Description: 修改账户查询最近对账文件信息</li>
	 * @param acctStatement
	 * @return
	 */
	public Integer updateAcctStatementByFileName(AcctStatement acctStatement);
	
	/**
	 * <li>Description: 根据流水号修改账户查询文件信息表状态</li>
	 * @param acctStatement
	 * @return
	 */
	public Integer updateAcctStatementByStatementNo(AcctStatement acctStatement);

	/**
	 * <li>Description: 根据查询条件查询对账文件信息</li>
	 * @param acctStatement
	 * @return 对账文件信息
	 */
	public AcctStatement queryAcctStatementByFileName(AcctStatement acctStatement);

	/**
	 * <li>Description: 根据查询条件查询明细信息</li>
	 * @param acctStatement
	 * @return 明细信息
	 */
	public AcctStatement queryAcctStatementByStatementNo(AcctStatement acctStatement);

	/**
	 * <li>Description: 通过分页方式查询对账文件信息</li>
	 * @param accountBankApiInfo
	 * @param pageInfo
	 * @return 分页结果对象
	 */
	public PageResult<AcctStatement> queryAcctStatementInfoByPage(AccountBankApiInfo accountBankApiInfo, PageInfo pageInfo);

	/**
	 * <li>Description: 根据条件查询对账文件信息</li>
	 * @param accountBankApiInfo
	 * @return 查询结果
	 */
	public List<AcctStatement> queryAcctStatementInfo(AccountBankApiInfo accountBankApiInfo);
	
	/**
	 * <li>Description: 根据条件查询对账文件信息</li>
	 * @param acctStatement
	 * @return 查询结果
	 */
	public List<AcctStatement> queryAcctStatementInfoList(AcctStatement acctStatement);

	/**
	 * <li>Description: 根据条件查询对账文件信息列表</li>
	 * @param acctStatement
	 * @return
	 */
	List<AcctStatement> queryAcctStatementSuccessList(AcctStatement acctStatement);
}
