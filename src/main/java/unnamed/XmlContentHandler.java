/*
 * Drives a SAX parse into a tree of XmlElementHandler objects. For each known tag, startElement
 * creates a handler, lets it read its attributes, attaches it to the handler on top of the node
 * stack, and pushes it. Unknown tags are offered to the current handler instead. A parallel name
 * stack records every open element, so characters can route text to the current handler by tag.
 * endElement pops a handler once its own tag closes.
 */
package unnamed;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlContentHandler extends DefaultHandler {
	private final Stack nodeStack = new Stack();
	private final Stack nameStack = new Stack();

	public XmlContentHandler(XmlElementHandler root) {
		// The supplied root stays at the bottom of the node stack and receives the top-level
		// children.
		nodeStack.add(root);
	}

	public final void characters(char[] values, int index, int count) {
		XmlElementHandler currentNode = (XmlElementHandler)nodeStack.peek();
		String[] names = (String[])nameStack.peek();
		// Text reaches the handler only if it claims the innermost open tag, compared by qualified
		// name.
		if (currentNode == null || names == null || names.length != 2) return;
		String localName = names[1];
		if (currentNode.handlesElement(localName)) {
			String content = new String(values, index, count);
			currentNode.onText(localName, content);
		}
	}

	public final void endDocument() {
	}

	public final void endElement(String str, String str2, String name) {
		XmlElementHandler currentNode = (XmlElementHandler)nodeStack.peek();
		// Only a handler's own tag pops it, so closing a text child such as name leaves the
		// enclosing Material on top.
		if (currentNode != null && currentNode.isRootElement(name)) {
			currentNode = (XmlElementHandler)nodeStack.pop();
			currentNode.markComplete();
		}
		// The name stack is popped for every element, matching the push in startElement.
		nameStack.pop();
	}

	public final void startDocument() {
	}

	public final void startElement(String ns, String localName, String name, Attributes attrs) throws SAXException {
		XmlElementHandler node = null;
		if (name.equalsIgnoreCase("spc")) {
			node = new Spec();
		} else if (name.equalsIgnoreCase("mtrl")) {
			node = new Material();
		} else if (name.equalsIgnoreCase("cntry")) {
			node = new AgeLimitHandler();
		} else if (name.equalsIgnoreCase("lang")) {
			node = new LanguageHandler();
		} else if (name.equalsIgnoreCase("url")) {
			node = new Url();
		} else if (name.equalsIgnoreCase("data")) {
			node = new BinaryDataHandler();
		} else if (name.equalsIgnoreCase("target")) {
			node = new Target();
		} else if (name.equalsIgnoreCase("sub-spc")) {
			node = new SubSpec();
		}
		XmlElementHandler currentNode = (XmlElementHandler)nodeStack.peek();
		if (node != null) {
			// Attributes are read before the parent sees the child, so a Spec's id is already set
			// when SubSpec uses it as a key.
			node.onStartElement(name, attrs);
			if (currentNode != null) {
				currentNode.onChildElement(name, node);
			}
			nodeStack.add(node);
		} else if (currentNode != null && currentNode.handlesElement(name)) {
			currentNode.onStartElement(name, attrs);
		}
		String[] names = new String[] {localName, name};
		nameStack.add(names);
	}
}
