/*
 * Mutable holder for one sign-up record, with plain get and set access.
 */
package com.work.jdwork.bean;

/**
 * 报名记录（表 baoming 的一行）
 */
public class BaoMingBean {

    /**
     * Stored as a String, unlike the int ids used by the other row holders.
     */
    private String id;
    private String title;
    private String address;
    private String price;
    private String phone;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
