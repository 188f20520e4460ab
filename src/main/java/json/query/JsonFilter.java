/*
 * Tests whether a JSON-path predicate context satisfies a filter condition.
 */
package json.query;

import com.jayway.jsonpath.Predicate;

public interface JsonFilter {
    boolean matches(Predicate.PredicateContext context);
}
