// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.PayType (payment types).
package com.iss.itreasury.bs.constant;

public enum PayType {
    Virement, LoanPayment, CreditCardPayment, HirePurchase, Bonus, Salary, Tax, Gen;
}
