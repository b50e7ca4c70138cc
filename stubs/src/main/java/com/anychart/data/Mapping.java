// Stand-in (not served by any registry) for the chart library's com.anychart.data.Mapping: a data
// set with the field mapping a series reads it by.
package com.anychart.data;

public class Mapping {
    private final Set set;
    private final String mapping;

    Mapping(Set set, String mapping) {
        this.set = set;
        this.mapping = mapping;
    }
}
