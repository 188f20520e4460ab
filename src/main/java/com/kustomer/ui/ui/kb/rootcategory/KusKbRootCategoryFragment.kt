/*
 * Shows the help centre's root page from a KusKbRootCategoryViewModel. pageResults fills a single
 * adapter with a featured-articles section and a categories section, each under a heading.
 * Separate flows show or remove the empty view, the error view, the offline banner and the
 * watermark, and re-fetch after a reconnect. Taps on rows go through navigate, which logs
 * navigation failures instead of throwing. The top-bar and retry views each get a
 * KbRootCategoryClickListener with their own index, and the companion's static handlers carry out
 * search, back, close and retry on the fragment.
 */
package com.kustomer.ui.ui.kb.rootcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.kustomer.core.KustomerCore
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.core.utils.log.KusLog
import com.kustomer.ui.KusUiServiceLocator
import com.kustomer.ui.R
import com.kustomer.ui.adapters.KusAdapter
import com.kustomer.ui.databinding.KusFragmentKbRootCategoryBinding
import com.kustomer.ui.model.KusEventObserver
import com.kustomer.ui.ui.customviews.KusTextItem
import com.kustomer.ui.ui.customviews.KusTextItemView
import com.kustomer.ui.ui.kb.itemview.KbArticleItemListener
import com.kustomer.ui.ui.kb.itemview.KbCategoryItemListener
import com.kustomer.ui.ui.kb.itemview.KusKbArticleItemView
import com.kustomer.ui.ui.kb.itemview.KusKbCategoryItemView
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show

/**
 * The help centre's first page: the featured articles and the root category's subcategories; a
 * tap opens an article or a subcategory, the search bar opens the search.
 */
internal class KusKbRootCategoryFragment : Fragment() {

    private var _binding: KusFragmentKbRootCategoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window, for
     * example from a late callback, throws.
     */
    private val binding get() = _binding!!

    /**
     * The factory runs on first access. requireContext therefore needs the fragment to be attached
     * at that point.
     */
    private val viewModel: KusKbRootCategoryViewModel by viewModels {
        viewModelFactory {
            initializer {
                KusKbRootCategoryViewModel(
                    KustomerCore.instance.kusKbProvider(),
                    KustomerCore.instance.kusChatProvider(),
                    KusUiServiceLocator.provideNetworkLiveData(requireContext()),
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = KusFragmentKbRootCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the old views are not kept while the fragment stays on the
        // back stack without a view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchBar.setOnClickListener(KbRootCategoryClickListener(this, 0))
        binding.btnBack.setOnClickListener(KbRootCategoryClickListener(this, 1))
        binding.btnClose.setOnClickListener(KbRootCategoryClickListener(this, 2))
        binding.noNetworkView.retryConversation.setOnClickListener(KbRootCategoryClickListener(this, 3))

        // One item view for each row type submitted below: categories, articles and the text
        // headings.
        val adapter = KusAdapter.createInstance(
            KusKbCategoryItemView(object : KbCategoryItemListener {
                // Opens the subcategory page for the tapped category's id.
                override fun onClick(category: KusKbCategory) =
                    navigate(KusKbRootCategoryFragmentDirections.actionFromCategoryToSubCategory(category.id))
            }),
            KusKbArticleItemView(object : KbArticleItemListener {
                override fun onClick(article: KusKbArticle) =
                    navigate(KusKbRootCategoryFragmentDirections.actionFromCategoryToArticle(article.id))
            }),
            KusTextItemView(),
        )
        // A divider is drawn between every row, headings included.
        binding.rvCategories.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.rvCategories.adapter = adapter
        // The featured articles first, under their heading, then the categories.
        viewModel.pageResults.observe(viewLifecycleOwner) { (categories, articles) ->
            val rows = ArrayList<Any>()
            if (articles.isNotEmpty()) {
                rows.add(KusTextItem(getString(R.string.kus_featured_articles)))
                rows.addAll(articles)
            }
            if (categories.isNotEmpty()) {
                rows.add(KusTextItem(getString(R.string.kus_categories)))
                rows.addAll(categories)
            }
            // Each emission replaces the whole list.
            adapter.submitList(rows)
        }
        viewModel.noResult.asLiveData().observe(viewLifecycleOwner) {
            // On an empty result, the empty view shows the no-articles title and hides its
            // description.
            if (it) {
                binding.emptySearchView.root.show()
                binding.emptySearchView.emptyTitle.text = getString(R.string.kus_no_articles)
                binding.emptySearchView.emptyDescription.remove()
            } else {
                binding.emptySearchView.root.remove()
            }
        }
        viewModel.networkError.asLiveData().observe(viewLifecycleOwner) {
            if (it) binding.noNetworkView.root.show() else binding.noNetworkView.root.remove()
        }
        viewModel.networkConnected.asLiveData().observe(viewLifecycleOwner) {
            // The banner logic is inverted: connected removes the banner, offline shows it.
            if (it) binding.offlineBanner.root.remove() else binding.offlineBanner.root.show()
        }
        viewModel.tryReconnect.asLiveData().observe(viewLifecycleOwner, KusEventObserver {
            // A true event re-runs both fetches, the same as the retry button does.
            if (it) {
                viewModel.fetchRootCategory()
                viewModel.fetchFeaturedArticles()
            }
        })
        viewModel.kustomerBranding.asLiveData().observe(viewLifecycleOwner) {
            // Only an explicit true shows the watermark, so a null value removes it.
            if (it == true) binding.kustomerWatermark.show() else binding.kustomerWatermark.remove()
        }
    }

    private fun navigate(directions: NavDirections) {
        // Any navigation exception is logged and dropped, for example when the action is not
        // defined for the current destination after a double tap.
        try {
            findNavController().navigate(directions)
        } catch (e: Exception) {
            KusLog.kusLogInfo("Error while navigating from the help centre", e)
        }
    }

    companion object {
        @JvmStatic
        fun onSearchClick(fragment: KusKbRootCategoryFragment, view: View) =
            fragment.navigate(KusKbRootCategoryFragmentDirections.actionFromCategoryToSearch())

        @JvmStatic
        fun onBackClick(fragment: KusKbRootCategoryFragment, view: View) {
            // popBackStack returns false when there is nothing to pop. This page is then the first
            // one, so the activity is closed instead.
            if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
        }

        @JvmStatic
        fun onCloseClick(fragment: KusKbRootCategoryFragment, view: View) = fragment.requireActivity().finish()

        @JvmStatic
        fun onRetryClick(fragment: KusKbRootCategoryFragment, view: View) {
            // Retry re-runs both loads: the root category first, then the featured articles.
            fragment.viewModel.fetchRootCategory()
            fragment.viewModel.fetchFeaturedArticles()
        }
    }
}
