/*
 * Turns a contact's relationship label into an avatar drawable. The labels cover parents,
 * grandparents on both sides, an older brother and sister, and the head teacher. Any label not in
 * the table falls back to a generic avatar.
 */
package com.norderia.parents.tools.factory;

import com.norderia.parents.R;

import java.util.HashMap;
import java.util.Map;

/**
 * description：抽取通讯录头像工场 <br>
 *
 */
public class ProfilePhotoFactory {
    private static Map<String, Integer> drawResId = new HashMap<>();

    static {
        drawResId.put("爸爸",R.drawable.img_papa);
        drawResId.put("妈妈",R.drawable.img_mom);
        drawResId.put("爷爷",R.drawable.img_grandpa);
        drawResId.put("奶奶",R.drawable.img_grandma);
        drawResId.put("外公",R.drawable.img_grandpas);
        drawResId.put("外婆",R.drawable.img_grandmas);
        drawResId.put("哥哥",R.drawable.img_brother);
        drawResId.put("姐姐",R.drawable.img_sister);
        drawResId.put("班主任",R.drawable.img_teacher);
    }

    /**
     * For example, "爸爸" gives img_papa. An unknown label gives img_custom, and so does null, since
     * HashMap accepts a null key.
     */
    public static int getDrawableResId(String name){
        if(!drawResId.containsKey(name)){
            return R.drawable.img_custom;
        }else{
            Integer integer = drawResId.get(name);
            if(integer != null){
                return integer;
            }else{
                return R.drawable.img_custom;
            }
        }
    }
}
