/*
 * Empty class with no fields or methods.
 */
package com.obsavel.videoeditor.ads;

public class MobvistaLiteAd {
}
