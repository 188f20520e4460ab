/*
 * Shows an error screen. When a MISSING_PROPERTY argument is given, it swaps in an
 * initialization-error image and title, plus a description naming that property. The view binding
 * exists only between onCreateView and onDestroyView. Every toolbar menu item finishes the host
 * activity through a private companion function.
 */
package com.kustomer.ui.ui.kuserror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kustomer.ui.R
import com.kustomer.ui.databinding.KusFragmentErrorBinding

internal class KusErrorFragment : Fragment() {

    private var _binding: KusFragmentErrorBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = KusFragmentErrorBinding.inflate(inflater, container, false)

        // Any argument value becomes its toString text. Missing arguments or a missing key give an
        // empty string, which keeps the layout's default image and texts.
        val missingProperty = arguments?.get("MISSING_PROPERTY")?.toString().orEmpty()
        if (missingProperty.isNotEmpty()) {
            binding.errorImage.setImageResource(R.drawable.ic_kus_error_outline)
            binding.errorTitle.setText(getString(R.string.kus_error_initializing_chat))
            binding.errorDescription.setText(
                getString(
                    R.string.kus_invalid_property,
                    missingProperty
                )
            )
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The companion holds no fragment instance, so this fragment is passed in explicitly.
        binding.toolbar.setOnMenuItemClickListener { onToolbarMenuItemClick(this, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not retained while the fragment object lives
        // on.
        _binding = null
    }

    private companion object {
        fun onToolbarMenuItemClick(
            currentView: KusErrorFragment,
            menuItem: MenuItem
        ): Boolean {
            when (menuItem.itemId) {
                R.id.close_chat -> {
                    currentView.requireActivity().finish()
                }

                else -> currentView.requireActivity().finish()
            }
            // True tells the toolbar the click was handled.
            return true
        }
    }
}
