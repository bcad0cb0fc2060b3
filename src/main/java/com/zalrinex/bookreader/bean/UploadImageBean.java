package com.zalrinex.bookreader.bean;

/** Where the server keeps an uploaded image. */
public class UploadImageBean {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
