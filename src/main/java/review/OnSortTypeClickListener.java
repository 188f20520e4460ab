package review;

/**
 * Told which review order the sort pop-up's row chose: 0 most helpful, 1 most recent.
 */
public interface OnSortTypeClickListener {
    void onSortTypeClick(int sortType);
}
