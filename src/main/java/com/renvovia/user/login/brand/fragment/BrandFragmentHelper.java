/*
 * Final class with no fields or methods, carrying no state.
 */
package com.renvovia.user.login.brand.fragment;

public final class BrandFragmentHelper {
}
