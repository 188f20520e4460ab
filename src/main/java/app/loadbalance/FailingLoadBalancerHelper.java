/*
 * Stands in as the "no balancer" value of a GracefulSwitchLoadBalancer, which compares against it
 * by identity. Address updates fail loudly. Errors become a TRANSIENT_FAILURE report through the
 * owner's currentHelper. f does nothing, so calling it on the placeholder has no effect.
 */
package app.loadbalance;

import io.grpc.ConnectivityState;
import io.grpc.internal.a2_2;
import io.grpc.l0_2;
import io.grpc.l1;
import io.grpc.m0_2;
import io.grpc.p0_2;

/**
 * Placeholder balancer of a {@link GracefulSwitchLoadBalancer} while no policy has been selected.
 */
public final class FailingLoadBalancerHelper extends p0_2 {
  public final GracefulSwitchLoadBalancer helper;

  public FailingLoadBalancerHelper(GracefulSwitchLoadBalancer helper) {
    this.helper = helper;
  }

  @Override
  public final void d(m0_2 resolvedAddresses) {
    // Thrown when addresses arrive before switchTo has installed any balancer.
    throw new IllegalStateException(
        "GracefulSwitchLoadBalancer must switch to a load balancing policy before handling"
            + " ResolvedAddresses");
  }

  @Override
  public final void c(l1 error) {
    helper.currentHelper.m(
        ConnectivityState.TRANSIENT_FAILURE, new a2_2(l0_2.a(error)));
  }

  @Override
  public final void f() {}
}
