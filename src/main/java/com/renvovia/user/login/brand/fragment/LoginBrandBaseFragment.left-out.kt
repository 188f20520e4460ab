// Parts of LoginBrandBaseFragment.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of LoginBrandBaseFragment.kt where it stood.

// from line 105 (another version's handler of the third-party click report; no screen says what it does):
        viewModel.thirdAuthClickResult.observe(this, Observer(ThirdAuthClickCallback(this)))
