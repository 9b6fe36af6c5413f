// Stand-in for the maker's framework: com.iss.finance.core.utils.BeanObjectCopyUtils (property copy through Spring BeanUtils).
package com.iss.finance.core.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

public final class BeanObjectCopyUtils {

    private BeanObjectCopyUtils() {
    }

    /** Copies the matching properties of source onto target and returns target. */
    public static <T> T copyObject(T target, Object source) {
        if (source == null) {
            return target;
        }
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /** Copies each element into a new instance of the given class. */
    public static <T> List<T> copyListObjToListObj(Class<T> cls, List<?> sourceList) {
        List<T> result = new ArrayList<>();
        if (sourceList == null) {
            return result;
        }
        for (Object source : sourceList) {
            result.add(source == null ? null : copyObject(BeanUtils.instantiateClass(cls), source));
        }
        return result;
    }
}
