package com.dortador.video;

public final class R {

    private R() {
    }

    public static final class color {
        public static int black = 0x7f030002;
        public static int ic_launcher_background = 0x7f03000d;
        public static int purple_200 = 0x7f030012;
        public static int purple_500 = 0x7f030013;
        public static int purple_700 = 0x7f030014;
        public static int teal_200 = 0x7f030016;
        public static int teal_700 = 0x7f030017;
        public static int white = 0x7f03001a;

        private color() {
        }
    }

    public static final class drawable {
        public static int index_hot_title = 0x7f050056;
        public static int index_title_1 = 0x7f050057;
        public static int index_title_2 = 0x7f050058;
        public static int logo = 0x7f050059;
        public static int logo_w = 0x7f05005a;
        public static int more = 0x7f05005b;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_round = 0x7f0a0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0c0001;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_KepuVideo = 0x7f0d002d;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f0f0000;
        public static int data_extraction_rules = 0x7f0f0001;

        private xml() {
        }
    }
}
