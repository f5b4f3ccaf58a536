/*
 * Holds one shared, initially empty, mutable string map as a public constant reference.
 */
package com.aldetor.argodflite.strings;

import java.util.HashMap;
import java.util.Map;

public class CommonPostParams {
  public static final Map<String, String> entries = new HashMap<String, String>() {
  };
}
