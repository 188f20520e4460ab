/*
 * Immutable triple of a value, a time and its TimeUnit, with value-based equals, hashCode and
 * toString. The value may be null but the unit may not.
 */
package rx.schedulers;

import android.support.v4.media.session.a_2;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class TimedValue {
    public final Object value;
    public final long time;
    public final TimeUnit unit;

    public TimedValue(Object value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit fails here, so hashCode can call unit.hashCode without a null check.
        ObjectHelper.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;
        // Equal only when value (null matching null), time and unit all match; a null or
        // non-TimedValue argument gives false.
        equal = other instanceof TimedValue && ObjectHelper.equals(this.value, ((TimedValue) other).value) && this.time == ((TimedValue) other).time && ObjectHelper.equals(this.unit, ((TimedValue) other).unit);

        return equal;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        // A null value adds 0 to the hash before it is scaled by 31.
        int valueHash = 0;
        if (obj != null) {
            valueHash = obj.hashCode();
        }

        int scaledHash = valueHash * 31;
        long time = this.time;
        return (scaledHash + (int) (time ^ time >>> 31)) * 31 + this.unit.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Timed[time=");
        builder.append(this.time);
        builder.append(", unit=");
        builder.append(this.unit);
        builder.append(", value=");
        return a_2.m(builder, this.value, "]");
    }
}
