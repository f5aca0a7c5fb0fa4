package com.norderia.parents.pages.entity;

/**
 * Student (card holder) profile; the field names must match the server JSON keys.
 */
public class BabyInfoBean {

    private String name;
    private String studentName;
    private String nickName;
    private String sex;
    private String sim;//学生卡号码
    private String photoAddr;
    private String schoolName;
    private String className;
    private String imei;
    /**
     * 0 for a China Mobile card, 1 for a Unicom card; callers compare the raw value.
     */
    private int isUnicom;

    public String getName() {
        return name;
    }

    /**
     * Only name, nickName, sex and sim have setters; the other fields are only read after parsing.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getPhotoAddr() {
        return photoAddr;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getImei() {
        return imei;
    }

    /**
     * A primitive, so it stays 0 when the key is absent, which reads as a China Mobile card.
     */
    public int getIsUnicom() {
        return isUnicom;
    }

}
