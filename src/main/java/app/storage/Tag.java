/*
 * Immutable holder for a single int value fixed at construction.
 */
package app.storage;

public final class Tag {
    public final int value;

    public Tag(int value) {
        this.value = value;
    }
}
