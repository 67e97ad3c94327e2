/*
 * Carries code and message plus a list of status message holders that starts empty.
 */
package com.fennoto.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class StatusListRecord extends ListRecordBase implements Serializable {
   private static final long serialVersionUID = 1L;
   List<StatusMessageHolder> statusItems = new ArrayList<>();
}
