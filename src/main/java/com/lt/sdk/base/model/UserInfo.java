package com.lt.sdk.base.model;

/**
 * 登录成功后交给 ISDKListener 的用户信息
 */
public class UserInfo {
}
