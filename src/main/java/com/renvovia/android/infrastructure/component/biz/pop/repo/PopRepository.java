/*
 * Empty abstract class with no fields or methods; it cannot be instantiated and serves only as a
 * type.
 */
package com.renvovia.android.infrastructure.component.biz.pop.repo;

public abstract class PopRepository {
}
