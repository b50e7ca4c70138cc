// Stand-in (not served by any registry) for the chart library's enum com.anychart.enums.ScaleStackMode.
package com.anychart.enums;

public enum ScaleStackMode {
    VALUE
}
