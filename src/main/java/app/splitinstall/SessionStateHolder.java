package app.splitinstall;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one process-wide session state in an atomic reference that starts out empty.
 */
public abstract class SessionStateHolder {

    public static final AtomicReference currentSessionState = new AtomicReference(null);
}
