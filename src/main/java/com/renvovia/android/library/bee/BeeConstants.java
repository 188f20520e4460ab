/*
 * Exposes the shared NBManager singleton as an interface constant named manager.
 */
package com.renvovia.android.library.bee;

public interface BeeConstants {

    NBManager manager = NBManager.INSTANCE;

}
