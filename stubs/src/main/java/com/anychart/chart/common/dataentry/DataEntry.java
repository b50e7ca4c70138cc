// Stand-in (not served by any registry) for the chart library's com.anychart.chart.common.dataentry.DataEntry:
// one data point of a chart that the stand-in renderer does not draw.
package com.anychart.chart.common.dataentry;

public class DataEntry {
}
