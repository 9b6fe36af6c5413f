/*
 * Rewrites every object key in a JSON tree to lower case with only its first letter capitalised,
 * leaving values and array order untouched. jsonConvertKeysToUpperCase parses text with Jackson,
 * hands the tree to convertKeysToUpperCase, which rebuilds arrays and objects recursively, and
 * serialises the result. Any failure on either side ends as an empty string.
 */
package com.iss.cms.bnkp.common.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>字符工具类</dd>
 * </dl>
 */
public class BankStringUtils {

    private final static Logger LOGGER = LoggerFactory.getLogger(BankStringUtils.class);

    /**
     * <b>Description:</b></br>
     * 将json转换为首字母大写的json</br>
     * T1,t1,t1 --> T1
     * 
     * @param json
     * @return
     */
    public static String jsonConvertKeysToUpperCase( String json )
    {
        try
        {
            ObjectMapper mapper = new ObjectMapper();
            // A parse error, including malformed text, goes to the catch below and yields an empty
            // string rather than an exception.
            JsonNode inputTree = mapper.readTree( json );

            JsonNode upperCasedTree = convertKeysToUpperCase( inputTree );
            // convertKeysToUpperCase returns null for node kinds it does not rebuild, or when it
            // fails, so the caller also gets an empty string in those cases.
            if ( null == upperCasedTree )
            {
                return "";
            }
            return upperCasedTree.toString();
        }
        catch ( Exception e )
        {
            LOGGER.error( "JSON格式转化异常", e );
            return "";
        }
    }

    /**
     * <b>Description:</b></br>
     * json首字母转为大写的实现</br>
     * 
     * @param jsonNode
     * @return
     */
    public static JsonNode convertKeysToUpperCase( JsonNode jsonNode )
    {
        try
        {
            if ( jsonNode.isValueNode() || jsonNode.isNull() || jsonNode.isBoolean() )
            {
                return jsonNode;
            }
            else if ( jsonNode.isArray() )
            {
                final ArrayNode arrayNode = JsonNodeFactory.instance.arrayNode();
                jsonNode.forEach( ( element ) -> arrayNode.add( convertKeysToUpperCase( element ) ) );
                return arrayNode;
            }
            else if ( jsonNode.isObject() )
            {
                final ObjectNode objectNode = JsonNodeFactory.instance.objectNode();
                // Keys are lowered and then capitalised, so "userName" and "USERNAME" both become
                // "Username"; when two keys collide, the value put last replaces the earlier one.
                jsonNode.fields().forEachRemaining(
                        ( entry ) -> objectNode.put( StringUtils.capitalize( StringUtils.lowerCase( entry.getKey() ) ),
                                convertKeysToUpperCase( entry.getValue() ) ) );
                return objectNode;
            }
            else
            {
                return null;
            }
        }
        catch ( Exception ex )
        {
            LOGGER.error( "JSON格式转化异常", ex );
            return null;
        }

    }

}
