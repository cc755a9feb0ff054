/*
 * Its value is joined into the Glide cache keys built by the transforms.
 */
package com.gartatra.dealer.util.transform;

/**
 * Glide 图像加载管理时，使用自定义转换器时，实现通过版本号控制缓存的管理
 * 每次对其转换方法进行了修改时，就需要更新此版本号，让缓存刷新
 */
public class Version {
    public static final String VERSION = "0.1";
}
