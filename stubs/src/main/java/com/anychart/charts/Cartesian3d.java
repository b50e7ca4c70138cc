// Stand-in (not served by any registry) for the chart library's 3D column chart
// com.anychart.charts.Cartesian3d: holds the data, series and settings Dashboard gives it; the
// nested classes stand for the scale, axis, label, title, tooltip and grid settings it returns.
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.cartesian.series.Column3d;
import com.anychart.data.Mapping;
import com.anychart.enums.ScaleStackMode;
import com.anychart.enums.TooltipDisplayMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cartesian3d {
    private final List<DataEntry> data = new ArrayList<>();
    private final List<Column3d> series = new ArrayList<>();
    private final Scale yScale = new Scale();
    private final Tooltip tooltip = new Tooltip();
    private final Map<Integer, Axis> xAxes = new HashMap<>(), yAxes = new HashMap<>();
    private final Map<Integer, Grid> xGrids = new HashMap<>(), yGrids = new HashMap<>();

    public void data(List<DataEntry> entries) {
        data.clear();
        data.addAll(entries);
    }

    public Column3d column(Mapping mapping) {
        Column3d column = new Column3d(mapping);
        series.add(column);
        return column;
    }

    public Scale yScale() {
        return yScale;
    }

    public Axis xAxis(int index) {
        return at(xAxes, index, new Axis());
    }

    public Axis yAxis(int index) {
        return at(yAxes, index, new Axis());
    }

    public Grid xGrid(int index) {
        return at(xGrids, index, new Grid());
    }

    public Grid yGrid(int index) {
        return at(yGrids, index, new Grid());
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    private static <T> T at(Map<Integer, T> items, int index, T fresh) {
        if (!items.containsKey(index)) {
            items.put(index, fresh);
        }
        return items.get(index);
    }

    public static class Scale {
        private ScaleStackMode stackMode;
        private String ticks;

        public Scale stackMode(ScaleStackMode stackMode) {
            this.stackMode = stackMode;
            return this;
        }

        public Scale ticks(String ticks) {
            this.ticks = ticks;
            return this;
        }
    }

    public static class Axis {
        private final Labels labels = new Labels();
        private final Title title = new Title();
        private String stroke;
        private boolean labelsEnabled = true;

        public Axis stroke(String stroke) {
            this.stroke = stroke;
            return this;
        }

        public Axis labels(boolean enabled) {
            labelsEnabled = enabled;
            return this;
        }

        public Labels labels() {
            return labels;
        }

        public Title title() {
            return title;
        }
    }

    public static class Labels {
        private String fontColor, format;

        public Labels fontColor(String fontColor) {
            this.fontColor = fontColor;
            return this;
        }

        public Labels format(String format) {
            this.format = format;
            return this;
        }
    }

    public static class Title {
        private boolean enabled;
        private String text, fontColor;

        public Title enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Title text(String text) {
            this.text = text;
            return this;
        }

        public Title fontColor(String fontColor) {
            this.fontColor = fontColor;
            return this;
        }
    }

    public static class Tooltip {
        private TooltipDisplayMode displayMode;
        private String format;

        public Tooltip displayMode(TooltipDisplayMode displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Tooltip format(String format) {
            this.format = format;
            return this;
        }
    }

    public static class Grid {
        private String color, dash, lineJoin, lineCap;
        private Double thickness;

        public Grid stroke(String color, Double thickness, String dash, String lineJoin, String lineCap) {
            this.color = color;
            this.thickness = thickness;
            this.dash = dash;
            this.lineJoin = lineJoin;
            this.lineCap = lineCap;
            return this;
        }
    }
}
