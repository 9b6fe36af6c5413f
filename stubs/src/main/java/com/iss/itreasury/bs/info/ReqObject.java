// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.ReqObject (base of requests for doWith / doesWith).
package com.iss.itreasury.bs.info;

public class ReqObject {
}
