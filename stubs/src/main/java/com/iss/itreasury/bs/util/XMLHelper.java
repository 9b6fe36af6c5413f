// Stand-in for the bank-connection library: com.iss.itreasury.bs.util.XMLHelper (parses an XML file into a DOM document).
package com.iss.itreasury.bs.util;

import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public final class XMLHelper {

    private XMLHelper() {
    }

    public static Document parse(FileInputStream input) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
    }
}
