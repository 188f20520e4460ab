/*
 * Base class in which every method passes the call straight to the object returned by delegate().
 * delegate() is asked again on each call, so a subclass may return a different target over time.
 * Only m and a can be overridden; the other forwards are final.
 */
package app.loadbalance;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import io.grpc.ConnectivityState;
import io.grpc.n0_2;
import io.grpc.p1_2;
import io.grpc.z_2;

import java.util.concurrent.ScheduledExecutorService;

import io.grpc.LoadBalancer.CreateSubchannelArgs;

public abstract class ForwardingLoadBalancer
    extends z_2 {
  public abstract z_2 delegate();

  @Override
  public void m(ConnectivityState newState, n0_2 newPicker) {
    delegate().m(newState, newPicker);
  }

  @Override
  public io.grpc.g_2 a(CreateSubchannelArgs args) {
    return delegate().a(args);
  }

  @Override
  public final p1_2 d() {
    return delegate().d();
  }

  @Override
  public final io.grpc.g_2 b() {
    return delegate().b();
  }

  @Override
  public final ScheduledExecutorService c() {
    return delegate().c();
  }

  @Override
  public final void l() {
    delegate().l();
  }

  @Override
  public final String toString() {
    // The text names the current delegate rather than this object's own fields.
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
