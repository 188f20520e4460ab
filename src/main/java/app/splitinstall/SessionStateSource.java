/*
 * Supplies the current SessionState to whoever asks for it.
 */
package app.splitinstall;

public interface SessionStateSource {
    SessionState getSessionState();
}
