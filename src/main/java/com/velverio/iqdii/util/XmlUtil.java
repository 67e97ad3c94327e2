/*
 * Parses XML text into a dom4j tree and reads element text and attribute values, turning null
 * nodes and unparsable numbers into empty strings or zero instead of exceptions. Each read also
 * logs what it found.
 */
package com.velverio.iqdii.util;

import java.io.StringReader;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlUtil {
    private static final String TAG = "com.velverio.iqdii.util.XmlUtil";
    /**
     * 
     * @Description 获取xml对象的根对象
     */
    public static Element getRootElement(String xml) 
    {
        Document document;
        try 
        {
            SAXReader reader = new SAXReader();
            // 不解析外部实体
            reader.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            document = reader.read(new StringReader(xml));
        }
        catch(Exception e) 
        {
        	IQDIILog.e("构建DOM对象出现异常 说明返回的不是XML", e.getMessage());
        	e.printStackTrace();
            // Callers get null for any text that fails to parse, so they must check before using
            // the root.
            return null;
        }
        
        return document.getRootElement();
    }
    
    /**
     * 处理属性节点，获取对应的属性值
     * @param atb
     * @return
     */
    public static String handleText(Attribute atb)
    {
    	String result = "";
    	if(atb == null)
 		{//处理空节点
    		IQDIILog.e("handleText", "");
 			result = "";
 		}
 		else
 		{
 			IQDIILog.e("handleText", atb.getStringValue());
 			result = atb.getStringValue();
 		}
    	
    	return result;
    }
    
	/**
	 * Returns the element's text with surrounding whitespace removed, or an empty string for a
	 * null element.
	 */
	public static String handleText(Element e)
	{
		String result = "";
		if(e != null)
			IQDIILog.e(e.getName()+"", e.getName()+"");
		else
			IQDIILog.e("element is null", "element is null");
		
		if(e == null)
		{//处理空节点
			IQDIILog.e("handleText", "");
			result = "";
		}
		else
		{
			IQDIILog.e("handleText", e.getTextTrim());
			result = e.getTextTrim();
		}
		return result;
	}
	
	public static float handleTextToFlaot(Element e)
	{
		float result = 0.00f;
		if(e != null)
			IQDIILog.e(e.getName()+"", e.getName()+"");
		else
			IQDIILog.e("element is null", "element is null");
		
		if(e == null)
		{//处理空节点
			IQDIILog.e("handleTextToFlaot", "空值默认为00");
			result = 0.00f;
		}
		else
		{
			try
			{
				// The text is parsed here once just for logging; if that fails, the catch leaves
				// the result at zero.
				IQDIILog.e("转换的Float是", Float.valueOf(e.getTextTrim())+"");
				// Trimmed text is parsed, so " 3.5 " gives 3.5.
				result = Float.valueOf(e.getTextTrim());
			}
			catch(Exception ex)
			{
				IQDIILog.e(TAG, "字符串转换成flaot失败" + ex.getMessage());
			}
		}
		return result;
	}
	
	public static int handleTextToInt(Attribute atb)
	{
	
		int result = 0;
		if(atb == null)
		{//处理空节点
			IQDIILog.e("handleTextToInt", "空值默认为00");
			result = 0;
		}
		else
		{
			try
			{
				// The raw value is not trimmed, so " 12" fails and yields 0, as does a number
				// beyond the int range.
				result = Integer.valueOf(atb.getStringValue());
			}
			catch(Exception ex)
			{
				IQDIILog.e(TAG, "字符串转换成int失败");
			}
		}
		return result;
	}
}
