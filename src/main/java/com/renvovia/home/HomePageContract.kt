package com.renvovia.home

/**
 * Implemented by the home activity that hosts the tab fragments; a fragment attached to such a
 * host registers its page actions with it.
 */
interface HomePageContract
