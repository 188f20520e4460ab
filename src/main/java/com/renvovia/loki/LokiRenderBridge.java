/*
 * Adapter whose a callback goes to LokiRender's load-more dispatch and whose b callback goes to
 * its refresh dispatch, passing the refresh layout through unchanged.
 */
package com.renvovia.loki;

import ei.d_2;
import ei.e_2;

/** Forwards the refresh layout's two listener callbacks to LokiRender. */
public final class LokiRenderBridge implements e_2, d_2 {
   public final LokiRender render;

   public LokiRenderBridge(LokiRender render) {
      this.render = render;
   }

   @Override
   public void a(ci.d_2 refreshLayout) {
      LokiRender.dispatchBodyLoadMore(this.render, refreshLayout);
   }

   @Override
   public void b(ci.d_2 refreshLayout) {
      LokiRender.dispatchBodyRefresh(this.render, refreshLayout);
   }
}
