// Stand-in (not served by any registry) for the chart library's 3D column chart
// com.anychart.charts.Cartesian3d, a renderer: takes the calls Dashboard makes and draws nothing.
// One Settings type stands for the scale, axis, label, title, tooltip and grid settings it returns.
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.cartesian.series.Column3d;
import com.anychart.data.Mapping;
import com.anychart.enums.ScaleStackMode;
import com.anychart.enums.TooltipDisplayMode;

import java.util.List;

public class Cartesian3d {
    /**
     * One shared Settings object stands for the scale, axes, grids and tooltip, whereas AnyChart
     * returns a separate object for each; every setter on it does nothing.
     */
    private final Settings settings = new Settings();

    /**
     * The entries are ignored, whereas AnyChart's chart takes them as its data.
     */
    public void data(List<DataEntry> entries) {
    }

    public Column3d column(Mapping mapping) {
        return new Column3d(mapping);
    }

    public Settings yScale() {
        return settings;
    }

    public Settings xAxis(int index) {
        return settings;
    }

    public Settings yAxis(int index) {
        return settings;
    }

    public Settings xGrid(int index) {
        return settings;
    }

    public Settings yGrid(int index) {
        return settings;
    }

    public Settings tooltip() {
        return settings;
    }

    public static class Settings {
        public Settings stackMode(ScaleStackMode stackMode) {
            return this;
        }

        public Settings ticks(String ticks) {
            return this;
        }

        public Settings stroke(String stroke) {
            return this;
        }

        public Settings stroke(String color, Double thickness, String dash, String lineJoin, String lineCap) {
            return this;
        }

        public Settings labels(boolean enabled) {
            return this;
        }

        public Settings labels() {
            return this;
        }

        public Settings title() {
            return this;
        }

        public Settings enabled(boolean enabled) {
            return this;
        }

        public Settings text(String text) {
            return this;
        }

        public Settings fontColor(String fontColor) {
            return this;
        }

        public Settings format(String format) {
            return this;
        }

        public Settings displayMode(TooltipDisplayMode displayMode) {
            return this;
        }
    }
}
