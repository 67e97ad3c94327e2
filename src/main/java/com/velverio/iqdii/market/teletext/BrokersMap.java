/*
 * Process-wide cache of broker short and full names, keyed by integer broker code and kept
 * separately for simplified and traditional Chinese. Every method picks its map or set from
 * TeletextGlobal.language at the time of the call: 0 and 1 select the simplified side and 2 the
 * traditional side. Any other value makes reads return null, false or an empty set, and makes
 * writes do nothing. Separate "requested" sets record which codes have already been asked for, so
 * callers can check before fetching a name again; storing a name also marks its code as requested.
 */
package com.velverio.iqdii.market.teletext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BrokersMap implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static BrokersMap brokersMap;

	/**
	 * A code can be in a requested set before it has a name, through the add methods;
	 * putSimpleName and putFullName also add their code here.
	 */
	private Set<Integer> simpleRequestedCodeSet_zh_CN;
	private Set<Integer> simpleRequestedCodeSet_zh_TW;

	private Set<Integer> fullRequestedCodeSet_zh_CN;
	private Set<Integer> fullRequestedCodeSet_zh_TW;

	// 经纪商
	private Map<Integer, String> simpleBrokerMap_zh_CN; // <简体中文>
	private Map<Integer, String> simpleBrokerMap_zh_Tw; // <繁体中文>
	private Map<Integer, String> fullNameSimpleChineseMap;// <简体中文>
	private Map<Integer, String> fullNameTraditionalChineseMap;// <繁体中文>

	private BrokersMap() {
		simpleRequestedCodeSet_zh_CN = new HashSet<Integer>();
		simpleRequestedCodeSet_zh_TW = new HashSet<Integer>();
		fullRequestedCodeSet_zh_CN = new HashSet<Integer>();
		fullRequestedCodeSet_zh_TW = new HashSet<Integer>();
		simpleBrokerMap_zh_CN = new HashMap<Integer, String>();
		simpleBrokerMap_zh_Tw = new HashMap<Integer, String>();
		fullNameSimpleChineseMap = new HashMap<Integer, String>();
		fullNameTraditionalChineseMap = new HashMap<Integer, String>();

	}

	public static BrokersMap getInstance() {
		if (brokersMap == null) {
			brokersMap = new BrokersMap();
		}
		return brokersMap;
	}

	/**
	 * Returns true only when the code is newly added for the current language; it returns false
	 * for a repeat or an unsupported language.
	 */
	public boolean addFullRequestedCode(Integer brokerCode) {
		boolean success = false;
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			success = fullRequestedCodeSet_zh_CN.add(brokerCode);
			break;
		case 2:
			success = fullRequestedCodeSet_zh_TW.add(brokerCode);
			break;
		default:
		}

		return success;
	}

	public boolean addSimpleRequestedCode(Integer brokerCode) {

		boolean success = false;
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			success = simpleRequestedCodeSet_zh_CN.add(brokerCode);
			break;
		case 2:
			success = simpleRequestedCodeSet_zh_TW.add(brokerCode);
			break;
		default:
		}

		return success;
	}

	/**
	 * For a supported language this returns the map's live key view, which reflects later puts and
	 * removes map entries when items are removed from it; otherwise it returns the new empty set.
	 */
	public Set<Integer> fullNameMapKeySet() {
		Set<Integer> brokerCodeSet = new HashSet<Integer>();
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			brokerCodeSet = fullNameSimpleChineseMap.keySet();
			break;
		case 2:
			brokerCodeSet = fullNameTraditionalChineseMap.keySet();
			break;
		default:
		}

		return brokerCodeSet;
	}

	/**
	 * Null means either that no name is stored yet or that the language is unsupported;
	 * isFullRequested tells these cases apart.
	 */
	public String getFullName(Integer brokerCode) {

		String fullName = null;
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			fullName = fullNameSimpleChineseMap.get(brokerCode);
			break;
		case 2:
			fullName = fullNameTraditionalChineseMap.get(brokerCode);
			break;
		default:
		}
		return fullName;
	}

	public String getSimpleName(Integer brokerCode) {
		String simpleName = null;
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			simpleName = simpleBrokerMap_zh_CN.get(brokerCode);
			break;
		case 2:
			simpleName = simpleBrokerMap_zh_Tw.get(brokerCode);
			break;
		default:
		}

		return simpleName;
	}

	public boolean isFullRequested(Integer brokerCode) {
		boolean isRequested = false;
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			isRequested = fullRequestedCodeSet_zh_CN.contains(brokerCode);
			break;
		case 2:
			isRequested = fullRequestedCodeSet_zh_TW.contains(brokerCode);
			break;
		default:
		}
		return isRequested;
	}

	public boolean isSimpleRequested(Integer brokerCode) {
		boolean isRequested = false;
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			isRequested = simpleRequestedCodeSet_zh_CN.contains(brokerCode);
			break;
		case 2:
			isRequested = simpleRequestedCodeSet_zh_TW.contains(brokerCode);
			break;
		default:
		}
		return isRequested;
	}

	/**
	 * Returns the name previously stored for this code under the current language, or null, and
	 * marks the code as requested, so isFullRequested becomes true.
	 */
	public String putFullName(Integer brokerCode, String fullName) {
		String orgName = null;
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			orgName = fullNameSimpleChineseMap.put(brokerCode, fullName);
			fullRequestedCodeSet_zh_CN.add(brokerCode);
			break;
		case 2:
			orgName = fullNameTraditionalChineseMap.put(brokerCode, fullName);
			fullRequestedCodeSet_zh_TW.add(brokerCode);
			break;
		default:
		}
		return orgName;
	}

	/**
	 * Works like putFullName, but on the short-name map and its requested set.
	 */
	public String putSimpleName(Integer brokerCode, String simpleName) {
		String orgName = null;
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			orgName = simpleBrokerMap_zh_CN.put(brokerCode, simpleName);
			simpleRequestedCodeSet_zh_CN.add(brokerCode);
			break;
		case 2:
			orgName = simpleBrokerMap_zh_Tw.put(brokerCode, simpleName);
			simpleRequestedCodeSet_zh_TW.add(brokerCode);
			break;
		default:
		}

		return orgName;
	}

	public Set<Integer> simpleNameMapKeySet() {
		Set<Integer> brokerCodeSet = new HashSet<Integer>();
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			brokerCodeSet = simpleBrokerMap_zh_CN.keySet();
			break;
		case 2:
			brokerCodeSet = simpleBrokerMap_zh_Tw.keySet();
			break;
		default:
		}
		return brokerCodeSet;
	}

}
