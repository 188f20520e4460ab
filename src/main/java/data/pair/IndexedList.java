/*
 * Snapshot of a list of items with a position. Equality, hashing and toString depend only on the
 * items.
 */
package data.pair;

import java.util.ArrayList;

public final class IndexedList {
    public final ArrayList items;
    public final int position;

    public IndexedList(ArrayList items, int position) {
        // Copies the list, so later changes to the caller's list do not show here. The copy is
        // shallow.
        this.items = new ArrayList(items);
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IndexedList)) {
            return false;
        }
        // position is ignored here, so two instances with equal items and different positions are
        // equal.
        return this.items.equals(((IndexedList) obj).items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
