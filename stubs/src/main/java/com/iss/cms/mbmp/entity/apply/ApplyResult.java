// Stand-in for the multi-bank API library: com.iss.cms.mbmp.entity.apply.ApplyResult (a bank API result row type).
package com.iss.cms.mbmp.entity.apply;

public class ApplyResult {
}
