// Stand-in for the stored data of the other modules (base, acct, fsmc, erpt): the seeded file modules/data.json, plus the records they keep (reminders, linked files, branch updates) in memory; the base module stand-in also writes the linked files out.
package com.iss.cms.stub.module;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.ResponseData;

/**
 * Also the small filtering and paging helpers the module stand-ins share. A page request's start is
 * the 1-based page number (0 counts as 1) and limit the page size (0: everything).
 */
@Component
public class ModuleStubData {

    private final Map<String, Object> seed;

    /** Branches: seeded, then changed by the fsmc module's updateBankInfo. */
    final List<Map<String, Object>> branches;

    final List<Map<String, Object>> reminds = Collections.synchronizedList(new ArrayList<>());

    final List<Map<String, Object>> uploadFiles = Collections.synchronizedList(new ArrayList<>());

    @SuppressWarnings("unchecked")
    public ModuleStubData(ObjectMapper objectMapper) throws IOException {
        try (InputStream in = new ClassPathResource("modules/data.json").getInputStream()) {
            seed = objectMapper.readValue(in, Map.class);
        }
        branches = Collections.synchronizedList(new ArrayList<>(rows("branches")));
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> rows(String name) {
        Object rows = seed.get(name);
        return rows == null ? Collections.emptyList() : (List<Map<String, Object>>) rows;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String name) {
        Object map = seed.get(name);
        return map == null ? Collections.emptyMap() : (Map<String, Object>) map;
    }

    Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        synchronized (rows) {
            return rows.stream().filter(row -> value != null && eq(value, row.get(key))).findFirst().orElse(null);
        }
    }

    /** A user's authority of one kind ("1" orgs, "2" accounts, "4" business types, "5" currencies); orgs with their sub-orgs unless containSub is 1 (direct orgs only; 2, the default, takes the sub-orgs). */
    List<String> auth(Object userId, String kind, Object containSub) {
        Map<String, Object> user = find(rows("users"), "userId", userId);
        if (user == null) {
            return new ArrayList<>();
        }
        List<String> keys = strings(((Map<?, ?>) user.get("dataAuth")).get(kind));
        if ("1".equals(kind) && !"1".equals(String.valueOf(containSub))) {
            return withSubOrgs(keys);
        }
        return keys;
    }

    /** The orgs and all orgs below them, in data order. */
    List<String> withSubOrgs(Collection<String> orgKeys) {
        Set<String> result = new LinkedHashSet<>(orgKeys);
        boolean added = true;
        while (added) {
            added = false;
            for (Map<String, Object> org : rows("orgs")) {
                if (result.contains(String.valueOf(org.get("parentOrgKey"))) && result.add((String) org.get("orgKey"))) {
                    added = true;
                }
            }
        }
        return rows("orgs").stream().map(org -> (String) org.get("orgKey")).filter(result::contains).collect(Collectors.toList());
    }

    static ResponseData<Object> ok(Object data) {
        ResponseData<Object> response = new ResponseData<>();
        response.setRetCode(InterfaceCodeEnums.SUCCESS.getCode());
        response.setMsg(InterfaceCodeEnums.SUCCESS.getMsg());
        response.setData(data);
        return response;
    }

    static ResponseData<Object> error(String msg) {
        ResponseData<Object> response = new ResponseData<>();
        response.setRetCode(InterfaceCodeEnums.ERROR.getCode());
        response.setMsg(msg);
        return response;
    }

    /** The request's data as a map (empty when absent). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> query(Map<String, Object> request) {
        Object data = request.get("data");
        return data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
    }

    static Map<String, Object> page(List<?> rows, Object start, Object limit) {
        int size = number(limit);
        int from = size <= 0 ? 0 : Math.max(number(start) - 1, 0) * size;
        int to = size <= 0 ? rows.size() : Math.min(from + size, rows.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("rows", from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, to)));
        return page;
    }

    static int number(Object value) {
        return blank(value) ? 0 : (int) Double.parseDouble(String.valueOf(value));
    }

    static boolean blank(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    /** No condition (blank), or the same text. */
    static boolean eq(Object want, Object have) {
        return blank(want) || String.valueOf(want).equals(String.valueOf(have));
    }

    /** No condition (blank), or have contains it. */
    static boolean like(Object want, Object have) {
        return blank(want) || (have != null && String.valueOf(have).contains(String.valueOf(want)));
    }

    /** No condition (null or empty list), or the list holds have. */
    static boolean in(Object wantList, Object have) {
        List<String> want = strings(wantList);
        return want.isEmpty() || want.contains(String.valueOf(have));
    }

    /** No condition (null or empty list), or the lists share a value. */
    static boolean overlaps(Object wantList, Object haveList) {
        List<String> want = strings(wantList);
        return want.isEmpty() || strings(haveList).stream().anyMatch(want::contains);
    }

    static List<String> strings(Object list) {
        List<String> result = new ArrayList<>();
        if (list instanceof Collection) {
            for (Object value : (Collection<?>) list) {
                result.add(String.valueOf(value));
            }
        }
        return result;
    }

    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            result.put(key, row.get(key));
        }
        return result;
    }
}
