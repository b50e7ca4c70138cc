// Stand-in (not served by any registry) for the chart library's com.anychart.data.Mapping: a data
// set's field mapping for a series; the stand-in renderer draws nothing, so it holds nothing.
package com.anychart.data;

public class Mapping {
}
