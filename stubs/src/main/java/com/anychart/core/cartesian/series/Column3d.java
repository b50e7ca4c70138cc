// Stand-in (not served by any registry) for the chart library's series
// com.anychart.core.cartesian.series.Column3d: takes the style calls Dashboard makes, draws nothing.
package com.anychart.core.cartesian.series;

import com.anychart.data.Mapping;
import com.anychart.graphics.vector.SolidFill;

public class Column3d {

    public Column3d(Mapping data) {
    }

    public Column3d name(String name) {
        return this;
    }

    public Column3d fill(SolidFill fill) {
        return this;
    }

    public Column3d stroke(String stroke) {
        return this;
    }

    /** The hovered state, styled the same way. */
    public Column3d hovered() {
        return this;
    }
}
