package com.iss.cms.bnkp.common.service;

/**
 * The writes of one kind of synced data; each answers the number of rows changed.
 */
public interface SyncDataHandlerWriteService<T> extends SyncDataHandlerService<T> {

    int handleSyncDelete(T t);

    int handleSyncUpdate(T t);

    int handleSyncInsert(T t);
}
