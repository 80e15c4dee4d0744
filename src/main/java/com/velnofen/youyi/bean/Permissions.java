/*
 * Holds two lists of Permissions_show entries under the JSON keys show and hide; either list is
 * null when its key is absent.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Permissions implements Serializable {
    /**
     * 观看权限实体类
     */
    public static final long serialVersionUID = 1L;
    @Expose
    public List<Permissions_show> show;

    @Expose
    public List<Permissions_show> hide;
}
