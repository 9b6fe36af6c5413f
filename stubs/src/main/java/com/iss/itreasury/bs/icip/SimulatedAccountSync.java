// Stand-in for the bank behind the bank-connection library: the simulated bank's account open / close / change / state sync (statusNo "00" done, "01" refused).
package com.iss.itreasury.bs.icip;

import com.iss.itreasury.bs.constant.BSOperateType;
import com.iss.itreasury.bs.exp.system.UnprovidedServiceException;
import com.iss.itreasury.bs.info.ReqObject;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankChangeRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankOpenAccRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankPinAccRequestInfo;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankResult;
import com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYQueryBankAccStateRequestInfo;

final class SimulatedAccountSync {

    private final SimulatedBank bank;

    SimulatedAccountSync(SimulatedBank bank) {
        this.bank = bank;
    }

    ISS_ITREASURYBankResult[] apply(ReqObject[] requests, BSOperateType type) throws UnprovidedServiceException {
        ISS_ITREASURYBankResult[] results = new ISS_ITREASURYBankResult[requests.length];
        for (int i = 0; i < requests.length; i++) {
            switch (type) {
                case ISS_ITREASURY_BANK_OPENACC:
                    results[i] = open((ISS_ITREASURYBankOpenAccRequestInfo) requests[i]);
                    break;
                case ISS_ITREASURY_BANK_PINACC:
                    results[i] = close((ISS_ITREASURYBankPinAccRequestInfo) requests[i]);
                    break;
                case ISS_ITREASURY_BANK_CHANGE:
                    results[i] = change((ISS_ITREASURYBankChangeRequestInfo) requests[i]);
                    break;
                case ISS_ITREASURY_QUERY_BANK_ACCSTATE:
                    results[i] = state((ISS_ITREASURYQueryBankAccStateRequestInfo) requests[i]);
                    break;
                default:
                    throw new UnprovidedServiceException("不支持的操作: " + type);
            }
        }
        return results;
    }

    private ISS_ITREASURYBankResult open(ISS_ITREASURYBankOpenAccRequestInfo req) {
        SimulatedBank.Account a = bank.account(req.getBankAccountNo());
        if (a != null && !a.closed) {
            return result(req.getApplyCode(), req.getBankAccountNo(), "01", "账户已存在");
        }
        a = new SimulatedBank.Account();
        a.accountNo = req.getBankAccountNo().trim();
        a.accountName = req.getBankAccountName();
        a.bankCode = req.getBankCode();
        a.branchName = req.getBankName();
        a.currency = req.getCurrencyCode();
        a.custNo = req.getClientCode();
        a.province = req.getBankAccountProvince();
        a.city = req.getBankAccountCity();
        a.mode = "normal";
        bank.addAccount(a);
        return result(req.getApplyCode(), req.getBankAccountNo(), "00", "开户同步成功");
    }

    private ISS_ITREASURYBankResult close(ISS_ITREASURYBankPinAccRequestInfo req) {
        SimulatedBank.Account a = bank.account(req.getBankAccountNo());
        if (a == null || a.closed) {
            return result(req.getApplyCode(), req.getBankAccountNo(), "01", "账户不存在");
        }
        a.closed = true;
        return result(req.getApplyCode(), req.getBankAccountNo(), "00", "销户同步成功");
    }

    private ISS_ITREASURYBankResult change(ISS_ITREASURYBankChangeRequestInfo req) {
        SimulatedBank.Account a = bank.account(req.getBankAccountNo());
        if (a == null || a.closed) {
            return result(req.getApplyCode(), req.getBankAccountNo(), "01", "账户不存在");
        }
        if (req.getBankAccountName() != null) {
            a.accountName = req.getBankAccountName();
        }
        if (req.getBankAccountProvince() != null) {
            a.province = req.getBankAccountProvince();
        }
        if (req.getBankAccountCity() != null) {
            a.city = req.getBankAccountCity();
        }
        return result(req.getApplyCode(), req.getBankAccountNo(), "00", "变更同步成功");
    }

    private ISS_ITREASURYBankResult state(ISS_ITREASURYQueryBankAccStateRequestInfo req) {
        SimulatedBank.Account a = bank.account(req.getBankAccountNo());
        if (a == null) {
            return result(req.getApplyCode(), req.getBankAccountNo(), "01", "账户不存在");
        }
        return result(req.getApplyCode(), req.getBankAccountNo(), "00", a.closed ? "账户已销户" : "账户正常");
    }

    private static ISS_ITREASURYBankResult result(String applyCode, String accountNo, String statusNo, String statusDec) {
        ISS_ITREASURYBankResult r = new ISS_ITREASURYBankResult();
        r.setApplyCode(applyCode);
        r.setBankAccountNo(accountNo);
        r.setStatusNo(statusNo);
        r.setStatusDec(statusDec);
        return r;
    }
}
