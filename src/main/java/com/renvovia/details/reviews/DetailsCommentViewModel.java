/*
 * Holds the review screen's state and starts its network calls through the
 * DetailsCommentRepository that the base class keeps as holder. Each method builds a
 * DetailsCommentApi service from the repository's holder and applies a transformer from
 * RxTransformers. It then wraps the stream in the l0_2 and v_2 operators with a tagged
 * CommentFunction or ResponseMapper, and subscribes an observer that is given this view model. The
 * SafeLiveData fields are created once in the constructor, and ReviewsDetailActivity observes
 * three of them.
 */
package com.renvovia.details.reviews;

import android.app.Application;

import androidx.annotation.NonNull;

import com.renvovia.business.body.details.TranslateRequestBody;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SafeLiveData;

import goodsdetails.CommentFunction;
import goodsdetails.CommentObserver;
import goodsdetails.DetailsCommentRepository;
import goodsdetails.TranslateCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.l0_2;
import io.reactivex.rxjava3.internal.operators.observable.v_2;

import java.util.ArrayList;

import mapper.ResponseMapper;

import apiclient.ApiClientFactory;

import app.context.AppContext;

import observer.TranslateObserver;

import review.CommentConsumer;

import util.RxTransformers;

public class DetailsCommentViewModel extends MvvmBaseViewModel<DetailsCommentRepository> {
    /**
     * Set by loadPage before its request starts, so code reading it during that request sees the
     * requested page; starts at 1.
     */
    public int page = 1;
    public int sortType;
    public final SafeLiveData commentDetails;
    public final ArrayList comments;
    public final SafeLiveData reviewsDetail;
    public final SafeLiveData translateResult;
    public final SafeLiveData translationLanguages;
    public int totalCount;
    /**
     * Must be set before loadPage is called, because it is unboxed into the int goodsId query
     * parameter.
     */
    public Integer goodsId;

    public DetailsCommentViewModel(@NonNull Application application) {
        super(application, new DetailsCommentRepository(new ApiClientFactory()));
        this.comments = new ArrayList();
        this.commentDetails = new SafeLiveData();
        this.reviewsDetail = new SafeLiveData();
        this.translateResult = new SafeLiveData();
        this.translationLanguages = new SafeLiveData();
    }

    public final void translateComment(String commentId, String language, TranslateCallback callback) {
        DetailsCommentRepository repository = (DetailsCommentRepository) this.holder;
        TranslateRequestBody translateRequestBody = new TranslateRequestBody();
        translateRequestBody.setTranslationLanguage(language);
        translateRequestBody.setCommentId(commentId);
        // The request body carries only the comment id and the target language; the callback is
        // passed to TranslateObserver rather than stored here.
        Observable observable = repository.getHolder().create(DetailsCommentApi.class).getTranslateText(translateRequestBody).compose(RxTransformers.translateTransformer());
        new v_2(new l0_2(observable, new CommentFunction(this, 5), 1), new ResponseMapper(11), 0).subscribe(new TranslateObserver(this, AppContext.getErrorHandlerHolder(), callback, 1));
    }

    /**
     * Requests one page of goodsId's reviews in the given order (0 most helpful, 1 most recent);
     * the first page shows the loading dialog while it loads.
     */
    public final void loadPage(int sortType, int page) {
        this.page = page;
        this.sortType = sortType;
        // sortType and page are stored before the request is built; page is sent as the offset
        // query value and size as null, so no size parameter is sent.
        Observable observable = ((DetailsCommentRepository) this.holder).getHolder().create(DetailsCommentApi.class)
                .getCommentData(goodsId, sortType, page, null).compose(RxTransformers.applySchedulers())
                .doOnSubscribe(new CommentConsumer(this, 0)).doOnNext(new CommentConsumer(this, 1)).doOnError(new CommentConsumer(this, 1));
        new l0_2(observable, new CommentFunction(this, 2), 1).subscribe(new CommentObserver(this, AppContext.getErrorHandlerHolder(), 0));
    }

    public final void loadTranslationLanguages() {
        // Fetches the selectable translation languages; the activity calls this once from
        // initData.
        Observable observable = ((DetailsCommentRepository) this.holder).getHolder().create(DetailsCommentApi.class).getTranslationListData().compose(RxTransformers.transformer());
        new v_2(new l0_2(observable, new CommentFunction(this, 0), 1), new ResponseMapper(6), 0).subscribe(new CommentObserver(this, AppContext.getErrorHandlerHolder(), 1));
    }
}
