/*
 * Holds one course with its title, billingModel and allowFree flag, the Owneds entries under
 * needs, a UserInfo and an Apply record.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class UserVideo implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer courseId;
    @Expose
    public String courseTitle;
    @Expose
    public String billingModel;
    @Expose
    public boolean allowFree;
    @Expose
    public List<Owneds> needs;
    @Expose
    public UserInfo userInfo;
    @Expose
    public Apply apply;

    /**
     * This has the same fields as UserGroup.Apply but is a separate non-static inner class, so
     * each instance references its UserVideo and the two Apply types are not interchangeable.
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
