package app.loadbalance;

import com.google.common.base.h0_2;

import java.util.List;

/**
 * Forwards to delegate() on each call. Only o, s and toString can be overridden.
 */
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
    androidx.media3.exoplayer.b_2 helper = h0_2.A(this);
    helper.e(delegate(), "delegate");
    return helper.toString();
  }
}
