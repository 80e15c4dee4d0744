package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 首页模块及其排列顺序，按 sort 从小到大排列
 */
public class ModuleSort implements Serializable, Comparable<ModuleSort> {

    public static final long serialVersionUID = 1L;
    @Expose
    public int id;    //  模块id
    @Expose
    public String name;    //  模块名称
    @Expose
    public int sort;    //  排序

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(ModuleSort another) {
        return Integer.compare(sort, another.sort);
    }
}
