/*
 * A final implementation of PageRefreshable with no members of its own, so whatever it does comes
 * from the interface.
 */
package com.renvovia.android.infrastructure.component.biz.rate;

import com.renvovia.business.jsbridge.PageRefreshable;

public final class RateJsBridge implements PageRefreshable {
}
