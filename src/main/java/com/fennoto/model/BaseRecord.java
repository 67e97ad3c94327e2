/*
 * Serializable base carrying code and message strings for the records that extend it.
 */
package com.fennoto.model;

import java.io.Serializable;

class BaseRecord implements Serializable {
   private static final long serialVersionUID = 1L;
   String code;
   String message;
}
