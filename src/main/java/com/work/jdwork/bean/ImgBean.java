/*
 * Mutable holder for a home image entry, pairing an int image value with its title text.
 */
package com.work.jdwork.bean;

/**
 * 首页图片入口
 */
public class ImgBean {

    private int img;
    private String title;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
