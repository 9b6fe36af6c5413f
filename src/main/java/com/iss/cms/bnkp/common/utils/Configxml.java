/*
 * Maps a bank configuration XML document onto a three-level object tree. The root collects one
 * BankItem per Bank_Item element directly under BankInterface, each BankItem collects one BankType
 * per bankType directly under Bank_Item, and each BankType collects one DirectBank per directBank
 * directly under an element named list. Every level walks its subtree depth-first and hands a
 * matched child element to a new object's marshal, stopping its own descent there. It passes every
 * other text node, together with itself, to XMLDataMarshalUtil.setValueFromNodeToObject. Each
 * nested object is created from its enclosing instance, mirroring the XML nesting.
 */
package com.iss.cms.bnkp.common.utils;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 配置文件解析类-支持可无限级dom
 * 
 * 注意：xml文件解析与被解析的类的层次关系一致
 *
 */
public class Configxml {
	/**
	 * Holds BankItem objects in document order; marshal only appends, so calling it twice on the
	 * same tree duplicates entries.
	 */
	public ArrayList arrayList = new ArrayList(16);//Config XML List

	public int getSize()
	{
		return arrayList.size();
	}
	public BankItem getList(int n)
	{
		// Negative indexes give null; an index at or past the size throws from ArrayList.
		if(n<0)return null;
		return (BankItem)arrayList.get(n);
	}
//start Class BankItem
	public class BankItem{

		public String name = null;
		public String namemap = null;
		public String value = null;
		//专家、自研
		public String isUseBank = null;
		/**
		 * Filled by traverse with BankType objects in document order; setList replaces it
		 * outright.
		 */
		public ArrayList list = new ArrayList(2);//TypeList List

		public int getSize()
		{
			return list.size();
		}
		public BankType getList(int n)
		{
			if(n<0)return null;
			return (BankType)list.get(n);
		}
//start Class BankType
		public class BankType{

			public String bankCode = null;
			public String bankName = null;
			public String getBankCode()
			{
				return bankCode;
			}
			public void setBankCode(String value)
			{
				bankCode = value;
			}
			public String getBankName()
			{
				return bankName;
			}
			public void setBankName(String value)
			{
				bankName = value;
			}
			/**
			 * Filled by traverse with DirectBank objects in document order.
			 */
			public ArrayList directBank_list = new ArrayList(2);

			public int getDirectBankSize()
			{
				return directBank_list.size();
			}
			public DirectBank getDirectBankList(int n)
			{
				if(n<0)return null;
				return (DirectBank)directBank_list.get(n);
			}
			public ArrayList getDirectBankList()
			{
				return directBank_list;
			}
			public void setDirectBankList(ArrayList value)
			{
				directBank_list = value;
			}
			public void marshal(Node xmlDoc)
				throws Exception
			{
				// Unlike the Configxml and BankItem levels, a null node here raises a plain
				// Exception without an error code.
				if (xmlDoc == null) throw new Exception("null DOM object.");
					traverse(xmlDoc); // traverse the DOM tree
			}

			private void traverse(Node node)
				throws Exception
			{
				short type = node.getNodeType();
				String strName = node.getNodeName();
				switch (type)
				{
					case Node.DOCUMENT_NODE:
						traverse(((Document)node).getDocumentElement());
					break;

					case Node.ELEMENT_NODE:
						// Because of the parent-name check, a directBank element outside a list
						// element is descended into instead, so its text is handed to this
						// BankType.
						if("directBank".equals(strName) && "list".equals(node.getParentNode().getNodeName())){
							DirectBank directBank = new DirectBank();
							directBank.marshal(node);
							directBank_list.add(directBank);
						}else{
							// recurse on each child
							for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
								traverse(child);
						}
					break;

					case Node.TEXT_NODE:
						XMLDataMarshalUtil.setValueFromNodeToObject(node, this);
					break;
				}
			}
//start Class DirectBank
		public class DirectBank{

			public String directBankCode = null;

			public String getDirectBankCode()
			{
				return directBankCode;
			}
			public void setDirectBankCode(String value)
			{
				directBankCode = value;
			}
			public String directBankName = null;

			public String getDirectBankName()
			{
				return directBankName;
			}
			public void setDirectBankName(String value)
			{
				directBankName = value;
			}
			public void marshal(Node xmlDoc)
				throws Exception
			{
				if (xmlDoc == null) throw new Exception("null DOM object.");
					traverse(xmlDoc); // traverse the DOM tree
			}

			/**
			 * DirectBank has no child objects; it descends into every element and hands each text
			 * node to the util with itself.
			 */
			private void traverse(Node node)
				throws Exception
			{
				short type = node.getNodeType();
				String strName = node.getNodeName();
				switch (type)
				{
					case Node.DOCUMENT_NODE:
						traverse(((Document)node).getDocumentElement());
					break;

					case Node.ELEMENT_NODE:
						// recurse on each child
						for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
							traverse(child);
					break;

					case Node.TEXT_NODE:
						XMLDataMarshalUtil.setValueFromNodeToObject(node, this);
					break;
				}
			}
//end Class DirectBank
		}
//end Class BankType
		}
		public String getIsUseBank()
		{
			return isUseBank;
		}
		public void setIsUseBank(String value)
		{
			isUseBank = value;
		}
		public ArrayList getList()
		{
			return list;
		}
		public void setList(ArrayList value)
		{
			list = value;
		}
		public String getName()
		{
			return name;
		}
		public void setName(String value)
		{
			name = value;
		}
		public String getNamemap()
		{
			return namemap;
		}
		public void setNamemap(String value)
		{
			namemap = value;
		}
		public String getValue()
		{
			return value;
		}
		public void setValue(String value)
		{
			this.value = value;
		}
		public void marshal(Node xmlDoc)
			throws Exception
		{
			// A null node is reported as a service exception carrying the configxml marshal error
			// code.
			if (xmlDoc == null) throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONFIGXML_MARSHAL_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONFIGXML_MARSHAL_ERROR.getName());
				traverse(xmlDoc); // traverse the DOM tree
		}

		private void traverse(Node node)
			throws Exception
		{
			short type = node.getNodeType();
			String strName = node.getNodeName();
			switch (type)
			{
				case Node.DOCUMENT_NODE:
					traverse(((Document)node).getDocumentElement());
				break;

				case Node.ELEMENT_NODE:
					if("bankType".equals(strName) && "Bank_Item".equals(node.getParentNode().getNodeName())){
						BankType bankType = new BankType();
						// The new BankType binds to this BankItem as its enclosing instance and
						// handles the whole bankType subtree, so none of that text reaches this
						// BankItem.
						bankType.marshal(node);
						list.add(bankType);
					}else{
						// recurse on each child
						for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
							traverse(child);
					}
				break;

				case Node.TEXT_NODE:
					XMLDataMarshalUtil.setValueFromNodeToObject(node, this);
				break;
			}
		}
//end Class BankItem
	}
	public void marshal(Node xmlDoc)
		throws Exception
	{
		if (xmlDoc == null) throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONFIGXML_MARSHAL_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONFIGXML_MARSHAL_ERROR.getName());
			traverse(xmlDoc); // traverse the DOM tree
	}

	private void traverse(Node node)
		throws Exception
	{
		short type = node.getNodeType();
		String strName = node.getNodeName();
		// Comments, CDATA sections and other node kinds match no case and are skipped, so only
		// plain text nodes carry values.
		switch (type)
		{
			case Node.DOCUMENT_NODE:
				traverse(((Document)node).getDocumentElement());
			break;

			case Node.ELEMENT_NODE:
				// Whitespace and any text outside matched Bank_Item elements still reach this root
				// object through the text case below.
				if ("Bank_Item".equals(strName) && "BankInterface".equals(node.getParentNode().getNodeName())){
					BankItem bankItem = new BankItem();
					bankItem.marshal(node);
					arrayList.add(bankItem);
				}else{
					// recurse on each child
					for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
						traverse(child);
				}
			break;

			case Node.TEXT_NODE:
				XMLDataMarshalUtil.setValueFromNodeToObject(node, this);
			break;
		}
	}
}
