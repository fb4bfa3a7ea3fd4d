package com.brinedor.recommendapp;

/**
 * A recommended app: the page it is offered on, or the scheme that opens it.
 */
public class RecommendAppInfo {

    public String adUrl;
    public String schemeUrl;
    public String title;
}
