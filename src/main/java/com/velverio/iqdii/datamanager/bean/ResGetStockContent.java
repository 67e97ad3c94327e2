/*
 * Holds a code and name with a list of StockContentDetails entries; fields are public and also
 * exposed through getters and setters.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetStockContent {
		
		public String code;
		public String name;
		public ArrayList<StockContentDetails> list;
		
		public String getCode() {
			return code;
		}
		public ArrayList<StockContentDetails> getList() {
			return list;
		}
		public String getName() {
			return name;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public void setList(ArrayList<StockContentDetails> list) {
			this.list = list;
		}
		public void setName(String name) {
			this.name = name;
		}
}
