/*
 * Holds one entry with type, id and name, plus an owned flag that reads false when the JSON omits
 * it.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Permissions_show implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer type;

    @Expose
    public Integer id;

    @Expose
    public String name;

    @Expose
    public boolean owned;
}
