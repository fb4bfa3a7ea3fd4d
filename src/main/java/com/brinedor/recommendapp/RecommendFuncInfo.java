package com.brinedor.recommendapp;

/**
 * A recommended function: its type (0 camera, 1 album, 2 crazy looks, 3 paint lab), the look it
 * opens with and the recommendation's id.
 */
public class RecommendFuncInfo {

    public int functype;
    public String sourceId;
    public int resId;
    public String title;
}
