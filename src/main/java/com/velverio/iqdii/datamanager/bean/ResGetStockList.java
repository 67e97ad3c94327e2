/*
 * Holds type, listType and title strings with a list of Cols and a list of MyStock entries.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetStockList {

		public String type;
		public String listType;
		public String title;
		public ArrayList<Cols> cols;
		/**
		 * getList returns this same list, so callers that sort or filter it in place change the
		 * stored order.
		 */
		public ArrayList<MyStock> list;
		public ArrayList<Cols> getCols() {
			return cols;
		}
		public ArrayList<MyStock> getList() {
			return list;
		}
		public String getListType() {
			return listType;
		}
		public String getTitle() {
			return title;
		}
		public String getType() {
			return type;
		}
		public void setCols(ArrayList<Cols> cols) {
			this.cols = cols;
		}
		public void setList(ArrayList<MyStock> list) {
			this.list = list;
		}
		public void setListType(String listType) {
			this.listType = listType;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setType(String type) {
			this.type = type;
		}
		
		
}
