package review;

import com.renvovia.details.reviews.DetailsCommentViewModel;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Side steps of a review page request: for the first page, kind 0 at its start shows the loading
 * dialog and kind 1 at its end (result or failure) hides it; further pages show the list's footer.
 */
public final class CommentConsumer implements Consumer<Object> {
    public final DetailsCommentViewModel viewModel;
    public final int kind;

    public CommentConsumer(DetailsCommentViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (viewModel.page == 1) {
            viewModel.postLoadingStatus(kind == 0 ? 6 : 7);
        }
    }
}
