/*
 * Holds one process-wide, insertion-ordered map, created once when the class initialises and
 * shared by every caller.
 */
package com.renvovia.business.jsbridge;

import java.util.LinkedHashMap;

public abstract class JsBridgeRegistry {
  public static final LinkedHashMap handlers;

  static {
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    handlers = linkedHashMap;
  }
}
