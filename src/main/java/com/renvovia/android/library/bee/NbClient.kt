/*
 * NbClient is just another name for NBClient, the same type.
 */
package com.renvovia.android.library.bee

typealias NbClient = NBClient
