/*
 * Forwards each observed value to one of five static chat history fragment handlers, chosen by the
 * id fixed at construction; the id also decides the type the value is cast to, so it must match
 * the observable it is attached to.
 */
package com.kustomer.ui.ui.chathistory;

import androidx.lifecycle.Observer;

import com.kustomer.core.models.KusChatAvailability;
import com.kustomer.core.models.KusResult;

public final class ChatHistoryStateObserver implements Observer {
    // Selects which fragment handler the observed value is forwarded to.
    public final int id;
    public final KusChatHistoryFragment fragment;

    public ChatHistoryStateObserver(KusChatHistoryFragment kusChatHistoryFragment, int id) {
        this.id = id;
        this.fragment = kusChatHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Ids 0 to 3 take conversations, availability, title and subtitle; any other id, such as
        // 4, is treated as the new chat button visibility flag.
        switch (this.id) {
            case 0:
                KusChatHistoryFragment.onConversationsResult(this.fragment, (KusResult) obj);
                break;
            case 1:
                KusChatHistoryFragment.onChatAvailability(this.fragment, (KusChatAvailability) obj);
                break;
            case 2:
                KusChatHistoryFragment.onTitleChanged(this.fragment, (String) obj);
                break;
            case 3:
                KusChatHistoryFragment.onSubtitleChanged(this.fragment, (String) obj);
                break;
            default:
                KusChatHistoryFragment.onNewChatButtonVisibility(this.fragment, (Boolean) obj);
                break;
        }
    }
}
