/*
 * Parses one pushed XML message with dom4j in the constructor and keeps the document and root for
 * field lookups. Each getter walks a fixed path from the root: tp for the type, msg/title,
 * msg/url, or msg/content with time, id, code, name, nid or mid. If parsing failed, doc and root
 * stay null and the getters return the string "error", which receive checks for the url. A missing
 * element on a path makes element() return null and the next call throws; receive catches that.
 */
package com.velverio.iqdii.comm;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.StringReader;

class XMLHelper {

	private Document doc = null;
	private Element root = null;

	final DataService service;
	public XMLHelper(DataService service, String xml) {
		this.service = service;
		try {
			SAXReader reader = new SAXReader();
			// external entities resolve to empty content
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			doc = reader.read(new StringReader(xml));
			root = doc.getRootElement();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads root directly; after a failed parse root is null, so this throws and receive's catch
	 * ends handling of the packet.
	 */
	public String getRoot() {
		return root.getName();
	}

	public String getTime() {
		return doc != null && root != null ? root.element("msg").element(
				"content").element("time").getText() : "error";
	}

	public String getNotice() {
		return doc != null && root != null ? root.element("msg").element(
				"title").getText() : "error";
	}

	public String getType() {
		return doc != null && root != null ? root.element("tp").getText()
				: "error";
	}

	public String getId() {
		return doc != null && root != null ? root.element("msg").element(
				"content").element("id").getText() : "error";
	}

	public String getCode() {
		return doc != null && root != null ? root.element("msg").element(
				"content").element("code").getText() : "error";
	}

	public String getName() {
		return doc != null && root != null ? root.element("msg").element(
				"content").element("name").getText() : "error";
	}

	//获取新闻id  news
	public String getNId() {
		return doc != null && root != null ? root.element("msg").element(
				"content").element("nid").getText() : "error";
	}
	public String getMId() {
		return doc != null && root != null ? root.element("msg").element(
				"content").element("mid").getText() : "error";
	}
	public String getUrl(){
		return doc != null && root != null ? root.element("msg").element(
				"url").getText() : "error";
	}
}
