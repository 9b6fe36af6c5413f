// Stand-in for the multi-bank API library: com.iss.cms.mbmp.service.impl.BankApiServiceImpl (financial-account balances and transactions, answered from the simulated bank's accounts and ledger; the bank-code download BKCD01 from simbank/bankcodes.json).
package com.iss.cms.mbmp.service.impl;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iss.cms.mbmp.common.BankServiceConfig;
import com.iss.cms.mbmp.common.Page;
import com.iss.cms.mbmp.common.Param;
import com.iss.cms.mbmp.entity.apply.ApplyResult;
import com.iss.cms.mbmp.service.BankApiService;
import com.iss.itreasury.bs.AccountTransactionInfo;
import com.iss.itreasury.bs.constant.Direction;
import com.iss.itreasury.bs.icip.SimulatedBank;

/**
 * Any seeded account answers, whatever the category (margin, fixed, notice). A balance query
 * answers one record (at the end date for history), a transaction query the postings between the
 * dates; amounts in cents, as the caller expects. Everything fits one page.
 */
public class BankApiServiceImpl implements BankApiService {

    /** Transaction code of the bank-code (CNAPS) download. */
    private static final String BANK_CODE_TX_CODE = "BKCD01";

    private final BankServiceConfig config;

    private BankApiServiceImpl(BankServiceConfig config) {
        this.config = config;
    }

    public static BankApiService getInstance(BankServiceConfig config) {
        return new BankApiServiceImpl(config);
    }

    public Page<ApplyResult> singleQuery(Param param) {
        Page<ApplyResult> page = new Page<>();
        page.setHasNext(false);
        page.setNextTag("");
        JSONObject body = param.getBody() == null ? new JSONObject() : param.getBody();
        if (BANK_CODE_TX_CODE.equals(param.getTxCode())) {
            return bankCodes(page, body.getString("strTimeStamp"));
        }
        SimulatedBank bank = SimulatedBank.getInstance();
        SimulatedBank.Account a = bank.account(body.getString("accNo"));
        String code = param.getTxCode() == null ? "" : param.getTxCode();
        if (a == null) {
            page.setHeader(new Page.Header("ICIPM0001", "账户不存在"));
            return page;
        }
        if (code.length() < 4 || code.charAt(3) != 'B' && code.charAt(3) != 'T') {
            page.setHeader(new Page.Header("ICIPM0002", "不支持的交易码: " + code));
            return page;
        }
        boolean history = code.charAt(2) == 'H';
        Date begin = history ? day(body.getString("begDate")) : SimulatedBank.startOfDay(new Date(), 0);
        Date end = history ? day(body.getString("endDate")) : SimulatedBank.startOfDay(new Date(), 0);
        JSONArray rd = new JSONArray();
        if (code.charAt(3) == 'B') {
            String cents = String.valueOf(Math.round(bank.balance(a, history ? end : null) * 100));
            JSONObject b = new JSONObject();
            b.put("accNo", a.accountNo);
            b.put("currType", a.currency);
            b.put("acctBalance", cents);
            b.put("usableBalance", cents);
            b.put("avlBalance", cents);
            rd.add(b);
        } else {
            Date to = new Date(SimulatedBank.startOfDay(end, 1).getTime() - 1);
            for (AccountTransactionInfo l : bank.transactions(a.accountNo, begin, to)) {
                JSONObject t = new JSONObject();
                t.put("accNo", l.getAccountNo());
                t.put("accName", l.getAccountName());
                t.put("currType", l.getCurrencyNo());
                t.put("transAmount", String.valueOf(Math.round(l.getAmount() * 100)));
                t.put("transBalance", String.valueOf(Math.round(l.getBalance() * 100)));
                t.put("oppAccountNo", l.getOppositeAccountNo());
                t.put("oppAccountName", l.getOppositeAccountName());
                t.put("transDirect", l.getDirection() == Direction.DEBIT ? "D" : "C");
                t.put("transTime", new SimpleDateFormat("yyyyMMddHHmmss").format(l.getTransactionTime()));
                t.put("memo", l.getAbstract());
                rd.add(t);
            }
        }
        JSONObject content = new JSONObject();
        content.put("rd", rd);
        JSONArray pageContent = new JSONArray();
        pageContent.add(content);
        page.setPageContent(pageContent);
        page.setHeader(new Page.Header("ICIPM0000", "成功"));
        return page;
    }

    /**
     * The bank-code (CNAPS) download: the rows of simbank/bankcodes.json changed at or after the
     * asked timestamp (yyyyMMddHHmmssSSS; all rows when absent), on one page.
     */
    private static Page<ApplyResult> bankCodes(Page<ApplyResult> page, String strTimeStamp) {
        JSONArray rd = new JSONArray();
        try (InputStream in = BankApiServiceImpl.class.getResourceAsStream("/simbank/bankcodes.json")) {
            for (Object o : JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8))) {
                JSONObject row = (JSONObject) o;
                String changed = row.getString("lastModDate") + row.getString("lastModTime");
                if (strTimeStamp == null || strTimeStamp.length() < 14 || changed.compareTo(strTimeStamp.substring(0, 14)) >= 0) {
                    rd.add(row);
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("cannot read simbank/bankcodes.json", ex);
        }
        JSONObject content = new JSONObject();
        content.put("rd", rd);
        JSONArray pageContent = new JSONArray();
        pageContent.add(content);
        page.setPageContent(pageContent);
        page.setHeader(new Page.Header("ICIPM0000", "成功"));
        return page;
    }

    /** A date given as yyyyMMdd or yyyy-MM-dd; today when absent. */
    private static Date day(String text) {
        if (text == null || text.trim().isEmpty()) {
            return SimulatedBank.startOfDay(new Date(), 0);
        }
        try {
            return new SimpleDateFormat(text.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd").parse(text.trim());
        } catch (Exception ex) {
            throw new IllegalArgumentException("bad date " + text, ex);
        }
    }
}
