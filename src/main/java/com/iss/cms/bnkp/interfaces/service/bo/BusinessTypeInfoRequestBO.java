package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Business types within the user's data authority: request.
 */
public class BusinessTypeInfoRequestBO implements Serializable {
}
