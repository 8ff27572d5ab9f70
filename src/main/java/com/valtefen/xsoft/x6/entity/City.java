package com.valtefen.xsoft.x6.entity;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：城市 </p> The pinyin must not be empty: the city list indexes by its first letter.
 */
public class City {
    @Expose
    private String name;
    @Expose
    private String pinyin;

    public City() {
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
