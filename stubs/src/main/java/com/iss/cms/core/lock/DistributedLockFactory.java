// Stand-in for the maker's framework: com.iss.cms.core.lock.DistributedLockFactory.
package com.iss.cms.core.lock;

public final class DistributedLockFactory {

    private DistributedLockFactory() {
    }

    public static DistributedLock getDistributedLock() {
        return new DistributedLock();
    }
}
