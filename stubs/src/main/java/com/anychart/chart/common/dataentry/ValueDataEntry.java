// Stand-in (not served by any registry) for the chart library's com.anychart.chart.common.dataentry.ValueDataEntry:
// a data point with an x label and a value.
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {
    public ValueDataEntry(String x, Number value) {
    }
}
