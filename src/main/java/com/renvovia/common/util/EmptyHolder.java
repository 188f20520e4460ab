/*
 * Final class that declares no fields or methods and holds no state.
 */
package com.renvovia.common.util;

public final class EmptyHolder {
}
