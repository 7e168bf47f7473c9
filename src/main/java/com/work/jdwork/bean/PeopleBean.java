/*
 * Holds one job-seeker résumé row. JianLiDetailsActivity receives it as the "jianliBean" intent
 * extra and shows its fields. Price and phone are plain strings; the detail screen only adds label
 * prefixes to them.
 */
package com.work.jdwork.bean;

import java.io.Serializable;

/**
 * 求职者简历（表 people 的一行）。sex：0 女，1 男
 */
public class PeopleBean implements Serializable {

    private int id;
    private String title;
    private String name;
    private String time;
    private String desc;
    private String job;
    /**
     * Handed straight to Glide as the image source on the detail screen.
     */
    private String avatar;
    private String address;
    private String price;
    private String phone;
    /**
     * The detail screen tests only for 1, so any other value, such as 2, is shown as 女.
     */
    private int sex;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
