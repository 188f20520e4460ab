/*
 * Describes one filter of a goods list and, through ShowAtPage, how it appears on the filter bar.
 * Most fields are read-only through getters. The fields that can change are optionList, which
 * setOptionList replaces, and expansion, which is public and also has a setter. ShowAtPage has
 * only getters.
 */
package com.renvovia.business.body.list;

import com.renvovia.business.body.common.LabelCommonBody;
import com.renvovia.business.body.common.MediaCommonBody;

import java.util.List;

/**
 * One filter of a goods list (uniqueType 0 sort, 8 price, ...) with its choices. showAtPage says
 * how it shows on the filter bar; expansion whether its sheet section is open.
 */
public class FilterListBody {
    private String name;
    private int uniqueType;
    private int type;
    private String itemTrack;
    private boolean showFlag;
    private boolean outerShowFlag;
    private List<OptionListBody> optionList;
    /**
     * Unlike optionList, there is no setter for this list.
     */
    private List<OptionListBody> selectListBody;
    private OptionListBody labelListBody;
    private ShowAtPage showAtPage;
    private boolean foldStatus;
    /**
     * Public and also written by setExpansion; both routes change the same field. It starts false,
     * so a section counts as closed until something sets it.
     */
    public boolean expansion;

    public String getName() {
        return name;
    }

    public int getUniqueType() {
        return uniqueType;
    }

    public int getType() {
        return type;
    }

    public String getItemTrack() {
        return itemTrack;
    }

    /**
     * Primitive getters such as this one return false when the response omits the flag.
     */
    public boolean getShowFlag() {
        return showFlag;
    }

    public boolean getOuterShowFlag() {
        return outerShowFlag;
    }

    public boolean getFoldStatus() {
        return foldStatus;
    }

    public List<OptionListBody> getOptionList() {
        return optionList;
    }

    /**
     * Stores the given reference, not a copy. Later changes to that list show here, and passing
     * null clears the options.
     */
    public void setOptionList(List<OptionListBody> optionList) {
        this.optionList = optionList;
    }

    public List<OptionListBody> getSelectListBody() {
        return selectListBody;
    }

    public OptionListBody getLabelListBody() {
        return labelListBody;
    }

    /**
     * Null when the response has no showAtPage object, so callers must check before reading its
     * flags.
     */
    public ShowAtPage getShowAtPage() {
        return showAtPage;
    }

    public boolean isExpansion() {
        return expansion;
    }

    public void setExpansion(boolean expansion) {
        this.expansion = expansion;
    }

    /**
     * How a filter shows on the bar: as a drop-down (isSelect) or a single label, its icons and its
     * normal and selected colours.
     */
    public static class ShowAtPage {
        private boolean show;
        private boolean select;
        private MediaCommonBody normalIcon;
        private MediaCommonBody selectedIcon;
        private LabelCommonBody normalStyle;
        private LabelCommonBody selectedStyle;

        /**
         * Reads the field show; the method name differs from the field name.
         */
        public boolean needShowAtPage() {
            return show;
        }

        public boolean isSelect() {
            return select;
        }

        public MediaCommonBody getNormalIcon() {
            return normalIcon;
        }

        public MediaCommonBody getSelectedIcon() {
            return selectedIcon;
        }

        public LabelCommonBody getNormalStyle() {
            return normalStyle;
        }

        public LabelCommonBody getSelectedStyle() {
            return selectedStyle;
        }
    }
}
