/*
 * Inserts, deletes and fetches PackRules rows by way of MyBatis statements. Unlike the sibling
 * classes, each statement id is written out in full rather than built from a namespace constant.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.PackRulesDao;
import com.iss.cms.bnkp.common.dao.entity.PackRules;

import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("packRulesDao")
public class PackRulesDaoImpl implements PackRulesDao{
    private static final Logger LOGGER = LoggerFactory.getLogger(PackRulesDaoImpl.class);

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;
    @Override
    public Integer insertPackRules(PackRules packRules) {
        // The namespace is repeated in each statement id, so renaming the mapper namespace means
        // editing every one of these strings.
        return sqlSessionTemplate.insert("com.iss.cms.bnkp.common.dao.entity.PackRules.insertPackRules", packRules);
    }

    @Override
    public Integer deletePackRulesById(PackRules packRules) {
        // Returns the count of deleted rows, or 0 when no row matched.
        int result = sqlSessionTemplate.delete("com.iss.cms.bnkp.common.dao.entity.PackRules.deletePackRulesById", packRules);
        return result;
    }


    @Override
    public PackRules queryPackRulesById(String id) {
        // Only the id is set on the probe. selectOne returns null for no match and throws for more
        // than one.
        PackRules packRules=new PackRules();
        packRules.setId(id);
        return sqlSessionTemplate.selectOne("com.iss.cms.bnkp.common.dao.entity.PackRules.queryPackRulesById", packRules);
    }

}
