package app.callback2;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps one stream value to another.
 */
public interface Mapper extends Function<Object, Object> {
}
