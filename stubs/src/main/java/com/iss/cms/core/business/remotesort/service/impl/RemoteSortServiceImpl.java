// Stand-in for the maker's framework: the "t6-sys-remote-sort" bean; sorts are configured as properties bnkp.remote-sort.<key>.
package com.iss.cms.core.business.remotesort.service.impl;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.iss.cms.core.business.remotesort.service.RemoteSortService;

@Service("t6-sys-remote-sort")
public class RemoteSortServiceImpl implements RemoteSortService {

    private final Environment environment;

    public RemoteSortServiceImpl(Environment environment) {
        this.environment = environment;
    }

    @Override
    public String queryRemoteSort(String key) {
        return environment.getProperty("bnkp.remote-sort." + key, "");
    }
}
