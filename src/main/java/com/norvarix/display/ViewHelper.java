/*
 * Resolves resource names to ids or values at run time through getIdentifier in the context's own
 * package. An unknown name gives id 0. The id methods return that 0 unchanged, while getColor,
 * getDrawable and getString pass it on to Resources and throw Resources.NotFoundException.
 */
package com.norvarix.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ViewHelper {

    /***
     * get integer color
     *
     */
    public static int getColor(Context context, String colorName) {
        // Context.getColor exists from API 23 (M), so older releases go through Resources.getColor
        // instead.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? context.getResources().getColor(context.getResources().getIdentifier(colorName, "color", context.getPackageName()))
                : context.getColor(context.getResources().getIdentifier(colorName, "color", context.getPackageName()))
                ;
    }

    public static Drawable getDrawable(Context context, String drawableName){
        return context.getResources().getDrawable(context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));
    }

    /**
     * get android drawable resource id by giving name
     */
    public static int getDrawableId(Context context, String drawableName){
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }


    /**
     *  get view id by giving name
     */
    public static int getId(Context context, String idName) {
        // Returns 0 rather than throwing when the layout has no id of that name.
        return context.getResources().getIdentifier(idName, "id",
                context.getPackageName());
    }

    /**
     *  get layout id by giving name
     */
    public static int getLayout(Context context, String layoutName){
        return context.getResources().getIdentifier(layoutName, "layout",
                context.getPackageName());
    }

    /**
     * get string by resource name
     */
    public static String getString(Context context, String stringName){
        return context.getResources().getString(context.getResources().getIdentifier(stringName, "string", context.getPackageName()));
    }

}
