/*
 * Shared lib-level constants: a cache folder path and the load states of a data list.
 */
package com.prilalor.lib.common;

/**
 * lib 层常量
 */
public class Constant {

    /**
     * 图片缓存目录，相对于外部存储根目录（BaseApplication.getFileCache）
     */
    public static final String IMAGE_CACHE_PATH = "prilalor/.imgs/";

    /**
     * 列表数据的加载状态：DEFAULT 未加载，LOADING 加载中，SUCCESS 有数据，NULL 无数据，ERROR 加载失败
     */
    public enum DataState {
        /**
         * DEFAULT is the state before any load has started.
         */
        DEFAULT, LOADING, SUCCESS, NULL, ERROR
    }
}
