package com.renvovia.home

/**
 * A page shown as a tab of the home screen; the home screen registers a page listener for it.
 */
interface HomeTabPage
