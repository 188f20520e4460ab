/*
 * Holds five fixed store limits as an immutable value, with a shared DEFAULT instance. equals and
 * hashCode both use all five fields, so two configs with the same numbers are interchangeable as
 * map keys. toString lists every field by name.
 */
package app.storage;

import java.util.concurrent.TimeUnit;

/** Limits and timeouts used by the event store. */
public final class EventStoreConfig {

  /**
   * Worked values: a batch of 200 rows, a 10 s wait (10000 ms), 81920 bytes per row, 10485760
   * bytes in total, and a cleanup age of 7 days (604800000 ms).
   */
  public static final EventStoreConfig DEFAULT =
      new EventStoreConfig(
          /* loadBatchSize= */ 200,
          /* criticalSectionEnterTimeoutMs= */ (int)
              TimeUnit.SECONDS.toMillis(
                  10),
          /* maxBlobByteSizePerRow= */ 80 * 1024,
          /* maxStorageSizeInBytes= */ 10 * 1024 * 1024,
          /* eventCleanUpAge= */ TimeUnit.DAYS.toMillis(7));

  /**
   * Parameters come in a different order from the field assignments below, so callers must follow
   * this signature, which the labels in DEFAULT mirror.
   */
  public EventStoreConfig(
      int loadBatchSize,
      int criticalSectionEnterTimeoutMs,
      int maxBlobByteSizePerRow,
      long maxStorageSizeInBytes,
      long eventCleanUpAge) {
    this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    this.loadBatchSize = loadBatchSize;
    this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
    this.eventCleanUpAge = eventCleanUpAge;
    this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
  }

  public final long maxStorageSizeInBytes;
  public final int loadBatchSize;
  public final int criticalSectionEnterTimeoutMs;
  public final long eventCleanUpAge;
  public final int maxBlobByteSizePerRow;

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof EventStoreConfig) {
      EventStoreConfig that = (EventStoreConfig) o;
      return this.maxStorageSizeInBytes == that.maxStorageSizeInBytes
          && this.loadBatchSize == that.loadBatchSize
          && this.criticalSectionEnterTimeoutMs == that.criticalSectionEnterTimeoutMs
          && this.eventCleanUpAge == that.eventCleanUpAge
          && this.maxBlobByteSizePerRow == that.maxBlobByteSizePerRow;
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Each field is mixed in after a multiply by 1000003, so field order changes the result. Every
    // field that equals compares is mixed in, which keeps equal configs at equal hashes.
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit value into an int by XORing its high and low 32 bits.
    h ^= (int) ((this.maxStorageSizeInBytes >>> 32) ^ this.maxStorageSizeInBytes);
    h *= 1000003;
    h ^= this.loadBatchSize;
    h *= 1000003;
    h ^= this.criticalSectionEnterTimeoutMs;
    h *= 1000003;
    h ^= (int) ((this.eventCleanUpAge >>> 32) ^ this.eventCleanUpAge);
    h *= 1000003;
    h ^= this.maxBlobByteSizePerRow;
    return h;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("EventStoreConfig{");
    sb.append("maxStorageSizeInBytes=").append(this.maxStorageSizeInBytes);
    sb.append(", loadBatchSize=").append(this.loadBatchSize);
    sb.append(", criticalSectionEnterTimeoutMs=").append(this.criticalSectionEnterTimeoutMs);
    sb.append(", eventCleanUpAge=").append(this.eventCleanUpAge);
    sb.append(", maxBlobByteSizePerRow=");
    // The last field and the closing brace go to Helpers.appendIntString, and its result is what
    // this method returns.
    return Helpers.appendIntString(sb, this.maxBlobByteSizePerRow, "}");
  }
}
