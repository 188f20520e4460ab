/*
 * Shows a knowledge-base article search screen made of a toolbar, a SearchView whose submitted
 * text goes to the view model, and a result list that opens an article when tapped. The view model
 * is built lazily from the KB provider and the network live data. Its LiveData values decide
 * whether the result list, the empty-result view, the network-error view and the offline banner
 * are shown. The binding exists only between onCreateView and onDestroyView, so observers are tied
 * to viewLifecycleOwner, and onViewCreated sets up the app bar, adapter and observers before it
 * wires the query listener. A reconnect event re-runs the search with the current query text.
 */
package com.kustomer.ui.ui.kb.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.kustomer.core.KustomerCore
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.utils.log.KusLog
import com.kustomer.ui.KusUiServiceLocator
import com.kustomer.ui.R
import com.kustomer.ui.adapters.KusAdapter
import com.kustomer.ui.databinding.KusFragmentKbSearchBinding
import com.kustomer.ui.model.KusEventObserver
import com.kustomer.ui.ui.customviews.KusTextItem
import com.kustomer.ui.ui.customviews.KusTextItemView
import com.kustomer.ui.ui.kb.itemview.KbArticleItemListener
import com.kustomer.ui.ui.kb.itemview.KusKbArticleItemView
import com.kustomer.ui.utils.extensions.forceShowKeyboard
import com.kustomer.ui.utils.extensions.hideKeyboard
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show

internal class KusKbSearchFragment : Fragment() {

    /**
     * This is created on first access, which happens in onViewCreated when the fragment is
     * attached, so requireContext does not throw.
     */
    private val viewModel: KusKbSearchViewModel by viewModels {
        KusKbSearchViewModelFactory(
            KustomerCore.instance.kusKbProvider(),
            KusUiServiceLocator.provideNetworkLiveData(requireContext())
        )
    }
    private var _binding: KusFragmentKbSearchBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null at
     * those times.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = KusFragmentKbSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is hidden before _binding is cleared, because binding.root cannot be
        // reached afterwards.
        binding.root.hideKeyboard()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        binding.root.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppbar()
        setupAdapter()
        setupObservers()
        binding.searchArticlesView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                KusLog.kusLogDebug("Kb search $query")
                // Null or blank submissions are ignored, and a query such as "  wifi " is sent as
                // "wifi". Returning true marks the submit as handled.
                query?.let {
                    if (it.isNotBlank()) {
                        viewModel.search(it.trim())
                    }
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone starts no search, because only a submit calls the view model.
                return true
            }
        })
        // If the search field already has focus when the view is created, the keyboard is opened
        // for it at once.
        if (binding.searchArticlesView.hasFocus()) {
            binding.searchArticlesView.forceShowKeyboard()
        }
    }

    private fun setupAdapter() {
        val adapter = KusAdapter.createInstance(
            KusKbArticleItemView(object : KbArticleItemListener {
                override fun onClick(article: KusKbArticle) {
                    try {
                        val action =
                            KusKbSearchFragmentDirections.actionOpenArticle(
                                article.id
                            )
                        findNavController().navigate(action)
                    } catch (e: Exception) {
                        KusLog.kusLogInfo("Error while navigating to article from search", e)
                    }
                }
            }),
            KusTextItemView()
        )
        binding.rvSearchArticles.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.rvSearchArticles.adapter = adapter
        viewModel.articles.observe(viewLifecycleOwner) {
            // A null or empty list hides the list view entirely rather than showing an empty list.
            if (it.isNullOrEmpty()) {
                binding.rvSearchArticles.remove()
            } else {
                binding.rvSearchArticles.show()
                // Past 100 results, a text row telling so is appended after the articles
                if (it.size > 100) {
                    // With 101 articles the submitted list holds 102 items, all the articles plus
                    // the text row, so the articles themselves are not trimmed.
                    adapter.submitList(it.toMutableList().plus(
                        KusTextItem(
                            resources.getString(
                                R.string.kus_100_plus_results
                            )
                        )
                    ))
                } else {
                    adapter.submitList(it)
                }
            }
        }
    }

    private fun setupAppbar() {
        val navController = findNavController()
        val appBarConfiguration =
            AppBarConfiguration(navController.graph)
        // The close_chat item finishes the hosting activity, and every menu click is reported as
        // handled.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.close_chat) {
                requireActivity().finish()
            }
            true
        }
        // Top-level destinations come from the nav graph, so the toolbar shows Up on this screen
        // unless it is the graph's start destination.
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    private fun setupObservers() {
        // Each flag toggles one overlay: true shows it and false removes it.
        viewModel.noResult.observe(viewLifecycleOwner) {
            if (it) {
                binding.emptySearchView.root.show()
            } else {
                binding.emptySearchView.root.remove()
            }
        }
        viewModel.networkError.observe(viewLifecycleOwner) {
            if (it) {
                binding.noNetworkView.root.show()
            } else {
                binding.noNetworkView.root.remove()
            }
        }

        // The banner follows the inverse rule: it is shown when the device is not connected.
        viewModel.networkConnected.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected) {
                binding.offlineBanner.root.remove()
            } else {
                binding.offlineBanner.root.show()
            }
        }
        viewModel.tryReconnect.observe(
            viewLifecycleOwner,
            KusEventObserver { reconnect ->
                if (reconnect) {
                    // The search is re-run with whatever text the field holds now, untrimmed and
                    // possibly blank, unlike a submit.
                    viewModel.search(binding.searchArticlesView.query.toString())
                }
            }
        )
    }
}
