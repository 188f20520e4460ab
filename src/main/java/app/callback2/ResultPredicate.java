package app.callback2;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Tests one stream value.
 */
public interface ResultPredicate extends Predicate<Object> {
}
