// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.ExchangeTransType (FX transaction type, built from its label).
package com.iss.itreasury.bs.constant;

public class ExchangeTransType {
    private final String name;

    public ExchangeTransType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
