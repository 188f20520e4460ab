/*
 * Supplies LogViewModel to ViewModelProvider, copying its key and repository into the new
 * instance's properties because LogViewModel has only a no-argument constructor.
 */
package ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.grpc.o1_2

class LogViewModelFactory(
    private val key: String?,
    private val repository: o1_2,

    ) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {

            // The check passes for LogViewModel and for any supertype such as ViewModel, since it
            // asks whether LogViewModel is assignable to modelClass.
            modelClass.isAssignableFrom(LogViewModel::class.java) -> {
                @Suppress("UNCHECKED_CAST")
                return LogViewModel().apply {
                    this.key = this@LogViewModelFactory.key
                    this.repository = this@LogViewModelFactory.repository
                } as T
            }

            else -> {
                throw IllegalArgumentException("Unknown View Model Class")
            }
        }
    }
}
