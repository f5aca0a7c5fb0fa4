/*
 * Holds one school notice or homework item read from the server. It keeps the notice id, title,
 * text, teacher, course, class and creation time as plain strings, and keeps the attached picture
 * URLs as a list of strings.
 */
package com.norderia.parents.pages.entity;

import java.util.List;

/**
 * School notice or homework; photoList holds picture URLs and may be null.
 */
public class NoticeBean {

    private String id;
    private String createTime;
    private String title;
    private String teacherName;
    private String courseName;
    private String className;
    private String content;
    private List<String> photoList;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

}
