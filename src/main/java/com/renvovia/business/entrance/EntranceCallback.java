/*
 * Single-method callback that delivers one String, initEntrance, to its implementer.
 */
package com.renvovia.business.entrance;

public interface EntranceCallback {
  void onResult(String initEntrance);
}
