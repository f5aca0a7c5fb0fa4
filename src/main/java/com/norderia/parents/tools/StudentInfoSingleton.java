/*
 * Keeps one process-wide slot for the currently chosen student record and a map coordinate, so
 * screens can share them. Setters overwrite the stored value and getters return the last one
 * stored, or null before any set.
 */
package com.norderia.parents.tools;

import com.baidu.mapapi.model.LatLng;
import com.norderia.parents.pages.entity.BabyInfoBean;

public class StudentInfoSingleton {

    private BabyInfoBean bean;
    private LatLng latLng;
    private static StudentInfoSingleton singleton;

    private StudentInfoSingleton() {

    }

    public static StudentInfoSingleton getSingleton(){

        // The second null check inside the lock stops a thread that waited on the lock from
        // building another instance.
        if(singleton == null){
            synchronized (StudentInfoSingleton.class){
                if(singleton == null){
                    singleton = new StudentInfoSingleton();
                }
            }
        }
        return singleton;
    }

    public void setStudent(BabyInfoBean bean){

        this.bean = bean;
    }

    public BabyInfoBean getStudent(){

        return  this.bean;
    }

    public void setLatLng(LatLng latLng){

        this.latLng = latLng;
    }

    public LatLng getLatLng(){

        return this.latLng;
    }
}
