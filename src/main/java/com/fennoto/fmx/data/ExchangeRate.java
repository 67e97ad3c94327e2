package com.fennoto.fmx.data;

/**
 * One row of the server's CCYRATE table (CCY, RATE, BIDRATE, ASKRATE, BASECCY).
 */
public final class ExchangeRate extends BaseResponse {
    public String currency;

    public String rate;

    public String bidRate;

    public String askRate;

    public String baseCurrency;
}
