/*
 * Trade response carrying ExchangeRate rows in a list created empty.
 */
package com.fennoto.fmx.data;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRateListData extends TradeResponse {
    public List<ExchangeRate> rates = new ArrayList<ExchangeRate>();
}
