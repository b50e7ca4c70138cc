// Stand-in (not served by any registry) for the chart library's enum com.anychart.enums.TooltipDisplayMode.
package com.anychart.enums;

public enum TooltipDisplayMode {
    UNION
}
