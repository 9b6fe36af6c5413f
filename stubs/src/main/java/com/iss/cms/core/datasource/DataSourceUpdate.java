// Stand-in for the maker's framework: the "core-dataSourceUpdate" component (datasource set-up; there is one datasource here).
package com.iss.cms.core.datasource;

import org.springframework.stereotype.Component;

@Component("core-dataSourceUpdate")
public class DataSourceUpdate {
}
