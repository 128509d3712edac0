package com.github.ybq.android.spinkit.style;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/** Stand-in for the loading animation: a still dot. */
public class ChasingDots extends ShapeDrawable {
    public ChasingDots() {
        super(new OvalShape());
    }
}
