/*
 * Wraps a result string and one AdvertisementInfo, which carries an address, a jump address and a
 * type, all as strings with plain getters and setters.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 广告信息
 */
public class Advertisement {

	public String result;

	public AdvertisementInfo data;

	/**
	 * Non-static inner class, so an AdvertisementInfo can only be created through an enclosing
	 * Advertisement instance, e.g. outer.new AdvertisementInfo().
	 */
	public class AdvertisementInfo {

		public String Address;

		public String jumpAddress;

		public String type;

		public String getAddress() {
			return Address;
		}

		public String getJumpAddress() {
			return jumpAddress;
		}

		public String getType() {
			return type;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public void setJumpAddress(String jumpAddress) {
			this.jumpAddress = jumpAddress;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

	public AdvertisementInfo getData() {
		return data;
	}

	public String getResult() {
		return result;
	}

	public void setData(AdvertisementInfo data) {
		this.data = data;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
