/*
 * Contract for storing, removing and looking up Cust records, with row counts returned for writes.
 */
package com.iss.cms.bnkp.conf.cust.dao;

import com.iss.cms.bnkp.conf.cust.dao.entity.Cust;

import java.util.List;

public interface CustDao {

    public Integer insertCust(Cust cust);

    public Integer deleteCustById(Cust cust);

    public Cust queryCustById(String id);

    public List<Cust> queryCust(Cust cust);
}
