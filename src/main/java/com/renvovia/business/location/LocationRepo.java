/*
 * Exposes a lazily created LocationDelegate shared by all callers, built on first access and
 * reused afterwards. It also offers a nearby search that forwards its query, location and
 * continuation to a suspending request.
 */
package com.renvovia.business.location;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;


public abstract class LocationRepo {

  public static final Lazy locationModel$delegate =
      LazyKt.lazy(LocationRepoLocationModel2.INSTANCE);

  public static LocationDelegate getLocationModel() {
    return (LocationDelegate) locationModel$delegate.getValue();
  }

  public static Object nearbySearch(String query, String location, Continuation continuation) {
    return LocationRepoNearbySearch2Kt.nearbySearchRequest(query, location, continuation);
  }
}
