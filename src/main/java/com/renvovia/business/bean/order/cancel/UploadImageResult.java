package com.renvovia.business.bean.order.cancel;

/**
 * One uploaded (or failed) picture: where the server lets it be uploaded (preSignedUrl), where it
 * lies afterwards (imageUrl, imageKey, id), and why it failed (errorType, reason; 0 is success).
 */
public class UploadImageResult {
    private String id;
    private String file;
    private String preSignedUrl;
    private String imageUrl;
    private String imageKey;
    private int errorType;
    private String reason;
    /** Position of the picture in the caller's list, and when its upload started and ended (ms). */
    private int index;
    private long startUploadTime;
    private long endUploadTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getStartUploadTime() {
        return startUploadTime;
    }

    public void setStartUploadTime(long startUploadTime) {
        this.startUploadTime = startUploadTime;
    }

    public long getEndUploadTime() {
        return endUploadTime;
    }

    public void setEndUploadTime(long endUploadTime) {
        this.endUploadTime = endUploadTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getPreSignedUrl() {
        return preSignedUrl;
    }

    public void setPreSignedUrl(String preSignedUrl) {
        this.preSignedUrl = preSignedUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
