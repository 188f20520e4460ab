/*
 * Holds a constant tag string that is visible only inside this file.
 */
package com.kustomer.core.utils.log

private const val KUSTOMER_TAG = "Kustomer-v3.0.0"
