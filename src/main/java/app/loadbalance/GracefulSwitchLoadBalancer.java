/*
 * Keeps a current balancer and at most one pending replacement, using pendingHelper as the
 * identity marker for "none". switchTo builds the replacement and promotes it at once, unless the
 * current balancer last reported READY. In that case GracefulSwitchHelper.m promotes it when it
 * reaches READY or when the current one leaves READY. Incoming calls go to the pending balancer if
 * there is one, else to the current one.
 */
package app.loadbalance;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import io.grpc.ConnectivityState;
import io.grpc.l1;
import io.grpc.m0_2;
import io.grpc.n0_2;
import io.grpc.p0_2;
import io.grpc.q0_2;

/**
 * A gracefully-switching load balancer.
 */
public final class GracefulSwitchLoadBalancer extends p0_2 {
  public final ForwardingLoadBalancer currentHelper;
  public final FailingLoadBalancerHelper pendingHelper;
  public p0_2 currentLb;
  public p0_2 pendingLb;
  public ConnectivityState currentState;

  public n0_2 currentPicker;

  public q0_2 currentPolicy;

  public q0_2 pendingPolicy;

  /**
   * True while the current balancer's last report was READY; only GracefulSwitchHelper.m sets it.
   */
  public boolean inUpdate;

  public GracefulSwitchLoadBalancer(ForwardingLoadBalancer currentHelper) {
    // Both slots start as the placeholder, so d throws until switchTo has run.
    pendingHelper = new FailingLoadBalancerHelper(this);
    currentLb = pendingHelper;
    pendingLb = pendingHelper;
    this.currentHelper = currentHelper;
  }


  /**
   * Gracefully switch to the new balancer.
   */
  public void switchTo(q0_2 lbFactory) {
    Preconditions.checkNotNull(lbFactory, "newBalancerFactory");
    // Asking again for the policy already pending changes nothing.
    if (lbFactory.equals(pendingPolicy)) {
      return;
    }
    pendingLb.f();
    pendingLb = pendingHelper;
    pendingPolicy = null;
    currentState = ConnectivityState.CONNECTING;
    currentPicker = EMPTY_PICKER;

    // Asking for the current policy discards any pending balancer and stops here, leaving nothing
    // pending.
    if (lbFactory.equals(currentPolicy)) {
      return;
    }
    GracefulSwitchHelper gsHelper = new GracefulSwitchHelper(this);

    // pending is set only after the factory returns, so a state reported during creation matches
    // neither balancer in GracefulSwitchHelper.m and is dropped.
    p0_2 newBalancer = lbFactory.d(gsHelper);
    gsHelper.pending = newBalancer;
    pendingLb = newBalancer;
    pendingPolicy = lbFactory;

    if (!inUpdate) {
      promotePending();
    }
  }

  public p0_2 currentDelegate() {
    p0_2 delegate = pendingLb;
    if (delegate == pendingHelper) {
      delegate = currentLb;
    }
    return delegate;
  }

  public void promotePending() {
    ConnectivityState overallState = currentState;
    n0_2 overallPicker = currentPicker;

    // The pending balancer's last state and picker are published first, then f is called on the
    // old current balancer before both slots shift.
    currentHelper.m(overallState, overallPicker);
    /* shutdown current LB */
    currentLb.f();
    currentLb = pendingLb;
    currentPolicy = pendingPolicy;
    pendingLb = pendingHelper;
    pendingPolicy = null;
  }

  @Override
  public void c(l1 error) {
    currentDelegate().c(error);
  }

  @Override
  public void d(m0_2 resolvedAddresses) {
    currentDelegate().d(resolvedAddresses);
  }

  @Override
  public void e() {
    currentDelegate().e();
  }

  @Override
  public boolean b() {
    return currentDelegate().b();
  }

  /**
   * Make sure to close the pending LB as well.
   */
  @Override
  public void f() {
    pendingLb.f();
    currentLb.f();
  }

  @Override
  public String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("delegate", currentDelegate());
    return helper.toString();
  }

  public static final io.grpc.internal.g_2 EMPTY_PICKER =
      new io.grpc.internal.g_2(1);
}
