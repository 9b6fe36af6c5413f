/*
 * Asks the same-bank check about four payer and payee branch pairs in one batch call and checks
 * each answer by position. The four cases are a match, a mismatch, a rejected paying branch and an
 * unrecognised receiving branch.
 */
package com.iss.cms.bnkp.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.api.service.QuerySameBankApiService;
import com.iss.cms.bnkp.api.service.bo.PayeeAndPayerRequestBO;
import com.iss.cms.bnkp.api.service.bo.PayeeAndPayerResponseBO;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class QuerySameBankApiServiceTest {

    @Autowired
    @Qualifier("querySameBankApiService")
    private QuerySameBankApiService querySameBankApiService;

    private static PayeeAndPayerRequestBO pair(String serialNo, String pay, String receive) {
        PayeeAndPayerRequestBO bo = new PayeeAndPayerRequestBO();
        bo.setSerialNo(serialNo);
        bo.setPayBranchName(pay);
        bo.setReceiveBranchName(receive);
        return bo;
    }

    @Test
    void answersByBankNameAndRejectsAnIllegalPayingBranch() {
        // S1 matches although the receiving name omits the leading 中国. S3 fails because its paying
        // branch is not recognised. S4 has its unrecognised branch on the receiving side and is
        // answered as not the same bank, with success.
        List<PayeeAndPayerResponseBO> answers = querySameBankApiService.isSameBankBatch(List.of(
                pair("S1", "中国工商银行北京分行营业部", "工商银行上海分行"),
                pair("S2", "中国工商银行北京分行营业部", "中国建设银行深圳分行"),
                pair("S3", "某某信用合作社", "中国建设银行深圳分行"),
                pair("S4", "中国建设银行深圳分行", "某某信用合作社")));

        // 1 means the same bank and 2 not, as the S1 and S2 pairs show.
        assertEquals(1, answers.get(0).getIsSameBank());
        assertEquals(2, answers.get(1).getIsSameBank());
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(1).getBackCode());
        assertEquals(BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_ISSAMEBANK_ERROR.getCode(), answers.get(2).getBackCode());
        assertEquals(2, answers.get(3).getIsSameBank());
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(3).getBackCode());
        assertEquals("S3", answers.get(2).getSerialNo());
    }
}
