package com.renvovia.details.reviews;

import android.app.Application;

import androidx.annotation.NonNull;

import com.renvovia.business.body.details.TranslateRequestBody;
import com.renvovia.common.mvvm.BaseModel;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SafeLiveData;

import goodsdetails.CommentFunction;
import goodsdetails.CommentObserver;
import goodsdetails.DetailsCommentRepository;
import goodsdetails.TranslateCallback;

import io.reactivex.rxjava3.internal.operators.observable.l0;
import io.reactivex.rxjava3.internal.operators.observable.v_2;

import java.util.ArrayList;

import jl.m_2;

import mapper.ResponseMapper;

import net.RequestOptions;

import network.ApiClient;

import observer.TranslateObserver;

import util.RxTransformers;

/**
 * Holds review state for the reviews screens. Page starts at 1, and the LiveData fields and the
 * comment list are created once per instance in the constructor.
 */
public class DetailsCommentViewModel extends MvvmBaseViewModel<DetailsCommentRepository> {
    public int page = 1;
    public int sortType;
    public final SafeLiveData commentDetails;
    public final ArrayList comments;
    public final SafeLiveData reviewsDetail;
    public final SafeLiveData translateResult;
    public final SafeLiveData translationLanguages;
    public int totalCount;

    public DetailsCommentViewModel(@NonNull Application application) {
        super(application, new DetailsCommentRepository(new ApiClient()));
        this.comments = new ArrayList();
        this.commentDetails = new SafeLiveData();
        this.reviewsDetail = new SafeLiveData();
        this.translateResult = new SafeLiveData();
        this.translationLanguages = new SafeLiveData();
    }

    /**
     * Requests a translation of one comment into the given language. The caller's callback goes to
     * the observer together with default request options, so the result reaches the caller
     * directly.
     */
    public final void translateComment(String commentId, String language, TranslateCallback callback) {
        BaseModel repository = (DetailsCommentRepository) this.model;
        TranslateRequestBody translateRequestBody = new TranslateRequestBody();
        translateRequestBody.setTranslationLanguage(language);
        translateRequestBody.setCommentId(commentId);
        // Uses translateTransformer, not the plain transformer used by the other requests in these
        // files.
        m_2 observable = ((DetailsCommentApi) ((ApiClient) repository.client).create(DetailsCommentApi.class)).getTranslateText(translateRequestBody).b(RxTransformers.translateTransformer());
        new v_2(new l0(observable, new CommentFunction(this, 5), 1), new ResponseMapper(11), 0).subscribe(new TranslateObserver(this, RequestOptions.defaults(), callback, 1));
    }

    /**
     * Fetches the languages offered for translation. ReviewsDetailActivity calls this once from
     * initData.
     */
    public final void loadTranslationLanguages() {
        m_2 observable = ((DetailsCommentApi) ((ApiClient) ((DetailsCommentRepository) this.model).client).create(DetailsCommentApi.class)).getTranslationListData().b(RxTransformers.transformer());
        new v_2(new l0(observable, new CommentFunction(this, 0), 1), new ResponseMapper(6), 0).subscribe(new CommentObserver(this, RequestOptions.defaults(), 1));
    }
}
