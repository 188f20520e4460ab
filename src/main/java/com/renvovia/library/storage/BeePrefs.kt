package com.renvovia.library.storage

/**
 * Another name for PrefsStorage, so both names refer to one type.
 */
typealias BeePrefs = PrefsStorage
