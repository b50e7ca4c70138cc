// Stand-in (not served by any registry) for the chart library's series
// com.anychart.core.cartesian.series.Column3d: the mapped data and the style Dashboard gives it.
package com.anychart.core.cartesian.series;

import com.anychart.data.Mapping;
import com.anychart.graphics.vector.SolidFill;

public class Column3d {
    private final Mapping data;
    private final State hovered = new State();
    private String name, stroke;
    private SolidFill fill;

    public Column3d(Mapping data) {
        this.data = data;
    }

    public Column3d name(String name) {
        this.name = name;
        return this;
    }

    public Column3d fill(SolidFill fill) {
        this.fill = fill;
        return this;
    }

    public Column3d stroke(String stroke) {
        this.stroke = stroke;
        return this;
    }

    public State hovered() {
        return hovered;
    }

    /** The style of the hovered series. */
    public static class State {
        private String stroke;

        public State stroke(String stroke) {
            this.stroke = stroke;
            return this;
        }
    }
}
