package com.renvovia.business.body.filter;

import java.io.Serializable;

/**
 * One menu of the top filter tab. uniqueType 0 is the sort menu; any other value is a filter
 * category. The two flags drive the arrow and text style of the tab.
 */
public class FilterMenuBody implements Serializable {
    private String name;
    private int uniqueType;
    private boolean topTabMenuActivated;
    private boolean hasChildItemSelected;

    public FilterMenuBody() {
    }

    public FilterMenuBody(String name, int uniqueType) {
        this.name = name;
        this.uniqueType = uniqueType;
    }

    public String getName() {
        return name;
    }

    public int getUniqueType() {
        return uniqueType;
    }

    public boolean isTopTabMenuActivated() {
        return topTabMenuActivated;
    }

    public boolean isHasChildItemSelected() {
        return hasChildItemSelected;
    }

    public void setTopTabMenuActivated(boolean topTabMenuActivated) {
        this.topTabMenuActivated = topTabMenuActivated;
    }

    public void setHasChildItemSelected(boolean hasChildItemSelected) {
        this.hasChildItemSelected = hasChildItemSelected;
    }
}
