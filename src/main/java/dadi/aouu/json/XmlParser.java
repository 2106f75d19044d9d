package dadi.aouu.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Stack;

/**
 * 把应答文本解析为 XmlNode 树。
 */
public final class XmlParser
{
	private String input;

	public final void setInput(String content)
	{
		input = content;
	}

	public final XmlNode parse() throws Exception
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(input));
		Stack stack = new Stack();
		XmlNode root = null;

		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			if (event == XmlPullParser.START_TAG)
			{
				XmlNode node = new XmlNode(parser.getName());
				for (int i = 0; i < parser.getAttributeCount(); i++)
					node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
				if (stack.isEmpty())
					root = node;
				else
					((XmlNode) stack.peek()).children.addElement(node);
				stack.push(node);
			}
			else if (event == XmlPullParser.TEXT && !stack.isEmpty())
				((XmlNode) stack.peek()).text += parser.getText();
			else if (event == XmlPullParser.END_TAG)
			{
				XmlNode node = (XmlNode) stack.pop();
				node.text = node.text.trim();
			}
		}

		return root;
	}
}
