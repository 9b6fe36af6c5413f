// Stand-in for the erpt module (bank-enterprise platform: receipts linked to bank transactions), served at /stub/erpt from modules/data.json.
package com.iss.cms.stub.module;

import static com.iss.cms.stub.module.ModuleStubData.ok;
import static com.iss.cms.stub.module.ModuleStubData.query;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import com.iss.cms.core.entity.ResponseData;

/**
 * Takes the RequestData envelope and answers ResponseData.
 */
@RestController
@RequestMapping("/stub/erpt")
public class ErptModuleStub {

    private final ModuleStubData db;

    public ErptModuleStub(ModuleStubData db) {
        this.db = db;
    }

    /** The receipt linked to the transaction; one without a file when none is. */
    @PostMapping("/queryReceiptInfoBySerialNo")
    public ResponseData<Object> queryReceiptInfoBySerialNo(@RequestBody Map<String, Object> request) {
        Object serialNo = query(request).get("transactionSerialNo");
        Map<String, Object> receipt = db.find(db.rows("receipts"), "transactionSerialNo", serialNo);
        if (receipt == null) {
            receipt = new LinkedHashMap<>();
            receipt.put("transactionSerialNo", serialNo);
        }
        return ok(receipt);
    }
}
