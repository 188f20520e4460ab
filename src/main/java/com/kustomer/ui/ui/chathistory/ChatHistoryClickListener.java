/*
 * Routes a view click to one of four static chat history fragment handlers, chosen by the id fixed
 * at construction, and passes the clicked view along with the captured fragment.
 */
package com.kustomer.ui.ui.chathistory;

import android.view.View;

public final class ChatHistoryClickListener implements View.OnClickListener {
    // Selects which fragment click handler is invoked.
    public final int id;
    public final KusChatHistoryFragment fragment;

    public ChatHistoryClickListener(KusChatHistoryFragment kusChatHistoryFragment, int id) {
        this.id = id;
        this.fragment = kusChatHistoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 2 map to new conversation, back and close; every other id, such as 3, triggers
        // retry.
        switch (this.id) {
            case 0:
                KusChatHistoryFragment.onNewConversationClick(this.fragment, view);
                break;
            case 1:
                KusChatHistoryFragment.onBackClick(this.fragment, view);
                break;
            case 2:
                KusChatHistoryFragment.onCloseClick(this.fragment, view);
                break;
            default:
                KusChatHistoryFragment.onRetryClick(this.fragment, view);
                break;
        }
    }
}
