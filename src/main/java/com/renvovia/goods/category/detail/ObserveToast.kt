package com.renvovia.goods.category.detail

/**
 * The page's toast messages. The view model has no toast flow (its only toast, the recommend one,
 * is shown by the scroll listener), so there is nothing to collect.
 */
internal suspend fun CategoryDetailActivity.observeToast() {}
