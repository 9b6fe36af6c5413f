// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.Direction (debit / credit side of a transaction line).
package com.iss.itreasury.bs.constant;

public enum Direction {
    DEBIT("借"), CREDIT("贷");

    private final String name;

    Direction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
