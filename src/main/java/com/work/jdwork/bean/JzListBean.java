/*
 * Holds one entry of a part-time job list as plain private fields, each with a getter and setter
 * pair, and nests the merchant's details in MerchantInfoBean. No field is validated or derived.
 * Unset fields keep Java defaults: 0 for ints, false for booleans and null for strings, objects
 * and lists. Both classes implement Serializable, and default serialization writes every field,
 * including merchant_info and the contents of operate_label and city_id.
 */
package com.work.jdwork.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 兼职列表
 */
public class JzListBean implements Serializable {

    /**
     * With no serialVersionUID declared, the JVM computes one from the class shape, so adding,
     * removing or retyping a field changes it and stops older serialized copies from being read
     * back.
     */
    private int reward_flag;
    /**
     * Plain ints with no unit or format fixed in this class; callers must agree on what the
     * numbers mean.
     */
    private int date_end;
    private int salary;
    private int id;
    private int has_commission;
    private int hire_number;
    private int job_type;
    private String title;
    private int ad_types;
    private int is_deposit;
    /**
     * Declared as Object, so it can hold any type. Serializing the bean throws
     * NotSerializableException if the stored value is not Serializable.
     */
    private Object city_id;
    private int user_id;
    private int date_start;
    /**
     * Several is_ flags here are ints, while the later is_ flags are booleans, so they need
     * different checks. An int flag is tested with a comparison such as != 0, and it reads 0 when
     * unset.
     */
    private int is_wages_guarantee;
    private int company_id;
    private int is_salary_nego;
    private int cooperation_type;
    private String image;
    private String salary_type_str;
    private String job_type_str;
    private String payment_type_str;
    private String post_area;
    /**
     * Distance and date are kept as ready-made strings, and nothing here parses them.
     */
    private String distance;
    private String date;
    private int has_subsidy;
    /**
     * From here on the flags are booleans and read false when unset.
     */
    private boolean is_huobao;
    private boolean is_hot;
    private boolean is_guarantee;
    private boolean is_popular;
    private boolean is_urgent;
    private boolean is_recommend;
    private boolean is_zhipin;
    private boolean is_ziying;
    private boolean is_preferred;
    private int work_type;
    private String salary_unit_str;
    private boolean is_jipin;
    private int template_type;
    /**
     * Null until set. Callers should check for null before they read merchant details.
     */
    private MerchantInfoBean merchant_info;
    /**
     * Wildcard list whose element type is not fixed here. Serialization needs every element to be
     * Serializable.
     */
    private List<?> operate_label;

    public int getReward_flag() {
        return reward_flag;
    }

    public void setReward_flag(int reward_flag) {
        this.reward_flag = reward_flag;
    }

    public int getDate_end() {
        return date_end;
    }

    public void setDate_end(int date_end) {
        this.date_end = date_end;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHas_commission() {
        return has_commission;
    }

    public void setHas_commission(int has_commission) {
        this.has_commission = has_commission;
    }

    public int getHire_number() {
        return hire_number;
    }

    public void setHire_number(int hire_number) {
        this.hire_number = hire_number;
    }

    public int getJob_type() {
        return job_type;
    }

    public void setJob_type(int job_type) {
        this.job_type = job_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAd_types() {
        return ad_types;
    }

    public void setAd_types(int ad_types) {
        this.ad_types = ad_types;
    }

    public int getIs_deposit() {
        return is_deposit;
    }

    public void setIs_deposit(int is_deposit) {
        this.is_deposit = is_deposit;
    }

    /**
     * Callers must cast the result themselves, because its runtime type depends on whatever was
     * stored.
     */
    public Object getCity_id() {
        return city_id;
    }

    public void setCity_id(Object city_id) {
        this.city_id = city_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDate_start() {
        return date_start;
    }

    public void setDate_start(int date_start) {
        this.date_start = date_start;
    }

    public int getIs_wages_guarantee() {
        return is_wages_guarantee;
    }

    public void setIs_wages_guarantee(int is_wages_guarantee) {
        this.is_wages_guarantee = is_wages_guarantee;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getIs_salary_nego() {
        return is_salary_nego;
    }

    public void setIs_salary_nego(int is_salary_nego) {
        this.is_salary_nego = is_salary_nego;
    }

    public int getCooperation_type() {
        return cooperation_type;
    }

    public void setCooperation_type(int cooperation_type) {
        this.cooperation_type = cooperation_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSalary_type_str() {
        return salary_type_str;
    }

    public void setSalary_type_str(String salary_type_str) {
        this.salary_type_str = salary_type_str;
    }

    public String getJob_type_str() {
        return job_type_str;
    }

    public void setJob_type_str(String job_type_str) {
        this.job_type_str = job_type_str;
    }

    public String getPayment_type_str() {
        return payment_type_str;
    }

    public void setPayment_type_str(String payment_type_str) {
        this.payment_type_str = payment_type_str;
    }

    public String getPost_area() {
        return post_area;
    }

    public void setPost_area(String post_area) {
        this.post_area = post_area;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHas_subsidy() {
        return has_subsidy;
    }

    public void setHas_subsidy(int has_subsidy) {
        this.has_subsidy = has_subsidy;
    }

    /**
     * Boolean getters are named isIs_x, and JavaBean introspection strips the "is" and lowercases
     * the next letter. isIs_huobao therefore maps to a property named is_huobao, which matches the
     * field name.
     */
    public boolean isIs_huobao() {
        return is_huobao;
    }

    public void setIs_huobao(boolean is_huobao) {
        this.is_huobao = is_huobao;
    }

    public boolean isIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public boolean isIs_guarantee() {
        return is_guarantee;
    }

    public void setIs_guarantee(boolean is_guarantee) {
        this.is_guarantee = is_guarantee;
    }

    public boolean isIs_popular() {
        return is_popular;
    }

    public void setIs_popular(boolean is_popular) {
        this.is_popular = is_popular;
    }

    public boolean isIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(boolean is_urgent) {
        this.is_urgent = is_urgent;
    }

    public boolean isIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public boolean isIs_zhipin() {
        return is_zhipin;
    }

    public void setIs_zhipin(boolean is_zhipin) {
        this.is_zhipin = is_zhipin;
    }

    public boolean isIs_ziying() {
        return is_ziying;
    }

    public void setIs_ziying(boolean is_ziying) {
        this.is_ziying = is_ziying;
    }

    public boolean isIs_preferred() {
        return is_preferred;
    }

    public void setIs_preferred(boolean is_preferred) {
        this.is_preferred = is_preferred;
    }

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public String getSalary_unit_str() {
        return salary_unit_str;
    }

    public void setSalary_unit_str(String salary_unit_str) {
        this.salary_unit_str = salary_unit_str;
    }

    public boolean isIs_jipin() {
        return is_jipin;
    }

    public void setIs_jipin(boolean is_jipin) {
        this.is_jipin = is_jipin;
    }

    public int getTemplate_type() {
        return template_type;
    }

    public void setTemplate_type(int template_type) {
        this.template_type = template_type;
    }

    public MerchantInfoBean getMerchant_info() {
        return merchant_info;
    }

    public void setMerchant_info(MerchantInfoBean merchant_info) {
        this.merchant_info = merchant_info;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this bean.
     */
    public List<?> getOperate_label() {
        return operate_label;
    }

    public void setOperate_label(List<?> operate_label) {
        this.operate_label = operate_label;
    }

    /**
     * Static, so it holds no hidden reference to a JzListBean and can be created or serialized
     * alone. It also implements Serializable, because the outer bean's default serialization
     * writes this object.
     */
    public static class MerchantInfoBean implements Serializable {

        private String logo;
        private String real_name;
        private String position;
        /**
         * The only boolean in the merchant details; it reads false when unset.
         */
        private boolean is_auth;
        private String company_name;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * Follows the same isIs_ naming as the outer flags, so introspection sees a property named
         * is_auth.
         */
        public boolean isIs_auth() {
            return is_auth;
        }

        public void setIs_auth(boolean is_auth) {
            this.is_auth = is_auth;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }
}
