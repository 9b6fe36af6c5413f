package com.iss.cms.bnkp.common.service;

import java.util.Map;
import java.util.function.Function;

/**
 * Applies one synced record by its operate type (insert, update, delete).
 */
public interface SyncDataHandlerService<T> {

    Map<String, Function> getExecuteMethod(SyncDataHandlerWriteService service);

    int doHandlerDataSync(SyncDataHandlerWriteService syncDataHandlerWriteService, String operateType, T t);
}
