package com.renvovia.android.domain.me.impl

import viewmodel.CategoryListViewModel as MeMainModel

/**
 * The "me" domain's model, built on first use and shared afterwards.
 */
object MeDomainImpl {
    val meMainModel: MeMainModel by lazy(MeMainModelInit)
}
