/*
 * Helper given to a child balancer, with its behaviour chosen by kind. For kind 0, created by
 * GracefulSwitchLoadBalancer.switchTo, calls go to the parent's currentHelper. Its m checks which
 * of the parent's balancers this helper belongs to, then records state, promotes the pending
 * balancer or passes the update up. For kind 1, calls go through a kind-0 SwitchableLoadBalancer
 * that wraps the given child, and a also registers each new subchannel with the child of the
 * RemoteConfigValueDelegate keyed by its first address.
 */
package app.loadbalance;

import com.google.common.base.Preconditions;

import io.grpc.ConnectivityState;
import io.grpc.internal.a2_2;
import io.grpc.n0_2;
import io.grpc.p0_2;
import io.grpc.z_2;

import java.util.List;

import io.grpc.LoadBalancer.CreateSubchannelArgs;

/**
 * Helper handed to a child balancer: kind 0 serves a {@link GracefulSwitchLoadBalancer}, kind 1 a
 * {@link RemoteConfigValueDelegate}.
 */
public final class GracefulSwitchHelper extends ForwardingLoadBalancer {

  public final p0_2 parent;
  public final int kind;
  /**
   * For kind 0 this is the balancer served, which switchTo assigns only after the factory returns.
   * For kind 1 it is the SwitchableLoadBalancer wrapper.
   */
  public Object pending;


  public GracefulSwitchHelper(RemoteConfigValueDelegate parent, z_2 child ) {
    kind = 1;
    this.parent = parent;
    this.pending = new SwitchableLoadBalancer(child, 0);
  }

  public GracefulSwitchHelper(GracefulSwitchLoadBalancer parent ) {
    kind = 0;
    this.parent = parent;
  }

  @Override
  public final z_2 delegate() {
    switch (kind) {
      case 0:
        return ((GracefulSwitchLoadBalancer)parent).currentHelper;
      default:
        return (z_2) pending;
    }
  }

  @Override
  public io.grpc.g_2 a(CreateSubchannelArgs args) {
    switch (kind) {
      case 1:{
        SwitchableLoadBalancer delegate = (SwitchableLoadBalancer)pending;
        RemoteConfigValueDelegate parent1 = (RemoteConfigValueDelegate)parent;
        PageRefreshable subchannel =
            new PageRefreshable(parent1, args, delegate);
        List addresses = (List) args.addresses;
        // The subchannel is registered only when the key taken from the first address already
        // names a child of parent1; otherwise it is returned unregistered. If that child already
        // holds a state, update runs at once so the new subchannel starts from it.
        if (RemoteConfigValueDelegate.hasAddresses(addresses)
            && parent1.children.containsKey(
            ((io.grpc.w_2) addresses.get(0)).a.get(0))) {
          Object key = ((io.grpc.w_2) addresses.get(0)).a.get(0);
          ClickListener2 child =
              (ClickListener2) parent1.children.get(key);
          child.addSubchannel(subchannel);
          if (child.state != null) {
            subchannel.update();
          }
        }
        return subchannel;
      }
      default:{
        return super.a(args);
      }
    }
  }

  @Override
  public final void m(ConnectivityState newState, n0_2 newPicker) {
    switch (kind) {
      default:
        ((SwitchableLoadBalancer) pending).m(newState, new a2_2(newPicker));
        break;
      case 0:
        p0_2 helper = (p0_2) pending;
        GracefulSwitchLoadBalancer parent = (GracefulSwitchLoadBalancer) this.parent;
        p0_2 pendingLb = parent.pendingLb;
        boolean ready;
        // Reports from the pending balancer are stored on the parent and promoted once they reach
        // READY. checkState throws IllegalStateException if inUpdate is false at that point.
        if (helper == pendingLb) {
          Preconditions.checkState(parent.inUpdate, "there's pending lb while current lb has been out of READY");
          parent.currentState = newState;
          parent.currentPicker = newPicker;
          if (newState == ConnectivityState.READY) {
            parent.promotePending();
          }
        } else if (helper == parent.currentLb) {
          if (newState == ConnectivityState.READY) {
            ready = true;
          } else {
            ready = false;
          }

          parent.inUpdate = ready;
          if (!ready && pendingLb != parent.pendingHelper) {
            parent.promotePending();
          } else {
            parent.currentHelper.m(newState, newPicker);
          }
        }
    }

  }
}
