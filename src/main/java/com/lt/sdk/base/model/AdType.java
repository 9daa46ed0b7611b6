/*
 * The five ad formats: Banner, Inters, Video, FloatIcon and NativeBig.
 */
package com.lt.sdk.base.model;

public enum AdType {
    Banner, Inters, Video, FloatIcon, NativeBig
}
