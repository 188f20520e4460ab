/*
 * Shows a chat-unavailable screen. Once the view is ready, it asks the chat provider whether chat
 * is available, then reveals either a no-network panel with a retry button or a chat-disabled
 * panel. The view binding exists only between onCreateView and onDestroyView. Retry restarts
 * provider initialization and recreates the host activity. Any toolbar menu item closes the
 * activity.
 */
package com.kustomer.ui.ui.kusdisabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.kustomer.core.KustomerCore
import com.kustomer.core.models.KusChatAvailability
import com.kustomer.core.models.KusResult
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.ui.R
import com.kustomer.ui.databinding.KusFragmentDisabledBinding
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class KusDisabledFragment : Fragment() {

    private var _binding: KusFragmentDisabledBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val chatProvider: KusChatProvider

    init {
        // Taken once, when the fragment object is constructed, so KustomerCore.instance must
        // already be set up by then.
        chatProvider = KustomerCore.instance.kusChatProvider()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = KusFragmentDisabledBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }

        // Runs in the view's lifecycle scope, so the check is cancelled together with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = chatProvider.isChatAvailable()
            when (result) {
                is KusResult.Error -> {
                    binding.noNetworkView.root.show()
                    binding.chatDisabled.root.remove()
                    binding.noNetworkView.retryConversation.setOnClickListener {
                        retryClicked()
                    }
                }

                is KusResult.Success -> {
                    // A success with any other availability changes neither panel, leaving the
                    // layout's default visibility.
                    if (result.data == KusChatAvailability.KUS_DISABLED) {
                        binding.noNetworkView.root.remove()
                        binding.chatDisabled.root.show()
                    }
                }

                KusResult.Loading -> Unit
            }
        }
    }

    private fun retryClicked() {
        // Launched globally rather than in a lifecycle scope, so initialization keeps running
        // after recreate destroys this fragment.
        GlobalScope.launch {
            chatProvider.init()
        }
        requireActivity().recreate()
    }

    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.close_chat -> {
                requireActivity().finish()
            }

            else -> requireActivity().finish()
        }
        // True tells the toolbar the click was consumed.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
