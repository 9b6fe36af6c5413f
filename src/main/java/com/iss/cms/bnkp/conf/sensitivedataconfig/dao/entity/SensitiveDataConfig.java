package com.iss.cms.bnkp.conf.sensitivedataconfig.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.SensitiveData;

import java.io.Serializable;

/**
 * <p> Description:敏感基础信息配置表
 */
public class SensitiveDataConfig extends SensitiveData implements Serializable{
	
}
