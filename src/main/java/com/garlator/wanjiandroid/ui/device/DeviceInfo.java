package com.garlator.wanjiandroid.ui.device;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the device list: its title and the titles of its items.
 */
public class DeviceInfo {
    public String title;
    public List<String> items = new ArrayList<>();
}
