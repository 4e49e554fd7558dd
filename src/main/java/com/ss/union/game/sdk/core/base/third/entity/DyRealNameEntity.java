package com.ss.union.game.sdk.core.base.third.entity;

/**
 * 抖音实名认证结果
 */
public class DyRealNameEntity {
    /**
     * 是否已实名
     */
    public boolean is_real_name;
    /**
     * 是否成年
     */
    public boolean is_adult;
}
