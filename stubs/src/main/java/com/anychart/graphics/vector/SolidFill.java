// Stand-in (not served by any registry) for the chart library's com.anychart.graphics.vector.SolidFill:
// a colour and its opacity.
package com.anychart.graphics.vector;

public class SolidFill {
    private final String color;
    private final Double opacity;

    public SolidFill(String color, Double opacity) {
        this.color = color;
        this.opacity = opacity;
    }
}
