/*
 * Mutable holder for a home topic card, pairing an int image value with a title and a hint string.
 */
package com.work.jdwork.bean;

/**
 * 首页专题卡片
 */
public class HomeBean {

    private int img;
    private String title;
    private String hint;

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

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
