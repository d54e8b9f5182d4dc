package com.fenratra.lib;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020137;
    }
    public static final class id {
        public static final int action_settings=0x7f1103bd;
        public static final int container=0x7f110124;
    }
    public static final class layout {
        public static final int activity_main2=0x7f03002c;
        public static final int fragment_main=0x7f030068;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b002e;
        public static final int activity_vertical_margin=0x7f0b002f;
    }
    public static final class menu {
        public static final int main=0x7f120000;
    }
    public static final class string {
        public static final int action_settings=0x7f0900c2;
        public static final int app_name=0x7f0900c3;
        public static final int hello_world=0x7f0900ea;
    }
}
