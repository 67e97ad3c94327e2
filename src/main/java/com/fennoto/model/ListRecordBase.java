/*
 * Abstract layer between BaseRecord and the list records, adding no fields.
 */
package com.fennoto.model;

abstract class ListRecordBase extends BaseRecord {
   private static final long serialVersionUID = 1L;
}
