/*
 * Holds a single string value beside the inherited code and message.
 */
package com.fennoto.model;

import java.io.Serializable;

final class SimpleRecord extends BaseRecord implements Serializable {
   private static final long serialVersionUID = 1L;
   String value;
}
