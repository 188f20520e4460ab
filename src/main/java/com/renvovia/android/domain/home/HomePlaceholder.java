/*
 * Empty final class with no fields or methods; it carries no state or behavior.
 */
package com.renvovia.android.domain.home;

public final class HomePlaceholder {
}
