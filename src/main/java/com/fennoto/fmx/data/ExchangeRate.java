package com.fennoto.fmx.data;

/**
 * Holds the field names used to read rate entries, not the rates themselves.
 */
public final class ExchangeRate extends BaseResponse {
    public String ccyKey = "CCY";

    public String rateKey = "RATE";

    public String bidRateKey = "BIDRATE";

    public String askRateKey = "ASKRATE";

    public String baseCcyKey = "BASECCY";
}
