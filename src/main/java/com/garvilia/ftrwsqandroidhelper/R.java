package com.garvilia.ftrwsqandroidhelper;

public final class R {

    public static final class drawable {
        public static final int ic_action_search = 2131230890;
        public static final int ic_launcher = 2131230907;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755088;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820584;

        private style() {
        }
    }

    private R() {
    }
}
