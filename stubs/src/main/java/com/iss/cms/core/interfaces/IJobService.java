// Stand-in for the maker's framework: com.iss.cms.core.interfaces.IJobService (a bean that replays a queued job).
package com.iss.cms.core.interfaces;

public interface IJobService {

    void doCall(String bizId);
}
