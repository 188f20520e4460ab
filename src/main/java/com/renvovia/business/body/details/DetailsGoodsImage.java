/*
 * Holds one banner picture as a Serializable value with a plain getter and setter per field and no
 * logic; unset ints read 0, forPreview false and strings null.
 */
package com.renvovia.business.body.details;

import java.io.Serializable;

/**
 * One picture of a goods detail banner. picType 4 marks the size picture; forPreview marks a
 * picture handed over before the detail page has loaded.
 */
public class DetailsGoodsImage implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding a field stays compatible with data written before, and the new field reads as its
     * default.
     */
    private static final long serialVersionUID = 1L;

    private int goodsId;
    private int colorId;
    /**
     * picId defaults to 0 here, whereas SkuGroupBean and SkuItemAttributeBean start at -1 for no
     * picture, so code moving ids between them cannot tell an unset id from 0 in this class.
     */
    private int picId;
    private int picType;
    private String picThumb;
    private String originalPic;
    private String itemTrack;
    private boolean forPreview;
    /** For a video (picType 4): the cover image shown before it plays. */
    private String poster;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getPicThumb() {
        return picThumb;
    }

    public void setPicThumb(String picThumb) {
        this.picThumb = picThumb;
    }

    public String getOriginalPic() {
        return originalPic;
    }

    public void setOriginalPic(String originalPic) {
        this.originalPic = originalPic;
    }

    public String getItemTrack() {
        return itemTrack;
    }

    public void setItemTrack(String itemTrack) {
        this.itemTrack = itemTrack;
    }

    public boolean isForPreview() {
        return forPreview;
    }

    public void setForPreview(boolean forPreview) {
        this.forPreview = forPreview;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
