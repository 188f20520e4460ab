package com.lzf.easyfloat.utils

/**
 * The app's small callbacks and markers, told apart by [kind]. Kinds 5 (UtmParamHandler.lock) and
 * 13 (the matcher a CacheLoader keeps) are plain markers that nothing reads.
 */
class a_2(@JvmField val kind: Int)
