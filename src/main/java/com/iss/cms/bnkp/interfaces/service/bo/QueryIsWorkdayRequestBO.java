package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Workday lookup: request.
 */
public class QueryIsWorkdayRequestBO implements Serializable {
}
