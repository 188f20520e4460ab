/*
 * Runnable that carries a detail fragment and an int kind, and on run hands the fragment to one of
 * four static handlers chosen by that kind. The kind decides which fragment class the fragment is
 * cast to, so the creator must pair each kind with a matching fragment.
 */
package com.renvovia.details.upgrade.fragment;

import com.renvovia.base.RenvoviaBizFragment;

public final class InitTaskRunnable implements Runnable {
    public final RenvoviaBizFragment fragment;
    public final int kind;

    public InitTaskRunnable(RenvoviaBizFragment renvoviaBizFragment, int i) {
        this.kind = i;
        this.fragment = renvoviaBizFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Dispatches to the posted task selected by kind
        switch (this.kind) {
            // Kinds 0 to 2 cast to GoodsDetailFragmentV2 and any other value, for example 7, falls
            // to the default branch with GoodsDetailFragment; a mismatched fragment throws
            // ClassCastException when run executes.
            case 0:
                GoodsDetailFragmentV2$initViewObservable$1$1.runPosted((GoodsDetailFragmentV2) this.fragment);
                return;
            case 1:
                GoodsDetailFragmentV2$initViewObservable$3.runPosted((GoodsDetailFragmentV2) this.fragment);
                return;
            case 2:
                GoodsDetailFragmentV2.performAddBagClick((GoodsDetailFragmentV2) this.fragment);
                return;
            default:
                GoodsDetailFragment$initViewObservable$3.runPosted((GoodsDetailFragment) this.fragment);
                return;
        }
    }
}
