// Stand-in (not served by any registry) for the chart library's view com.anychart.AnyChartView:
// a plain View in fragment_dashboard that takes the chart it is given and draws nothing.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.charts.Cartesian3d;

public class AnyChartView extends View {
    public AnyChartView(Context context) {
        super(context);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChart(Cartesian3d chart) {
    }
}
