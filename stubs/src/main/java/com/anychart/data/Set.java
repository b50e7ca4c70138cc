// Stand-in (not served by any registry) for the chart library's data set com.anychart.data.Set:
// takes the data entries and maps them for a series; the stand-in renderer draws nothing.
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.List;

public class Set {
    public static Set instantiate() {
        return new Set();
    }

    public void data(List<DataEntry> entries) {
    }

    public Mapping mapAs(String mapping) {
        return new Mapping();
    }
}
