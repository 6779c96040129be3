package com.galrenex.basic.common;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int toast_frame = 2131165505;
    }

    public static final class id {

        private id() {
        }

        public static final int message = 2131231123;
    }

    public static final class layout {
        private layout() {
        }

        public static final int quec_toast = 2131427487;
    }

}
