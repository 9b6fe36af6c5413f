package com.iss.cms.bnkp.conf.modifiableconfig.dao;

import com.iss.cms.bnkp.conf.modifiableconfig.dao.entity.ModifiableConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 
 * <p>描述：可修改信息配置</p>
 */
public interface ModifiableConfigDao {
	
	/**
	 * 
	 * <p>描述:插入可修改信息配置数据</p>
	 * @param modifiableConfig
	 */
	public Integer insertModifiableConfig(ModifiableConfig modifiableConfig);
	
	/**
	 * 
	 * <p>描述:删除可修改信息配置数据</p>
	 * @param modifiableConfig
	 */
	public Integer deleteModifiableConfigById(ModifiableConfig modifiableConfig);
	
	/**
	 * 
	 * <p>描述:更新可修改信息配置数据</p>
	 * @param modifiableConfig
	 */
	public Integer updateModifiableConfig(ModifiableConfig modifiableConfig);
	
	/**
	 * 
	 * <p>描述: 查询可修改信息配置表</p>
	 * @param modifiableConfig
	 */
	public List<ModifiableConfig> queryModifiableConfig(ModifiableConfig modifiableConfig);
	
	/**
	 * 
	 * <p>描述: 查询可修改信息配置对象</p>
	 * @param id
	 */
	public ModifiableConfig queryModifiableConfigById(String id);
	
	/**
	 * 
	 * <p>描述: 分页查询可修改信息配置</p>
	 * @param modifiableConfig
	 * @param page
	 */
	public PageResult<ModifiableConfig> queryModifiableConfigByPage(ModifiableConfig modifiableConfig, PageInfo page);
}
