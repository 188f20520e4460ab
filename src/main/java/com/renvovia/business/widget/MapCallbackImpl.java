/*
 * Implements OlaMapCallback and declares no members of its own.
 */
package com.renvovia.business.widget;

import com.ola.mapsdk.interfaces.OlaMapCallback;

public final class MapCallbackImpl implements OlaMapCallback {
}
