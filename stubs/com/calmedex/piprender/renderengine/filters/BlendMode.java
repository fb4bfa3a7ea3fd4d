/*
 * Stand-in for the maker's render engine (see BaseImageFilter): the blend modes a blend filter
 * takes, by ordinal.
 */
package com.calmedex.piprender.renderengine.filters;

public enum BlendMode {
    COLORDODGE
}
