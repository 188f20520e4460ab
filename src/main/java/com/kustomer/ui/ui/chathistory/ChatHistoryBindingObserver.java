/*
 * Applies each observed Boolean to one of four view toggles on the chat history binding, chosen by
 * the id fixed at construction.
 */
package com.kustomer.ui.ui.chathistory;

import androidx.lifecycle.Observer;

import com.kustomer.ui.databinding.KusFragmentChatHistoryBinding;

public final class ChatHistoryBindingObserver implements Observer {
    // Selects which view toggle the observed flag is applied to.
    public final int id;
    public final KusFragmentChatHistoryBinding binding;

    public ChatHistoryBindingObserver(KusFragmentChatHistoryBinding kusFragmentChatHistoryBinding, int id) {
        this.id = id;
        this.binding = kusFragmentChatHistoryBinding;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Ids 0 to 2 pick the loading, empty and no-network views; any other id, such as 3 or 9,
        // goes to the offline banner. A null value passes the cast and reaches the toggle as null.
        switch (this.id) {
            case 0:
                KusChatHistoryFragment.toggleLoadingView(this.binding, (Boolean) obj);
                break;
            case 1:
                KusChatHistoryFragment.toggleEmptyView(this.binding, (Boolean) obj);
                break;
            case 2:
                KusChatHistoryFragment.toggleNoNetworkView(this.binding, (Boolean) obj);
                break;
            default:
                KusChatHistoryFragment.toggleOfflineBanner(this.binding, (Boolean) obj);
                break;
        }
    }
}
