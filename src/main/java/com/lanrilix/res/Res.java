/*
 * Exposes one shared instance of each R resource group as a static field, so resource IDs can be
 * reached through Res as well as R.
 */
package com.lanrilix.res;

import com.dd.ly.R;

public class Res {
    public static final R.anim anim  = new R.anim();
    public static final R.color color = new R.color();
    public static final R.dimen dimen = new R.dimen();
    public static final R.drawable drawable = new R.drawable();
    public static final R.id id = new R.id();
    public static final R.layout layout = new R.layout();
    public static final R.string string = new R.string();
    public static final R.style style = new R.style();
    public static final R.styleable styleable = new R.styleable();
}
