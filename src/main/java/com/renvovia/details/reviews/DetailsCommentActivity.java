package com.renvovia.details.reviews;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.z_2;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.m_2;
import com.renvovia.android.infrastructure.component.biz.coupon.impl.ActivityPopupCallback;
import com.renvovia.android.infrastructure.component.biz.goods.widget.ResultFunction;
import com.renvovia.android.infrastructure.i18n.R;
import com.renvovia.base.RenvoviaBizActivity;
import com.renvovia.business.router.RouterParamValue;
import com.renvovia.common.mvvm.BaseRepository;
import com.renvovia.details.databinding.DetailsCommentActivityBinding;
import com.xiaojinzi.component.anno.RouterAnno;

import callback.CommentItemCallback;

import config.RequestConfig;

import functions.CommonFunction;

import handler.SortTypeHandler;

import io.reactivex.rxjava3.internal.operators.observable.l0;
import io.reactivex.rxjava3.internal.operators.observable.l_2;
import io.reactivex.rxjava3.internal.operators.observable.v_2;

import java.util.ArrayList;
import java.util.List;

import gm.LoadMoreFooterView;

import network.ApiClient;

import popup.PopupDialogBuilder;

import refresh.RefreshHelper;

import review.CommentActivityClickListener;
import review.CommentActivityObserver;
import review.CommentConsumer;
import review.CommentFunction;
import review.CommentObserver;
import review.CommentRepository;
import review.TranslationLanguagesObserver;

import track.PageName;

import util.RxUtils;

/**
 * Review list screen for a single goods item, reached through the details/reviews_list_activity
 * route.
 */
@PageName("eval")
@RouterAnno(host = "details", path = "reviews_list_activity")
public class DetailsCommentActivity extends RenvoviaBizActivity<DetailsCommentViewModel, DetailsCommentActivityBinding> {

    public static final int DEFAULT_GOODS_ID;

    static {
        DEFAULT_GOODS_ID = 0;
    }

    public DetailsCommentAdapter adapter;
    public RefreshHelper refreshHelper;
    public int sortType = 0;
    public CommentSortTypeDialog sortDialog;
    public List comments = new ArrayList();


    @Override
    public final void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarView(binding.statusBar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(com.renvovia.common.R.color.common_black).init();
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        Object serializable;
        // goods_id may arrive wrapped in a RouterParamValue, whose data is unwrapped, or as a
        // plain Integer. Any other value, or no extras at all, gives null.
        if (extras != null) {
            serializable = extras.getSerializable("goods_id");
            if (serializable instanceof RouterParamValue) {
                serializable = ((RouterParamValue) serializable).data;
            } else if (!Integer.class.isInstance(serializable)) {
                serializable = null;
            }
        } else {
            serializable = null;
        }
        Integer integer = (Integer) serializable;

        viewModel.goodsId = integer;
        viewModel.loadTranslationLanguages();

        binding.tvReviewsCount.setText(R.string.ubc_text_reviews);

        // The adapter starts with an empty list; rows arrive later through the view model
        // observers.
        adapter = new DetailsCommentAdapter(new ArrayList<>());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(false);

        adapter.setOnLoadMoreListener(new androidx.camera.core.impl.i_2(this, 1), binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        adapter.itemListener = new CommentItemCallback(this, 24);


        refreshHelper = new RefreshHelper(binding.refreshLayout);
        refreshHelper.init();

        // This first load runs before the sort dialog exists, so it always uses the initial
        // sortType of 0.
        loadData();

        sortDialog = new CommentSortTypeDialog(this);
        sortDialog.setOnClickSortType(new SortTypeHandler(this, 24));

        // The sort dialog is anchored below the sort type line
        PopupDialogBuilder popupBuilder = new PopupDialogBuilder(this);
        ((m_2) popupBuilder.popupInfo).f = binding.viewLlSortTypeLine;
        popupBuilder.setPopupCallback(new ActivityPopupCallback(this, this));
        popupBuilder.setCustomPopup(sortDialog);

        // The popup builder is configured above; the sort row's click listener is attached last.
        binding.llSortType.setOnClickListener(new CommentActivityClickListener(this, 1));
    }

    @Override
    public final void observeViewModel() {
        viewModel.translateResult.observe(this, new CommentActivityObserver(this, 0));

        viewModel.commentDetails.observe(this, new CommentActivityObserver(this, 1));

        viewModel.reviewsDetail.observe(this, new CommentActivityObserver(this, 2));

        viewModel.translationLanguages.observe(this, new TranslationLanguagesObserver(this, 0));

    }

    @Override
    public final void bindListeners() {
        binding.ivToolbarLeft.setOnClickListener(new CommentActivityClickListener(this, 0));
    }

    @Override
    public final void loadData() {
        // Every call resets the view model to page 1 and requests page 1 with the activity's
        // current sortType. Changing the sort order therefore restarts the list from the beginning
        // rather than appending.
        DetailsCommentViewModel commentViewModel = viewModel;
        int sortType = this.sortType;
        commentViewModel.page = 1;
        BaseRepository repository = (CommentRepository) commentViewModel.repository;
        int goodsId = commentViewModel.goodsId;
        l_2 observable = ((DetailsCommentApi) ((ApiClient) repository.apiClient).create(DetailsCommentApi.class))
                .getCommentData(goodsId, sortType, 1, null)
                .b(RxUtils.applySchedulers()).f(new z_2(commentViewModel, 1))
                .g(new CommentConsumer(commentViewModel, 0)).c(new CommentConsumer(commentViewModel, 1));
        CommentFunction function = new CommentFunction(commentViewModel, 2);
        l0 mapped = new l0(observable, function, 1);
        CommonFunction commonFunction = new CommonFunction(8);
        new v_2(mapped, commonFunction, 0).h(new ResultFunction(commentViewModel, 1), false)
                .subscribe(new CommentObserver(commentViewModel, RequestConfig.create(), 0));
    }

    /**
     * Result codes: 2 means no further pages, 1 means a page loaded and more may follow, 3 means
     * the request failed. Any other value leaves both the load-more footer and the refresh
     * indicator as they are.
     */
    @Override
    public final void onLoadMoreResult(int result) {
        if (result == 2) {
            adapter.loadMoreEnd();
            refreshHelper.finishRefresh();
        } else if (result == 1) {
            adapter.loadMoreComplete();
            refreshHelper.finishRefresh();
        } else if (result == 3){
            adapter.loadMoreFail();
            refreshHelper.finishRefreshWithError();
        }
    }
}
