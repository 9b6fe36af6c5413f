// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.ExchangeVirementConstant (FX transfer constants).
package com.iss.itreasury.bs.constant;

public class ExchangeVirementConstant {

    public enum ExchangeVirementType {
        SpotVirement, PurchseVirement, OtherVirement
    }

    public enum ExchangePayType {
        Prepayment, CashOnDelivery, RefundVirement, OtherVirement
    }

    /** Who pays the fees, built from its label. */
    public static class ExchangeFeeMode {
        private final String name;

        public ExchangeFeeMode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
