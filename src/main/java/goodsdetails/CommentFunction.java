package goodsdetails;

import com.renvovia.business.bean.details.CommentResponseBean;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.details.reviews.DetailsCommentViewModel;

import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps the reply of a review request: a failed reply or one without data becomes an error, so
 * the request's fallback takes over. Kind 2 (a page of reviews) also keeps the review count on the
 * view model.
 */
public final class CommentFunction implements Function<HttpResponse<?>, Object> {
    public final DetailsCommentViewModel viewModel;
    public final int kind;

    public CommentFunction(DetailsCommentViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object apply(HttpResponse<?> response) throws Throwable {
        Object data = response.getData();
        if (!response.isSuccess() || data == null) {
            throw new IllegalStateException("review request failed: " + response.getCode() + " " + response.getMessage());
        }
        if (kind == 2) {
            viewModel.totalCount = ((CommentResponseBean) data).getTotalCount();
        }
        return data;
    }
}
