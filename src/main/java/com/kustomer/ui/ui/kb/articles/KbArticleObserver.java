/*
 * Forwards each observed value to one of three instance methods on the article fragment, chosen by
 * the id fixed at construction, casting it to Boolean, KusEvent or KusResult.
 */
package com.kustomer.ui.ui.kb.articles;

import androidx.lifecycle.Observer;

import com.kustomer.core.models.KusResult;
import com.kustomer.ui.model.KusEvent;

public final class KbArticleObserver implements Observer {
    // Selects which fragment handler the observed value is forwarded to.
    public final int id;
    public final KusArticleFragment fragment;

    public KbArticleObserver(KusArticleFragment kusArticleFragment, int id) {
        this.id = id;
        this.fragment = kusArticleFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Only ids 0 and 1 match exactly; any other id, such as 2, casts the value to KusResult.
        switch (this.id) {
            case 0:
                this.fragment.handleLoadingError((Boolean) obj);
                break;
            case 1:
                this.fragment.handleOpenInBrowserEvent((KusEvent) obj);
                break;
            default:
                this.fragment.handleArticleResult((KusResult) obj);
                break;
        }
    }
}
