package com.renvovia.business.location;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public abstract class LocationRepo {

  /**
   * Created on first access and reused after that.
   */
  public static final Lazy locationModel$delegate =
      LazyKt.lazy(LocationRepo$locationModel$2.INSTANCE);

  /**
   * Suspending call: the result arrives through the continuation, and the return value may be the
   * suspension marker.
   */
  public static Object nearbySearch(String query, String location, Continuation continuation) {
    return BuildersKt.withContext(Dispatchers.getIO(), new LocationRepo$nearbySearch$2(query, location, null), continuation);
  }
}
