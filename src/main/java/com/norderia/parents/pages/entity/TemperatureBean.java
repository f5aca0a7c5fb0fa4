/*
 * Holds one body-temperature record read from the server. The reading, its time and its creation
 * date are all kept as the strings sent, and statusExplain carries the text for the status.
 */
package com.norderia.parents.pages.entity;

/**
 * One body-temperature record; status "fever" marks a high reading.
 */
public class TemperatureBean {

    private String time;
    private String content;
    private String temperature;
    private String statusExplain;//状态说明
    private String status;
    private String creationDate;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getStatusExplain() {
        return statusExplain;
    }

    public String getStatus() {
        return status;
    }

    public String getCreationDate() {
        return creationDate;
    }

}
