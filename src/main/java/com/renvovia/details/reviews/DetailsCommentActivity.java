/*
 * Review list screen for one goods item. initData reads the goods id from the intent, passes it to
 * the view model, requests translation languages, sets up the list adapter and pull-to-refresh,
 * asks for the first page and prepares the sort popup. initViewObservable then subscribes
 * observers to four LiveData of the view model. Loading results come back through onEventCode,
 * which settles both the adapter's load-more footer and the refresh layout.
 */
package com.renvovia.details.reviews;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.renvovia.android.infrastructure.i18n.R;
import com.renvovia.base.RenvoviaBizActivity;
import com.renvovia.business.router.RouterParamValue;
import com.renvovia.details.databinding.DetailsCommentActivityBinding;
import com.xiaojinzi.component.anno.RouterAnno;

import callback.CommentItemCallback;

import handler.SortTypeHandler;

import java.util.ArrayList;
import java.util.List;

import gm.LoadMoreFooterView;

import refresh.RefreshHelper;

import review.CommentActivityClickListener;
import review.CommentActivityObserver;
import review.CommentLoadMoreListener;
import review.TranslationLanguagesObserver;

import tracking.TrackPage;

@TrackPage("eval")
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
    public final void setupImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        // binding.statusBar is the view ImmersionBar uses to stand in for the now transparent
        // status bar.
        immersionBar.statusBarView(binding.statusBar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(com.renvovia.common.R.color.common_black).init();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        Object serializable;
        if (extras != null) {
            // goods_id may arrive wrapped in a RouterParamValue or as a bare Integer; anything
            // else, including a missing extra, becomes null. A wrapper whose data is 42 and a
            // plain 42 both yield 42, while a String yields null.
            serializable = extras.getSerializable("goods_id");
            if (serializable instanceof RouterParamValue) {
                serializable = ((RouterParamValue) serializable).data;
            } else if (!Integer.class.isInstance(serializable)) {
                serializable = null;
            }
        } else {
            serializable = null;
        }
        // The cast needs RouterParamValue.data to hold an Integer or null, and goodsId is null
        // when the extra is absent.
        Integer integer = (Integer) serializable;

        viewModel.goodsId = integer;
        viewModel.loadTranslationLanguages();

        binding.tvReviewsCount.setText(R.string.ubc_text_reviews);

        adapter = new DetailsCommentAdapter(new ArrayList<>());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more starts switched off, so the listener registered next is not triggered by
        // scrolling until something enables it.
        adapter.setEnableLoadMore(false);

        adapter.setOnLoadMoreListener(new CommentLoadMoreListener(this), binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        adapter.itemListener = new CommentItemCallback(this, 24);


        refreshHelper = new RefreshHelper(binding.refreshLayout);
        refreshHelper.init();

        // The first page is requested before the sort popup is built, with sortType still at its
        // default of 0.
        loadData();

        sortDialog = new CommentSortTypeDialog(this);
        sortDialog.setOnClickSortType(new SortTypeHandler(this, 24));

        // The sort dialog is anchored below the sort type line
        XPopup.Builder popupBuilder = new XPopup.Builder(this);
        popupBuilder.setPopupCallback(new SimpleCallback());
        popupBuilder.asCustom(sortDialog);
        sortDialog.popupInfo.d = binding.viewLlSortTypeLine;

        binding.llSortType.setOnClickListener(new CommentActivityClickListener(this, 1));
    }

    @Override
    public final void initViewObservable() {
        viewModel.translateResult.observe(this, new CommentActivityObserver(this, 0));

        viewModel.commentDetails.observe(this, new CommentActivityObserver(this, 1));

        viewModel.reviewsDetail.observe(this, new CommentActivityObserver(this, 2));

        viewModel.translationLanguages.observe(this, new TranslationLanguagesObserver(this, 0));

    }

    @Override
    public final void initListener() {
        binding.ivToolbarLeft.setOnClickListener(new CommentActivityClickListener(this, 0));
    }

    /**
     * Always requests page 1 with the current sortType, so it restarts the list rather than
     * appending to it.
     */
    public final void loadData() {
        DetailsCommentViewModel commentViewModel = viewModel;
        int sortType = this.sortType;
        commentViewModel.loadPage(sortType, 1);
    }

    @Override
    public final void onEventCode(int result) {
        // Code 2 ends load-more as having no further data, 1 completes a load-more that may
        // continue, and 3 marks load-more failed and ends the refresh with an error; each of these
        // also stops the refresh indicator, and any other code changes nothing.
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
