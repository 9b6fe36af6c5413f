package com.iss.cms.bnkp.conf.bankcodeset.dao.impl;

import com.iss.cms.bnkp.conf.bankcodeset.dao.BankCodeSetDao;
import com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("bankCodeSetDao")
public class BankCodeSetDaoImpl implements BankCodeSetDao {

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	/**
	 * The trailing dot lets each method append a bare statement id, e.g. NAMESPACE +
	 * "insertBankCodeSet" gives
	 * "com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet.insertBankCodeSet", which must
	 * match the mapper namespace.
	 */
	private final static String NAMESPACE = "com.iss.cms.bnkp.conf.bankcodeset.dao.entity.BankCodeSet.";


	/**
	 * @Title: insertBankCodeSet
	 * @Description: 新增开户行信息
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: Integer
     *			新增成功的条数
	 */
	@Override
	public Integer insertBankCodeSet(BankCodeSet bankCodeSet) {
		// Returns the inserted row count, which the service treats as failure when 0.
		return sqlSessionTemplate.insert(NAMESPACE + "insertBankCodeSet", bankCodeSet);
	}



	/**
	 * @Title: deleteBankCodeSetById
	 * @Description: 删除开户行信息
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: Integer
     *			删除成功的条数
	 */
	@Override
	public Integer deleteBankCodeSetById(BankCodeSet bankCodeSet) {
		// The result is the affected row count; 0 means no row matched the entity passed in.
		int result = sqlSessionTemplate.delete(NAMESPACE + "deleteBankCodeSetById", bankCodeSet);
		return result;
	}



	/**
	 * @Title: updateBankCodeSet
	 * @Description: 修改开户行信息
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: Integer
	 *          修改成功的条数
	 */
	@Override
	public Integer updateBankCodeSet(BankCodeSet bankCodeSet) {
		return sqlSessionTemplate.update(NAMESPACE + "updateBankCodeSet", bankCodeSet);
	}



	/**
	 * @Title: queryBankCodeSetList
	 * @Description: 查询开户行信息列表
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: List<BankCodeSet>
     *			开户行信息列表
	 */
	@Override
	public List<BankCodeSet> queryBankCodeSetList(BankCodeSet bankCodeSet) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryBankCodeSetList", bankCodeSet);
	}



	/**
	 * @Title: queryBankCodeSetById
	 * @Description: 根据标识查询开户行信息
	 * @param: id
	 *			开户行信息id
	 * @return: BankCodeSet
	 */
	@Override
	public BankCodeSet queryBankCodeSetById(String id) {
		// selectOne returns null when no row matches and fails if more than one row does.
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryBankCodeSetById", id);
	}



		/**
	 * @Title: queryByBankName
	 * @Description: 根据银行名称查询开户行信息列表
     * @param: bankCodeSet
	 *			开户行信息
     * @return: List<BankCodeSet>
	 */
	@Override
	public List<BankCodeSet> queryByBankName(BankCodeSet  bankCodeSet) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryByBankName", bankCodeSet);
	}



		/**
	 * @Title: queryByDirectCode
	 * @Description: 根据银行编号查询开户行信息列表
     * @param: bankCodeSet
	 *			开户行信息
     * @return: List<BankCodeSet>
	 */
	@Override
	public List<BankCodeSet> queryByDirectCode(BankCodeSet  bankCodeSet) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryByDirectCode", bankCodeSet);
	}

	/**
	 * @Title: queryByBankCode
	 * @Description: 根据银行编号查询开户行信息列表
	 * @param: bankCodeSet
     *			开户行信息
	 * @return: List<BankCodeSet>
	 */
	@Override
	public List<BankCodeSet> queryByBankCode(BankCodeSet  bankCodeSet) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryByBankCode", bankCodeSet);
	}



	/**
	 * @Title: queryBankCodeSetByPage
	 * @Description: 分页查询开户行信息列表
	 * @param: bankCodeSet
	 *			开户行信息
	 * @return: PageResult<BankCodeSet>
     *          开户行信息分页
	 */
	@Override
	public PageResult<BankCodeSet> queryBankCodeSetByPage(BankCodeSet bankCodeSet , PageInfo pageInfo ){
		// getTotal is read from this same instance after the query, so it must be the object
		// passed to selectList.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<BankCodeSet> directDiscountList = sqlSessionTemplate.<BankCodeSet>selectList(NAMESPACE+"queryBankCodeSetByPage",bankCodeSet,pageRowBounds);
		// The total comes from pageRowBounds, not from the size of the returned page list.
		return new PageResult(pageRowBounds.getTotal(),directDiscountList);
	}



}
