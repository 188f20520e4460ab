/*
 * Immutable value that ties a stored event to its transport context and its numeric id. equals and
 * hashCode use all three fields, so two instances with the same id, context and event are equal.
 * Both methods call the context's and the event's own methods, so a null context or event throws
 * NullPointerException there.
 */
package app.storage;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/** An event with its transport context and its id. */
public final class PersistedEvent {

  public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
    this.id = id;
    this.transportContext = transportContext;
    this.event = event;
  }

  public final long id;

  public final TransportContext transportContext;

  public final EventInternal event;

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof PersistedEvent) {
      PersistedEvent that = (PersistedEvent) o;
      return this.id == that.id
          && this.transportContext.equals(that.transportContext)
          && this.event.equals(that.event);
    } else {
      return false;
    }
  }

  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into an int by XORing its high and low halves before mixing.
    h ^= (int) ((this.id >>> 32) ^ this.id);
    h *= 1000003;
    h ^= this.transportContext.hashCode();
    h *= 1000003;
    h ^= this.event.hashCode();
    return h;
  }

  public String toString() {
    return "PersistedEvent{"
        + "id="
        + id
        + ", "
        + "transportContext="
        + transportContext
        + ", "
        + "event="
        + event
        + "}";
  }
}
