/*
 * Holds one group's name, condition and notice text, together with a UserInfo and an Apply record.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserGroup implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer groupId;
    @Expose
    public String groupName;
    @Expose
    public String groupCondition;
    @Expose
    public String groupNotice;
    @Expose
    public UserInfo userInfo;
    @Expose
    public Apply apply;

    /**
     * Apply is a non-static inner class, so each instance references its enclosing UserGroup, and
     * Java serialization of an Apply also writes that UserGroup.
     */
    public class Apply implements Serializable {
        public Integer applyId;
        public Integer applyStatus;
        public Integer applyType;
        public String applyResultTxt;
        public String applyReason;
        public String defaultReason;
        public String applyRemark;
    }
}
