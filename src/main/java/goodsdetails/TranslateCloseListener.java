package goodsdetails;

import android.view.View;

import com.renvovia.business.body.details.CommentInfoResponseBody;

/**
 * Closes a review's translation: the panel goes, and the translate toggle shows again when
 * showToggle is set.
 */
public final class TranslateCloseListener implements View.OnClickListener {
    public final CommentInfoResponseBody item;
    public final View container;
    public final boolean showToggle;
    public final View toggle;

    public TranslateCloseListener(CommentInfoResponseBody item, View container, boolean showToggle, View toggle) {
        this.item = item;
        this.container = container;
        this.showToggle = showToggle;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        item.setOpenStatus(false);
        container.setVisibility(View.GONE);
        toggle.setVisibility(showToggle ? View.VISIBLE : View.GONE);
    }
}
