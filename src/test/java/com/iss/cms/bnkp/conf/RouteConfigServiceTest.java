/*
 * Checks the route config service, which stores a route as a batch of rows for one bank, front
 * server and set of direct connect values, with an optional account list held as a JSON string.
 * Insert returns the number of rows written. Paged and batch number lookups return a batch as one
 * result carrying all its connect values and accounts. A second route for the same bank, server
 * and connection is refused, an update replaces the accounts and connects of a batch, and delete
 * removes it. Inserting a route also evicts bank and account level entries from the route cache.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class RouteConfigServiceTest {

    @Autowired
    private RouteConfigService routeConfigService;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Builds a route whose varargs become the direct connect values; queries pass null server and
     * accounts and no connects, and search by bank.
     */
    private static RouteConfigBO route(String bankCode, String fsCode, String accountStr, Integer... directConnects) {
        RouteConfigBO bo = new RouteConfigBO();
        bo.setBankCode(bankCode);
        bo.setFsCode(fsCode);
        bo.setAccountStr(accountStr);
        bo.setDirectConnects(directConnects);
        return bo;
    }

    @Test
    void maintainsARouteBatchAndRejectsASecondRouteForTheSameBankServerAndConnection() {
        String accounts = "[{&quot;accountCode&quot;:&quot;RT-A1&quot;,&quot;accountName&quot;:&quot;One&quot;},"
                + "{&quot;accountCode&quot;:&quot;RT-A2&quot;,&quot;accountName&quot;:&quot;Two&quot;}]";
        // Two accounts with two connect values give 4 rows, one for each account and connect pair.
        assertEquals(4, routeConfigService.insertRouteConfig(route("RT-BANK", "FS1", accounts, 1, 2)));

        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(10);
        PageResult<RouteConfigBO> page = routeConfigService.queryRouteConfigByPage(route("RT-BANK", null, null), pageInfo);
        // The test expects the four rows as a single paged entry, whose batch number the later
        // steps use.
        assertEquals(1L, page.getTotal());
        String batchNo = page.getRows().get(0).getBatchNo();
        assertArrayEquals(new Integer[] {1, 2}, page.getRows().get(0).getDirectConnects());
        // The batch lookup returns the accounts as a JSON array string that holds both entries.
        assertEquals(2, JSON.parseArray(routeConfigService.queryRouteConfigByBatchNo(batchNo).getAccountStr()).size());

        ISSServiceException ex = assertThrows(ISSServiceException.class,
                () -> routeConfigService.insertRouteConfig(route("RT-BANK", "FS1", null, 2)));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_ROUTECONFIG_CHECK_CHECK1ERROR.getCode(), ex.getExceptionCode());

        // The update is keyed by batch number and swaps in one account and one connect value, so
        // the bank then has a single row.
        RouteConfigBO update = route("RT-BANK", "FS1", "[{\"accountCode\":\"RT-A3\",\"accountName\":\"Three\"}]", 1);
        update.setBatchNo(batchNo);
        assertEquals(1, routeConfigService.updateRouteConfig(update));
        RouteConfigBO stored = routeConfigService.queryRouteConfigByBatchNo(batchNo);
        assertEquals("RT-A3", JSON.parseArray(stored.getAccountStr()).getJSONObject(0).getString("accountCode"));
        assertEquals(1, routeConfigService.queryRouteConfig(route("RT-BANK", null, null)).size());

        RouteConfigBO delete = new RouteConfigBO();
        delete.setBatchNo(batchNo);
        assertEquals(1, routeConfigService.deleteRouteConfigById(delete));
        // After the delete, the batch lookup returns an object with no batch number rather than
        // null.
        assertNull(routeConfigService.queryRouteConfigByBatchNo(batchNo).getBatchNo());
    }

    @Test
    void aRouteWithoutAccountsCountsEveryRowAndClearsTheCachedRoutes() {
        // Cache keys join bank code and account code with a hyphen, and the account is empty for
        // the bank level entry.
        Cache cache = cacheManager.getCache("Cache.BankRouteCache");
        cache.put("RT-BANK2-", "bank level");
        cache.put("RT-BANK2-RT-A1", "account level");

        // With no accounts, each connect value still gives one row, so three connect values give
        // 3.
        assertEquals(3, routeConfigService.insertRouteConfig(route("RT-BANK2", "FS1", null, 1, 2, 3)));

        assertNull(cache.get("RT-BANK2-"));
        assertNull(cache.get("RT-BANK2-RT-A1"));
    }
}
