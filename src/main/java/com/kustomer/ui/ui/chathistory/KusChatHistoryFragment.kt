/*
 * Shows the chat history. historyUiData feeds the conversation list and the connectivity flag, and
 * the view model's other LiveData drive the loading, empty, no-network, availability, title,
 * subtitle and new-conversation views. The companion's static functions hold the view changes and
 * click actions, and take the fragment or binding as an explicit argument. onViewCreated builds
 * listener and observer helpers from the fragment or binding and a number. Every way into a
 * conversation ends in openConversation.
 */
package com.kustomer.ui.ui.chathistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.kustomer.core.KustomerCore
import com.kustomer.core.models.KusChatAvailability
import com.kustomer.core.models.KusResult
import com.kustomer.core.utils.log.KusLog
import com.kustomer.ui.Kustomer
import com.kustomer.ui.KusUiServiceLocator
import com.kustomer.ui.R
import com.kustomer.ui.adapters.KusAdapter
import com.kustomer.ui.databinding.KusFragmentChatHistoryBinding
import com.kustomer.ui.model.KusEventObserver
import com.kustomer.ui.model.KusUIConversation
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show
import kotlinx.coroutines.Dispatchers

/**
 * The chat's first page: the greeting and the customer's conversations, newest first; a tap opens
 * one, the button starts a new one.
 */
internal class KusChatHistoryFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView. Reading binding outside that window throws.
     */
    private var _binding: KusFragmentChatHistoryBinding? = null
    private val binding get() = _binding!!

    /**
     * The initializer runs on first access, in onViewCreated, when requireContext has a context to
     * return.
     */
    private val viewModel: KusChatHistoryViewModel by viewModels {
        viewModelFactory {
            initializer {
                KusChatHistoryViewModel(
                    KustomerCore.instance.kusChatProvider(),
                    Kustomer.getInstance().conversationRepository,
                    Dispatchers.Default,
                    KusUiServiceLocator.provideNetworkLiveData(requireContext()),
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = KusFragmentChatHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays hidden until onChatAvailability sees KUS_DISABLED.
        binding.chatDisabledView.root.remove()
        binding.btnNewConversation.setOnClickListener(ChatHistoryClickListener(this, 0))
        binding.btnEmptyNewConversation.setOnClickListener(ChatHistoryClickListener(this, 0))
        binding.btnBack.setOnClickListener(ChatHistoryClickListener(this, 1))
        binding.btnClose.setOnClickListener(ChatHistoryClickListener(this, 2))
        binding.noNetworkView.retryConversation.setOnClickListener(ChatHistoryClickListener(this, 3))

        val adapter = KusAdapter.createInstance(
            KusConversationItemView(object : KusConversationItemViewHolder.ConversationItemListener {
                // The title is the conversation user's public name and may be null; the chat
                // screen then fills it with the team name.
                override fun onConversationClicked(conversation: KusUIConversation) =
                    openConversation(conversation.conversation.id, conversation.user?.publicName)
            })
        )
        binding.rvConversations.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.rvConversations.adapter = adapter
        // A null conversation list is shown as an empty one.
        viewModel.historyUiData.observe(viewLifecycleOwner) { adapter.submitList(it.conversationList.orEmpty()) }

        viewModel.swipeRefreshValue.observe(viewLifecycleOwner, ChatHistoryBindingObserver(binding, 0))
        // Only the pair's first value is observed here.
        viewModel.emptyChatHistory.map { it.first }.observe(viewLifecycleOwner, ChatHistoryBindingObserver(binding, 1))
        viewModel.networkError.observe(viewLifecycleOwner, ChatHistoryBindingObserver(binding, 2))
        viewModel.historyUiData.map { it.networkConnected }.observe(viewLifecycleOwner, ChatHistoryBindingObserver(binding, 3))
        viewModel.conversationResult.observe(viewLifecycleOwner, ChatHistoryStateObserver(this, 0))
        viewModel.chatAvailability.observe(viewLifecycleOwner, ChatHistoryStateObserver(this, 1))
        viewModel.greetingText.observe(viewLifecycleOwner, ChatHistoryStateObserver(this, 2))
        viewModel.waitingText.observe(viewLifecycleOwner, ChatHistoryStateObserver(this, 3))
        viewModel.hideNewConversationButton.observe(viewLifecycleOwner, ChatHistoryStateObserver(this, 4))
        // Conversations opened by event get no title.
        viewModel.openConversationWithId.observe(viewLifecycleOwner, KusEventObserver { openConversation(it, null) })
        viewModel.hideNewConversationButtonInEmptyView.observe(viewLifecycleOwner) {
            if (it) binding.btnEmptyNewConversation.remove() else binding.btnEmptyNewConversation.show()
        }
        // A true event refetches exactly as the retry button does.
        viewModel.tryReconnect.observe(viewLifecycleOwner, KusEventObserver { if (it) viewModel.fetchConversations(true) })
    }

    /** Opens the conversation [conversationId]; "new" opens a conversation that the first message starts. */
    private fun openConversation(conversationId: String, title: String?) {
        // navigate throws if the current destination has no such action. The error is logged
        // instead of crashing the app.
        try {
            findNavController().navigate(
                R.id.action_open_chat, bundleOf("conversationId" to conversationId, "conversationTitle" to title)
            )
        } catch (e: Exception) {
            KusLog.kusLogInfo("Error while opening a conversation from the history", e)
        }
    }

    companion object {
        @JvmStatic
        fun toggleLoadingView(binding: KusFragmentChatHistoryBinding, loading: Boolean?) {
            // null counts as false in each of these toggles.
            if (loading == true) binding.loadingView.show() else binding.loadingView.remove()
        }

        @JvmStatic
        fun toggleEmptyView(binding: KusFragmentChatHistoryBinding, empty: Boolean?) {
            if (empty == true) binding.emptyView.show() else binding.emptyView.remove()
        }

        @JvmStatic
        fun toggleNoNetworkView(binding: KusFragmentChatHistoryBinding, noNetwork: Boolean?) {
            if (noNetwork == true) binding.noNetworkView.root.show() else binding.noNetworkView.root.remove()
        }

        @JvmStatic
        fun toggleOfflineBanner(binding: KusFragmentChatHistoryBinding, offline: Boolean?) {
            if (offline == true) binding.offlineBanner.root.show() else binding.offlineBanner.root.remove()
        }

        @JvmStatic
        fun onNewConversationClick(fragment: KusChatHistoryFragment, view: View) = fragment.openConversation("new", null)

        @JvmStatic
        fun onBackClick(fragment: KusChatHistoryFragment, view: View) {
            // When nothing can be popped, the activity closes.
            if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
        }

        @JvmStatic
        fun onCloseClick(fragment: KusChatHistoryFragment, view: View) = fragment.requireActivity().finish()

        @JvmStatic
        fun onRetryClick(fragment: KusChatHistoryFragment, view: View) = fragment.viewModel.fetchConversations(true)

        /** A failed load leaves the list as it was; the no-network view offers the retry. */
        @JvmStatic
        fun onConversationsResult(fragment: KusChatHistoryFragment, result: KusResult<*>?) {
            // Success and Loading leave the screen unchanged here.
            if (result is KusResult.Error) KusLog.kusLogError("Error while loading the conversations", result.exception)
        }

        @JvmStatic
        fun onChatAvailability(fragment: KusChatHistoryFragment, availability: KusChatAvailability?) {
            // Returns when the view has already been destroyed.
            val binding = fragment._binding ?: return
            // Any value other than KUS_DISABLED only hides the disabled view. Showing the
            // new-conversation button again is left to onNewChatButtonVisibility.
            if (availability == KusChatAvailability.KUS_DISABLED) {
                binding.chatDisabledView.root.show()
                binding.btnNewConversation.remove()
            } else {
                binding.chatDisabledView.root.remove()
            }
        }

        @JvmStatic
        fun onTitleChanged(fragment: KusChatHistoryFragment, title: String?) {
            fragment._binding?.tvTitle?.text = title
        }

        @JvmStatic
        fun onSubtitleChanged(fragment: KusChatHistoryFragment, subtitle: String?) {
            val binding = fragment._binding ?: return
            binding.tvSubtitle.text = subtitle
            // A null or empty subtitle removes the line entirely.
            if (subtitle.isNullOrEmpty()) binding.tvSubtitle.remove() else binding.tvSubtitle.show()
        }

        @JvmStatic
        fun onNewChatButtonVisibility(fragment: KusChatHistoryFragment, hide: Boolean?) {
            val binding = fragment._binding ?: return
            // A null value shows the button.
            if (hide == true) binding.btnNewConversation.remove() else binding.btnNewConversation.show()
        }
    }
}
