package com.iss.cms.bnkp.conf.paymentinterface.dao;

import com.iss.cms.bnkp.conf.paymentinterface.dao.entity.PaymentInterface;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * BNKP 支付接口设置
 *
 *
 */
public interface PaymentInterfaceDao {
    /**
     * 插入数据
     *
     * @param paymentInterface
     * @return
     */
    Integer insertPaymentInterface(PaymentInterface paymentInterface);

    /**
     * 删除操作
     *
     * @param paymentInterface
     * @return
     */
    Integer deletePaymentInterfaceById(PaymentInterface paymentInterface);

    /**
     * 更新数据
     *
     * @param updateInfo
     * @return
     */
    Integer updatePaymentInterface(PaymentInterface updateInfo);

    /**
     * 查询支付接口列表
     *
     * @param paymentInterface
     * @return
     */
    List<PaymentInterface> queryPaymentInterface(PaymentInterface paymentInterface);

    /**
     * 根据主键查询支付接口
     *
     * @param id
     * @return
     */
    PaymentInterface queryPaymentInterfaceById(String id);

    /**
     * 分页查询支付接口
     *
     * @param paymentInterface
     * @param pageInfo
     * @return
     */
    PageResult<PaymentInterface> queryPaymentInterfaceByPage(PaymentInterface paymentInterface, PageInfo pageInfo);

    /**
     * 判重查询
     *
     * @param paymentInterface
     * @return
     */
    List<PaymentInterface> queryPaymentInterfaceForDuplicateCheck(PaymentInterface paymentInterface);
}
