/*
 * Byte-size formatting and memory status helpers. formatSize picks the largest binary unit, from B
 * up to TB, at which the value's magnitude is at least 1. SizeInfo.format2 prints that value with
 * up to two decimals, followed by the given separator and the unit.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.text.DecimalFormat;

public class MemoryUtils {
    public static class SizeInfo {
        /**
         * 对应的单位
         */
        public String unit;

        /**
         * 格式化之前得字节大小
         */
        public double bytes;

        /**
         * 格式化之后数值
         */
        public double value;

        /**
         * 格式化之后的字符串
         */
        public String format2(String emptySt) {
            // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 1.50
            // prints as 1.5.
            DecimalFormat result_form = new DecimalFormat("#.##");
            return result_form.format(this.value) + emptySt + unit;
        }
    }

    /**
     * 将byte转换成其他的格式
     *
     * @return sizeinfo 返回SizeInfo实例
     */
    public static SizeInfo formatSize(double bytes) {
        double MB = bytes / 1024D / 1024D;
        double KB = bytes / 1024D;
        double GB = bytes / 1024D / 1024D / 1024D;
        double TB = bytes / 1024D / 1024D / 1024D / 1024D;
        SizeInfo sizeinfo = new SizeInfo();
        sizeinfo.bytes = bytes;
        // Units are checked from largest down and compared on absolute value, so negative sizes
        // scale the same way. Example: 1536 bytes gives MB below 1 and KB 1.5, so value is 1.5 and
        // unit is KB.
        if (Math.abs(TB) >= 1) {
            sizeinfo.value = TB;
            sizeinfo.unit = "TB";
        } else if (Math.abs(GB) >= 1) {
            sizeinfo.value = GB;
            sizeinfo.unit = "GB";
        } else if (Math.abs(MB) >= 1) {
            sizeinfo.value = MB;
            sizeinfo.unit = "MB";
        } else if (Math.abs(KB) >= 1) {
            sizeinfo.value = KB;
            sizeinfo.unit = "KB";
        } else {
            sizeinfo.value = bytes;
            sizeinfo.unit = "B";
        }
        return sizeinfo;
    }

    /**
     * 获取MemoryInfo对象
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        //ActivityManager.MemoryInfo是一個用來儲存一個記憶體的狀態參數的類別
        //最常用的屬性有availMem, threshold, lowMemory三個屬性.這三個參數可以透過ActivityManager.getMemoryInfo的方法獲得
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Without the activity service there is nothing to fill in, so callers must handle a null
        // result.
        if (am == null) {
            return null;
        }
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
