// Stand-in for the MPAndroidChart chart library's chart description (a text drawn in the lower
// right corner).
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
