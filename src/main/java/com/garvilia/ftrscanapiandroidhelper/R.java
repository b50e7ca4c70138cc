package com.garvilia.ftrscanapiandroidhelper;

public final class R {

    public static final class drawable {
        public static final int icon = 2131230937;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int main = 2131493022;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755088;
        public static final int hello = 2131755157;

        private string() {
        }
    }

    private R() {
    }
}
