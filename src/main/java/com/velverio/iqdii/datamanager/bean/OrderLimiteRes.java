package com.velverio.iqdii.datamanager.bean;

/**
 * 项目名称：IQDII
 * 类描述：获取最大交易时返回的实体类
 */
public class OrderLimiteRes extends BaseResBean {
/**credit_limit	float	Y	1325.150	额度
currency_code	string	Y	HK	币种标识	
item_name	string	Y	700	股票名字	
lot_size	float	Y	400.000	最低手数	eg.100.000
max_sell	float	Y	0.000	最大抛售值	
purchasing_power	float	Y	4.000	购买力
*/
	
	public String lot_size;
	
	/**
	 * All limits are kept as the server's strings, for example 4.000.
	 */
	public String purchasing_power;
	
	public String max_sell;
	
	public String credit_limit;
	
	/**
	 * Currency code, for example HK.
	 */
	public String currency_code;
	
	public String item_name;
	
	
	
	
	public String getCredit_limit() {
		return credit_limit;
	}

	public String getCurrency_code() {
		return currency_code;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getLot_size() {
		return lot_size;
	}

	public String getMax_sell() {
		return max_sell;
	}

	public String getPurchasing_power() {
		return purchasing_power;
	}

	public void setCredit_limit(String credit_limit) {
		this.credit_limit = credit_limit;
	}

	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setLot_size(String lot_size) {
		this.lot_size = lot_size;
	}

	public void setMax_sell(String max_sell) {
		this.max_sell = max_sell;
	}

	public void setPurchasing_power(String purchasing_power) {
		this.purchasing_power = purchasing_power;
	}

	/**
	 * Returns null, so this class is never filled from XML through this method.
	 */
	@Override
	public BaseResBean initfromXml(String xml) {
		return null;
	}

}
