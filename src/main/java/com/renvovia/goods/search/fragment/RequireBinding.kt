package com.renvovia.goods.search.fragment

import com.renvovia.goods.databinding.FragmentTextSearchResultBinding

/** The result fragment's views; read only while its view exists. */
fun requireBinding(fragment: TextSearchResultFragment): FragmentTextSearchResultBinding = fragment.binding
