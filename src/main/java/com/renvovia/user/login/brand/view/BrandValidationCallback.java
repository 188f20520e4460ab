/*
 * Callback with one no-argument method, onValidated, that returns nothing.
 */
package com.renvovia.user.login.brand.view;

public interface BrandValidationCallback {

    void onValidated();
}
