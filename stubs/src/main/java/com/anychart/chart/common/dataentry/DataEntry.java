// Stand-in (not served by any registry) for the chart library's com.anychart.chart.common.dataentry.DataEntry:
// one data point as named fields.
package com.anychart.chart.common.dataentry;

import java.util.HashMap;
import java.util.Map;

public class DataEntry {
    protected final Map<String, Object> fields = new HashMap<>();
}
