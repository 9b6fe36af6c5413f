// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftInstrForCdtrAgt (an instruction for the creditor agent).
package com.iss.itreasury.bs.swiftdirect;

public class SwiftInstrForCdtrAgt {
    private String instrForCdtrAgtInf;
    private String instrForCdtrAgtCode;

    public String getInstrForCdtrAgtInf() {
        return instrForCdtrAgtInf;
    }

    public void setInstrForCdtrAgtInf(String instrForCdtrAgtInf) {
        this.instrForCdtrAgtInf = instrForCdtrAgtInf;
    }

    public String getInstrForCdtrAgtCode() {
        return instrForCdtrAgtCode;
    }

    public void setInstrForCdtrAgtCode(String instrForCdtrAgtCode) {
        this.instrForCdtrAgtCode = instrForCdtrAgtCode;
    }
}
