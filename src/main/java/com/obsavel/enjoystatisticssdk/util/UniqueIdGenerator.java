/*
 * Builds a 37-character id from a four-character date code, an underscore and a dash-free
 * 32-character random UUID.
 */
package com.obsavel.enjoystatisticssdk.util;

import app.constants.CharConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.cr.fnpCfJrvhT;

/**
 * 
 * 设备ID生成类（日期编码 + "_" + 去掉"-"的随机UUID）
 *
 */
public final class UniqueIdGenerator {

    /**
     * Ten entries, one per possible digit in the year's last two places.
     */
    private final static String[] yearChars = {"8", "v", "j", "r", "2", "t", "o", "5", "b", "q"};
    /**
     * Twelve entries, indexed by month minus one.
     */
    private final static String[] monthChars = {"u", "t", "w", "6", "x", "c", "i", "7", "s", "a", "3", "f"};
    /**
     * Thirty-one entries, indexed by day minus one; the sixth and twenty-second come from
     * constants defined in other classes.
     */
    private final static String[] dayChars = {"m", "1", "n", "3", "b", fnpCfJrvhT.IsKOKTb, "v", "9", "c", "0", "x", "2",
                                              "k", "8", "l", "j", "5", "g", "6", "h", "d", CharConstants.alphabetChar, "q", "i",
                                              "o", "a", "r", "s", "e", "u", "z"};

    public static String generateId(String currentDate) {
        String deviceUUID;
        String deviceId;

        // A null date uses today's date as yyyyMMdd. Otherwise dashes are removed, so yyyy-MM-dd
        // input also becomes yyyyMMdd.
        if (currentDate == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String curDate = dateFormat.format(new Date());
            deviceId = curDate;
        } else {
            currentDate = currentDate.replace("-", "");
            deviceId = currentDate;
        }

        StringBuffer yearStringBuffer = new StringBuffer("");
        StringBuffer monthStringBuffer = new StringBuffer("");
        StringBuffer dayStringBuffer = new StringBuffer("");

        // Positions 2 and 3 are the last two year digits, 4-5 the month and 6-7 the day. For
        // example, month 03 picks monthChars[2] ("w") and day 15 picks dayChars[14] ("l"). Input
        // shorter than eight characters, or with non-digits at these positions, throws.
        yearStringBuffer.append(yearChars[Integer.parseInt(deviceId.substring(2, 3))]);
        yearStringBuffer.append(yearChars[Integer.parseInt(deviceId.substring(3, 4))]);
        monthStringBuffer.append(monthChars[Integer.parseInt(deviceId.substring(4, 6)) - 1]);
        dayStringBuffer.append(dayChars[Integer.parseInt(deviceId.substring(6, 8)) - 1]);


        String UUID = java.util.UUID.randomUUID().toString();

        UUID = UUID.replace("-", "");
        yearStringBuffer.append(monthStringBuffer);
        yearStringBuffer.append(dayStringBuffer);

        deviceUUID = yearStringBuffer.toString() + "_" + UUID;

        return deviceUUID;
    }
}
