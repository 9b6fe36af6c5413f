/*
 * Builds, at startup, a map from the simple name of each nested class declared in the scanned
 * constant classes to the fully qualified name of its outer class. Reflection on that map then
 * reads constant values, field maps and combo lists by short names such as "Inner.member". The
 * scan pattern is bound from configuration into a static field through setPath, and init runs
 * after binding, so every lookup depends on init having filled the static map first. Until then,
 * the list and value lookups return null and the field lookup returns an empty map.
 */
package com.iss.cms.bnkp.common.utils;

import com.alibaba.fastjson.JSON;
import com.iss.finance.core.domain.ComboEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.stereotype.Component;

/**
 * 
 * <b>Description:</b></br></br>
 * 			从system.constant.class.path配置路径下获取常量
 * 
 */
@Component
@ConfigurationProperties ( "system.constant.class" )
public class BnkpConstantClassUtil
{
    private final static Logger LOGGER = LoggerFactory.getLogger( BnkpConstantClassUtil.class );

    // 扫描的常量类对象
    private ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();

    // 扫描得到的所有的常量类map，key：类名称，value：类路径
    private static Map<String, String> constantClassMap = new HashMap<String, String>();

    // 需要扫描的常量类路径
    private static String path;

    public static String getPath()
    {
        return path;
    }

    // Instance setter used by configuration binding; it writes the static field, so the static
    // getter and init see the bound pattern.
    public void setPath( String path )
    {
        BnkpConstantClassUtil.path = path;
    }

    @PostConstruct
    public void init()
    {
        try
        {
            // 循环扫描所有的class文件，把所有的class文件的名字和路径放到constantClassMap
            Resource[] resources = resolver.getResources( path );
            for ( Resource resource : resources )
            {
                // 获得class文件名字
                String fileName = resource.getFilename().toString().replace( ".class", "" );
                URL url = resource.getURL();
                // 获得class文件的路径
                String classPath = url.toString().substring( url.toString().indexOf( "classes" ) + 8,
                        url.toString().lastIndexOf( '/' ) + 1 )
                        + fileName;
                // 校正
                int index = classPath.lastIndexOf( "com/iss/" );
                // Trims anything before the last "com/iss/" left by the cut above. For example,
                // "file:/app/classes/com/iss/x/Const.class" gives "com/iss/x/Const" and then
                // "com.iss.x.Const". A URL with no "com/iss/" gives index -1, and substring then
                // throws, ending the whole scan.
                classPath = classPath.substring( index );
                classPath = classPath.replaceAll( "/", "." );
                String className = classPath.substring( classPath.lastIndexOf( '.' ) + 1 );
                // 获得class文件 并且取出所有内部类 如果有冲突报错
                List<String> innerClassList = getAllInnerClass( classPath );
                // Registers each nested simple name against this outer class; the first class to
                // claim a name keeps it.
                for ( int i = 0; i < innerClassList.size(); i++ )
                {
                    String innerClassName = innerClassList.get( i );
                    String outClassPath = constantClassMap.get( innerClassName );
                    if ( null == outClassPath )
                    {
                        constantClassMap.put( innerClassName, classPath );
                    }
                    else
                    {
                        // On a clash the earlier entry stays, except that an entry pointing at
                        // GlobalConstant is handed over to the class now being scanned.
                        LOGGER.error( "-------------class [" + classPath + "] and  class [" + outClassPath
                                + "]  has same innerClass  [" + innerClassName + "]--------------" );
                        // 如果是处于GlobalConstant,那么使用当前类的路径的
                        if ( outClassPath.equals( "com.iss.cms.common.constant.GlobalConstant" ) )
                        {
                            constantClassMap.put( innerClassName, classPath );
                        }
                    }
                }
            }
        }
        catch ( Exception e )
        {
            // Any failure stops the scan at that resource; entries already added stay in the map,
            // and init returns normally.
            LOGGER.error( "load constant class  fail", e );
        }
    }

    /**
     * 通过类名 和 方法名 调用方法 返回一个list 并以json形式返回
     * 
     * @param methodPath
     * @return
     */
    public static String getComboList( String methodPath )
            throws Exception
    {

        // Serialises the list from getComboEntityList with fastjson; a null list becomes the text
        // "null".
        return JSON.toJSONString( getComboEntityList( methodPath ) );
    }

    /**
     * 通过类名 和 方法名 调用方法 返回一个list 返回list
     * 
     * @param methodPath
     * @return
     */
    public static List<ComboEntity> getComboEntityList( String methodPath )
            throws Exception
    {
        List<ComboEntity> comboList = null;
        try
        {
            if ( constantClassMap != null && constantClassMap.size() > 0 && methodPath != null
                    && !"".equals( methodPath ) )
            {
                // With Status mapped to com.iss.a.Const, "Status.getList" becomes class
                // com.iss.a.Const$Status and method getList. A path without a dot fails at
                // param[1], and an unmapped name produces a "null$..." class name that cannot be
                // found; both are logged and rethrown.
                String[] param = methodPath.trim().split( "[.]" );
                // 常量类名+含有content所在的类名
                String className = constantClassMap.get( param[0] ) + "$" + param[0];
                String methodName = param[1];
                try
                {
                    // 创建类对象
                    Class<?> clz = Class.forName( className );
                    // A fresh instance is created through the nested class's no-argument
                    // constructor, the no-argument method is invoked on it, and its result is cast
                    // to a list unchecked.
                    Object obj = clz.newInstance();
                    Method m = obj.getClass().getDeclaredMethod( methodName );
                    comboList = (List) m.invoke( obj );
                }
                catch ( Exception ex )
                {
                    LOGGER.error( "get [" + methodPath + "] all value list fail", ex );
                    throw ex;
                }
            }
        }
        catch ( Exception e )
        {
            // The outer catch logs the same failure a second time before rethrowing it unchanged.
            LOGGER.error( "get [" + methodPath + "] all value list fail, reason is:", e );
            throw e;
        }
        return comboList;
    }

    /**
     * 通过类名 获取该类所有字段
     * 
     * @param classes
     * @return
     */
    public static Map<String, Object> getConstantFields( String classes )
            throws Exception
    {
        Map<String, Object> map = null;
        try
        {
            map = new HashMap<>();
            if ( constantClassMap != null && constantClassMap.size() > 0 && classes != null && !"".equals( classes ) )
            {
                // 常量类名+含有content所在的类名
                String className = constantClassMap.get( classes ) + "$" + classes;
                try
                {
                    // 创建类对象
                    Class<?> clz = Class.forName( className );
                    Object obj = clz.newInstance();
                    Field[] fields = obj.getClass().getDeclaredFields();
                    // Maps every declared field name, static or not, to its value on the new
                    // instance. Fields are read without setAccessible.
                    for ( Field field : fields )
                    {
                        map.put( field.getName(), field.get( obj ) );
                    }
                }
                catch ( Exception ex )
                {
                    LOGGER.error( "get [" + classes + "] all field fail", ex );
                    throw ex;
                }
                return map;
            }
        }
        catch ( Exception e )
        {
            LOGGER.error( "get [" + classes + "] all field  fail, reason is:", e );
            throw e;
        }
        return map;
    }

    /**
     * param 格式为：内部类名.静态变量，其他格式返回null
     * 
     * @param param
     * @return
     */
    public static <T> T getConstantValue( String param )
            throws Exception
    {
        T result = null;
        try
        {
            if ( constantClassMap == null || constantClassMap.size() <= 0 )
            {
                return result;
            }
            boolean isChecked = false;
            String className = "";
            String subClassName = "";
            String constant = "";
            // 解析
            String[] array = StringUtils.split( param.trim(), "." );

            if ( array.length == 2 )
            {
                subClassName = array[0];
                className = constantClassMap.get( subClassName );
                constant = array[1];
                isChecked = true;
            }

            if ( isChecked )
            {

                Field field = null;
                try
                {
                    // 创建类对象
                    Class<?> clazz = Class.forName( className + "$" + subClassName );
                    field = clazz.getDeclaredField( constant );
                    field.setAccessible( true );
                    result = (T) field.get( clazz );
                }
                catch ( Exception ex )
                {
                    LOGGER.error( "get [" + param + "] constant value from one field fail", ex );
                    throw ex;
                }
            }
            return result;
        }
        catch ( Exception e )
        {
            LOGGER.error( "get [" + param + "] constant value from one field fail, reason is:", e );
            throw e;
        }
    }

    /**
     * 获取常量类中所有的内部类
     * 
     * @param classPath
     * @return
     */
    public static List<String> getAllInnerClass( String classPath )
            throws Exception
    {
        List<String> innerClassList = new ArrayList<String>();
        try
        {
            // Class.forName loads and initialises the outer class. Only the simple names of
            // classes it declares directly are returned, so more deeply nested classes are not
            // registered.
            Class outerClass = Class.forName( classPath );
            Class[] innerClazz = outerClass.getDeclaredClasses();
            for ( Class innerClass : innerClazz )
            {
                String simpleName = innerClass.getSimpleName();
                innerClassList.add( simpleName );
            }
        }
        catch ( Exception e )
        {
            LOGGER.error( "getAllInnerClass execute fail, reason is:", e );
            throw e;
        }
        return innerClassList;
    }
}
