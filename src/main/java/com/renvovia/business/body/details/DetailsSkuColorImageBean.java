package com.renvovia.business.body.details;

import java.io.Serializable;

/**
 * Links a SKU colour to the picture shown for it in the detail banner.
 */
public class DetailsSkuColorImageBean implements Serializable {
    private String colorId;
    private int picId;

    public String getColorId() {
        return colorId;
    }

    public int getPicId() {
        return picId;
    }
}
