package com.yl.hzt.util;

import java.text.MessageFormat;
import java.util.Arrays;

public abstract class PatientEducationUtil {
    /**
     * 将数据封装成可发送的数据
     * @param id
     * @param img
     * @param title
     * @param title2
     * @return String
     */
    public static String wrap(String id, String img, String title, String title2) {
        // Fields are joined without escaping, so a comma in id, img or title shifts the later
        // fields on unwrap. A null argument becomes the text "null".
        return MessageFormat.format("{0},{1},{2},{3}", id, img, title, title2);
    }

    /**
     * 分割字符串为四个数据单元
     * @param wchatContent
     * @return String[]
     */
    public static String[] unwrap(String wchatContent) {
        String[] ss;
        if (null == wchatContent) {
            ss = new String[]{"", "", "", ""};
        } else {
            // The limit of 4 keeps any extra commas inside the last field.
            String[] ws = wchatContent.split(",", 4);
            // Short input is padded with null, not "", so "a,b" gives [a, b, null, null].
            ss = ws.length < 4 ? Arrays.copyOf(ws, 4) : ws;
        }
        return ss;
    }
}
