/*
 * Receives the results of review requests and writes them into the shared DetailsCommentViewModel,
 * reading and updating its page, totalCount and comments list. Each subscription is handed to the
 * view model through addDisposable. Kind 0 merges a page into the list and posts a load-more
 * status. On an error, kind 0 steps page back and posts status 3.
 */
package goodsdetails;

import com.renvovia.business.bean.details.CommentResponseBean;
import com.renvovia.business.body.details.CommentInfoResponseBody;
import com.renvovia.business.body.details.ReviewsDetailsResponseBody;
import com.renvovia.details.reviews.DetailsCommentViewModel;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import net.gardanex.ErrorHandlerHolder;
import net.gardanex.ErrorHandlingObserver;

/**
 * Hands a review request's result to the view model: kind 0 a page of reviews (the first page
 * replaces the list; the load-more status says whether more pages follow), kind 1 the translation
 * languages, kind 2 the reviews of the review detail screen.
 */
public final class CommentObserver extends ErrorHandlingObserver<Object> {
    public final DetailsCommentViewModel viewModel;
    public final int kind;

    public CommentObserver(DetailsCommentViewModel viewModel, ErrorHandlerHolder errorHandler, int kind) {
        super(errorHandler);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        viewModel.addDisposable(d);
    }

    @Override
    public void onNext(Object value) {
        switch (kind) {
            case 0:
                CommentResponseBean page = (CommentResponseBean) value;
                List<CommentInfoResponseBody> list = page.getCommentInfoList();
                // Page 1 starts a fresh list, so a refresh does not append onto the old reviews.
                if (viewModel.page == 1) {
                    viewModel.comments.clear();
                }
                // Only the final row carries the last-position flag, so it is cleared on the old
                // last row before the page is appended and set again on the new last row.
                if (!viewModel.comments.isEmpty()) {
                    ((CommentInfoResponseBody) viewModel.comments.get(viewModel.comments.size() - 1)).setLastPosition(false);
                }
                if (list != null) {
                    viewModel.comments.addAll(list);
                }
                if (!viewModel.comments.isEmpty()) {
                    ((CommentInfoResponseBody) viewModel.comments.get(viewModel.comments.size() - 1)).setLastPosition(true);
                }
                viewModel.reviewsDetail.setValue(viewModel.totalCount);
                viewModel.commentDetails.setValue(viewModel.comments);
                // More pages follow only when this page brought rows and the list is still short
                // of totalCount. For example, 20 of 45 gives status 1, while 45 of 45 or an empty
                // page gives 2.
                boolean more = list != null && !list.isEmpty() && viewModel.comments.size() < viewModel.totalCount;
                viewModel.postLoadMoreStatus(more ? 1 : 2);
                break;
            case 1:
                viewModel.translationLanguages.setValue(value);
                break;
            default:
                viewModel.commentDetails.setValue(((ReviewsDetailsResponseBody) value).getCommentInfoList());
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (kind == 0) {
            // A failed load steps page back by one (never below 1), so the next request uses that
            // page number again.
            if (viewModel.page > 1) {
                viewModel.page--;
            }
            viewModel.postLoadMoreStatus(3);
        }
    }
}
