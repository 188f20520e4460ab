package com.renvovia.user.login.brand.fragment;

/**
 * Has no members, so implementing it imposes nothing on a class.
 */
public interface BrandFragmentListener {
}
