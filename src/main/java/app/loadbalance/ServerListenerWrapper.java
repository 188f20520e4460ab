package app.loadbalance;

import io.grpc.o0_2;

/**
 * Forwards subchannel state changes to a listener: kind 0 also informs the health listener of a
 * {@link HealthCheckSubchannel}, kind 1 records the state on a {@link PageRefreshable}.
 */
public final class ServerListenerWrapper implements o0_2 {
  public final int kind;
  public final ForwardingSubchannel owner;
  public final o0_2 listener;


  public ServerListenerWrapper(ForwardingSubchannel owner, o0_2 listener, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.listener = listener;
  }

  /**
   * Kind 0 informs the wrapped listener first, then the health listener.
   */
  @Override
  public final void a(io.grpc.o_2 newState) {
    switch (kind) {
      default: {
        PageRefreshable owner = (PageRefreshable) this.owner;
        // The state is stored even while stopped, so the latest one is available later; only
        // delivery is suppressed.
        owner.latestState = newState;
        if (!owner.stopped) {
          this.listener.a(newState);
        }
        break;
      }
      case 0: {
        this.listener.a(newState);
        ((HealthCheckSubchannel) this.owner).healthListener.a(newState);
      }
    }

  }
}
