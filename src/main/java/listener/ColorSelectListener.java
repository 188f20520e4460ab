package listener;

import com.renvovia.business.bean.goods.GoodsItemBean;

/**
 * Told when a color of a goods item is picked.
 */
public interface ColorSelectListener {
    void onColorSelected(String goodsId, GoodsItemBean.ColorBean colorBean, int position);
}
