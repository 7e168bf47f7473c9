/*
 * Holds one search-history row: an int id and the text that was searched.
 */
package com.work.jdwork.bean;

/**
 * 搜索历史（表 history 的一行）
 */
public class HistoryBean {

    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
