package com.calbedor.tools;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f0200cf;
    }
    public static final class layout {
        public static final int main=0x7f0300a3;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello=0x7f07000a;
    }
}
