/*
 * Stand-in for the outside app-base library's global setting (com.weltetia.common.auraSetting.AuraGlobalSetting),
 * which cannot be had here. The project only hands it the application, and nothing here reads it
 * back, so it keeps nothing.
 */
package com.weltetia.common.auraSetting;

import android.app.Application;

/**
 * 基础库全局设置。
 */
public class AuraGlobalSetting {

    /**
     * 设置基础库使用的Application
     */
    public static void initJdMallBaseApplication(Application app) {
    }
}
