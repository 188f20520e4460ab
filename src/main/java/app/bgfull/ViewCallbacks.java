/*
 * Declares setters for a view's column count, item list, nullable colour click listener and
 * four-argument renderer function.
 */
package app.bgfull;

import java.util.List;

import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.Nullable;

public interface ViewCallbacks {
    void setColumns(int columns);

    void setItems(List items);

    void setOnClickListener(@Nullable ColorClickListener listener);

    void setRenderer(Function4 renderer);
}
