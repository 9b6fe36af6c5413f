package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Account list lookup.
 */
public class QueryAcctInfoListRequestBO implements Serializable {
}
