package com.lorneria.dykd.util;

/**
 * @Description: 字符串工具类
 */

public class StringUtils {
    /** null 或空字符串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
