package app.bgfull;

/**
 * A click listener for the colour pages of a goods card.
 */
public interface GoodsCardClickListener {
}
