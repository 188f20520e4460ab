/*
 * Value object holding two Elements and a Tag. Equality, hashing and the text form use all three,
 * and any of them may be null.
 */
package data.pair;

import data.element.Element;
import data.element.Tag;

import java.util.Objects;

public final class Triple2 {
    public final Element first;

    public final Element second;

    public final Tag third;

    public Triple2(Element first, Element second, Tag third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Triple2)) {
            return false;
        }
        Triple2 triple2 = (Triple2) obj;
        // Objects.equals treats two null fields as equal, so a null in the same slot on both sides
        // matches.
        return Objects.equals(this.first, triple2.first) && Objects.equals(this.second, triple2.second) && Objects.equals(this.third, triple2.third);
    }

    @Override
    public final int hashCode() {
        // XOR makes the hash ignore the order of first and second, and equal first and second
        // cancel out, leaving only the tag's hash. Swapped pairs therefore collide without being
        // equal.
        return Objects.hashCode(this.first) ^ Objects.hashCode(this.second) ^ Objects.hashCode(this.third);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[ ");
        builder.append(this.first);
        builder.append(" , ");
        builder.append(this.second);
        builder.append(" : ");
        Tag tag = this.third;
        // The tag is shown by its numeric id, or by "null" when no tag is set.
        return android.support.v4.media.session.a_2.m(builder, tag == null ? "null" : Integer.valueOf(tag.id), " ]");
    }
}
