/*
 * Holds broker names per language and broker icons, all keyed by broker code as a string, along
 * with a list of the codes that have been given a name. Language codes 0 and 1 share the
 * simplified-Chinese map and 2 uses the traditional-Chinese map. Any other code reads null and
 * stores no name, but putName still records the code in the list.
 */
package com.velverio.iqdii.market.teletext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrokersInfoMap {

	/**
	 * Each code appears once, in the order it was first named; putIcon does not add to this list,
	 * so a code with only an icon is missing from it.
	 */
	private List<String> brokersCodeList;

	private Map<String, String> brokersNameMap_zh_CN; // 简体中文，语言1也存于此
	private Map<String, String> brokersNameMap_zh_TW; // 繁体中文
	private Map<String, byte[]> brokersIconMap;

	public BrokersInfoMap() {
		brokersCodeList = new ArrayList<String>();
		brokersNameMap_zh_CN = new HashMap<String, String>();
		brokersNameMap_zh_TW = new HashMap<String, String>();
		brokersIconMap = new HashMap<String, byte[]>();
	}

	/**
	 * Returns the field itself, so changes a caller makes to the list change this object.
	 */
	public List<String> getBrokersCodeList() {
		return brokersCodeList;
	}

	public byte[] getIcon(String brokerCode) {
		return brokersIconMap.get(brokerCode);
	}

	/**
	 * Reads the global language setting at the time of each call.
	 */
	public String getName(String brokerCode) {
		return getName(brokerCode, TeletextGlobal.language);
	}

	public String getName(String brokerCode, int language) {
		String brokerName = null;
		switch (language) {
		case 0:
		case 1:
			brokerName = brokersNameMap_zh_CN.get(brokerCode);
			break;
		case 2:
			brokerName = brokersNameMap_zh_TW.get(brokerCode);
			break;
		default:
		}
		return brokerName;
	}

	public byte[] putIcon(String brokerCode, byte[] iconBytes) {
		return brokersIconMap.put(brokerCode, iconBytes);
	}

	public String putName(String brokerCode, String brokerName) {
		if (!brokersCodeList.contains(brokerCode)) {
			brokersCodeList.add(brokerCode);
		}
		return putName(brokerCode, brokerName, TeletextGlobal.language);
	}

	public String putName(String brokerCode, String brokerName, int language) {
		if (!brokersCodeList.contains(brokerCode)) {
			brokersCodeList.add(brokerCode);
		}
		String orgName = null;
		switch (language) {
		case 0:
		case 1:
			orgName = brokersNameMap_zh_CN.put(brokerCode, brokerName);
			break;
		case 2:
			orgName = brokersNameMap_zh_TW.put(brokerCode, brokerName);
			break;
		default:
		}
		return orgName;
	}
}
