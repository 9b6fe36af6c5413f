// Stand-in for the bank-connection library: com.iss.itreasury.bs.InitialBankService (builds bank services from front-server parameters and hands them out by alias).
package com.iss.itreasury.bs;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.iss.itreasury.bs.icip.ICIPBankService;
import com.iss.itreasury.bs.util.ConfigManager;
import com.iss.itreasury.bs.util.StringUtil;

public final class InitialBankService {

    /** The services built so far, by front-server alias. */
    private static final Map<String, BankService> SERVICES = new ConcurrentHashMap<>();

    private InitialBankService() {
    }

    /** Takes the library's logging environment; nothing to set up for the simulated bank. */
    public static void initialize(Hashtable<String, String> env) {
    }

    /**
     * Builds one bank service from its parameters and registers it under bank.server.name (and
     * sp.icip.alias when given), replacing one built before for that alias.
     */
    public static BankService createBankService(Hashtable params) {
        ICIPBankService service = new ICIPBankService(new Hashtable(params));
        Object name = params.get("bank.server.name");
        if (name != null) {
            SERVICES.put(name.toString(), service);
        }
        Object alias = params.get("sp.icip.alias");
        if (alias != null && StringUtil.isNotNull(alias.toString())) {
            SERVICES.put(alias.toString(), service);
        }
        return service;
    }

    /** The service built for that alias (by startup, reload or a config message), or null for an alias nobody configured. */
    public static BankService createBankService(String directCode) {
        return SERVICES.get(directCode);
    }

    /** Forgets every setting and service built so far. */
    public static void clearConfigInfo() {
        ConfigManager.clear();
        SERVICES.clear();
    }
}
