// Stand-in (not served by any registry) for the chart library's com.anychart.graphics.vector.SolidFill:
// a colour and its opacity, for a chart the stand-in renderer does not draw.
package com.anychart.graphics.vector;

public class SolidFill {
    public SolidFill(String color, Double opacity) {
    }
}
