/*
 * Marker interface that adds nothing to the Play Core StateUpdatedListener it extends.
 */
package app.splitinstall;

import com.google.android.play.core.listener.StateUpdatedListener;

public interface SplitInstallCallback extends StateUpdatedListener {}
