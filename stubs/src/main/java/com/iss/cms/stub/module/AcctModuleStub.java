// Stand-in for the account module (accounts, their using orgs and balances, filtered by the user's data authority), served at /stub/acct from modules/data.json.
package com.iss.cms.stub.module;

import static com.iss.cms.stub.module.ModuleStubData.blank;
import static com.iss.cms.stub.module.ModuleStubData.eq;
import static com.iss.cms.stub.module.ModuleStubData.in;
import static com.iss.cms.stub.module.ModuleStubData.like;
import static com.iss.cms.stub.module.ModuleStubData.ok;
import static com.iss.cms.stub.module.ModuleStubData.page;
import static com.iss.cms.stub.module.ModuleStubData.pick;
import static com.iss.cms.stub.module.ModuleStubData.query;
import static com.iss.cms.stub.module.ModuleStubData.strings;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import com.iss.cms.core.entity.ResponseData;

/**
 * Each call takes the RequestData envelope and answers ResponseData.
 */
@RestController
@RequestMapping("/stub/acct")
public class AcctModuleStub {

    private final ModuleStubData db;

    public AcctModuleStub(ModuleStubData db) {
        this.db = db;
    }

    @PostMapping("/queryAcctInfoByAcctKey")
    public ResponseData<Object> queryAcctInfoByAcctKey(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        return ok(db.rows("accounts").stream()
                .filter(a -> !blank(q.get("acctKey")) && eq(q.get("acctKey"), a.get("acctKey")) && eq(q.get("currencyCode"), a.get("currencyCode")))
                .findFirst().orElse(null));
    }

    @PostMapping({ "/queryAcctList", "/queryAcctInfoList" })
    public ResponseData<Object> queryAcctList(@RequestBody Map<String, Object> request) {
        return ok(accounts(query(request), null));
    }

    @PostMapping("/queryAcctInfoListByPage")
    public ResponseData<Object> queryAcctInfoListByPage(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        return ok(page(accounts(q, null), q.get("start"), q.get("limit")));
    }

    /** Always within a user's authority: the asked user, else the calling one. */
    @PostMapping("/queryAcctInfoListByDataAuthAndPage")
    public ResponseData<Object> queryAcctInfoListByDataAuthAndPage(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        return ok(page(accounts(q, request.get("userId")), q.get("start"), q.get("limit")));
    }

    @PostMapping("/queryAcctBalanceByPage")
    public ResponseData<Object> queryAcctBalanceByPage(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        List<Map<String, Object>> rows = accounts(q, request.get("userId")).stream()
                .map(a -> pick(a, "acctKey", "acctNo", "acctName", "currencyCode", "balance", "availableBalance")).collect(Collectors.toList());
        return ok(page(rows, q.get("start"), q.get("limit")));
    }

    /**
     * The accounts matching the request's conditions; with a user (the asked one, else
     * defaultUserId) only those in the user's account authority. Using orgs include the orgs
     * below them when containSubUseOrg is 1.
     */
    private List<Map<String, Object>> accounts(Map<String, Object> q, Object defaultUserId) {
        Object userId = blank(q.get("userId")) ? defaultUserId : q.get("userId");
        List<String> allowed = blank(userId) ? null : db.auth(userId, "2", null);
        List<String> useOrgs = "1".equals(String.valueOf(q.get("containSubUseOrg")))
                ? db.withSubOrgs(strings(q.get("useOrgKeyList"))) : strings(q.get("useOrgKeyList"));
        return db.rows("accounts").stream()
                .filter(a -> allowed == null || allowed.contains(a.get("acctKey")))
                .filter(a -> in(q.get("acctKeyList"), a.get("acctKey")) && eq(q.get("acctNo"), a.get("acctNo")))
                .filter(a -> eq(q.get("currencyCode"), a.get("currencyCode")) && eq(q.get("directCode"), a.get("directCode")))
                .filter(a -> eq(q.get("acctInWay"), a.get("acctInWay")) && like(q.get("cooperativeFinancNetName"), a.get("cooperativeFinancNetName")))
                .filter(a -> in(q.get("cooperativeInstitutionTypeList"), a.get("cooperativeInstitutionType")))
                .filter(a -> in(q.get("legalPersonOrgKeyList"), a.get("orgKey")))
                .filter(a -> useOrgs.isEmpty() || ((List<?>) a.get("useOrgList")).stream()
                        .anyMatch(u -> useOrgs.contains(((Map<?, ?>) u).get("useOrgKey"))))
                .collect(Collectors.toList());
    }
}
