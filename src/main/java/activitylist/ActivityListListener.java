package activitylist;

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper;
import com.renvovia.business.bean.goods.GoodsItemBean;
import com.renvovia.goods.activity.adapter.ActivityListAdapter;

import albedor.EventTracker;
import app.context.AppUtils;
import listener.ColorSelectListener;
import listener.DetailSizeListener;

/**
 * Tracks the goods card clicks and color picks of a goods list under the adapter's channel, the
 * way the goods-id search list tracks its own ("X:Y:goods" with ":like" for a liked card).
 */
public final class ActivityListListener implements DetailSizeListener, ColorSelectListener {
    private final ActivityListAdapter<?> adapter;

    public ActivityListListener(ActivityListAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSizeSelected(String goodsId, int position, int subPosition, boolean flag) {
        EventTracker.INSTANCE.trackAction(
                "click",
                adapter.channel + (flag ? ":like" : ""),
                AppUtils.format("goods:%d:%d", position, subPosition),
                goodsId,
                AppCacheHelper.INSTANCE.getCurrentTimeStampMil());
    }

    @Override
    public void onColorSelected(String goodsId, GoodsItemBean.ColorBean colorBean, int position) {
        EventTracker.INSTANCE.trackClick(
                adapter.channel + ":" + goodsId,
                AppUtils.format("color:%s:%s:%s:%s",
                        colorBean.getColorId(),
                        position,
                        colorBean.getColorName(),
                        AppUtils.isBlankOrNull(colorBean.getColorImageUrl()) ? "text" : "img"));
    }
}
