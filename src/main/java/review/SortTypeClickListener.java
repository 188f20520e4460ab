package review;

import android.view.View;

import com.renvovia.details.reviews.CommentSortTypeDialog;

/**
 * A row of the review sort pop-up: closes the pop-up and hands its order (0 most helpful,
 * 1 most recent) to the dialog's listener.
 */
public final class SortTypeClickListener implements View.OnClickListener {
    public final CommentSortTypeDialog dialog;
    public final int sortType;

    public SortTypeClickListener(CommentSortTypeDialog dialog, int sortType) {
        this.dialog = dialog;
        this.sortType = sortType;
    }

    @Override
    public void onClick(View v) {
        dialog.sortType = sortType;
        dialog.dismiss();
        if (dialog.onClickSortType != null) {
            dialog.onClickSortType.onSortTypeClick(sortType);
        }
    }
}
