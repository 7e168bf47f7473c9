/*
 * Holds one row of part-time tips. It is Serializable so that a whole entry can be placed in an
 * intent extra, and each text field is stored exactly as given, with no parsing.
 */
package com.work.jdwork.bean;

import java.io.Serializable;

/**
 * 兼职技巧（表 skill 的一行）
 */
public class JzjqBean implements Serializable {

    private int id;
    private String title;
    private String time;
    private String desc;
    private String preview;
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setType(String type) {
        this.type = type;
    }
}
