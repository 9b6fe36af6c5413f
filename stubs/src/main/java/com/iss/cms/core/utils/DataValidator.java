// Stand-in for the maker's framework: com.iss.cms.core.utils.DataValidator (bean validation that throws on violations).
package com.iss.cms.core.utils;

import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;

public final class DataValidator {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    private DataValidator() {
    }

    /** Validates the object (in the given groups, else the default group); throws ISSServiceException listing the violations. */
    public static void validate(Object obj, Class<?>... groups) {
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(obj, groups);
        if (!violations.isEmpty()) {
            String msg = violations.stream()
                    .map(v -> v.getPropertyPath() + ": " + v.getMessage())
                    .sorted()
                    .collect(Collectors.joining("; "));
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, InterfaceCodeEnums.VALID_ERROR.getCode(),
                    msg, InterfaceCodeEnums.VALID_ERROR.getCode());
        }
    }
}
