/*
 * Describes one alarm setting entry: its type identifier, its name, a parent code and an integer
 * status, each with a getter and setter. parentCode is typed as Object, so any value can be stored
 * there and callers must check its type before using it.
 */
package com.norderia.parents.pages.entity;

public class AlarmSettingBean {

    private String alarmType;//报警ID
    private Object parentCode;//父类节点
    private String alarmName;//报警名称
    private int alarmStatus;//状态

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public Object getParentCode() {
        return parentCode;
    }

    public void setParentCode(Object parentCode) {
        this.parentCode = parentCode;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

}
