/*
 * Describes one device instruction with plain getters and setters: its id, type, content, name,
 * explanation, a grouping value, a phone count and a list of parameters. Each parameter is a
 * nested ParamListBean that holds an id, a name, a type, a default value, a message, values and a
 * record. All parameter fields except the id are strings. The parameter list is stored and
 * returned as the same reference, so changes a caller makes to it show through this bean. The list
 * stays null until it is set.
 */
package com.norderia.parents.pages.entity;

import java.util.List;

public class InstructionBean {

    private int instructionId;//指令ID
    private int instType;
    private String orderContent;
    private String orderName;
    private String orderExplain;
    /**
     * Kept as a plain string, so any structure inside it is read by the caller.
     */
    private String commandParamGroupingVo;
    /**
     * A plain int that stays 0 when never set.
     */
    private int phoneSize;
    private List<ParamListBean> paramList;

    public int getInstructionId() {
        return instructionId;
    }

    public void setInstructionId(int instructionId) {
        this.instructionId = instructionId;
    }

    public int getInstType() {
        return instType;
    }

    public void setInstType(int instType) {
        this.instType = instType;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderExplain() {
        return orderExplain;
    }

    public void setOrderExplain(String orderExplain) {
        this.orderExplain = orderExplain;
    }

    public String getCommandParamGroupingVo() {
        return commandParamGroupingVo;
    }

    public void setCommandParamGroupingVo(String commandParamGroupingVo) {
        this.commandParamGroupingVo = commandParamGroupingVo;
    }

    /**
     * Returns the stored list itself, which may be null, so callers should check before iterating.
     */
    public List<ParamListBean> getParamList() {
        return paramList;
    }

    public void setParamList(List<ParamListBean> paramList) {
        this.paramList = paramList;
    }

    public int getPhoneSize() {
        return phoneSize;
    }

    public void setPhoneSize(int phoneSize) {
        this.phoneSize = phoneSize;
    }

    /**
     * A static nested class, so parameter entries can be created without an enclosing
     * InstructionBean.
     */
    public static class ParamListBean {

        private int paramId;//参数Id
        private String paramName;//参数名称
        private String paramType;//参数类型
        private String defaultVal;//默认值
        private String paramMsg;//参数说明
        /**
         * The parameter values, default value and type are all strings, so code that needs numbers
         * or booleans must convert them itself.
         */
        private String paramVals;//参数值
        private String paramRecord;//备注信息

        public int getParamId() {
            return paramId;
        }

        public void setParamId(int paramId) {
            this.paramId = paramId;
        }

        public String getParamName() {
            return paramName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public String getParamType() {
            return paramType;
        }

        public void setParamType(String paramType) {
            this.paramType = paramType;
        }

        public String getDefaultVal() {
            return defaultVal;
        }

        public void setDefaultVal(String defaultVal) {
            this.defaultVal = defaultVal;
        }

        public String getParamMsg() {
            return paramMsg;
        }

        public void setParamMsg(String paramMsg) {
            this.paramMsg = paramMsg;
        }

        public String getParamVals() {
            return paramVals;
        }

        public void setParamVals(String paramVals) {
            this.paramVals = paramVals;
        }

        public String getParamRecord() {
            return paramRecord;
        }

        public void setParamRecord(String paramRecord) {
            this.paramRecord = paramRecord;
        }

    }

}
