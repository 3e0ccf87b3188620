package com.galravan.photon.im;

public final class R {

    private R() {
    }

    /**
     * 字符串
     */
    public static final class string {

        private string() {
        }

        public static int app_name  = 2131689512;
    }
}
