/*
 * Empty interface; it declares no methods and adds no behavior.
 */
package com.renvovia.user.login.brand.fragment;

public interface BrandFragmentCallback {
}
