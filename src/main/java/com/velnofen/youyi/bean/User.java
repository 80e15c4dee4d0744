/*
 * Holds one user's profile as public Gson-mapped fields covering role, rank, auth, contact and
 * work details; lastLoginDatetime and birthday stay Strings, so no date parsing happens here.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class User implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer id;
    @Expose
    public String lastLoginDatetime;
    @Expose
    public Integer userRole;
    @Expose
    public String header;
    @Expose
    public String birthday;
    @Expose
    public String name;
    @Expose
    public String proRankTxt;
    /**
     * professionRank holds the Integer and proRankTxt holds text; they are set independently and
     * nothing here keeps them in step.
     */
    @Expose
    public Integer professionRank;
    @Expose
    public Integer userAuth;
    @Expose
    public String hospital;
    @Expose
    public String department;
    @Expose
    public String specialty;
    @Expose
    public String selfIntro;
    @Expose
    public String tel;
    @Expose
    public Integer gender;
    @Expose
    public String wxNo;
    @Expose
    public String workCard;
}
