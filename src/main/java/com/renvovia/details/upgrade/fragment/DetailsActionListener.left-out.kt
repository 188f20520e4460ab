// Parts of DetailsActionListener.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They were written for another version of their callers (InitViewObservable10Action, InitViewObservable7Action and
// InitViewObservable9Action exist nowhere; GoodsDetailFragment has no onWishAdded()), so they can't compile here.
// Each block names the line of DetailsActionListener.kt where it stood.

// from line 30 (body of apply()):
    /**
     * kinds 0, 1 and 2 require a GoodsDetailFragment; any other value requires a
     * GoodsDetailFragmentV2.
     */
        when (kind) {
            0 -> InitViewObservable10Action.run(fragment as GoodsDetailFragment)
            1 -> InitViewObservable7Action.run(fragment as GoodsDetailFragment)
            2 -> (fragment as GoodsDetailFragment).onWishAdded()
            else -> InitViewObservable9Action.run(fragment as GoodsDetailFragmentV2)
        }
