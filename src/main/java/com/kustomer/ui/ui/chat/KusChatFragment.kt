/*
 * Shows one conversation. The view model supplies the merged message list, the current
 * conversation, the team, the typing indicator and error events, and this fragment binds them to
 * the list, title, ended view, input bar and typing line. Send hands the typed text and the picked
 * attachment to the view model, then clears both. attach fills attachment from a picked file, and
 * showAttachment reflects attachment in the preview, so showAttachment follows every change to it.
 * Messages are marked read on resume, and on each list update while the fragment is resumed.
 */
package com.kustomer.ui.ui.chat

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.kustomer.core.KustomerCore
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.utils.log.KusLog
import com.kustomer.ui.Kustomer
import com.kustomer.ui.R
import com.kustomer.ui.adapters.KusAdapter
import com.kustomer.ui.databinding.KusFragmentChatBinding
import com.kustomer.ui.model.KusEventObserver
import com.kustomer.ui.model.isAgentTyping
import com.kustomer.ui.ui.chat.itemview.KusChatMessageItemView
import com.kustomer.ui.ui.chat.itemview.KusSatisfactionItemView
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show
import com.kustomer.ui.utils.extensions.showToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A conversation with the support team: its messages as they come, the agent's typing, sending a
 * message with or without a file, and the satisfaction form once the conversation has ended. Its
 * arguments are conversationId (an id, or "new" for a conversation that the first message starts)
 * and conversationTitle.
 */
internal class KusChatFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView. Reading binding outside that window throws.
     */
    private var _binding: KusFragmentChatBinding? = null
    private val binding get() = _binding!!

    /**
     * With no argument the id is "new". The repository's isValidConversationId then decides, and a
     * rejected id makes the view model prepare a new conversation.
     */
    private val conversationId: String get() = arguments?.getString("conversationId") ?: "new"

    /**
     * The factory runs on first access. The view model keeps the id read at that moment for as
     * long as it lives.
     */
    private val viewModel: KusChatViewModel by viewModels {
        viewModelFactory {
            initializer {
                KusChatViewModel(Kustomer.getInstance().chatMessageRepository, KustomerCore.instance.kusChatProvider(), conversationId)
            }
        }
    }

    /** The file picked to go with the next message. */
    private var attachment: KusUploadAttachment? = null

    /**
     * Activity-result launchers must be registered before the fragment is started, hence the field
     * initializer. A cancelled pick gives a null uri and changes nothing.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { attach(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = KusFragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = arguments?.getString("conversationTitle")
        // Stays hidden until the conversation observer sees a closed conversation.
        binding.endedView.remove()
        showAttachment()
        // When this is the first screen of the graph, nothing can be popped, so the activity
        // closes instead.
        binding.btnBack.setOnClickListener { if (!findNavController().popBackStack()) requireActivity().finish() }
        binding.btnClose.setOnClickListener { requireActivity().finish() }
        binding.btnAttach.setOnClickListener { pickFile.launch("*/*") }
        binding.attachmentPreview.ivRemoveDocument.setOnClickListener {
            attachment = null
            showAttachment()
        }
        binding.btnSend.setOnClickListener {
            // listOfNotNull turns the single optional attachment into a list of zero or one items.
            viewModel.send(binding.etMessage.text.toString(), listOfNotNull(attachment))
            binding.etMessage.text.clear()
            attachment = null
            showAttachment()
        }
        binding.btnNewConversation.setOnClickListener {
            try {
                // navigate throws if the current destination has no such action, for example when
                // the screen has already changed. The error is logged instead of crashing the app.
                findNavController().navigate(KusChatFragmentDirections.actionOpenNewConversation(null, "new"))
            } catch (e: Exception) {
                KusLog.kusLogInfo("Error while opening a new conversation", e)
            }
        }

        val adapter = KusAdapter.createInstance(
            KusChatMessageItemView(),
            KusSatisfactionItemView({ viewModel.team.value }, viewModel::rate),
        )
        // stackFromEnd anchors the rows at the bottom, next to the input bar.
        binding.rvMessages.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        binding.rvMessages.adapter = adapter
        // The team's public name fills the title only when the conversationTitle argument left it
        // empty.
        viewModel.team.observe(viewLifecycleOwner) { team ->
            if (binding.tvTitle.text.isNullOrEmpty()) binding.tvTitle.text = team?.publicName
        }
        // The scroll runs in the commit callback, after the diff has been applied, so the last
        // position exists. A list that arrives while paused is marked read later by onResume.
        viewModel.messages.observe(viewLifecycleOwner) { messages ->
            adapter.submitList(messages) { if (messages.isNotEmpty()) binding.rvMessages.scrollToPosition(messages.size - 1) }
            if (isResumed) viewModel.markRead()
        }
        // Loading, an error or an open conversation all show the input bar; only a Success
        // carrying a closed conversation swaps it for the ended view.
        viewModel.conversation.observe(viewLifecycleOwner) { result ->
            val closed = (result as? KusResult.Success)?.data?.isConversationClosed == true
            if (closed) {
                binding.endedView.show()
                binding.inputBar.remove()
            } else {
                binding.endedView.remove()
                binding.inputBar.show()
            }
        }
        // The name falls back from the public name to the display name, and then to the kus_agent
        // string.
        viewModel.agentTyping.observe(viewLifecycleOwner) { typing ->
            val name = typing?.user?.publicName ?: typing?.user?.displayName
            if (typing?.isAgentTyping == true) {
                binding.tvTyping.text = getString(R.string.kus_agent_typing, name ?: getString(R.string.kus_agent))
                binding.tvTyping.show()
            } else {
                binding.tvTyping.remove()
            }
        }
        // An error event with an empty message shows the generic kus_something_went_wrong text.
        viewModel.error.observe(viewLifecycleOwner, KusEventObserver { message ->
            requireContext().showToast(message.ifEmpty { getString(R.string.kus_something_went_wrong) })
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.markRead()
    }

    /** Reads the picked file off the main thread, to go with the next message; one too large to hold is refused. */
    private fun attach(uri: Uri) = viewLifecycleOwner.lifecycleScope.launch {
        try {
            val resolver = requireContext().contentResolver
            // Read on the IO dispatcher. A null stream returns early, which leaves the earlier
            // pick and the preview as they were.
            val bytes = withContext(Dispatchers.IO) { resolver.openInputStream(uri)?.use { it.readBytes() } } ?: return@launch
            // The file name comes from the provider's display name, then from the uri's last path
            // segment, then from "file".
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            } ?: uri.lastPathSegment ?: "file"
            // The provider's type comes first, then the lowercased extension. For example,
            // "Report.PDF" gives "pdf" and then application/pdf. A name with no dot gives an empty
            // extension, which falls through to application/octet-stream.
            val type = resolver.getType(uri)
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
                ?: "application/octet-stream"
            // The length is the number of bytes actually read.
            attachment = KusUploadAttachment(name, bytes.size.toLong(), type, bytes, uri.toString())
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the view's scope is not reported as a failure. This
            // catch has to come before the Exception catch, because CancellationException is an
            // Exception.
            throw e
        } catch (e: Exception) {
            KusLog.kusLogError("Error while reading the picked file", e)
            requireContext().showToast(getString(R.string.kus_something_went_wrong))
        } catch (e: OutOfMemoryError) {
            // readBytes holds the whole file in memory. OutOfMemoryError is an Error, not an
            // Exception, so it needs its own catch.
            KusLog.kusLogError("The picked file is too large to read", null)
            requireContext().showToast(getString(R.string.kus_something_went_wrong))
        }
        // Runs after a successful read and after each caught failure. A failure keeps the previous
        // pick shown.
        showAttachment()
    }

    /**
     * Hides the preview when nothing is picked, or else fills it with the file's name and its size
     * formatted for the device locale.
     */
    private fun showAttachment() {
        val picked = attachment
        val preview = binding.attachmentPreview
        if (picked == null) {
            preview.root.remove()
        } else {
            preview.tvDocumentName.text = picked.name
            preview.tvDocumentSize.text = Formatter.formatShortFileSize(requireContext(), picked.contentLength)
            preview.root.show()
        }
    }
}
