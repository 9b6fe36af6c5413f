package com.iss.cms.bnkp.common.service.bo;

import java.util.HashMap;
import java.util.Map;

/**
 * Data received over Kafka for sync: each data type and the bean that handles it.
 */
public enum SyncDataEnum {

    SERVICECONFIG("serviceConfig", "bnkp-serviceConfig-SyncDataHandlerService"),
    BNAKCODESET("bankCodeSet", "bnkp-bankCodeSet-SyncDataHandlerService");

    private final String dataType;

    private final String handlerBeanName;

    SyncDataEnum(String dataType, String handlerBeanName) {
        this.dataType = dataType;
        this.handlerBeanName = handlerBeanName;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Data type to the name of its handler bean.
     */
    public static Map<String, String> getAllClazz() {
        Map<String, String> map = new HashMap<>();
        for (SyncDataEnum e : values()) {
            map.put(e.dataType, e.handlerBeanName);
        }
        return map;
    }
}
