package com.telsaria.mandarin.util;

import com.telsaria.mandarin.R;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * @param name raw resource name, such as "ni_hao"
     * @return its id in R.raw, or 0 when there is none
     */
    public static int getRawResourceId(String name) {
        try {
            return R.raw.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
