/*
 * Holds one part-time job row. JZDetailsActivity receives it whole through the "JZbean" intent
 * extra and shows every field. Intent extras carry it by Java serialization, so any field added
 * here must itself be serializable.
 */
package com.work.jdwork.bean;

import java.io.Serializable;

/**
 * 兼职（表 jz 的一行）
 */
public class JzBean implements Serializable {

    private int id;
    private String title;
    private String time;
    private String desc;
    /**
     * Stored as text, not a number; the detail screen appends "人" to it unchanged, so "5" is shown
     * as "招聘人数：5人".
     */
    private String need;
    private String type;
    private String address;
    private String linkman;
    private String phone;
    /**
     * The working hours, kept apart from time, which the detail screen labels as the publish time.
     */
    private String wordTime;
    private String salary;

    public int getId() {
        return id;
    }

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

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWordTime() {
        return wordTime;
    }

    public void setWordTime(String wordTime) {
        this.wordTime = wordTime;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
}
