/*
 * Parsed JSON reply holding a result code, a message and a nested user record. The fields have
 * getters only, so their values can only come from deserialization.
 */
package com.work.jdwork.bean;

/** Reply of the sign-in service (login and register). */
public class LoginBean {
    /**
     * RegisterActivity treats 0 as success; for any other value the user sees only msg.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String phone;
        private String name;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }
    }
}
