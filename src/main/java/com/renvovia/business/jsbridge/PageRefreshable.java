package com.renvovia.business.jsbridge;

/**
 * A JS bridge object a web page may ask to refresh the page that opened it.
 */
public interface PageRefreshable {
}
