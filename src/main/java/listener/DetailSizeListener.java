package listener;

/**
 * Told when a goods item, or a size of it, is picked in a goods list.
 */
public interface DetailSizeListener {
    void onSizeSelected(String goodsId, int position, int subPosition, boolean flag);
}
