/*
 * Observer of a review translation request. Its subscription is registered with the view model,
 * and each response's text goes to translateResult and then to the optional callback. Errors are
 * left to ErrorHandlingObserver.
 */
package observer;

import com.renvovia.business.body.details.TranslateResponseBody;
import com.renvovia.details.reviews.DetailsCommentViewModel;

import goodsdetails.TranslateCallback;

import io.reactivex.rxjava3.disposables.Disposable;
import net.gardanex.ErrorHandlerHolder;
import net.gardanex.ErrorHandlingObserver;

/**
 * Hands a review's translated text (null when there is none) to the screen's callback and to the
 * view model's translateResult.
 */
public final class TranslateObserver extends ErrorHandlingObserver<Object> {
    public final DetailsCommentViewModel viewModel;
    public final TranslateCallback callback;

    public TranslateObserver(DetailsCommentViewModel viewModel, ErrorHandlerHolder errorHandler,
            TranslateCallback callback, int kind) {
        super(errorHandler);
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        viewModel.addDisposable(d);
    }

    @Override
    public void onNext(Object value) {
        // The cast throws ClassCastException if the stream emits anything but a
        // TranslateResponseBody.
        String text = ((TranslateResponseBody) value).getTranslationContent();
        // setValue rather than postValue, so onNext must run on the main thread.
        viewModel.translateResult.setValue(text);
        // The callback may be null; translateResult is set either way.
        if (callback != null) {
            callback.onTranslated(text);
        }
    }
}
