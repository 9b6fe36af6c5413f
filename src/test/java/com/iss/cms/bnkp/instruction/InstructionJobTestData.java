/*
 * Shared fixtures for the instruction tests. They provide a login helper and a config() that
 * inserts bank codes, bank-level routes and one return code only when they are missing. There are
 * builders for interface BOs and for stored Instruction rows, and a balance reader on the
 * simulated bank. Because config() checks before each insert, every test can call it in setUp
 * against the same database without adding duplicate rows.
 */
package com.iss.cms.bnkp.instruction;

import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.bankcodeset.service.bo.BankCodeSetBO;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.connectreturncode.service.bo.ConnectReturnCodeBO;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.itreasury.bs.icip.SimulatedBank;

/**
 * Instructions as a business module sends them (ICBC Beijing, account A001 of the head office,
 * pays ICBC Shanghai; account A003 of the Shanghai branch is unknown to the simulated bank), and
 * the tenant's configuration they need to go out: the banks, a bank-level route to front server
 * FS01 and a return code that says "revoke".
 */
final class InstructionJobTestData {

    /**
     * The two direct-bank codes config() registers: ICBC is the direct bank of single(), and ABC
     * that of fromMissingPayer and row().
     */
    static final String ICBC = "B0001H111000001";
    static final String ABC = "B0002H111000001";
    /**
     * Account numbers read with balance(). PAYER pays and PAYEE receives in single() and in the
     * batch subs.
     */
    static final String PAYER = "6222000000000001";
    static final String PAYEE = "6222000000000002";

    private InstructionJobTestData() {
    }

    static void login(String userId) {
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId(userId);
        // The user code is the lower-cased id, so U001 gives u001, matching the createByCode that
        // single() sets.
        user.setUserCode(userId.toLowerCase());
        user.setUserName(userId);
        user.setTenantId("T001");
        LoginUserContext.setLoginUserInfo(user);
    }

    static void config(BankCodeSetService banks, RouteConfigService routes, ConnectReturnCodeService returnCodes) {
        for (String directCode : new String[] { ICBC, ABC }) {
            BankCodeSetBO bank = new BankCodeSetBO();
            bank.setDirectCode(directCode);
            // The bank is looked up by direct code alone and inserted only if none is found, so
            // repeated calls leave one row per code.
            if (banks.queryBankCodeSetList(bank).isEmpty()) {
                // The bank code is the first five characters of the direct code, so
                // B0001H111000001 gives B0001.
                bank.setBankCode(directCode.substring(0, 5));
                bank.setBankName(directCode.equals(ICBC) ? "中国工商银行" : "中国农业银行");
                bank.setSuperOnlineBank(2);
                banks.insertBankCodeSet(bank);
            }
            RouteConfigBO route = new RouteConfigBO();
            // The route is keyed by the direct code in its bank-code field and inserted only when
            // missing, with front server FS01 and direct-connect value 1.
            route.setBankCode(directCode);
            if (routes.queryRouteConfig(route).isEmpty()) {
                route.setFsCode("FS01");
                route.setDirectConnects(new Integer[] { 1 });
                routes.insertRouteConfig(route);
            }
        }
        ConnectReturnCodeBO code = new ConnectReturnCodeBO();
        // The return code is registered for channel ABC only, under E001, with operate action 3
        // and business error type 1. BackInstructionServiceTest reads the error type back from
        // rows built by row().
        code.setConnectChannel(ABC);
        code.setConnectReturnCode("E001");
        if (returnCodes.queryConnectReturnCode(code).isEmpty()) {
            code.setConnectReturnMsg("付款账户不存在");
            code.setSystemOperateAction(3);
            code.setBusinessErrorType(1);
            returnCodes.insertConnectReturnCode(code);
        }
    }

    /** A001 of the head office pays PAYEE. */
    static InstructionInterfaceBO single(String serialNo, double amount) {
        InstructionInterfaceBO bo = new InstructionInterfaceBO();
        bo.setSerialNo(serialNo);
        // The order number is derived from the serial, so SJ-1 gets PO-SJ-1.
        bo.setOrderNo("PO-" + serialNo);
        bo.setOrderDate("2026-12-17");
        bo.setOrderPerson("u001/Admin");
        bo.setPaymentType(1);
        bo.setAllocatePaymentType(1);
        bo.setOppNature(3);
        bo.setPriorityType(1);
        bo.setDirectBank(ICBC);
        bo.setBusinessTypeId("BT01");
        bo.setAmount(amount);
        bo.setCurrencyType("CNY");
        bo.setPayOrgId("ORG00");
        bo.setPayAccountId("A001");
        bo.setPayAccountNo(PAYER);
        bo.setPayAccountName("集团总部结算户");
        bo.setPayBranchName("中国工商银行北京分行营业部");
        bo.setReceiveAccountNo(PAYEE);
        bo.setReceiveAccountName("华东子公司结算户");
        bo.setReceiveBranchName("中国工商银行上海分行营业部");
        bo.setRecBranchCode("102290000012");
        bo.setRecFinancialType(1);
        bo.setMemo("货款");
        bo.setCreateByCode("u001");
        bo.setCreateByName("Admin");
        return bo;
    }

    /** A003 of the Shanghai branch (ABC), an account the bank does not hold, pays PAYEE. */
    static InstructionInterfaceBO fromMissingPayer(String serialNo, double amount) {
        // It starts from single(), so only the direct bank and payer side change; the serial,
        // amount and payee stay the same.
        InstructionInterfaceBO bo = single(serialNo, amount);
        bo.setDirectBank(ABC);
        bo.setPayOrgId("ORG02");
        bo.setPayAccountId("A003");
        bo.setPayAccountNo("6226000000000003");
        bo.setPayBranchName("中国农业银行上海分行营业部");
        return bo;
    }

    /** A stored instruction in the given state, as the send and sync paths leave it. */
    static Instruction row(String id, int transactionStatus, String respCode, String respDesc) {
        Instruction row = new Instruction();
        row.setId(id);
        // Serial and order number are derived from the id, so BK-2 gets S-BK-2 and PO-BK-2.
        row.setSerialNo("S-" + id);
        row.setOrderNo("PO-" + id);
        row.setPaymentType(1);
        row.setDirectBank(ABC);
        row.setPayAccountNo("6226000000000003");
        row.setReceiveAccountNo(PAYEE);
        row.setCurrencyType("CNY");
        row.setAmount(5.0);
        // The tamper-proof text is computed from the row as built so far, so the fields above must
        // be set first. Changing them after this line would leave the text computed from the old
        // values.
        row.setTamperProof(CommonInstructionUtils.setMd5text(row));
        row.setTransactionStatus(transactionStatus);
        row.setSendFlag(1);
        // row() sets back status 2. BackInstructionServiceTest lists such rows as waiting and
        // reads 1 after marking them written back.
        row.setBackStatus(2);
        row.setIsAllowed(1);
        row.setDataVersion(1);
        row.setRepsStatusCodeOfBank(respCode);
        row.setRespStatusDescOfBank(respDesc);
        row.setUpdateTime("2026-12-17 10:00:00");
        return row;
    }

    static double balance(String accountNo) {
        // Reads the balance straight from the SimulatedBank instance, bypassing the services, so
        // tests compare service results with the bank's own state.
        return SimulatedBank.getInstance().account(accountNo).balance;
    }
}
