/*
 * Reads CPU facts from the Linux sysfs and procfs trees and turns each into a plain value, falling
 * back to a default instead of throwing. The core count counts the matching entries under the cpu
 * directory. The frequency methods run cat on cpu0's cpufreq files, and getCpuInfo takes the model
 * text from the first line of /proc/cpuinfo.
 */
package analytics.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class CpuInfo {

    public static int getCpuCoreCount() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            // A null listing gives 1, as any exception does, so callers get at least one core.
            return files == null ? 1 : files.length;
        } catch (Exception e) {
            PlayerLog.error("getCpuNumCores", e);
            return 1;
        }
    }

    public static long getCpuMaxFreq() {
        int result = 0;
        InputStream is = null;
        Process p = null;

        try {
            String line = "";
            String cat = "/system/bin/cat";
            String val = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
            ProcessBuilder pb = new ProcessBuilder(cat, val);
            p = pb.start();
            is = p.getInputStream();

            // The output is read in 24-byte chunks appended as text, then trimmed and parsed. An
            // empty or unparsable result leaves 0.
            byte[] ret = new byte[24];
            while (is.read(ret) != -1) {
                line += new String(ret);
            }

            line = line.trim();
            if (line.length() > 0) {
                result = Integer.valueOf(line);
            }

        } catch (Exception e) {
            PlayerLog.error(e.getMessage(), e);
        } finally {
            CommonUtils.closeProcess(p);
            CommonUtils.closeQuietly(is);
        }

        // Multiplying by a long avoids int overflow. The sysfs value is in kHz, so 1800000 becomes
        // 1800000000 Hz.
        return result * 1000L;
    }

    public static long getCpuMinFreq() {
        int result = 0;
        Process p = null;
        InputStream is = null;

        try {
            String line = "";
            String cat = "/system/bin/cat";
            String val = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
            ProcessBuilder pb = new ProcessBuilder(cat, val);
            p = pb.start();
            is = p.getInputStream();
            byte[] ret = new byte[24];
            while (is.read(ret) != -1) {
                line += new String(ret);
            }
            line = line.trim();
            if (line.length() > 0) {
                result = Integer.valueOf(line);
            }
        } catch (Throwable e) {
            PlayerLog.error(e.getMessage(), e);
        } finally {
            CommonUtils.closeQuietly(is);
            CommonUtils.closeProcess(p);
        }

        // Same scaling as the maximum; a failed read returns 0.
        return result * 1000L;
    }

    public static String getCpuInfo() {
        String cpuinfo = "/proc/cpuinfo";
        String[] resultArray = {"", ""};
        String tmpValue = "";
        String name = "";

        try {
            FileReader fr = new FileReader(cpuinfo);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);

            tmpValue = localBufferedReader.readLine();

            if (tmpValue != null) {
                // Starting at index 2 skips the field name and the colon. A first line "Processor
                // : ARMv7 rev 1" gives "ARMv7 rev 1 " with a trailing space. An empty file or an
                // IOException returns an empty string.
                String[] arrayOfString = tmpValue.split("\\s+");
                for (int i = 2; i < arrayOfString.length; i++) {
                    name += arrayOfString[i] + " ";
                }
                resultArray[0] += name;
            }

            localBufferedReader.close();
        } catch (IOException e) {
        }

        return resultArray[0];
    }
}
