/*
 * Empty interface; it declares no methods and carries no behavior.
 */
package com.renvovia.user.login.brand.view;

public interface BrandViewCallback {
}
