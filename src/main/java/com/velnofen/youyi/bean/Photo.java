/*
 * Holds a photo id and two paths; with Gson's default naming the JSON keys must be exactly ID,
 * Path and SmallPath.
 */
package com.velnofen.youyi.bean;

import java.io.Serializable;

public class Photo implements Serializable {
    private static final long serialVersionUID = -2575796121350032054L;
    public Long ID;
    public String Path;
    public String SmallPath;
}
