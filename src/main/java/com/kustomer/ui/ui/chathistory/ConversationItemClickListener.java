/*
 * Handles clicks on a conversation row by passing the listener, the row's conversation and the
 * clicked view to one of two static view holder handlers, chosen by the id fixed at construction.
 */
package com.kustomer.ui.ui.chathistory;

import android.view.View;

import com.kustomer.ui.model.KusUIConversation;

public final class ConversationItemClickListener implements View.OnClickListener {
    // Selects which view holder click handler is invoked.
    public final int id;
    public final KusConversationItemViewHolder.ConversationItemListener listener;
    public final KusUIConversation conversation;

    public ConversationItemClickListener(KusConversationItemViewHolder.ConversationItemListener conversationItemListener, KusUIConversation kusUIConversation, int id) {
        this.id = id;
        this.listener = conversationItemListener;
        this.conversation = kusUIConversation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only id 0 reaches the message handler; every other id, such as 1, reaches the root
        // handler.
        switch (this.id) {
            case 0:
                KusConversationItemViewHolder.onMessageClick(this.listener, this.conversation, view);
                break;
            default:
                KusConversationItemViewHolder.onRootClick(this.listener, this.conversation, view);
                break;
        }
    }
}
