package com.renvovia.business.body.country;

import com.renvovia.android.site.bean.LangItem;
import group.ListItem2;
import java.util.ArrayList;
import java.util.List;

/**
 * A country site in the country or region list: its name, flag icon and chosen language. Its
 * languages are the rows shown under it while it is expanded.
 */
public class SiteBean implements ListItem2 {
    private String code;
    private String name;
    private String icon;
    private String language;
    private List<LangItem> languageList;
    public boolean checked;

    public SiteBean(String code, String name, String icon, List<LangItem> languageList) {
        this.code = code;
        this.name = name;
        this.icon = icon;
        this.languageList = languageList;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public List<Object> getChildren() {
        return languageList == null ? new ArrayList<>() : new ArrayList<>(languageList);
    }
}
