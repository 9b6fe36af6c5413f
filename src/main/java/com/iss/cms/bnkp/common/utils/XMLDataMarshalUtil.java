package com.iss.cms.bnkp.common.utils;

import java.lang.reflect.Method;

import org.w3c.dom.Node;

/**
 * Copies XML text into objects for Configxml and XMLInfo.
 */
public class XMLDataMarshalUtil {

    /**
     * Sets the text of a text node on the target through the String setter named after the
     * node's parent element, e.g. the text of {@code <bankCode>} goes to setBankCode. Text whose
     * element has no such setter (such as whitespace between elements) is ignored.
     */
    public static void setValueFromNodeToObject(Node node, Object target) throws Exception {
        Node parent = node.getParentNode();
        if (parent == null || target == null) {
            return;
        }
        String name = parent.getNodeName();
        if (name == null || name.isEmpty()) {
            return;
        }
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method setter;
        try {
            setter = target.getClass().getMethod(setterName, String.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        String value = node.getNodeValue();
        setter.invoke(target, value == null ? null : value.trim());
    }
}
