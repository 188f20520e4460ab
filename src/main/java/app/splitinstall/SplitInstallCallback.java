package app.splitinstall;

import listeners.StateUpdateListener;

/**
 * Declares no members beyond StateUpdateListener.
 */
public interface SplitInstallCallback extends StateUpdateListener {}
