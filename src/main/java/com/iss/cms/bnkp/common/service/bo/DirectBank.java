package com.iss.cms.bnkp.common.service.bo;

import java.util.Objects;

/**
 * A direct-connection bank (front server alias and its name). Two are equal when their codes are.
 */
public class DirectBank {

    private String directCode;

    private String directName;

    public DirectBank(String directCode, String directName) {
        this.directCode = directCode;
        this.directName = directName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DirectBank)) {
            return false;
        }
        return Objects.equals(directCode, ((DirectBank) o).directCode);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(directCode);
    }
}
