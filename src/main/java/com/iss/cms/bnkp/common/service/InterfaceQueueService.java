/*
 * Insert and update each answer an Integer, and doSend works on a single queue entry named by its
 * id.
 */
package com.iss.cms.bnkp.common.service;

import com.iss.cms.bnkp.common.service.bo.InterfaceQueueBO;

/**
 * Interface compensation queue
 */
public interface InterfaceQueueService {

    Integer insertInterfaceQueue(InterfaceQueueBO interfaceQueueBO);

    Integer updateInterfaceQueue(InterfaceQueueBO interfaceQueueBO);

    void doSend(String id);
}
