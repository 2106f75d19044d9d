package dadi.aouu.json;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 应答 XML 的一个元素：名称、属性、文本与子元素。
 */
public final class XmlNode
{
	public String name;
	public String text = "";
	public Hashtable attributes = new Hashtable();
	public Vector children = new Vector();

	public XmlNode(String name)
	{
		this.name = name;
	}

	public final String getText()
	{
		return text;
	}

	// 属性值，没有该属性时为 null
	public final String getAttribute(String key)
	{
		return (String) attributes.get(key);
	}

	public final Vector getChildren()
	{
		return children;
	}

	// 第一个同名子元素，没有时为 null
	public final XmlNode findChild(String key)
	{
		for (int i = 0; i < children.size(); i++)
		{
			XmlNode child = (XmlNode) children.elementAt(i);
			if (child.name.equals(key))
				return child;
		}
		return null;
	}

	// 同名子元素的文本，没有时为 null
	public final String getChildText(String key)
	{
		XmlNode child = findChild(key);
		return child == null ? null : child.text;
	}
}
