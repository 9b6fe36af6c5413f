/*
 * Fetches one page of bank branch codes from the mbmp bank api and converts the reply into this
 * module's Page type. The method builds a BankServiceConfig from three entries of baseInfo's
 * parameter table plus the request's channel, gets an mbmp client for that config, and sends the
 * request bean as JSON under a fixed transaction code. If the reply's return code is not
 * ICIPM0000, it throws an Exception carrying the reply's message. Otherwise it parses the rows
 * under "rd" into BankCodeResult objects and pairs them with the continuation tag.
 */
package com.iss.cms.bnkp.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.iss.cms.bnkp.common.Page;
import com.iss.cms.bnkp.entity.BankCodeInfo;
import com.iss.cms.bnkp.entity.BankCodeResult;
import com.iss.cms.bnkp.entity.BaseInfo;
import com.iss.cms.bnkp.service.BankApiService;
import com.iss.cms.mbmp.common.BankServiceConfig;
import com.iss.cms.mbmp.common.Param;
import com.iss.cms.mbmp.entity.apply.ApplyResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Asks the bank api (mbmp) through the front server whose parameters baseInfo carries, the way
 * BankServiceUtils asks it for financial-account data.
 */
@Service("bnkp-bankApiService")
public class BankApiServiceImpl implements BankApiService {

    private static final Logger LOGGER = LoggerFactory.getLogger(BankApiServiceImpl.class);

    /**
     * Transaction code of the bank-code (CNAPS) download.
     */
    private static final String QUERY_BANK_CODE_TX_CODE = "BKCD01";

    /**
     * Returns an empty list when the reply has no content or no "rd" entry. Returns a null nextTag
     * when the api reports no further page.
     */
    @Override
    public Page<BankCodeResult> queryBankCodeInfo(BankCodeInfo bankCodeInfo, BaseInfo baseInfo) throws Exception {
        Hashtable params = baseInfo.getParams();
        BankServiceConfig config = new BankServiceConfig();
        // Each parameter value is cast to String, so a value of another type throws
        // ClassCastException, and a missing key passes null into the config.
        config.setSpIcipOrgid((String) params.get("sp.icip.orgid"));
        config.setSpIcipUrl((String) params.get("sp.icip.url"));
        config.setTenantId((String) params.get("sp.icip.tenant.id"));
        config.setAlisasName(bankCodeInfo.getChannel());
        com.iss.cms.mbmp.service.BankApiService bankApiService = com.iss.cms.mbmp.service.impl.BankApiServiceImpl.getInstance(config);
        // Serializing the bean and parsing it back turns it into a JSONObject keyed by its bean
        // properties. By default, fastjson leaves null properties out.
        Param param = new Param(QUERY_BANK_CODE_TX_CODE, JSON.parseObject(JSON.toJSONString(bankCodeInfo)));
        com.iss.cms.mbmp.common.Page<ApplyResult> applyResult = bankApiService.singleQuery(param);
        LOGGER.info("行名行号查询bank-api返回：" + JSON.toJSONString(applyResult));
        // Calling equals on the constant means a null return code counts as a failure instead of
        // throwing NullPointerException.
        if (!"ICIPM0000".equals(applyResult.getHeader().getRetCode())) {
            throw new Exception(applyResult.getHeader().getRetMsg());
        }
        List<BankCodeResult> rows = new ArrayList<>();
        JSONArray jsonArray = applyResult.getPageContent();
        if (jsonArray != null && jsonArray.size() > 0) {
            // Only the first content element is read. "rd" may hold an array (two branches give
            // two rows) or a single object (one row), and both shapes end up as a list.
            Object object = jsonArray.getJSONObject(0).get("rd");
            if (object instanceof JSONArray) {
                rows = JSON.parseArray(object.toString(), BankCodeResult.class);
            } else if (object != null) {
                rows.add(JSON.parseObject(object.toString(), BankCodeResult.class));
            }
        }
        Page<BankCodeResult> page = new Page<>();
        page.setPageContent(rows);
        page.setNextTag(applyResult.getHasNext() ? applyResult.getNextTag() : null);
        return page;
    }
}
