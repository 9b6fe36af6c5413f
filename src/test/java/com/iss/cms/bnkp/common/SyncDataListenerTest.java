/*
 * Feeds three Kafka records straight into SyncDataListener.doHandlerSync on an instance built with
 * new, then checks what they leave behind. Together they insert and then update a bank service
 * config and insert a bank code set. None of the JSON bodies carries a tenant id, yet both stored
 * rows come back under T001. The update's new URL is what alias TP3_A reports afterwards. The
 * update must come after the insert of the same id.
 */
package com.iss.cms.bnkp.common;

import static com.iss.cms.bnkp.init.InitBankServiceComponentTest.url;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.service.bo.SyncDataEnum;
import com.iss.cms.bnkp.common.service.impl.SyncDataListener;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.bankcodeset.dao.BankCodeSetDao;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.BankServiceConfigService;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import java.util.concurrent.atomic.AtomicInteger;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * The listener bean only exists with system.kafka.server.enabled=true, so the records are handed
 * to its handling as the Kafka container would.
 */
@SpringBootTest
@ActiveProfiles("test")
class SyncDataListenerTest {

    @Autowired
    @Qualifier("bankServiceConfigService")
    private BankServiceConfigService bankServiceConfigService;

    @Autowired
    private BankCodeSetDao bankCodeSetDao;

    @Test
    void messagesWithoutTenantStoreTheRowForTheTenantAndRebuildItsBankService() throws Exception {
        SyncDataListener listener = new SyncDataListener();
        // Each handled record calls the acknowledgement callback once, so a final count of 3 shows
        // all three records were handled.
        AtomicInteger acks = new AtomicInteger();

        // The insert carries the full row, with the URL on port 9301 and data status and version
        // set.
        listener.doHandlerSync(new ConsumerRecord<>("cfmp-bnkp-serviceConfig", 0, 0L, null,
                "{\"operateType\":\"insert\",\"data\":{\"id\":\"TP3-SC1\",\"alisasName\":\"TP3_A\","
                        + "\"factory\":\"com.iss.itreasury.bs.icip.ICIPBankService\",\"spIcipVersion\":\"0001\","
                        + "\"spIcipUrl\":\"http://localhost:9301/icip\",\"spIcipReimburseSize\":100,"
                        + "\"bankCode\":\"B0003H111000001\",\"bankName\":\"中国银行\",\"directCode\":\"B0003H111000001\","
                        + "\"directName\":\"中行前置机\",\"dataStatus\":1,\"dataVersion\":1}}"),
                SyncDataEnum.SERVICECONFIG, acks::incrementAndGet, false);
        // The update repeats id and alias and moves spIcipUrl to port 9302. It adds
        // extendParameters as a JSON string escaped inside the JSON.
        listener.doHandlerSync(new ConsumerRecord<>("cfmp-bnkp-serviceConfig", 0, 1L, null,
                "{\"operateType\":\"update\",\"data\":{\"id\":\"TP3-SC1\",\"alisasName\":\"TP3_A\","
                        + "\"factory\":\"com.iss.itreasury.bs.icip.ICIPBankService\",\"spIcipVersion\":\"0001\","
                        + "\"spIcipUrl\":\"http://localhost:9302/icip\",\"spIcipReimburseSize\":100,"
                        + "\"extendParameters\":\"{\\\"timeout\\\":30}\"}}"),
                SyncDataEnum.SERVICECONFIG, acks::incrementAndGet, false);
        // A bank code set for the same directCode as the service config, sent with the enum
        // constant BNAKCODESET as it is named.
        listener.doHandlerSync(new ConsumerRecord<>("cfmp-bnkp-bankCodeSet", 0, 0L, null,
                "{\"operateType\":\"insert\",\"data\":{\"id\":\"TP3-BC1\",\"bankCode\":\"104\",\"bankName\":\"中国银行\","
                        + "\"directCode\":\"B0003H111000001\",\"openBankDeposit\":1,\"dataStatus\":1}}"),
                SyncDataEnum.BNAKCODESET, acks::incrementAndGet, false);

        assertEquals(3, acks.get());
        BankServiceConfigBO stored = bankServiceConfigService.queryBankServiceConfigById("TP3-SC1");
        assertEquals("T001", stored.getTenantId());
        // Seeing 9302 and not 9301 shows that the update changed what the alias resolves to, not
        // only the stored row.
        assertEquals("http://localhost:9302/icip", url("TP3_A"));
        // After these messages the configured directCode counts as an available bank type.
        assertTrue(BankServiceUtils.isAvailableBankType("B0003H111000001"));
        assertEquals("T001", bankCodeSetDao.queryBankCodeSetById("TP3-BC1").getTenantId());
    }
}
