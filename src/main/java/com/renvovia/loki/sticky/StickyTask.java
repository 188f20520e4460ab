package com.renvovia.loki.sticky;

/** Runs one of LokiSticky's two deferred actions, chosen by {@code action}. */
public final class StickyTask implements Runnable {
   public final int action;
   public final LokiSticky sticky;

   public StickyTask(LokiSticky sticky, int action) {
      this.action = action;
      this.sticky = sticky;
   }

   @Override
   public final void run() {
      // Action 0 runs the reset task. Every other value runs the update task.
      switch (this.action) {
         case 0:
            this.sticky.getResetTask().run();
            return;
         default:
            this.sticky.getUpdateTask().run();
      }
   }
}
