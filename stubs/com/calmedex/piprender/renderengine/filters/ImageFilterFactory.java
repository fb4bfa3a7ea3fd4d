/*
 * Stand-in for the maker's render engine (see BaseImageFilter): makes a filter of a type and
 * initialises it with the settings given.
 */
package com.calmedex.piprender.renderengine.filters;

import android.content.Context;

import java.util.HashMap;

import unnamed.DesaturationFilter;
import unnamed.ErodeFilter;
import unnamed.ExBlendFilter;
import unnamed.InvertFilter;
import unnamed.SimpleFilter;

public class ImageFilterFactory {

    public enum TYPE {
        SIMPLE, DESATURATION, INVERT, ERODE, EXBLEND
    }

    public static BaseImageFilter createFilter(Context context, TYPE type, HashMap<String, Object> map) {
        BaseImageFilter filter;
        switch (type) {
            case DESATURATION:
                filter = new DesaturationFilter();
                break;
            case INVERT:
                filter = new InvertFilter();
                break;
            case ERODE:
                filter = new ErodeFilter();
                break;
            case EXBLEND:
                filter = new ExBlendFilter();
                break;
            default:
                filter = new SimpleFilter();
                break;
        }
        filter.init(context, map);
        return filter;
    }
}
