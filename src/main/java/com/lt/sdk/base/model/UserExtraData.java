package com.lt.sdk.base.model;

/**
 * 提交给渠道的角色数据
 */
public class UserExtraData {
}
