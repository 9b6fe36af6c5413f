// Stand-in for the base module (users' data authority, orgs, currencies, dictionaries, reference data, reminders, linked files), served at /stub/base from modules/data.json; the linked-file records are kept in the file service's folder (filesv.root).
package com.iss.cms.stub.module;

import static com.iss.cms.stub.module.ModuleStubData.blank;
import static com.iss.cms.stub.module.ModuleStubData.eq;
import static com.iss.cms.stub.module.ModuleStubData.error;
import static com.iss.cms.stub.module.ModuleStubData.in;
import static com.iss.cms.stub.module.ModuleStubData.like;
import static com.iss.cms.stub.module.ModuleStubData.ok;
import static com.iss.cms.stub.module.ModuleStubData.overlaps;
import static com.iss.cms.stub.module.ModuleStubData.page;
import static com.iss.cms.stub.module.ModuleStubData.pick;
import static com.iss.cms.stub.module.ModuleStubData.query;
import static com.iss.cms.stub.module.ModuleStubData.strings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.iss.cms.core.entity.ResponseData;

/**
 * Each call takes the RequestData envelope (systemCode, tenantId, userId, data) and answers
 * ResponseData.
 */
@RestController
@RequestMapping("/stub/base")
public class BaseModuleStub {

    private static final String[] ORG = { "orgKey", "orgCode", "orgName" };

    private final ModuleStubData db;

    private final AtomicLong ids = new AtomicLong();

    private final ObjectMapper json;

    /** The linked-file records, kept beside the files in the file service's folder and read back at start. */
    private final File uploadRecords;

    @SuppressWarnings("unchecked")
    public BaseModuleStub(ModuleStubData db, ObjectMapper json, @Value("${filesv.root:./data/filesv}") String root) throws IOException {
        this.db = db;
        this.json = json;
        this.uploadRecords = new File(root, "upload-files.json");
        if (uploadRecords.isFile()) {
            db.uploadFiles.addAll(json.readValue(uploadRecords, List.class));
        }
    }

    @PostMapping({ "/queryDataAuth", "/queryDataAuthInQueryType" })
    public ResponseData<Object> queryDataAuth(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        Object userId = blank(q.get("userId")) ? request.get("userId") : q.get("userId");
        if (db.find(db.rows("users"), "userId", userId) == null) {
            return error("unknown user " + userId);
        }
        Map<String, Object> dataAuthMap = new LinkedHashMap<>();
        for (String kind : new String[] { "1", "2", "4", "5" }) {
            dataAuthMap.put(kind, db.auth(userId, kind, q.get("containSub")));
        }
        Map<String, Object> answer = new LinkedHashMap<>(q);
        answer.put("userId", userId);
        answer.put("dataAuthMap", dataAuthMap);
        return ok(answer);
    }

    @PostMapping("/queryCurrencyListByDataAuth")
    public ResponseData<Object> queryCurrencyListByDataAuth(@RequestBody Map<String, Object> request) {
        List<String> codes = db.auth(query(request).get("userId"), "5", null);
        return ok(db.rows("currencies").stream().filter(c -> codes.contains(c.get("code"))).collect(Collectors.toList()));
    }

    @PostMapping("/queryBusinessTypeWithDataAuth")
    public ResponseData<Object> queryBusinessTypeWithDataAuth(@RequestBody Map<String, Object> request) {
        List<String> ids = db.auth(request.get("userId"), "4", null);
        return ok(db.rows("businessTypes").stream().filter(b -> ids.contains(b.get("businessTypeId"))).collect(Collectors.toList()));
    }

    /** Settings of the user for the asked payment types; a setting without business types covers them all. */
    @PostMapping("/querySensitiveByCondition")
    public ResponseData<Object> querySensitiveByCondition(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        return ok(db.rows("sensitive").stream()
                .filter(s -> eq(q.get("userId"), s.get("userId")))
                .filter(s -> overlaps(q.get("receiptsPaymentTypeList"), s.get("receiptsPaymentTypeList")))
                .filter(s -> strings(s.get("businessTypeIdList")).isEmpty() || overlaps(q.get("businessTypeIdList"), s.get("businessTypeIdList")))
                .collect(Collectors.toList()));
    }

    @PostMapping("/receiveRemindData")
    public ResponseData<Object> receiveRemindData(@RequestBody Map<String, Object> request) {
        Map<String, Object> remind = new LinkedHashMap<>(query(request));
        remind.put("id", "RM" + ids.incrementAndGet());
        remind.put("destroyed", false);
        db.reminds.add(remind);
        return ok(remind);
    }

    /** Destroys the live reminders of the business number (and reminder config, when given); answers how many. */
    @PostMapping("/destroyRemindData")
    public ResponseData<Object> destroyRemindData(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        int count = 0;
        synchronized (db.reminds) {
            for (Map<String, Object> remind : db.reminds) {
                if (!Boolean.TRUE.equals(remind.get("destroyed")) && !blank(q.get("businessNo"))
                        && eq(q.get("businessNo"), remind.get("businessNo")) && eq(q.get("remindConfigCode"), remind.get("remindConfigCode"))) {
                    remind.put("destroyed", true);
                    count++;
                }
            }
        }
        return ok(count);
    }

    /** The banks (bank types) of the known branches. */
    @PostMapping("/queryBank")
    public ResponseData<Object> queryBank(@RequestBody Map<String, Object> request) {
        Map<String, Map<String, Object>> banks = new LinkedHashMap<>();
        synchronized (db.branches) {
            db.branches.forEach(b -> banks.putIfAbsent(String.valueOf(b.get("bankTypeCode")), pick(b, "bankTypeCode", "bankTypeName")));
        }
        Map<String, Object> q = query(request);
        return ok(page(new ArrayList<>(banks.values()), q.get("start"), q.get("limit")));
    }

    /** Contacts usable by the org; a contact without orgs is usable by all. */
    @PostMapping("/queryContactsByPage")
    public ResponseData<Object> queryContactsByPage(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        List<Map<String, Object>> rows = db.rows("contacts").stream()
                .filter(c -> blank(q.get("useOrgId")) || strings(c.get("useOrgIds")).isEmpty() || strings(c.get("useOrgIds")).contains(q.get("useOrgId")))
                .map(c -> pick(c, "contactsCode", "contactsName")).collect(Collectors.toList());
        return ok(page(rows, q.get("start"), q.get("limit")));
    }

    @PostMapping("/queryModuleRegister")
    public ResponseData<Object> queryModuleRegister(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        return ok(db.rows("modules").stream().filter(m -> eq(q.get("moduleCode"), m.get("moduleCode"))).collect(Collectors.toList()));
    }

    /** A weekday that is not a holiday, or a weekend day listed as a working day; the asked date or today. */
    @PostMapping("/queryIsWorkday")
    public ResponseData<Object> queryIsWorkday(@RequestBody Map<String, Object> request) {
        Object asked = query(request).get("date");
        LocalDate date = blank(asked) ? LocalDate.now() : LocalDate.parse(String.valueOf(asked));
        Map<String, Object> calendar = db.map("calendar");
        boolean weekend = date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
        boolean workday = strings(calendar.get("workdays")).contains(date.toString())
                || (!weekend && !strings(calendar.get("holidays")).contains(date.toString()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("date", date.toString());
        answer.put("workday", workday ? 1 : 0);
        return ok(answer);
    }

    @PostMapping("/querySubBankNew")
    public ResponseData<Object> querySubBankNew(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        List<Map<String, Object>> rows;
        synchronized (db.branches) {
            rows = db.branches.stream()
                    .filter(b -> eq(q.get("bankTypeCode"), b.get("bankTypeCode")) && in(q.get("bankTypeCodeList"), b.get("bankTypeCode")))
                    .filter(b -> like(q.get("code"), b.get("cnapsCode")) && like(q.get("name"), b.get("bankName")))
                    .collect(Collectors.toList());
        }
        return ok(page(rows, q.get("start"), q.get("limit")));
    }

    /** The org with its direct sub-orgs, or all orgs below it with containSub 1. */
    @PostMapping("/querySelfAndSonOrgInfos")
    public ResponseData<Object> querySelfAndSonOrgInfos(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        Map<String, Object> org = db.find(db.rows("orgs"), "orgKey", q.get("orgKey"));
        if (org == null) {
            return ok(null);
        }
        List<String> below = "1".equals(String.valueOf(q.get("containSub")))
                ? db.withSubOrgs(List.of((String) org.get("orgKey")))
                : db.rows("orgs").stream().filter(o -> eq(org.get("orgKey"), o.get("parentOrgKey"))).map(o -> (String) o.get("orgKey")).collect(Collectors.toList());
        Map<String, Object> answer = pick(org, ORG);
        answer.put("son_orgInfoApiBO", db.rows("orgs").stream().filter(o -> below.contains(o.get("orgKey")) && o != org)
                .map(o -> pick(o, ORG)).collect(Collectors.toList()));
        return ok(answer);
    }

    /** Stores the files linked to orders (live: dataStatus 1); answers how many. */
    @PostMapping("/saveUpdateFile")
    public ResponseData<Object> saveUpdateFile(@RequestBody Map<String, Object> request) throws IOException {
        List<String> stored = new ArrayList<>();
        for (Object file : (List<?>) request.get("data")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> record = new LinkedHashMap<>((Map<String, Object>) file);
            if (blank(record.get("orderNo"))) {
                return error("orderNo is required");
            }
            record.putIfAbsent("id", "UF" + ids.incrementAndGet());
            record.putIfAbsent("dataStatus", 1);
            db.uploadFiles.add(record);
            stored.add(String.valueOf(record.get("id")));
        }
        synchronized (db.uploadFiles) {
            Files.createDirectories(uploadRecords.getAbsoluteFile().getParentFile().toPath());
            json.writeValue(uploadRecords, db.uploadFiles);
        }
        return ok(stored.size());
    }

    /** The stored files of each asked order number. */
    @PostMapping("/queryUploadFileByOrderNo")
    public ResponseData<Object> queryUploadFileByOrderNo(@RequestBody Map<String, Object> request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String orderNo : strings(query(request).get("orderNoList"))) {
            synchronized (db.uploadFiles) {
                answer.put(orderNo, db.uploadFiles.stream().filter(f -> eq(orderNo, f.get("orderNo"))).collect(Collectors.toList()));
            }
        }
        return ok(answer);
    }

    /** org id -> extension key -> [{key: value}] for the asked orgs and keys. */
    @PostMapping("/queryOrgEttrInfo")
    public ResponseData<Object> queryOrgEttrInfo(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        Map<String, Map<String, List<Map<String, Object>>>> byOrg = new LinkedHashMap<>();
        for (Map<String, Object> ettr : db.rows("orgEttr")) {
            if (in(q.get("orgIdList"), ettr.get("orgKey")) && in(q.get("ettrKey"), ettr.get("ettrKey"))) {
                Map<String, Object> value = new LinkedHashMap<>();
                value.put(String.valueOf(ettr.get("ettrKey")), ettr.get("value"));
                byOrg.computeIfAbsent(String.valueOf(ettr.get("orgKey")), k -> new LinkedHashMap<>())
                        .computeIfAbsent(String.valueOf(ettr.get("ettrKey")), k -> new ArrayList<>()).add(value);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("orgIdEttrKeyList", byOrg);
        return ok(answer);
    }

    /** dictionary type -> [{text, value}] for each asked type. */
    @PostMapping("/queryCommonDictionaryBatch")
    public ResponseData<Object> queryCommonDictionaryBatch(@RequestBody Map<String, Object> request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String type : strings(request.get("data"))) {
            answer.put(type, entries(type).stream().map(e -> {
                Map<String, Object> combo = new LinkedHashMap<>();
                combo.put("text", e.get("dictName"));
                combo.put("value", e.get("dictCode"));
                return combo;
            }).collect(Collectors.toList()));
        }
        return ok(answer);
    }

    @PostMapping("/queryCommonDictionary")
    public ResponseData<Object> queryCommonDictionary(@RequestBody Map<String, Object> request) {
        return ok(entries(query(request).get("dictType")));
    }

    private List<Map<String, Object>> entries(Object type) {
        List<Map<String, Object>> result = new ArrayList<>();
        Object entries = blank(type) ? null : db.map("dictionaries").get(String.valueOf(type));
        if (entries instanceof List) {
            for (Object entry : (List<?>) entries) {
                @SuppressWarnings("unchecked")
                Map<String, Object> value = new LinkedHashMap<>((Map<String, Object>) entry);
                value.put("dictType", type);
                result.add(value);
            }
        }
        return result;
    }

    /** Orgs within the calling user's data authority. */
    @PostMapping("/queryUnitNumberList")
    public ResponseData<Object> queryUnitNumberList(@RequestBody Map<String, Object> request) {
        return ok(orgPage(query(request), db.auth(request.get("userId"), "1", null)));
    }

    @PostMapping("/queryOrginfoNoAuthList")
    public ResponseData<Object> queryOrginfoNoAuthList(@RequestBody Map<String, Object> request) {
        return ok(orgPage(query(request), null));
    }

    private Map<String, Object> orgPage(Map<String, Object> q, List<String> allowed) {
        List<Map<String, Object>> rows = db.rows("orgs").stream()
                .filter(o -> allowed == null || allowed.contains(o.get("orgKey")))
                .filter(o -> eq(q.get("orgKey"), o.get("orgKey")) && like(q.get("orgCode"), o.get("orgCode")) && like(q.get("orgName"), o.get("orgName")))
                .map(o -> pick(o, ORG)).collect(Collectors.toList());
        return page(rows, q.get("start"), q.get("limit"));
    }

    /** Orgs within the user's authority: all of them, or the asked org (with the orgs below it when containSub is 1). */
    @PostMapping("/queryOrgStructWithDataAuth")
    public ResponseData<Object> queryOrgStructWithDataAuth(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        List<String> allowed = db.auth(q.get("userId"), "1", null);
        if (!blank(q.get("orgId"))) {
            List<String> asked = "1".equals(String.valueOf(q.get("containSub")))
                    ? db.withSubOrgs(List.of(String.valueOf(q.get("orgId")))) : List.of(String.valueOf(q.get("orgId")));
            allowed.retainAll(asked);
        }
        List<Map<String, Object>> rows = db.rows("orgs").stream().filter(o -> allowed.contains(o.get("orgKey")))
                .map(o -> pick(o, ORG)).collect(Collectors.toList());
        return ok(page(rows, q.get("start"), q.get("limit")));
    }

    @PostMapping("/queryCurrencyList")
    public ResponseData<Object> queryCurrencyList(@RequestBody Map<String, Object> request) {
        Map<String, Object> q = query(request);
        List<Map<String, Object>> rows = db.rows("currencies").stream()
                .filter(c -> eq(q.get("code"), c.get("code")) && like(q.get("name"), c.get("name"))).collect(Collectors.toList());
        return ok(page(rows, q.get("start"), q.get("limit")));
    }

    /** One entry per asked name: its listed blackWhite (2: blacklisted), or none when not listed. */
    @PostMapping("/queryCounterPartyBlack")
    public ResponseData<Object> queryCounterPartyBlack(@RequestBody Map<String, Object> request) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (String name : strings(query(request).get("counterPartyNameList"))) {
            Map<String, Object> listed = db.find(db.rows("counterPartyBlack"), "counterPartyName", name);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("counterPartyName", name);
            entry.put("blackWhite", listed == null ? null : listed.get("blackWhite"));
            answer.add(entry);
        }
        return ok(answer);
    }
}
