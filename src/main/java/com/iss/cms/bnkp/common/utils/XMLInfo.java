/*
 * Walks a DOM tree depth-first from a document or element node and hands each text node, together
 * with this object, to XMLDataMarshalUtil.setValueFromNodeToObject; other node kinds are skipped.
 */
package com.iss.cms.bnkp.common.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 配置文件解析类-支持可无限级dom
 * 
 * 注意：xml文件解析与被解析的类的层次关系一致
 *
 */
public class XMLInfo {

	public void marshal(Node xmlDoc)
		throws Exception
	{
		// A null node is rejected with a plain Exception before the walk starts.
		if (xmlDoc == null) throw new Exception("null DOM object.");
			traverse(xmlDoc); // traverse the DOM tree
	}

	public Node unmarshal(Document doc)
		throws Exception
	{
		Node node = null;
		return node;
	}

	public void traverse(Node node)
		throws Exception
	{
		short type = node.getNodeType();
		switch (type)
		{
			case Node.ELEMENT_NODE:
				// recurse on each child
				for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
					traverse(child);
			break;

			case Node.TEXT_NODE:
				XMLDataMarshalUtil.setValueFromNodeToObject(node, this);
			break;

			case Node.DOCUMENT_NODE:
				traverse(((Document)node).getDocumentElement());
			break;
		}
	}

}
