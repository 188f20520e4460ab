package to;

import com.renvovia.business.bean.goods.GoodsItemBean;
import com.renvovia.goods.search.adapter.SearchResultListAdapter;

import listener.ColorSelectListener;
import listener.DetailSizeListener;

/**
 * Hands the goods card clicks and color picks of a search result list to the listeners set on its
 * adapter; with none set, nothing happens.
 */
public final class GoodsCardEventListener implements DetailSizeListener, ColorSelectListener {
    private final SearchResultListAdapter<?> adapter;

    public GoodsCardEventListener(SearchResultListAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSizeSelected(String goodsId, int position, int subPosition, boolean flag) {
        if (adapter.footerView != null) {
            adapter.footerView.onSizeSelected(goodsId, position, subPosition, flag);
        }
    }

    @Override
    public void onColorSelected(String goodsId, GoodsItemBean.ColorBean colorBean, int position) {
        if (adapter.headerView != null) {
            adapter.headerView.onColorSelected(goodsId, colorBean, position);
        }
    }
}
