/*
 * Stand-in for the outside app-base library's global setting (com.weltetia.common.auraSetting.AuraGlobalSetting),
 * which cannot be had here. It only keeps the application it is given.
 */
package com.weltetia.common.auraSetting;

import android.app.Application;

/**
 * 基础库全局设置。
 */
public class AuraGlobalSetting {

    private static Application application;

    /**
     * 保存基础库使用的Application
     */
    public static void initJdMallBaseApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
