// Stand-in for the maker's framework: com.iss.cms.core.utils.ResponseDataUtil (reads the data of an answer as a given type).
package com.iss.cms.core.utils;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.iss.cms.core.entity.ResponseData;

public final class ResponseDataUtil {

    private static final Gson GSON = new Gson();

    private ResponseDataUtil() {
    }

    /** The answer's data converted to the type (through JSON); null when there is no data. */
    @SuppressWarnings("rawtypes")
    public static <T> T getDataObject(ResponseData responseData, Type type) {
        if (responseData == null || responseData.getData() == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJson(responseData.getData()), type);
    }
}
