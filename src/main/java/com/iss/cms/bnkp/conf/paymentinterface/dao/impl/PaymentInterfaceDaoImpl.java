/*
 * Runs the payment-interface SQL through MyBatis by joining NAMESPACE with a statement id and
 * calling the injected SqlSessionTemplate. Insert, delete and update return the affected row
 * count, so a caller can see 0 when nothing matched. The list, by-id, paged and duplicate-check
 * reads pass either the caller's entity or a freshly built one as the parameter object. The paged
 * read gets its total from the row bounds after the query.
 */
package com.iss.cms.bnkp.conf.paymentinterface.dao.impl;

import com.iss.cms.bnkp.conf.paymentinterface.dao.PaymentInterfaceDao;
import com.iss.cms.bnkp.conf.paymentinterface.dao.entity.PaymentInterface;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * BNKP 支付接口配置
 *
 *
 */
@Repository("paymentInterfaceDao")
public class PaymentInterfaceDaoImpl implements PaymentInterfaceDao {

    /**
     * Ends with a dot so that a statement name appended to it forms the full mapped statement id.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.conf.paymentinterface.dao.entity.PaymentInterface.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertPaymentInterface(PaymentInterface paymentInterface) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertPaymentInterface", paymentInterface);
    }

    @Override
    public Integer deletePaymentInterfaceById(PaymentInterface paymentInterface) {
        // The delete count is kept as an int and autoboxed on return; 0 means no row matched.
        int result = sqlSessionTemplate.delete(NAMESPACE + "deletePaymentInterfaceById", paymentInterface);
        return result;
    }

    @Override
    public Integer updatePaymentInterface(PaymentInterface updateInfo) {
        return sqlSessionTemplate.update(NAMESPACE + "updatePaymentInterface", updateInfo);
    }

    @Override
    public List<PaymentInterface> queryPaymentInterface(PaymentInterface paymentInterface) {
        // The mapped statement id is "queryPaymentInterfaceList", which differs from this method's
        // name.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryPaymentInterfaceList", paymentInterface);
    }

    @Override
    public PaymentInterface queryPaymentInterfaceById(String id) {
        // The id is set on an empty entity, because the mapped statement takes the whole entity as
        // its parameter.
        PaymentInterface paymentInterface = new PaymentInterface();
        paymentInterface.setId(id);
        // Returns null when no row has this id.
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryPaymentInterfaceById", paymentInterface);
    }

    @Override
    public PageResult<PaymentInterface> queryPaymentInterfaceByPage(PaymentInterface paymentInterface, PageInfo pageInfo) {
        // The page window comes from pageInfo, and the total is read from the same row bounds only
        // after selectList has run.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<PaymentInterface> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryPaymentInterfaceByPage", paymentInterface, pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public List<PaymentInterface> queryPaymentInterfaceForDuplicateCheck(PaymentInterface paymentInterface) {
        // Returns the rows matching the given entity, which MyBatis gives as an empty list rather
        // than null when none match.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryPaymentInterfaceForDuplicateCheck", paymentInterface);
    }
}
