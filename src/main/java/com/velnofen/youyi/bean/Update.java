/*
 * Holds one version record: version text, Integer platform, description, added time as text and an
 * isForce flag.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Update implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public String versionNo;
    @Expose
    public Integer platform;
    @Expose
    public String versionDesc;
    @Expose
    public String addDatetime;
    /**
     * This reads false when the JSON omits isForce.
     */
    @Expose
    public boolean isForce;
}
