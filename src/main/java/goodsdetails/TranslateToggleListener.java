/*
 * Connects a review row's translate controls to the adapter's comment listener. A click finds the
 * listener on whichever adapter owns the row and asks it to translate the item, passing this
 * object as the callback. When the text comes back, onTranslated stores it on the item and writes
 * it into the content view. Where a panel and toggle were given, it also shows the panel and hides
 * the toggle.
 */
package goodsdetails;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvovia.business.body.details.CommentInfoResponseBody;
import com.renvovia.details.reviews.DetailsCommentAdapter;
import com.renvovia.details.reviews.ReviewsDetailAdapter;

import listener.OnCommentItemListener;

/**
 * Translates a review row. Kinds 0 (review list) and 1 (review detail) are the translate toggle,
 * in the chosen language; kinds 2 and 3 are the language row of an open translation, which lets
 * the user pick another language first. The text then shows in the row's translation panel.
 */
public final class TranslateToggleListener implements View.OnClickListener, TranslateCallback {
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;
    public final View toggle;
    public final View container;
    public final TextView content;
    public final TextView language;
    public final CommentInfoResponseBody item;
    public final int kind;

    public TranslateToggleListener(BaseQuickAdapter adapter, BaseViewHolder holder, View toggle, View container,
            TextView content, TextView language, CommentInfoResponseBody item, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.toggle = toggle;
        this.container = container;
        this.content = content;
        this.language = language;
        this.item = item;
        this.kind = kind;
    }

    public TranslateToggleListener(BaseQuickAdapter adapter, BaseViewHolder holder, TextView content,
            TextView language, CommentInfoResponseBody item, int kind) {
        // The language-row kinds have no toggle or panel, so with a null container onTranslated
        // only updates the text.
        this(adapter, holder, null, null, content, language, item, kind);
    }

    @Override
    public void onClick(View v) {
        // Any adapter that is not a DetailsCommentAdapter is cast to ReviewsDetailAdapter, so any
        // other adapter type fails the cast.
        OnCommentItemListener listener = adapter instanceof DetailsCommentAdapter
                ? ((DetailsCommentAdapter) adapter).itemListener
                : ((ReviewsDetailAdapter) adapter).translateListener;
        if (listener != null) {
            // kind >= 2 tells the listener the request comes from the language row of an open
            // translation.
            listener.onTranslate(item, kind >= 2, language, this);
        }
    }

    @Override
    public void onTranslated(String text) {
        // A null text means the translation failed, and the row is left as it was.
        if (text == null) {
            return;
        }
        item.setOpenStatus(true);
        item.setTranslateText(text);
        content.setText(text);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            toggle.setVisibility(View.GONE);
        }
    }
}
