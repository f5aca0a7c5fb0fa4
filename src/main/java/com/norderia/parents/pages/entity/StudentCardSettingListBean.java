package com.norderia.parents.pages.entity;

/**
 * One entry of the card setting page. instructionId is an int because the custom instruction
 * screen reads it back with getIntExtra.
 */
public class StudentCardSettingListBean {

    /**
     * Display text for the setting row, shown as the server sends it.
     */
    private String typeName;//设置项名称
    private int instructionId;//指令ID

    public String getTypeName() {
        return typeName;
    }

    public int getInstructionId() {
        return instructionId;
    }

}
