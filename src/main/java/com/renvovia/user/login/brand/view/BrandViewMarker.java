/*
 * Marker interface with no methods, usable only as a type tag.
 */
package com.renvovia.user.login.brand.view;

public interface BrandViewMarker {
}
