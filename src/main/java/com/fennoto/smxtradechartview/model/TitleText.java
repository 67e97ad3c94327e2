package com.fennoto.smxtradechartview.model;

/**
 * Codes 0 to 34 follow declaration order, but kSTCTitlePeriodMonthly comes last, apart from the
 * other period titles at 0 to 2.
 */
public enum TitleText {
    kSTCTitlePeriodOL (0),				/**< O-L */
    kSTCTitlePeriodDaily (1),			/**< Daily */
    kSTCTitlePeriodWeekly (2),			/**< Weekly */
    kSTCTitleClose (3),					/**< Close */
    kSTCTitleLast (4),					/**< Last */
    kSTCTitlePrice (5),					/**< Price */
    kSTCTitlePriceChange (6),			/**< +/- */
    kSTCTitlePercChange (7),			/**< % Chg */
    kSTCTitleAvg (8),					/**< Avg */
    kSTCTitleScaleWord (9),				/**< Scale Word */
    kSTCTitleAmt (10),					/**< [$] Amount */
    kSTCTitleShare (11),				/**< [v] Volume / Contracts */
    kSTCTitleConstit (12),				/**< Constit */
    kSTCTitleBid (13),					/**< Bid */
    kSTCTitleAsk (14),					/**< Ask */
    kSTCTitleOpen (15),					/**< Open */
    kSTCTitleHigh (16),					/**< High */
    kSTCTitleLow (17),					/**< Low */
    kSTCTitlePClose (18),				/**< P.Close */
    kSTCTitleTime (19),					/**< Time */
    kSTCTitleTimeAbbr (20),				/**< [t] Time */
    kSTCTitleTickers (21),				/**< Tickers */
    kSTCTitleSpread (22),				/**< Spread */
    kSTCTitlePE (23),					/**< P.E Ratio */
    kSTCTitleContracts (24),			/**< Contracts */
    kSTCTitleOI (25),					/**< OI */
    kSTCTitleHKExRules (26),			/**< HK Ex Rules */
    kSTCTitleForRealtimeOnly (27),		/**< for real-time users only */
    kSTCTitleMarketDepth (28),			/**< Market Depth */
    kSTCTitleBrokerQueue (29),			/**< Broker Queue */
    kSTCTitleUSStatusPreopen (30),		/**< Closed, Pre-Open, Opening Auction */
    kSTCTitleUSStatusTrade (31),		/**< Opened, Mid-Session, No Cancellation */
    kSTCTitleUSStatusClose (32),		/**< Closing Auction, Post-Close */
    kSTCTitleCurrency(33),				/**< currency field in quote panels */
    /**
     * Code 34 sits after kSTCTitleCurrency rather than next to kSTCTitlePeriodWeekly.
     */
    kSTCTitlePeriodMonthly (34),		/**< Monthly */
    ;

    private int value;
    private TitleText(int value) {
        this.value = value;
    }
}
