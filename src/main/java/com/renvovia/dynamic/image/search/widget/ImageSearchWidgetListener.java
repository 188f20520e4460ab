/*
 * Empty interface; it declares nothing, so any class can implement it.
 */
package com.renvovia.dynamic.image.search.widget;

public interface ImageSearchWidgetListener {
}
