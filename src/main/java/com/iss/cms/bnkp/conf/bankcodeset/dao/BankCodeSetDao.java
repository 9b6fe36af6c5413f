package com.iss.cms.bnkp.conf.bankcodeset.dao;

import com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 开户行Dao
 */
public interface BankCodeSetDao {

	/**
	 * @Title: insertBankCodeSet
	 * @Description: 新增开户行信息
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: Integer
     *			新增成功的条数
	 */
	Integer insertBankCodeSet(BankCodeSet bankCodeSet);

	/**
	 * @Title: deleteBankCodeSetById
	 * @Description: 删除开户行信息
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: Integer
	 *			删除成功的条数
	 */
	Integer deleteBankCodeSetById(BankCodeSet bankCodeSet);

	/**
	 * @Title: updateBankCodeSet
	 * @Description: 修改开户行信息
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: Integer
     *			修改成功的条数
	 */
	Integer updateBankCodeSet(BankCodeSet bankCodeSet);

	/**
 	 * @Title: queryBankCodeSetList
	 * @Description: 查询开户行信息列表
 	 * @param: bankCodeSet
	 *			开户行信息
 	 * @return: List<BankCodeSet>
	 *			开户行信息列表
 	 */
	List<BankCodeSet> queryBankCodeSetList(BankCodeSet bankCodeSet);

	/**
 	 * @Title: queryBankCodeSetById
	 * @Description: 根据标识查询开户行信息
 	 * @param: id
     *			开户行信息id
 	 * @return: BankCodeSet
     *			开户行信息
 	 */
	BankCodeSet queryBankCodeSetById(String id);

	/**
	 * @Title: queryBankCodeSetByPage
	 * @Description: 分页查询开户行信息列表
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: PageResult<BankCodeSet>
	 */
	PageResult<BankCodeSet> queryBankCodeSetByPage(BankCodeSet bankCodeSet, PageInfo pageInfo);

	/**
	 * @Title: queryByBankName
	 * @Description: 根据银行名称查询开户行信息列表
	 * @param: bankCodeSet
	 *			开户行信息
	 * @return: List<BankCodeSet>
	 */
	List<BankCodeSet> queryByBankName(BankCodeSet bankCodeSet);


	/**
	 * @Title: queryByDirectCode
	 * @Description: 根据银行编号查询开户行信息列表
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: List<BankCodeSet>
	 */
	List<BankCodeSet> queryByDirectCode(BankCodeSet bankCodeSet);

	/**
	 * @Title: queryByBankCode
	 * @Description: 根据银行编号查询开户行信息列表
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: List<BankCodeSet>
	 */
	List<BankCodeSet> queryByBankCode(BankCodeSet bankCodeSet);

}
