package com.talvetra.hdata;

import app.util2.TaskUtils;

public final class BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = TaskUtils.nativeDecode(new byte[]{});

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = TaskUtils.nativeDecode(new byte[]{});
    public static final String FLAVOR = TaskUtils.nativeDecode(new byte[]{});
    public static final String SDK_VERSION = TaskUtils.nativeDecode(new byte[]{});

    public static final String UPLOAD_ENV = TaskUtils.nativeDecode(new byte[]{});
}
