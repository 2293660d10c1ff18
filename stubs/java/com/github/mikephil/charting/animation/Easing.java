// Stand-in for the MPAndroidChart chart library's easing functions. The stand-in chart draws at
// once, so an easing is only carried along with an animate call.
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;
}
