// Stand-in for the bank-connection library: com.iss.itreasury.bs.ForeignVirementResult (the bank's answer to an FX settlement).
package com.iss.itreasury.bs;

public class ForeignVirementResult extends VirementResultInfo {
}
