/*
 * Interface with no methods; implementing it requires nothing further.
 */
package com.renvovia.user.login.brand.fragment;

public interface BrandFragmentContract {
}
