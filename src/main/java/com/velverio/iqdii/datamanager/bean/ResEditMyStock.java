/*
 * Wraps one nested Data object holding a single string.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class ResEditMyStock implements Serializable{
	public Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so creating a Data needs an enclosing ResEditMyStock instance.
	 */
	public class Data implements Serializable{
		public String chk_code;

		public String getChk_code() {
			return chk_code;
		}

		public void setChk_code(String chk_code) {
			this.chk_code = chk_code;
		}
	}
	
}
