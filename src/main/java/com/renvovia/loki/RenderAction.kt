package com.renvovia.loki

/**
 * How a region takes a newly parsed tree: ADD renders it fresh, UPDATE diffs it into what is
 * shown, APPEND adds it after what is shown.
 */
enum class RenderAction {
    ADD,
    UPDATE,
    APPEND,
}
