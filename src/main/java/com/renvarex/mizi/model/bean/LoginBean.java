/*
 * Holds the signed-in user's profile, which LoginBeanDao stores as a single row, plus a static
 * reference to the current copy. readEntity builds a fresh object and fills it through these
 * setters. setLoginBean swaps the shared reference and getInstance hands it out, and neither
 * method touches the database.
 */
package com.renvarex.mizi.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user, stored as the single row of the LOGIN_BEAN table. The static instance is
 * the copy the screens read; it is set on sign-in and when the stored row is loaded.
 */
@Entity(generateConstructors = false)
public class LoginBean {
    /**
     * Not a column: LoginBeanDao's Properties list only the twenty instance fields. It is null
     * until setLoginBean is first called.
     */
    private static LoginBean instance;

    /**
     * uid is Long, not long, so null can mark a user with no row yet. updateKeyAfterInsert fills
     * it with the new row id.
     */
    @Id
    private Long uid;
    /**
     * Each field name becomes its column name in upper case in LoginBeanDao, for example real_name
     * becomes REAL_NAME, so renaming a field here means changing the DAO to match.
     */
    private String username;
    private String mobile;
    private String telcode;
    private String nickname;
    private String real_name;
    private String avatar;
    /**
     * These Integer fields mirror nullable INTEGER columns, and unboxing a null one to int throws
     * NullPointerException.
     */
    private Integer sex;
    private String birthday;
    private String pos_province;
    private String pos_city;
    private String wechat;
    private Integer level;
    private String level_name;
    private String pname;
    private String id_number;
    private Integer id_review;
    private String id_reject_reason;
    private Integer is_cash_deposit;
    private String cash_deposit;

    /**
     * Returns null before any setLoginBean call, and after setLoginBean(null).
     */
    public static LoginBean getInstance() {
        return instance;
    }

    /**
     * Only the reference changes; no row is written. Every caller of getInstance gets the same
     * object, so a later setter call on it is seen by all of them.
     */
    public static void setLoginBean(LoginBean loginBean) {
        instance = loginBean;
    }

    public Long getUid() {
        return uid;
    }

    /**
     * Called by LoginBeanDao with the SQLite row id after an insert, and with the UID column when
     * a row is read.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelcode() {
        return telcode;
    }

    public void setTelcode(String telcode) {
        this.telcode = telcode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPos_province() {
        return pos_province;
    }

    public void setPos_province(String pos_province) {
        this.pos_province = pos_province;
    }

    public String getPos_city() {
        return pos_city;
    }

    public void setPos_city(String pos_city) {
        this.pos_city = pos_city;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public Integer getId_review() {
        return id_review;
    }

    public void setId_review(Integer id_review) {
        this.id_review = id_review;
    }

    public String getId_reject_reason() {
        return id_reject_reason;
    }

    public void setId_reject_reason(String id_reject_reason) {
        this.id_reject_reason = id_reject_reason;
    }

    public Integer getIs_cash_deposit() {
        return is_cash_deposit;
    }

    public void setIs_cash_deposit(Integer is_cash_deposit) {
        this.is_cash_deposit = is_cash_deposit;
    }

    public String getCash_deposit() {
        return cash_deposit;
    }

    public void setCash_deposit(String cash_deposit) {
        this.cash_deposit = cash_deposit;
    }
}
