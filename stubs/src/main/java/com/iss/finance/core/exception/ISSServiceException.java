// Stand-in for the maker's framework: com.iss.finance.core.exception.ISSServiceException (the service error with a code and a message).
package com.iss.finance.core.exception;

public class ISSServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String exceptionCode;

    private final String exceptionMsg;

    private final String interfaceCode;

    private final String[] params;

    public ISSServiceException(String exceptionCode, String exceptionMsg, String interfaceCode, String[] params,
            Throwable cause) {
        super(exceptionMsg, cause);
        this.exceptionCode = exceptionCode;
        this.exceptionMsg = exceptionMsg;
        this.interfaceCode = interfaceCode;
        this.params = params;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public String[] getParams() {
        return params;
    }
}
