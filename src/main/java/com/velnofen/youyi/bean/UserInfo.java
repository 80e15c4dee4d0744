/*
 * Holds one user's id, name, header, hospital and rank, with a list of Owneds entries; UserGroup
 * and UserVideo embed it.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer userId;
    @Expose
    public String userName;
    @Expose
    public String userHeader;
    @Expose
    public String userHospital;
    @Expose
    public String userRank;
    @Expose
    public List<Owneds> owneds;
}
