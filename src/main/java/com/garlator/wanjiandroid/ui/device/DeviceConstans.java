/*
 * Static fields hold each device fact as a string ready for display, plus sensor presence by type.
 * This way DeviceExpandAdapter can read them without being handed them. Each read overwrites the
 * old values. DeviceExpandAdapter unboxes every sensors lookup, so the map must hold an entry for
 * each sensor type it lists before any row is drawn.
 */
package com.garlator.wanjiandroid.ui.device;

import java.util.Map;

/**
 * The device facts as DeviceMainActivity last read them, as display texts; null until read.
 */
public class DeviceConstans {
    public static String screenResolution;
    public static String screenInches;
    public static String screenDpi;
    public static String screenFeature;

    public static String frontCamera;
    public static String backCamera;

    public static String systemTotal;
    public static String systemAvailable;
    public static String internalAvailable;
    public static String internalTotal;
    public static String externalAvailable;
    public static String externalTotal;
    public static String memoryAvailable;
    public static String memoryTotal;
    public static String sdcardState;

    /**
     * cpuMinFrequency and cpuMaxFrequency appear as one list item, formatted min first.
     */
    public static String cpuName;
    public static String cpuCores;
    public static String cpuBogoMips;
    public static String cpuMaxFrequency;
    public static String cpuMinFrequency;

    /**
     * Sensor type (Sensor.TYPE_*) to whether the device has it.
     */
    public static Map<Integer, Boolean> sensors;

    public static String systemInfo;

    public static String batteryLevel;
    public static String batteryTemperature;
    public static String batteryVoltage;
    public static String batteryTechnology;

    public static String nfcSupport;
    public static String networkType;
    public static String osInfo;
}
