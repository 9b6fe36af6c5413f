// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftVirementResult (the bank's answer to a SWIFT transfer).
package com.iss.itreasury.bs.swiftdirect;

import com.iss.itreasury.bs.VirementResultInfo;

public class SwiftVirementResult extends VirementResultInfo {
}
