/*
 * Turns a device id into a 24-character Base64 token. The given charset is used both to turn the
 * id into bytes and to turn the encoded bytes back into text.
 */
package com.obsavel.enjoystatisticssdk.encoding;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Encoding deviceid with Base64 and padding the length to 24 with 'X'
 * (longer results keep their first and last 12 characters)
 */
public final class Base64Padder {

    public static String encodeFixedLength(String deviceId, String charsetName) {
        String result;

        String encodedDeviceId = "";
        try {
            // An unknown charset name is only printed, which leaves encodedDeviceId as
            // initialised, so the result is all padding. A null deviceId throws.
            encodedDeviceId = new String(Base64.encode(deviceId.getBytes(charsetName), Base64.DEFAULT), charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT wraps its output into lines ending in newlines, and those would otherwise
        // count toward the 24-character length.
        encodedDeviceId = encodedDeviceId.replace("\n", "");
        if(24 > encodedDeviceId.length()) {
            for(int i = encodedDeviceId.length(); i < 24; i++) {
                encodedDeviceId = encodedDeviceId + "X";
            }
            result = encodedDeviceId;
        } else if(24 < encodedDeviceId.length()) {
            // For a 40-character encoding this keeps indexes 0-11 and 28-39.
            String substr1 = encodedDeviceId.substring(0, 12);
			String substr2 = encodedDeviceId.substring(encodedDeviceId.length() - 12);
            encodedDeviceId = substr1 + substr2;
            result = encodedDeviceId;
        } else {
            result = encodedDeviceId;
        }
        return result;
    }
}
