package com.work.jdwork.bean;

import java.util.List;

/** AMap geocode reply: only the adcodes are read. */
public class CityBean {
    private List<GeocodesBean> geocodes;

    public List<GeocodesBean> getGeocodes() {
        return geocodes;
    }

    public static class GeocodesBean {
        private String adcode;

        public String getAdcode() {
            return adcode;
        }
    }
}
