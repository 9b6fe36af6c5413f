// Stand-in for the maker's framework: com.iss.finance.core.interfaces.validatorgroup.GroupOne (a javax.validation group).
package com.iss.finance.core.interfaces.validatorgroup;

public interface GroupOne {
}
