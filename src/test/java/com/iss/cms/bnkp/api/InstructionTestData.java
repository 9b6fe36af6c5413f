/*
 * Static builders for test input and setup. single, batch and sub return request objects with
 * fixed dates, payer, payee and memo, so tests vary only serial, order number and amount.
 * suspiciousRules and icbcRoute write configuration through the services and can be called again
 * without adding rows, since each first reads what is stored.
 */
package com.iss.cms.bnkp.api;

import com.iss.cms.bnkp.api.service.bo.BatchMainInstructionBO;
import com.iss.cms.bnkp.api.service.bo.BatchSubInstructionBO;
import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.bankcodeset.service.bo.BankCodeSetBO;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo.SuspiciousDeployBO;
import java.util.Arrays;

/** Instructions as a business module sends them: ICBC Beijing (account A001 of org ORG01) pays ICBC Shanghai. */
public final class InstructionTestData {

    /**
     * Holds static helpers only, so no instance can be made.
     */
    private InstructionTestData() {
    }

    /**
     * A complete single payment of type 1 in CNY. Its pay account number 6222000000000001 is the
     * one tests later look up in the stored rows and in the simulated bank.
     */
    public static InstructionInterfaceBO single(String serialNo, String orderNo, double amount) {
        InstructionInterfaceBO bo = new InstructionInterfaceBO();
        bo.setSerialNo(serialNo);
        bo.setOrderNo(orderNo);
        bo.setOrderDate("2026-12-01 09:00:00");
        bo.setOrderPerson("u001/Admin");
        bo.setPaymentType(1);
        bo.setAllocatePaymentType(1);
        bo.setOppNature(2);
        bo.setDirectBank("B0001H111000001");
        bo.setBusinessTypeId("BT01");
        bo.setAmount(amount);
        bo.setCurrencyType("CNY");
        bo.setPayOrgId("ORG01");
        bo.setPayAccountId("A001");
        bo.setPayAccountNo("6222000000000001");
        bo.setPayAccountName("集团总部结算户");
        bo.setPayBranchName("中国工商银行北京分行营业部");
        bo.setReceiveAccountNo("6222000000000002");
        bo.setReceiveAccountName("华东子公司结算户");
        bo.setReceiveBranchName("中国工商银行上海分行营业部");
        bo.setMemo("货款");
        return bo;
    }

    /**
     * The main order carries payment type 2 and the whole paying side. Its subs are wrapped by
     * Arrays.asList, giving a fixed-size list over the given array.
     */
    public static BatchMainInstructionBO batch(String mainOrderNo, BatchSubInstructionBO... subs) {
        BatchMainInstructionBO main = new BatchMainInstructionBO();
        main.setMainOrderNo(mainOrderNo);
        main.setOrderDate("2026-12-01 09:00:00");
        main.setOrderPerson("u001/Admin");
        main.setPaymentType(2);
        main.setOppNature(3);
        main.setDirectBank("B0001H111000001");
        main.setBusinessTypeId("BT01");
        main.setCurrencyType("CNY");
        main.setPayOrgId("ORG01");
        main.setPayAccountId("A001");
        main.setPayAccountNo("6222000000000001");
        main.setPayAccountName("集团总部结算户");
        main.setPayBranchName("中国工商银行北京分行营业部");
        main.setBatchSubInstructionBOList(Arrays.asList(subs));
        return main;
    }

    /**
     * A sub holds only serial, order number, amount and the receiving side, which is why stored
     * batch rows take their pay account from the main order.
     */
    public static BatchSubInstructionBO sub(String serialNo, String orderNo, double amount) {
        BatchSubInstructionBO sub = new BatchSubInstructionBO();
        sub.setSerialNo(serialNo);
        sub.setOrderNo(orderNo);
        sub.setAmount(amount);
        sub.setReceiveAccountNo("6222000000000002");
        sub.setReceiveAccountName("华东子公司结算户");
        sub.setReceiveBranchName("中国工商银行上海分行营业部");
        sub.setMemo("工资");
        return sub;
    }

    /**
     * The tenant's suspicious-instruction rules: pay account, receive account, amount and currency; they apply to the
     * given payment types (none: no instruction is checked).
     */
    public static void suspiciousRules(SuspiciousDeployService service, String paymentTypes) {
        SuspiciousDeployBO rules = new SuspiciousDeployBO();
        rules.setRuleSet("1,2,3,4");
        rules.setPaymentTypes(paymentTypes);
        rules.setIsOpenBlack(2);
        rules.setIsCheckAllocate(1);
        // Either inserts the rule set, or, when one is already stored, updates it in place with
        // the stored id and data version copied over, so repeat calls keep a single rule set.
        SuspiciousDeployBO current = service.querySuspiciousDeploy();
        if (current == null) {
            service.insertSuspiciousDeploy(rules);
        } else {
            rules.setId(current.getId());
            rules.setDataVersion(current.getDataVersion());
            service.updateSuspiciousDeploy(rules);
        }
    }

    /** ICBC in the bank code set, and its bank-level route to front server FS01: what sending needs. */
    public static void icbcRoute(BankCodeSetService banks, RouteConfigService routes) {
        BankCodeSetBO bank = new BankCodeSetBO();
        bank.setDirectCode("B0001H111000001");
        // The bank is inserted only when no entry with this direct code is listed, so calls from
        // several tests add it once.
        if (banks.queryBankCodeSetList(bank).isEmpty()) {
            bank.setBankCode("B0001");
            bank.setBankName("中国工商银行");
            bank.setSuperOnlineBank(2);
            banks.insertBankCodeSet(bank);
        }
        RouteConfigBO route = new RouteConfigBO();
        route.setBankCode("B0001H111000001");
        // The route is keyed by the same direct code and is likewise added only when missing, with
        // direct connect 1.
        if (routes.queryRouteConfig(route).isEmpty()) {
            route.setFsCode("FS01");
            route.setDirectConnects(new Integer[] { 1 });
            routes.insertRouteConfig(route);
        }
    }
}
