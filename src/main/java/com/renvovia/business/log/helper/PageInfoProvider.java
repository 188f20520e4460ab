/*
 * Supplies a page's path and its URL as two separate strings.
 */
package com.renvovia.business.log.helper;

public interface PageInfoProvider {
  String getPagePath();
  String getPageUrl();
}
