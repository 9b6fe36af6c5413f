/*
 * Checks the private parameter service for one bank account and business type. The test covers
 * insert, a rejected second insert for the same pair, update, paged and per-field reads, and
 * delete. Parameter one carries the business code and parameter five the business type id. Paged
 * rows come back with field labels seeded for the bank, such as the one for parameter one. A
 * second test puts bank level and account level entries into the private parameter cache and
 * expects a delete by id to evict both.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.PrivateParameterConfigService;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterConfigBO;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterFieldBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class PrivateParameterServiceTest {

    /** The bank whose field labels schema.sql seeds. */
    private static final String BANK = "B0001H111000001";

    @Autowired
    private PrivateParameterConfigService privateParameterService;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Builds a parameter for the seeded bank, with the business code in parameter one and the
     * business type id in parameter five; queries pass null for both and search by account.
     */
    private static PrivateParameterConfigBO parameter(String accountCode, String businessTypeId, String buscod) {
        PrivateParameterConfigBO bo = new PrivateParameterConfigBO();
        bo.setBankCode(BANK);
        bo.setAccountCode(accountCode);
        bo.setParameterOne(buscod);
        bo.setParameterFive(businessTypeId);
        return bo;
    }

    @Test
    void maintainsAnAccountParameterAndRejectsTheSameAccountAndBusinessTypeTwice() {
        PrivateParameterConfigBO bo = parameter("PP-ACC1", "BT1", "N02030");
        // Insert returns the row count and writes the new id back onto the object for the later
        // update, query and delete.
        assertEquals(1, privateParameterService.insertPrivateParameter(bo));
        String id = bo.getId();

        ISSServiceException ex = assertThrows(ISSServiceException.class,
                () -> privateParameterService.insertPrivateParameter(parameter("PP-ACC1", "BT1", "N02031")));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_PRIVATEPARAMETER_ADD_ADDERROR3.getCode(), ex.getExceptionCode());

        PrivateParameterConfigBO update = parameter("PP-ACC1", "BT1", "N02041");
        update.setId(id);
        // An update by id with the same account and business type is not treated as a clash with
        // its own row.
        assertEquals(1, privateParameterService.updatePrivateParameter(update));
        assertEquals("N02041", privateParameterService.queryPrivateParameterById(id).getParameterOne());

        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(10);
        PageResult<PrivateParameterConfigBO> page = privateParameterService.queryPrivateParameterByPage(parameter("PP-ACC1", null, null), pageInfo);
        assertEquals(1L, page.getTotal());
        // The page row carries the seeded label for parameter one next to the stored values.
        assertEquals("Business code (buscod)", page.getRows().get(0).getFieldNameOne());
        List<PrivateParameterFieldBO> fields = privateParameterService.queryPrivateParameterFieldByBankCode(update);
        // The lookup takes the bank from the passed object and is expected to give four field
        // entries, each naming its parameter field and carrying the stored value, here N02041 for
        // parameterOne.
        assertEquals(4, fields.size());
        assertEquals("N02041", fields.stream().filter(f -> "parameterOne".equals(f.getParameterField())).findFirst().get().getParameterValue());

        PrivateParameterConfigBO delete = new PrivateParameterConfigBO();
        delete.setId(id);
        assertEquals(1, privateParameterService.deletePrivateParameterById(delete));
        // After the delete, a lookup by id still returns an object, only with a null id, so the
        // test checks the id rather than null.
        assertNull(privateParameterService.queryPrivateParameterById(id).getId());
    }

    @Test
    void aDeleteByIdClearsTheCachedParameters() {
        PrivateParameterConfigBO bo = parameter("PP-ACC2", "BT2", "N02030");
        privateParameterService.insertPrivateParameter(bo);
        // Keys join bank, account and business type with hyphens; the bank level entry leaves the
        // account empty, which gives the double hyphen.
        Cache cache = cacheManager.getCache("Cache.PrivateParameterCache");
        cache.put(BANK + "--BT2", "bank level");
        cache.put(BANK + "-PP-ACC2-BT2", "account level");

        PrivateParameterConfigBO delete = new PrivateParameterConfigBO();
        delete.setId(bo.getId());
        // Deleting the parameter for PP-ACC2 and BT2 is expected to evict both the bank level and
        // the account level entry for that business type.
        privateParameterService.deletePrivateParameterById(delete);

        assertNull(cache.get(BANK + "--BT2"));
        assertNull(cache.get(BANK + "-PP-ACC2-BT2"));
    }
}
