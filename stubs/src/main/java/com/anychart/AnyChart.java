// Stand-in (not served by any registry) for the chart library's entry class com.anychart.AnyChart:
// only column3d(), the chart Dashboard builds.
package com.anychart;

import com.anychart.charts.Cartesian3d;

public class AnyChart {
    public static Cartesian3d column3d() {
        return new Cartesian3d();
    }
}
