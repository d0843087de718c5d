/*
 * Gathers device facts at startup into static fields that other code reads. These are installed
 * package names, a DeviceInfo record, a tablet flag, screen density, whether the default locale is
 * mainland Chinese and whether the Google Play store package is present. The DeviceInfo record is
 * built from Build, telephony, /proc files, screen size and memory. init must run before
 * isInstalled is called or any field is read, because every field keeps its initial value until
 * then. addInstalledPackage lets later code record an install without a fresh scan.
 */
package co.prisavan.ad.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract public class PhoneUtil {

    private static final String TAG = "====PhoneUtil====";

    /**
     * 是否平板电脑
     */
    public static boolean tablet = false;

    /**
     * Starts at the platform default of 160 dpi and is replaced by the real screen density in
     * init.
     */
    public static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    public static boolean chineseLocale = false;
    public static boolean hasGooglePlay = false;

    static public DeviceInfo deviceInfo;

    /**
     * Plain record filled once by init. Fields whose source is unavailable stay null.
     */
    static final class DeviceInfo {
        public String manufacturer;
        public String brand;
        public String model;
        public String firmware;
        public String cpuModel;
        public long memory;
        public String phoneType; // GSM,CDMA
        public String meidEsn;
        public String simSerial;
        public String operator;
        public String kernel;
        /**
         * Holds the screen size as width x height in pixels, for example "720x1280".
         */
        public Object extra;

        @Override
        public final String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("manufacturer=").append(manufacturer)
                    .append("brand=").append(brand)
                    .append("model=").append(model)
                    .append("phoneType=").append(phoneType)
                    .append("meidEsn=").append(meidEsn)
                    .append("simSerial=").append(simSerial)
                    .append("operator=").append(operator)
                    .append("firmware=").append(firmware)
                    .append("kernel=").append(kernel)
                    .append("cpuModel=").append(cpuModel)
                    .append("memory=").append(memory)
            ;
            return sb.toString();
        }
    }


    /**
     * 已安装应用程序包名集合
     */
    private static Map<String, String> installedPackages = new HashMap<String, String>();

    /**
     * Reads /proc/version
     *
     * @return Linux version string
     */
    private static String readKernelVersion() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                String line = reader.readLine();

                // Parse the line
                Pattern pattern = Pattern.compile(
                        "\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\(.*?(?:\\(.*?\\)).*?\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");
                // Group 1 is the token after the first two words, which is the kernel release in a
                // line shaped like "Linux version 3.4.0-g1 (user@host) (gcc version 4.6 (GCC) ) #1
                // SMP PREEMPT date". Groups 2 to 4 are matched but not returned.
                Matcher matcher = pattern.matcher(line);

                if (!matcher.matches()) {
                    Log.e(TAG, "Regex did not match on /proc/version: " + line);
                    return "Unavailable";
                } else if (matcher.groupCount() < 4) {
                    Log.e(TAG, "Regex match on /proc/version only returned " + matcher.groupCount() + " groups");
                    return "Unavailable";
                } else {
                    return matcher.group(1);
                }
            } finally {
                // Closes the reader on every return path, including the "Unavailable" ones.
                reader.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "IO Exception when getting kernel version for Device Info screen", e);

            return "Unavailable";
        }
    }

    /**
     * 初始化设备辨别信息
     */
    public static void init(Context context) {

        //collect installed packages
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks only for basic package info. The map stores each name as both key and value
        // and serves as a set.
        List<PackageInfo> infos = packageManager.getInstalledPackages(0);
        for (PackageInfo info : infos) {
            installedPackages.put(info.packageName, info.packageName);
        }

        //collect device info
        DeviceInfo info = new DeviceInfo();
        info.manufacturer = Build.MANUFACTURER;
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        // On devices without telephony, phoneType, meidEsn, simSerial and operator stay null.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = telephonyManager.getPhoneType();
            // Any non-CDMA type, including PHONE_TYPE_NONE and SIP, is labelled GSM. Both branches
            // read the same device id.
            if (TelephonyManager.PHONE_TYPE_CDMA == phoneType) {
                info.phoneType = "CDMA";
                info.meidEsn = telephonyManager.getDeviceId();
            } else {
                info.phoneType = "GSM";
                info.meidEsn = telephonyManager.getDeviceId();
            }
            int simState = telephonyManager.getSimState();
            // The SIM serial and operator are read for every state except ABSENT, so a locked or
            // not-ready SIM is still queried.
            if (TelephonyManager.SIM_STATE_ABSENT != simState) {
                info.simSerial = telephonyManager.getSimSerialNumber();
                info.operator = telephonyManager.getNetworkOperator();
            }
        }

        info.firmware = android.os.Build.VERSION.RELEASE;

        //get kernel version
        info.kernel = readKernelVersion();
        info.extra = context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels;

        info.cpuModel = readCpuModel();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // totalMem is in bytes.
        info.memory = memoryInfo.totalMem;
        deviceInfo = info;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Uses the shorter side so the result does not depend on orientation. For example, a
        // 1280x720 screen at density 2.0 gives 720 / 2.0 = 360 dp, which is not a tablet.
        int width = display.getHeight() < display.getWidth() ? display.getHeight()
                : display.getWidth();

        int widthInDp = (int) (width / dm.density);

        LogUtil.info(TAG, "width:" + width + "/widthInDp:" + widthInDp + "/density:" + dm.density);
        // The cast truncates, which matters at the edge: at density 1.5, 899 px gives 599 dp
        // (phone) and 900 px gives 600 dp (tablet).
        tablet = widthInDp >= 600;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;

        // True only for the exact zh_CN locale; zh_TW or plain zh gives false.
        chineseLocale = Locale.PRC.equals(Locale.getDefault());

        try {
            // Throws NameNotFoundException when the package is absent, which leaves hasGooglePlay
            // false.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            hasGooglePlay = true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "google play not installed");
        }
    }

    /**
     * 指定包名的应用程序是否已安装
     */
    public static boolean isInstalled(String packageName) {
        // Returns false for every package until init or addInstalledPackage has filled the map.
        return installedPackages.containsKey(packageName);
    }

    /**
     * 读取CPU型号
     *
     * @return CPU型号
     */
    private static String readCpuModel() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 256);
            try {
                // Returns the value of whichever Processor, model name or Hardware line comes
                // first. For example, "Processor : ARMv7 rev 3" gives "ARMv7 rev 3".
                for (String cpu; (cpu = reader.readLine()) != null; ) {
                    // The limit of 2 keeps any colons inside the value intact.
                    String[] field = cpu.split(":", 2);
                    if (field.length == 2 && field[0].trim().matches("Processor|model name|Hardware")) return field[1].trim();
                }
                return "Unavailable";
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "IO Exception when getting kernel version for Device Info screen", e);
            return "Unavailable";
        }
    }

    /**
     * 添加一个安装包记录
     */
    public static void addInstalledPackage(String pkg) {
        installedPackages.put(pkg, pkg);
    }

}
