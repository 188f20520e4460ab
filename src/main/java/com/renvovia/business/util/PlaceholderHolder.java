/*
 * Empty final class with no fields or methods.
 */
package com.renvovia.business.util;

public final class PlaceholderHolder {
}
