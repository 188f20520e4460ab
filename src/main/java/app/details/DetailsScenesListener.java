/*
 * Adapts a DetailsScenesAdapter to three listener interfaces by passing each call on to the
 * matching object stored on the adapter. The adapter's fields are read on every call, so listeners
 * set or cleared later take effect without rebuilding this object.
 */
package app.details;

import callback.DetailCallback;

import com.renvovia.business.bean.goods.GoodsItemBean;
import com.renvovia.details.upgrade.fragment.DetailsActionListener;
import com.renvovia.details.xulong.adapter.DetailsScenesAdapter;

import listener.ColorSelectListener;
import listener.DetailSizeListener;

public final class DetailsScenesListener implements DetailSizeListener, ColorSelectListener, DetailCallback {
   public final DetailsScenesAdapter adapter;

   public DetailsScenesListener(DetailsScenesAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public int getCurrentColorId() {
      DetailsActionListener callback = this.adapter.callback;
      // Returns 0 as the colour id when the adapter has no callback.
      return callback != null ? callback.getCurrentColorId() : 0;
   }

   @Override
   public void onColorSelected(String spuCode, GoodsItemBean.ColorBean colorBean, int position) {
      ColorSelectListener colorSelectListener = this.adapter.colorSelectListener;
      // When no listener is set, the selection is ignored rather than raising an error.
      if (colorSelectListener != null) {
         colorSelectListener.onColorSelected(spuCode, colorBean, position);
      }

   }

   @Override
   public void onSizeSelected(String spuCode, int fromCode, int position, boolean isClick) {
      // Size selections go to the adapter's goodsItemClickListener.
      DetailSizeListener sizeListener = this.adapter.goodsItemClickListener;
      if (sizeListener != null) {
         sizeListener.onSizeSelected(spuCode, fromCode, position, isClick);
      }

   }
}
