/*
 * Carries code and message plus a list of quote items that starts empty.
 */
package com.fennoto.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class QuoteListRecord extends ListRecordBase implements Serializable {
   private static final long serialVersionUID = 1L;
   List<QuoteItemRecord> quotes = new ArrayList<>();
}
