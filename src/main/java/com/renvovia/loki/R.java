package com.renvovia.loki;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int loki_body_container = 2131363009;
        public static final int loki_float_container = 2131363017;
        public static final int loki_foot_container = 2131363018;
        public static final int loki_header_container = 2131363019;
        public static final int rv_node = 2131363375;
        public static final int loki_content = 2131363016;
        public static final int loki_component_body = 2131363011;
        public static final int loki_component_content = 2131363012;
        public static final int loki_component_footer = 2131363013;
        public static final int loki_component_view_data = 2131363015;
        public static final int loki_component_header = 2131363014;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2132017248;
        private string() {
        }
    }

    public static final class drawable {
        public static final int divider = 2131231123;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int loki_box = 2131558868;
        public static final int loki_box_layout = 2131558869;

        private layout() {
        }
    }
}
