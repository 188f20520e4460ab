/*
 * Shows one review's detail for a product. initData reads the product id and review id from the
 * launching intent, requests the review detail through the view model's repository and asks for
 * the translation languages. It also sets up a single-column list whose adapter has load-more
 * turned off. initViewObservable connects the view model's translateResult, commentDetails and
 * translationLanguages to ReviewsObserver instances tagged 0, 1 and 2.
 */
package com.renvovia.details.reviews;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.android.infrastructure.i18n.R;
import com.renvovia.base.RenvoviaBizActivity;
import com.renvovia.business.router.RouterParamValue;
import com.renvovia.details.databinding.DetailsReviewsDetailsActivityBinding;
import com.xiaojinzi.component.anno.RouterAnno;

import callback.CommentItemCallback;

import goodsdetails.CommentFunction;
import goodsdetails.CommentObserver;
import goodsdetails.DetailsCommentRepository;
import goodsdetails.ReviewsObserver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.l0_2;
import io.reactivex.rxjava3.internal.operators.observable.v_2;

import java.util.ArrayList;
import java.util.List;

import mapper.ResponseMapper;

import app.context.AppContext;

import refresh.RefreshHelper;

import tracking.TrackPage;

import util.RxTransformers;

@TrackPage("showList")
@RouterAnno(host = "details", path = "reviews_detail_activity")
public class ReviewsDetailActivity extends RenvoviaBizActivity<DetailsCommentViewModel, DetailsReviewsDetailsActivityBinding> {
    public static final int INITIAL_POSITION = 0;
    public int goodsId;
    public ReviewsDetailAdapter reviewsAdapter;
    public List reviewsList = new ArrayList();

    @Override
    public final void setupImmersionBar() {
        // Makes the status bar transparent with dark icons, reserves its height through the
        // binding's statusBar view, and paints the navigation bar black.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarView(this.binding.statusBar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(com.renvovia.common.R.color.common_black).init();
    }

    @Override
    public final void initData(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        Object goodsIdValue;
        if (extras != null) {
            // goods_id arrives either as a plain Integer or wrapped in a RouterParamValue; any
            // other type is treated as absent.
            goodsIdValue = extras.getSerializable("goods_id");
            // Router navigation wraps the id in a RouterParamValue
            if (goodsIdValue instanceof RouterParamValue) {
                goodsIdValue = ((RouterParamValue) goodsIdValue).data;
            } else if (!Integer.class.isInstance(goodsIdValue)) {
                goodsIdValue = null;
            }
        } else {
            goodsIdValue = null;
        }
        // The value must be non-null here, because it is unboxed into the int field.
        this.goodsId = (Integer) goodsIdValue;
        // A missing reviews_id falls back to 0.
        final int intExtra = getIntent().getIntExtra("reviews_id", 0);
        DetailsCommentViewModel commentViewModel = this.viewModel;
        // The detail request is built here from the view model's repository, not inside the view
        // model. Its result is routed through CommentFunction tag 1, ResponseMapper tag 7 and
        // CommentObserver tag 2.
        Observable observable = ((DetailsCommentRepository) commentViewModel.holder).getHolder().create(DetailsCommentApi.class).getReviewsDetailsData(this.goodsId, intExtra).compose(RxTransformers.transformer());
        new v_2(new l0_2(observable, new CommentFunction(commentViewModel, 1), 1), new ResponseMapper(7), 0).subscribe(new CommentObserver(commentViewModel, AppContext.getErrorHandlerHolder(), 2));
        this.viewModel.loadTranslationLanguages();
        this.binding.tvTitle.setText(R.string.ubc_text_reviews);
        // The adapter starts empty and keeps goodsId for its tracking labels.
        this.reviewsAdapter = new ReviewsDetailAdapter(new ArrayList(), this.goodsId);
        this.reviewsAdapter.setEnableLoadMore(false);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Tells RecyclerView that adapter changes do not alter the list's own size, so item
        // changes need no full relayout.
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setAdapter(this.reviewsAdapter);
        ReviewsDetailAdapter reviewsDetailAdapter = this.reviewsAdapter;
        // Translate clicks from the list go to a CommentItemCallback bound to this activity with
        // tag 22.
        reviewsDetailAdapter.translateListener = new CommentItemCallback(this, 22);
        SmartRefreshLayout srlRefresher = this.binding.srlRefresher;
        new RefreshHelper(srlRefresher).init();
    }

    @Override
    public final void initViewObservable() {
        this.viewModel.translateResult.observe(this, new ReviewsObserver(this, 0));
        this.viewModel.commentDetails.observe(this, new ReviewsObserver(this, 1));
        this.viewModel.translationLanguages.observe(this, new ReviewsObserver(this, 2));
    }

    @Override
    public final void initListener() {
        // The toolbar's back arrow closes the screen.
        this.binding.ivToolbarLeft.setOnClickListener(v -> finish());
    }
}
