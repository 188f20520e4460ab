package json.query;

import path.FilterContext;

/**
 * Passed alongside a path string; returns true when the given context matches.
 */
public interface JsonFilter {
    boolean matches(FilterContext context);
}
