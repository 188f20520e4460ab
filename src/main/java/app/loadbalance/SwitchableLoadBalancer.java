/*
 * Forwarding helper whose target and behaviour depend on kind. Kind 0 forwards to the wrapped
 * helper and wraps new subchannels in HealthCheckSubchannel. Any other kind forwards to the helper
 * of a ClipboardOperationListener's owner. Kind 1 also records reported states on that listener
 * before recalculating the owner's overall state.
 */
package app.loadbalance;

import io.grpc.ConnectivityState;
import io.grpc.n0_2;
import io.grpc.o0_2;
import io.grpc.p0_2;
import io.grpc.z_2;

import io.grpc.LoadBalancer.CreateSubchannelArgs;

/**
 * Forwarding helper: kind 0 wraps created subchannels for a health listener, kind 1 reports the
 * state of a {@link ClipboardOperationListener}.
 */
public final class SwitchableLoadBalancer extends ForwardingLoadBalancer {
  public final int kind;
  public final Object target;

  public SwitchableLoadBalancer(Object obj, int n) {
    this.kind = n;
    this.target = obj;
  }

  @Override
  public final z_2 delegate() {
    switch (this.kind) {
      default: {
        return ((ClipboardOperationListener) target).owner.helper;
      }
      case 0: {
        return (z_2) this.target;
      }
    }
  }
  @Override
  public io.grpc.g_2 a(CreateSubchannelArgs args) {
    switch (this.kind) {
      case 0: {
        o0_2 healthListener = (o0_2) args.getHealthListener();
        io.grpc.g_2 originalSubchannel = super.a(args);
        // Wrapping is skipped when no health listener was requested or when the subchannel already
        // carries a value under p0_2.d. HealthCheckSubchannel sets that value, so a subchannel is
        // not wrapped twice.
        if (healthListener == null
            || originalSubchannel.d().a.get(p0_2.d) != null) {
          return originalSubchannel;
        }
        return new HealthCheckSubchannel(originalSubchannel, healthListener);
      }
    }
    return super.a(args);
  }

  @Override
  public void m(ConnectivityState newState, n0_2 newPicker) {
    switch (this.kind) {
      default: {
        super.m(newState, newPicker);
        break;
      }
      case 1: {
        ClipboardOperationListener clipboardOperationListener = (ClipboardOperationListener) this.target;
        // Reports are ignored once the listener's key is no longer among the owner's children.
        // While the listener is deactivated or the owner is updating, the state is stored but no
        // recalculation runs.
        if (!clipboardOperationListener.owner.children.containsKey(clipboardOperationListener.key)) {
          return;
        }
        clipboardOperationListener.state = newState;
        clipboardOperationListener.picker = newPicker;
        if (clipboardOperationListener.deactivated || clipboardOperationListener.owner.updating) {
          return;
        }
        if (newState == ConnectivityState.IDLE) {
          clipboardOperationListener.balancer.e();
        }
        clipboardOperationListener.owner.updateOverallState();
      }
    }
  }
}
