/*
 * A mutable pair of strings with public fields and no behavior.
 */
package com.fennoto.core;

public final class KeyValue
{
  public String key;
  public String value;
}
