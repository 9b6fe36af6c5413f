/*
 * Checks the bank lookup API services against banks registered inside the same test. It covers
 * letter-of-credit and deposit bank lists built from bank code sets, front server and bank name
 * lookups from what BankServiceUtils holds, and bank service parameters by alias. Each test first
 * writes its own data, through a config service or the static setters of BankServiceUtils, then
 * reads it back through the matching API service. Codes are unique to each test: TB16A, TB16B,
 * TB16_SC and Y0001 to Y0004 plus the unregistered Y0009.
 */
package com.iss.cms.bnkp.api;

import static com.iss.cms.bnkp.init.InitBankServiceComponentTest.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.api.service.QueryBankCodeApiService;
import com.iss.cms.bnkp.api.service.QueryBankServiceConfigApiService;
import com.iss.cms.bnkp.api.service.QueryFrontServerApiService;
import com.iss.cms.bnkp.api.service.bo.FrontCodeBO;
import com.iss.cms.bnkp.api.service.bo.QueryBankNameBO;
import com.iss.cms.bnkp.api.service.bo.QueryBankServiceConfigRequestBO;
import com.iss.cms.bnkp.api.service.bo.QueryBankServiceConfigResponseBO;
import com.iss.cms.bnkp.api.service.bo.QueryFrontCodeBO;
import com.iss.cms.bnkp.common.service.bo.BankType;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.bankcodeset.service.bo.BankCodeSetBO;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.BankServiceConfigService;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class BankLookupApiServiceTest {

    @Autowired
    @Qualifier("queryBankCodeApiService")
    private QueryBankCodeApiService queryBankCodeApiService;

    @Autowired
    @Qualifier("queryFrontServerApiService")
    private QueryFrontServerApiService queryFrontServerApiService;

    @Autowired
    @Qualifier("queryBankServiceConfigApiService")
    private QueryBankServiceConfigApiService queryBankServiceConfigApiService;

    @Autowired
    @Qualifier("bankCodeSetService")
    private BankCodeSetService bankCodeSetService;

    @Autowired
    @Qualifier("bankServiceConfigService")
    private BankServiceConfigService bankServiceConfigService;

    /**
     * The bank name is built from the code, so "TB16A" gives "测试银行TB16A". Deposit is always
     * switched on, and letter of credit only when the flag is 1.
     */
    private static BankCodeSetBO bankCodeSet(String bankCode, String directCode, int letterOfCredit) {
        BankCodeSetBO bo = new BankCodeSetBO();
        bo.setBankCode(bankCode);
        bo.setBankName("测试银行" + bankCode);
        bo.setDirectCode(directCode);
        bo.setOpenLetterOfCredit(letterOfCredit);
        bo.setOpenBankDeposit(1);
        return bo;
    }

    /**
     * Reads getBankCode from each BankType. In these lookups it holds the direct code given at
     * insert, such as Y0001H000000001, not the bank code TB16A.
     */
    private static List<String> codes(List<BankType> banks) {
        return banks.stream().map(BankType::getBankCode).collect(Collectors.toList());
    }

    @Test
    void bankCodeSetListsTheBanksByTheServiceSwitchedOn() {
        // Bank TB16A has letter of credit on and TB16B has it off, while both have deposit on.
        bankCodeSetService.insertBankCodeSet(bankCodeSet("TB16A", "Y0001H000000001", 1));
        bankCodeSetService.insertBankCodeSet(bankCodeSet("TB16B", "Y0002H000000001", 0));

        List<String> letterOfCredit = codes(queryBankCodeApiService.queryLofcBankTypeList());
        List<String> deposit = codes(queryBankCodeApiService.queryDepositBankTypeList());

        // So the letter-of-credit list holds only the direct code of TB16A, while the deposit list
        // holds both.
        assertTrue(letterOfCredit.contains("Y0001H000000001"));
        assertFalse(letterOfCredit.contains("Y0002H000000001"));
        assertTrue(deposit.containsAll(List.of("Y0001H000000001", "Y0002H000000001")));
    }

    @Test
    void frontServerAndBankNameLookupsAnswerFromTheRegisteredBanks() {
        // Registers the bank and its one front server through static setters on BankServiceUtils.
        BankServiceUtils.setAllAvailableBankType("Y0003H000000001", "测试银行三");
        HashMap<String, String> frontServers = new HashMap<>();
        frontServers.put("TB16_FS", "测试前置机");
        BankServiceUtils.setAllAvailableDirectCode("Y0003H000000001", frontServers);
        QueryFrontCodeBO query = new QueryFrontCodeBO();
        query.setBankCode("Y0003H000000001");
        QueryBankNameBO known = new QueryBankNameBO();
        known.setBankCode("Y0003H000000001");
        QueryBankNameBO unknown = new QueryBankNameBO();
        unknown.setBankCode("Y0009H000000001");

        List<FrontCodeBO> codes = queryFrontServerApiService.queryFrontServerCodeList(query);

        // The single front server comes back with its code and name, plus the bank name from the
        // earlier registration.
        assertEquals(1, codes.size());
        assertEquals("TB16_FS", codes.get(0).getFrontCode());
        assertEquals("测试前置机", codes.get(0).getDirectBankName());
        assertEquals("测试银行三", codes.get(0).getBankName());
        assertTrue(codes(queryFrontServerApiService.queryFrontServerBankTypeList()).contains("Y0003H000000001"));
        assertEquals("测试银行三", queryFrontServerApiService.queryBankNameByCode(known).getBankName());
        // An unregistered bank code gives null, not an object with an empty name.
        assertNull(queryFrontServerApiService.queryBankNameByCode(unknown));
    }

    @Test
    void bankServiceParametersAreListedForTheAlias() {
        // Alias TB16_SC, bank code Y0004H000000001 and the URL go into one config row.
        bankServiceConfigService.insertBankServiceConfig(row("TB16_SC", "Y0004H000000001", "测试银行四", "测试前置机四", "http://localhost:9401/icip"));
        QueryBankServiceConfigRequestBO request = new QueryBankServiceConfigRequestBO();
        // The request field is set with setAlisasName, and the list query matches on this alias.
        request.setAlisasName("TB16_SC");

        List<QueryBankServiceConfigResponseBO> configs = queryBankServiceConfigApiService.queryBankServiceConfigList(request);

        assertEquals(1, configs.size());
        // Exactly one config comes back, carrying the stored URL and bank code.
        assertEquals("http://localhost:9401/icip", configs.get(0).getSpIcipUrl());
        assertEquals("Y0004H000000001", configs.get(0).getBankCode());
    }
}
