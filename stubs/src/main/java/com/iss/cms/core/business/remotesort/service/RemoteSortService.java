// Stand-in for the maker's framework: com.iss.cms.core.business.remotesort.service.RemoteSortService (the sort configured for a page).
package com.iss.cms.core.business.remotesort.service;

public interface RemoteSortService {

    /** The sort configured for the page/function key, as an ORDER BY column list; "" when none. */
    String queryRemoteSort(String key);
}
