/*
 * Contract for creating, deleting, updating and reading payment interface settings as
 * PaymentInterfaceBO values, with lookup by id and a paged query.
 */
package com.iss.cms.bnkp.conf.paymentinterface.service;

import com.iss.cms.bnkp.conf.paymentinterface.service.bo.PaymentInterfaceBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 支付接口配置 Service
 */
public interface PaymentInterfaceService {

    Integer insertPaymentInterface(PaymentInterfaceBO paymentInterfaceBO);

    /**
     * Deletion receives the full BO, not only an id.
     */
    Integer deletePaymentInterfaceById(PaymentInterfaceBO paymentInterfaceBO);

    Integer updatePaymentInterface(PaymentInterfaceBO paymentInterfaceBO);

    PaymentInterfaceBO queryPaymentInterfaceById(String id);

    PageResult<PaymentInterfaceBO> queryPaymentInterfaceByPage(PaymentInterfaceBO paymentInterfaceBO, PageInfo pageInfo);
}
