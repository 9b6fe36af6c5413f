// Stand-in for the fsmc module (branch master data, countries, order attachments and their download), served at /stub/fsmc from modules/data.json.
package com.iss.cms.stub.module;

import static com.iss.cms.stub.module.ModuleStubData.blank;
import static com.iss.cms.stub.module.ModuleStubData.eq;
import static com.iss.cms.stub.module.ModuleStubData.ok;
import static com.iss.cms.stub.module.ModuleStubData.page;
import static com.iss.cms.stub.module.ModuleStubData.pick;
import static com.iss.cms.stub.module.ModuleStubData.query;
import static com.iss.cms.stub.module.ModuleStubData.strings;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import com.iss.cms.core.entity.ResponseData;

/**
 * Each POST takes the RequestData envelope and answers ResponseData.
 */
@RestController
@RequestMapping("/stub/fsmc")
public class FsmcModuleStub {

    private final ModuleStubData db;

    public FsmcModuleStub(ModuleStubData db) {
        this.db = db;
    }

    /** The latest change time among the branches. */
    @PostMapping("/queryBankInfoLastModifyTime")
    public ResponseData<Object> queryBankInfoLastModifyTime(@RequestBody Map<String, Object> request) {
        String last;
        synchronized (db.branches) {
            last = db.branches.stream().map(b -> (String) b.get("lastModTime")).filter(t -> !blank(t)).max(String::compareTo).orElse(null);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tenantId", request.get("tenantId"));
        answer.put("lastModTime", last);
        return ok(answer);
    }

    /** Adds or replaces branches by CNAPS code, or removes them when deleteFlag is "1"; answers how many. */
    @PostMapping("/updateBankInfo")
    public ResponseData<Object> updateBankInfo(@RequestBody Map<String, Object> request) {
        List<?> updates = (List<?>) request.get("data");
        synchronized (db.branches) {
            for (Object update : updates) {
                @SuppressWarnings("unchecked")
                Map<String, Object> branch = new LinkedHashMap<>((Map<String, Object>) update);
                db.branches.removeIf(b -> eq(branch.get("cnapsCode"), b.get("cnapsCode")));
                if (!"1".equals(branch.get("deleteFlag"))) {
                    db.branches.add(branch);
                }
            }
        }
        return ok(updates.size());
    }

    /** Branches by CNAPS codes, or by SWIFT codes when no CNAPS code is asked. */
    @PostMapping("/queryBankBranchQueryList")
    public ResponseData<Object> queryBankBranchQueryList(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        List<String> cnaps = strings(q.get("cnapsCodeList"));
        List<String> swift = strings(q.get("swiftCodeList"));
        synchronized (db.branches) {
            return ok(db.branches.stream()
                    .filter(b -> cnaps.isEmpty() ? swift.contains(b.get("swiftCode")) : cnaps.contains(b.get("cnapsCode")))
                    .map(b -> pick(b, "cnapsCode", "uniteCode", "branchCode", "bankName", "ownerBankCode", "swiftCode")).collect(Collectors.toList()));
        }
    }

    /** The seeded attachments and the files linked through the base module. */
    @PostMapping("/queryUploadFileList")
    public ResponseData<Object> queryUploadFileList(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        List<Map<String, Object>> files = new ArrayList<>(db.rows("fsmcFiles"));
        files.addAll(db.uploadFiles);
        return ok(files.stream()
                .filter(f -> !blank(q.get("orderNo")) && eq(q.get("orderNo"), f.get("orderNo")) && eq(q.get("dataStatus"), f.get("dataStatus")))
                .map(f -> pick(f, "id", "orderNo", "originalFileName", "physicalFileName")).collect(Collectors.toList()));
    }

    @PostMapping("/queryCountryInfo")
    public ResponseData<Object> queryCountryInfo(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        return ok(page(db.rows("countries").stream().filter(c -> eq(q.get("countryCode"), c.get("countryCode"))).collect(Collectors.toList()),
                q.get("start"), q.get("limit")));
    }

    @GetMapping("/downloadFile")
    public ResponseEntity<byte[]> downloadFile(@RequestParam("id") String id) {
        Map<String, Object> file = db.find(db.rows("fsmcFiles"), "id", id);
        if (file == null) {
            return ResponseEntity.notFound().build();
        }
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_OCTET_STREAM)
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=\"" + file.get("physicalFileName") + "\"")
                .body(String.valueOf(file.get("content")).getBytes(StandardCharsets.UTF_8));
    }
}
