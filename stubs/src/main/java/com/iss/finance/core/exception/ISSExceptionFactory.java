// Stand-in for the maker's framework: com.iss.finance.core.exception.ISSExceptionFactory (builds the ISSServiceException that callers throw).
package com.iss.finance.core.exception;

public final class ISSExceptionFactory {

    private ISSExceptionFactory() {
    }

    public static ISSServiceException wrapException(Class<ISSServiceException> cls, String code, String msg) {
        return new ISSServiceException(code, msg, null, null, null);
    }

    public static ISSServiceException wrapException(Class<ISSServiceException> cls, String code, String msg,
            Throwable cause) {
        return new ISSServiceException(code, msg, null, null, cause);
    }

    public static ISSServiceException wrapException(Class<ISSServiceException> cls, String code, String msg,
            String interfaceCode) {
        return new ISSServiceException(code, msg, interfaceCode, null, null);
    }

    public static ISSServiceException wrapException(Class<ISSServiceException> cls, String code, String msg,
            String interfaceCode, Throwable cause) {
        return new ISSServiceException(code, msg, interfaceCode, null, cause);
    }

    public static ISSServiceException wrapException(Class<ISSServiceException> cls, String code, String msg,
            String interfaceCode, String[] params, Throwable cause) {
        return new ISSServiceException(code, msg, interfaceCode, params, cause);
    }
}
