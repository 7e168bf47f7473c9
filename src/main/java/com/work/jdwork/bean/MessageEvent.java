/*
 * Carries two int codes set in the constructor; the setters let either one change later, and no
 * range is checked. Both parameters are ints, so swapping them at a call site still compiles.
 */
package com.work.jdwork.bean;

public class MessageEvent {

    private int fragmentFlag;//接收的fragment
    private int activityFlag;//传送的activity

    public MessageEvent(int fragmentFlag, int activityFlag) {
        this.fragmentFlag = fragmentFlag;
        this.activityFlag = activityFlag;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }

    public int getFragmentFlag() {
        return fragmentFlag;
    }

    public void setFragmentFlag(int fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }
}
