/*
 * Parsed live-weather reply: a list of entries, each giving province, city, weather text and
 * temperature as strings.
 */
package com.work.jdwork.bean;

import java.util.List;

/** AMap live weather reply. */
public class WatherBean {
    private List<LivesBean> lives;

    public List<LivesBean> getLives() {
        return lives;
    }

    public static class LivesBean {
        private String province;
        private String city;
        private String weather;
        /**
         * Kept as text, so it must be parsed before any arithmetic.
         */
        private String temperature;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
