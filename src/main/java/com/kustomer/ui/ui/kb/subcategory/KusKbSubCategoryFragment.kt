/*
 * Shows one knowledge-base category as a single list holding its description, child categories and
 * articles, with toolbar actions to close or open search. onCreateView works out the category id
 * from navigation args or the activity's intent extras, builds the view model through a factory
 * with the KB and chat providers and network live data, then inflates the binding. onViewCreated
 * sets up the toolbar, the list and the observers in that order. The binding lives only between
 * onCreateView and onDestroyView, and every observer is tied to viewLifecycleOwner. Companion
 * helpers show or hide the empty, no-network, offline and watermark views.
 */
package com.kustomer.ui.ui.kb.subcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.kustomer.core.KustomerCore
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.core.utils.log.KusLog
import com.kustomer.ui.KusUiServiceLocator
import com.kustomer.ui.R
import com.kustomer.ui.adapters.KusAdapter
import com.kustomer.ui.databinding.KusFragmentKbSubCategoryBinding
import com.kustomer.ui.model.KusEventObserver
import com.kustomer.ui.ui.kb.itemview.KbArticleItemListener
import com.kustomer.ui.ui.kb.itemview.KbCategoryItemListener
import com.kustomer.ui.ui.kb.itemview.KusKbArticleItemView
import com.kustomer.ui.ui.kb.itemview.KusKbCategoryDescription
import com.kustomer.ui.ui.kb.itemview.KusKbCategoryDescriptionItemView
import com.kustomer.ui.ui.kb.itemview.KusKbCategoryItemView
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show

internal class KusKbSubCategoryFragment : Fragment() {

  private var _binding: KusFragmentKbSubCategoryBinding? = null
  /**
   * Non-null accessor that throws if read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!

  private var viewModel: KusKbSubCategoryViewModel? = null
  /**
   * Stays null when navArgs throws, so later reads of categoryId give null.
   */
  private var safeArgs: KusKbSubCategoryFragmentArgs? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val dataSource = KustomerCore.instance.kusKbProvider()
    val chatProvider = KustomerCore.instance.kusChatProvider()

    // Arguments are missing when the fragment is opened as the start destination
    safeArgs = try {
      val args = navArgs<KusKbSubCategoryFragmentArgs>()
      args.value
    } catch (e: IllegalStateException) {
      null
    }

    val extraIntent = requireActivity().intent.extras
    // "invalid_page" in the args means no real id was passed, so the "openCategoryWithId" extra is
    // used instead: args "invalid_page" with extra "abc" gives "abc". With null safeArgs the
    // comparison fails and the else branch yields null.
    val categoryId = if (safeArgs?.categoryId == "invalid_page") extraIntent?.getString("openCategoryWithId")
      else safeArgs?.categoryId

    // When neither source gives an id, the view model receives the "invalid_page" sentinel itself.
    val viewModelFactory = KusKbSubCategoryViewModelFactory(
      categoryId ?: "invalid_page",
      dataSource,
      chatProvider,
      networkChangeLiveData = KusUiServiceLocator.provideNetworkLiveData(requireContext())
    )
    // The provider is scoped to this fragment, so a configuration change returns the existing view
    // model and the factory is not used again.
    viewModel = ViewModelProvider(this, viewModelFactory)[KusKbSubCategoryViewModel::class.java]

    _binding = KusFragmentKbSubCategoryBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // These steps read the binding and view model that onCreateView set up.
    setupAppBar()
    setupAdapter()
    setupObservers()
  }

  private fun setupAppBar() {
    val navController = findNavController()
    // Built from the whole graph, so only the graph's start destination counts as top level and
    // every other destination gets an up arrow.
    val appBarConfiguration = AppBarConfiguration(navController.graph)

    binding.toolbar.setupWithNavController(navController, appBarConfiguration)
    binding.toolbar.setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.close_chat -> {
          // Ends the whole host activity, not just this screen.
          requireActivity().finish()
        }

        R.id.kb_search ->
          try {
            val action = KusKbSubCategoryFragmentDirections.actionFromSubCategoryToSearch()
            findNavController().navigate(action)
          } catch (e: Exception) {
            KusLog.kusLogInfo("Error while navigating to search from subcategory", e)
          }
      }
      // Reports every click as handled, including item ids that match no branch.
      true
    }
  }

  private fun setupAdapter() {
    val adapter = KusAdapter.createInstance(
      KusKbCategoryItemView(object : KbCategoryItemListener {
        override fun onClick(category: KusKbCategory) {
          try {
            // Opens another instance of this same screen for the child category, so nested
            // categories stack on the back stack.
            val action = KusKbSubCategoryFragmentDirections.actionFromSubCategoryToSubCategory(category.id)
            findNavController().navigate(action)
          } catch (e: Exception) {
            KusLog.kusLogInfo("Error while navigating to sub category from sub category", e)
          }
        }
      }),
      KusKbArticleItemView(object : KbArticleItemListener {
        override fun onClick(article: KusKbArticle) {
          try {
            val action = KusKbSubCategoryFragmentDirections.actionFromSubCategoryToArticle(article.id)
            findNavController().navigate(action)
          } catch (e: Exception) {
            KusLog.kusLogInfo("Error while navigating to article from subcategory", e)
          }
        }
      }),
      KusKbCategoryDescriptionItemView(),
    )
    binding.rvSubCategories.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

    binding.rvSubCategories.adapter = adapter
    viewModel?.subCategoriesUiData?.observe(viewLifecycleOwner) { subCategoryUiData ->
      binding.toolbar.title = subCategoryUiData.title
      // The order is description, then child categories, then articles, and the adapter picks an
      // item view by element type.
      val list = ArrayList<Any>()
      val description = subCategoryUiData.categoryDescription?.trim()
      // A description of only whitespace trims to empty and adds no row.
      if (!description.isNullOrBlank()) {
        list.add(KusKbCategoryDescription(description))
      }
      subCategoryUiData.subCategories?.let {
        list.addAll(it)
      }
      subCategoryUiData.articles?.let {
        list.addAll(it)
      }
      // Each emission replaces the whole list with a freshly built one.
      adapter.submitList(list)
    }
  }

  private fun setupObservers() {
    // Each helper takes this fragment so it can reach the binding.
    viewModel?.noResult?.observe(viewLifecycleOwner) { toggleEmptySearchView(this, it) }
    viewModel?.networkError?.observe(viewLifecycleOwner) { toggleNoNetworkView(this, it) }
    // The offline banner shows when isConnected is false.
    viewModel?.networkConnected?.observe(viewLifecycleOwner) { isConnected -> toggleOfflineBanner(this, !isConnected) }
    // When the retry event carries true, the category is fetched again.
    viewModel?.tryReconnect?.observe(viewLifecycleOwner, KusEventObserver { if (it) viewModel?.fetchCategoryById() })
    viewModel?.kustomerBranding?.observe(viewLifecycleOwner) { toggleKustomerWatermark(this, it) }
  }

  companion object {
    @JvmStatic
    fun toggleEmptySearchView(fragment: KusKbSubCategoryFragment, empty: Boolean?) = with(fragment.binding) {
      // Null and false both hide the view; only true shows it.
      if (empty == true) {
        emptySearchView.root.show()
        emptySearchView.emptyTitle.text = fragment.getString(R.string.kus_no_articles)
        // The empty view here shows a title alone, so its description line is removed.
        emptySearchView.emptyDescription.remove()
      } else {
        emptySearchView.root.remove()
      }
    }

    @JvmStatic
    fun toggleNoNetworkView(fragment: KusKbSubCategoryFragment, noNetwork: Boolean?) {
      if (noNetwork == true) fragment.binding.noNetworkView.root.show() else fragment.binding.noNetworkView.root.remove()
    }

    @JvmStatic
    fun toggleOfflineBanner(fragment: KusKbSubCategoryFragment, offline: Boolean?) {
      if (offline == true) fragment.binding.offlineBanner.root.show() else fragment.binding.offlineBanner.root.remove()
    }

    @JvmStatic
    fun toggleKustomerWatermark(fragment: KusKbSubCategoryFragment, branding: Boolean?) {
      if (branding == true) fragment.binding.kustomerWatermark.show() else fragment.binding.kustomerWatermark.remove()
    }
  }
}
