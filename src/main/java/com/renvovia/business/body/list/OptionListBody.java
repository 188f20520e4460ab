package com.renvovia.business.body.list;

/**
 * One choice of a goods-list filter: a value (uniqueOptionType) or, for the price filter
 * (uniqueType 8), the price range with the part the user picked.
 */
public class OptionListBody {
    private String name;
    private String sortName;
    private int uniqueType;
    private String uniqueOptionType;
    private String itemTrack;
    private String priceSymbol;
    private int priceBegin;
    private int priceEnd;
    private Integer selectedPriceBegin;
    private Integer selectedPriceEnd;
    private boolean showAtPage;
    private boolean checked;
    /** Icon of the option, for options shown as icons. */
    private String imgKey;

    public String getName() {
        return name;
    }

    public String getSortName() {
        return sortName;
    }

    public int getUniqueType() {
        return uniqueType;
    }

    public String getUniqueOptionType() {
        return uniqueOptionType;
    }

    public String getItemTrack() {
        return itemTrack;
    }

    public String getPriceSymbol() {
        return priceSymbol;
    }

    public int getPriceBegin() {
        return priceBegin;
    }

    public int getPriceEnd() {
        return priceEnd;
    }

    public Integer getSelectedPriceBegin() {
        return selectedPriceBegin;
    }

    public void setSelectedPriceBegin(Integer selectedPriceBegin) {
        this.selectedPriceBegin = selectedPriceBegin;
    }

    public Integer getSelectedPriceEnd() {
        return selectedPriceEnd;
    }

    public void setSelectedPriceEnd(Integer selectedPriceEnd) {
        this.selectedPriceEnd = selectedPriceEnd;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Whether the choice shows on the page's filter bar, not only in the filter sheet. */
    public boolean needShowAtPage() {
        return showAtPage;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void toggle() {
        checked = !checked;
    }
}
