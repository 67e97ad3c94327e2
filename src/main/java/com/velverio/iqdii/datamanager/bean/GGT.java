/*
 * Holds a pt string and a list of MarketPackage entries, each carrying only an id; pkgs has no
 * initial value, so it stays null until filled.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户已开通的行情服务(服务器 JSON: pt, pkgs[{id}])
 */
public class GGT implements Serializable {

	private static final long serialVersionUID = 1L;

	public String pt;
	public ArrayList<MarketPackage> pkgs;

	public String getPt() {
		return pt;
	}

	public ArrayList<MarketPackage> getPkgs() {
		return pkgs;
	}

	/**
	 * 行情服务包
	 */
	public static class MarketPackage implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;

		public String getId() {
			return id;
		}
	}
}
