/*
 * Serializable holder pairing type and title strings with a list of Cols, a MarketStatus and a
 * list of MarketDetail entries.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResGPCRankList implements Serializable {
		private String type;
		private String title;
		/**
		 * Getters return these same list objects rather than copies, and serializing this holder
		 * fails unless every referenced element type is serializable too.
		 */
		public ArrayList<Cols> cols;
		public MarketStatus mkt_sta;
		public ArrayList<MarketDetail> list;

		public ArrayList<Cols> getCols() {
			return cols;
		}

		public ArrayList<MarketDetail> getList() {
			return list;
		}

		public MarketStatus getMkt_sta() {
			return mkt_sta;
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

		public void setList(ArrayList<MarketDetail> list) {
			this.list = list;
		}

		public void setMkt_sta(MarketStatus mkt_sta) {
			this.mkt_sta = mkt_sta;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
