/*
 * Exercises the three lookups of CommonDictionaryServiceImpl. A batch queryDictionaryJson answers
 * a map keyed first by dictionary type and then by the key asked for. queryConstantJson answers
 * field values of a constant class, and queryDictionarySingle answers one dictionary's entries.
 * The batch mixes a base dictionary, a constant method and a bean method, and a second batch shows
 * a bean method being refused with a specific exception code.
 */
package com.iss.cms.bnkp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.QueryDictionaryBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.common.service.impl.CommonDictionaryServiceImpl;
import com.iss.cms.common.constant.GlobalConstant.CommonDictionaryType;
import com.iss.finance.core.domain.ComboEntity;
import com.iss.finance.core.exception.ISSServiceException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class CommonDictionaryServiceTest {

    @Autowired
    private CommonDictionaryServiceImpl commonDictionaryService;

    /**
     * Builds one batch entry; keys are varargs, so one entry may ask for several keys of the same
     * type.
     */
    private static QueryDictionaryBO ask(String type, String... keys) {
        QueryDictionaryBO bo = new QueryDictionaryBO();
        bo.setDictType(type);
        bo.setDictKey(keys);
        return bo;
    }

    @Test
    @SuppressWarnings("unchecked")
    void answersABatchOfAllThreeTypesConstantsAndASingleDictionary() {
        // The method returns Object, hence the unchecked cast to type, then key, then combo list.
        // Constant keys name a class and a method, and custom keys a bean and a method, joined by
        // a dot. A key missing from the answer gives null and fails in values with a
        // NullPointerException.
        Map<String, Map<String, List<ComboEntity>>> answer = (Map<String, Map<String, List<ComboEntity>>>) commonDictionaryService
                .queryDictionaryJson(new QueryDictionaryBO[] {
                        ask(CommonDictionaryType.DICTIONARY, "CooperativeInstitutionType"),
                        ask(CommonDictionaryType.CONSTANT, "BnkpTransactionStatus.getComboList"),
                        ask(CommonDictionaryType.CUSTOM, "bnkp-commonApiClientService.queryAcctCategory") });
        // from the base module, less the securities companies (3)
        assertEquals(Arrays.asList("1", "2", "4"), values(answer.get(CommonDictionaryType.DICTIONARY).get("CooperativeInstitutionType")));
        // from the project's constant classes
        assertEquals(Arrays.asList("1", "2", "4", "5", "6", "7"), values(answer.get(CommonDictionaryType.CONSTANT).get("BnkpTransactionStatus.getComboList")));
        // from a bean method: the AccountCategory dictionary of the base module
        assertEquals(Arrays.asList("01", "02", "03", "04"), values(answer.get(CommonDictionaryType.CUSTOM).get("bnkp-commonApiClientService.queryAcctCategory")));
        // a bean method that answers no dictionary entries is not run
        ISSServiceException refused = assertThrows(ISSServiceException.class, () -> commonDictionaryService.queryDictionaryJson(
                new QueryDictionaryBO[] { ask(CommonDictionaryType.CUSTOM, "autoCheckConfigService.queryAutoCheckAcct") }));
        // Only the exception code is compared, not the message.
        assertEquals(BnkpExceptionCodeEnum.SYSTEM_COMMON_CUSTOM_BEAN_ERROR.getCode(), refused.getExceptionCode());

        // The answer maps class name to a map of field name to value. Values keep their Java type,
        // so REVOKED compares equal to the boxed Integer 7.
        Map<String, Object> constants = (Map<String, Object>) commonDictionaryService.queryConstantJson(new String[] { "BnkpTransactionStatus" })
                .get("BnkpTransactionStatus");
        assertEquals(7, constants.get("REVOKED"));

        // Only the dictionary type is given, and the test reads the first entry, so the entries
        // come back in a fixed order.
        QueryDictionarySingleRequestBO single = new QueryDictionarySingleRequestBO();
        single.setDictType("InstructionStatusTimelyBack");
        List<QueryDictionarySingleResponseBO> values = commonDictionaryService.queryDictionarySingle(single);
        assertEquals("isBack", values.get(0).getDictCode());
        assertEquals("true", values.get(0).getDictAttr1());
    }

    private static List<String> values(List<ComboEntity> combos) {
        // Extracts combo values in answer order; the expected lists in the asserts also check that
        // order.
        return combos.stream().map(ComboEntity::getValue).collect(Collectors.toList());
    }
}
