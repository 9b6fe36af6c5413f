// Stand-in for the maker's framework: com.iss.finance.core.utils.data.MathUtils (decimal-exact arithmetic on doubles).
package com.iss.finance.core.utils.data;

import java.math.BigDecimal;

public final class MathUtils {

    private MathUtils() {
    }

    /** a + b computed in decimal; a null operand counts as 0. */
    public static Double add(Double a, Double b) {
        BigDecimal x = a == null ? BigDecimal.ZERO : BigDecimal.valueOf(a);
        BigDecimal y = b == null ? BigDecimal.ZERO : BigDecimal.valueOf(b);
        return x.add(y).doubleValue();
    }
}
