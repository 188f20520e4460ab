/*
 * Mutable holder for a SKU view's state: the selected SKU group, the bean and data lists, grid and
 * visibility counters, and cached views. Several accessors alias plain fields. getSkuGroupBean and
 * getSelectedSku both read skuGroup, isAddedToBag reads dirty, getRecommendPosition reads
 * lastVisible, and getSkuViewMainMap returns viewHolders. Position fields use -1 to mean unset.
 */
package app.sku;

import android.util.SparseArray;

import com.renvovia.business.bean.sku.SkuGroupBean;
import com.renvovia.business.bean.sku.SkuViewMainBean;
import com.renvovia.business.body.details.TordeRaResponse;

import java.util.List;

import app.detail.model.ActivityDataBean;
import app.goods.tordera.GoodsTordeRaData;

public final class SkuViewState {
    public SkuGroupBean skuGroup;
    public List groups;
    public List items;
    public SkuViewMainBean skuViewMain;
    public GoodsTordeRaData selectionListener;
    public ActivityDataBean adapter;

    public int selectedIndex;
    public int columnCount;
    public int rowCount;
    /**
     * The anchor, last and visible coordinates start at -1, which callers must treat as "not yet
     * set" rather than as an index.
     */
    public int anchorX = -1;
    public int anchorY = -1;
    public int lastX = -1;
    public int lastY = -1;
    public boolean dirty = false;
    public int firstVisible = -1;
    public int lastVisible = -1;
    public int selectedSubIndex;

    /**
     * Final reference with an initial capacity of 8; callers mutate the contents in place instead
     * of replacing the map.
     */
    public final SparseArray viewHolders = new SparseArray(8);
    public final SparseArray itemCache = new SparseArray(8);

    /**
     * Section positions start at -1 until the list layout assigns them.
     */
    public int colorItemPosition = -1;
    public int skuItemPosition = -1;
    public int similarPosition = -1;
    public int firstFoldPosition = -1;
    public int secondFoldPosition = -1;
    public int thirdFoldPosition = -1;
    public List similarDataList;

    public SkuViewMainBean getSkuViewMainBean() {
        return skuViewMain;
    }

    public void setSkuViewMainBean(SkuViewMainBean bean) {
        skuViewMain = bean;
    }

    /** The selected SKU combination. */
    public SkuGroupBean getSkuGroupBean() {
        return skuGroup;
    }

    public void setSkuGroupBean(SkuGroupBean bean) {
        skuGroup = bean;
    }

    /**
     * Reads the same field as getSkuGroupBean, so setSkuGroupBean changes what both return.
     */
    public SkuGroupBean getSelectedSku() {
        return skuGroup;
    }

    /** The wear-with response of the page, as the detail view models post it. */
    public TordeRaResponse tordeRaData;

    public List getImageListData() {
        return items;
    }

    public SparseArray getSkuViewMainMap() {
        return viewHolders;
    }

    /**
     * Backed by the dirty flag, which starts false and changes only through setAddedToBag or
     * direct field writes.
     */
    public boolean isAddedToBag() {
        return dirty;
    }

    public void setAddedToBag(boolean added) {
        dirty = added;
    }

    /** Where the recommendation tail starts in the list. */
    public int getRecommendPosition() {
        // Reads lastVisible, so it returns -1 until that field is assigned.
        return lastVisible;
    }
}
