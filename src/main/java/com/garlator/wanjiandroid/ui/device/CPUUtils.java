package com.garlator.wanjiandroid.ui.device;

import com.garlator.wanjiandroid.base.DeviceUtils;

import java.util.List;

/**
 * The processor as the system's CPU files describe it.
 */
public class CPUUtils {

    /**
     * What a file lacks stays at these defaults: an empty name, 0 for the numbers.
     */
    public static class CPU {
        public String name = "";
        public int cores;
        public float bogoMips;
        /** In kHz, as cpufreq gives them. */
        public long maxFrequency;
        public long minFrequency;
    }

    private static final String CPUINFO = "/proc/cpuinfo";
    private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static CPU getCpuInfo() {
        CPU cpu = new CPU();
        for (String line : DeviceUtils.readLines(CPUINFO)) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            // "processor" heads each core's block; the name is under "Hardware", "model name" or
            // (older Arm kernels) "Processor", and the first one found is kept.
            if (key.equals("processor")) {
                cpu.cores++;
            } else if ((key.equals("Hardware") || key.equals("model name") || key.equals("Processor"))
                    && cpu.name.isEmpty()) {
                cpu.name = value;
            } else if (key.equalsIgnoreCase("bogomips") && cpu.bogoMips == 0) {
                try {
                    cpu.bogoMips = Float.parseFloat(value);
                } catch (NumberFormatException e) {
                }
            }
        }
        cpu.maxFrequency = readLong(CPUFREQ + "cpuinfo_max_freq");
        cpu.minFrequency = readLong(CPUFREQ + "cpuinfo_min_freq");
        return cpu;
    }

    /**
     * The number on the file's first line, 0 when there is none.
     */
    private static long readLong(String path) {
        List<String> lines = DeviceUtils.readLines(path);
        try {
            return lines.isEmpty() ? 0 : Long.parseLong(lines.get(0).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
