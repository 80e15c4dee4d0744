/*
 * Holds one list entry with user fields, rank, role, userId and a comment, plus an isAnonymous
 * flag.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SupportList implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public String header;
    @Expose
    public String name;
    @Expose
    public String hospital;
    @Expose
    public String rank;
    @Expose
    public Integer role;
    @Expose
    public Integer userId;
    @Expose
    public String comment;
    /**
     * Being a primitive boolean, it reads false for any entry whose JSON omits isAnonymous.
     */
    @Expose
    public boolean isAnonymous;
}
