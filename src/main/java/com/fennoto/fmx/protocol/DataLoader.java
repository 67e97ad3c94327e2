package com.fennoto.fmx.protocol;

/**
 * The loader TradeDataService keeps in a static field; nothing calls it.
 */
final class DataLoader {
}
