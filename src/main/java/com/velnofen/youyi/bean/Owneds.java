/*
 * Holds one group entry; its fields carry no @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips all four.
 */
package com.velnofen.youyi.bean;

import java.io.Serializable;

public class Owneds implements Serializable {
    public static final long serialVersionUID = 1L;
    public Integer groupId;
    public Integer groupType;
    public String groupName;
    public Boolean isNecessary;
}
