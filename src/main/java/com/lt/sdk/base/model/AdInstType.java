/*
 * Placement kinds carried in AdParams next to AdType; SDKAdPlatform picks one for each show call.
 */
package com.lt.sdk.base.model;

public enum AdInstType {
    Banner, NativeBanner, TemplateBanner, Video, Inters, IntersVideo, NativeInters, TemplateInters, Splash, NativeBig, TemplateBig
}
