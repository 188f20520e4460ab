/*
 * Declares nothing; it serves only as a type with no methods.
 */
package com.renvovia.user.login.brand.fragment;

public interface BrandFragmentObserver {
}
