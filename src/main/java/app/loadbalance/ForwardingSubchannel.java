/*
 * Subchannel base class that forwards each call to delegate(), which is fetched anew on every
 * call. Subclasses may override o, s and toString; c, e, f and m always reach the delegate
 * unchanged.
 */
package app.loadbalance;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.List;

public abstract class ForwardingSubchannel extends io.grpc.g_2 {
  /** Returns the delegated subchannel. */
  public abstract io.grpc.g_2 delegate();

  @Override
  public void o() {
    delegate().o();
  }

  @Override
  public final List c() {
    return delegate().c();
  }

  @Override
  public final io.grpc.g_2 e() {
    return delegate().e();
  }

  @Override
  public final Object f() {
    return delegate().f();
  }

  @Override
  public final void m() {
    delegate().m();
  }

  @Override
  public void s(List addrs) {
    delegate().s(addrs);
  }

  @Override
  public String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
