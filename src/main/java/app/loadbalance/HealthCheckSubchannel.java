package app.loadbalance;

import com.google.common.base.Preconditions;

import io.grpc.o0_2;
import io.grpc.p0_2;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Wraps a subchannel so that its state changes also reach a health listener and its attributes
 * carry a true value under {@code p0_2.d}.
 */
public final class HealthCheckSubchannel extends ForwardingSubchannel {
  /**
   * Wraps a subchannel so state changes also reach healthListener; neither may be null.
   */
  public final io.grpc.g_2 delegate;
  public final o0_2 healthListener;

  public HealthCheckSubchannel(io.grpc.g_2 delegate, o0_2 realHelper) {
    Preconditions.checkNotNull(delegate, "delegate");
    this.delegate = delegate;
    Preconditions.checkNotNull(realHelper, "healthListener");
    this.healthListener = realHelper;
  }

  @Override
  public final io.grpc.g_2 delegate() {
    return delegate;
  }

  /**
   * Builds a new attribute map on each call; p0_2.d is always TRUE here, even if the delegate
   * holds another value for it.
   */
  @Override
  public final io.grpc.b_2 d() {
    io.grpc.b_2 attributes = delegate.d();
    io.grpc.a_2 key = p0_2.d;
    Boolean value = Boolean.TRUE;
    // IdentityHashMap matches keys by reference, not by equals.
    IdentityHashMap map = new IdentityHashMap<>(1);
    map.put(key, value);
    // Copy the delegate's attributes without overriding the key set above.
    for (Map.Entry entry : (Set<Map.Entry>) attributes.a.entrySet()) {
      if (!map.containsKey(entry.getKey())) {
        map.put((io.grpc.a_2) entry.getKey(), entry.getValue());
      }
    }
    return new io.grpc.b_2(map);
  }

  @Override
  public final void r(o0_2 listener) {
    ServerListenerWrapper healthCheckListener =
            new ServerListenerWrapper(this, listener, 0);
    // The delegate sees the wrapper, so both listeners receive every change.
    delegate.r(healthCheckListener);
  }
}
