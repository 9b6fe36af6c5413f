package com.iss.cms.bnkp.common.constant;

/**
 * Shared key prefixes and values of the bank platform module.
 */
public class BnkpCommonValue {

    /**
     * Redis and lock key prefixes for instruction and statement receipt sending.
     */
    public static class InstructionKey {
        // Duplicate-send guard of an instruction, followed by its order number.
        public static final String SEND_INSTRUCTION_REDIS_KEY = "bnkp:instruction:send:";
        public static final String SEND_INSTRUCTION_LOCK_KEY = "bnkp:instruction:send:lock:";
        // Duplicate-send guard of a statement receipt, followed by its statement number.
        public static final String SEND_STATEMENT_RECEIPT_REDIS_KEY = "bnkp:statementReceipt:send:";
        public static final String SEND_STATEMENT_RECEIPT_LOCK_KEY = "bnkp:statementReceipt:send:lock:";
        public static final String CREATE_INSTRUCTION_LOCK_KEY = "bnkp:instruction:create:lock:";
        public static final String CREATE_BATH_INSTRUCTION_LOCK_KEY = "bnkp:batchInstruction:create:lock:";
        public static final String BATCH_INSTRUCTION_GATHERSETTLEMENT_SEQ_REDIS_KEY = "bnkp:batchInstruction:gatherSettlement:seq";
        // Minutes a duplicate-send guard key is kept.
        public static final int MINUTES = 1440;
    }
}
