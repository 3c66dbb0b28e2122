/*
 * Builds a fixed two-dimensional string array of child items. getItemChild calls getListValue
 * three times, turns each list into an array through getArrayValue, keeps the non-empty arrays and
 * copies them into a three-row result.
 */
package com.sysario.jiaowei.utils;

import java.util.ArrayList;

import org.json.JSONException;

public class ExUtils {
    /**
     * 解析字符串
     *
     * @return 返回ArrayList
     * @throws JSONException
     */
    private static ArrayList<String> getListValue() throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        String s;
        for (int i = 0; i < 5; i++) {
            s = "xigua" + i;
            list.add(s);
        }
        return list;
    }

    /**
     * ArrayList转数组
     *
     * @param list ArrayList
     * @return 返回数组
     */
    private static String[] getArrayValue(ArrayList<String> list) {

        // Starting from an empty array means a null list gives a zero-length result, never null.
        String[] array = new String[]{};
        if (list != null) {
            // ArrayList转数组
            array = list.toArray(new String[list.size()]);
        }
        return array;
    }


    /**
     * 获取子项目的二维数组
     */
    public static String[][] getItemChild() {
        String[][] arrTwo = null;
        try {
            // 实例化二维数组，长度为3
            arrTwo = new String[3][];

            ArrayList<String> list0 = getListValue();
            ArrayList<String> list1 = getListValue();
            ArrayList<String> list2 = getListValue();

            String[] arr0 = getArrayValue(list0);
            String[] arr1 = getArrayValue(list1);
            String[] arr2 = getArrayValue(list2);
            ArrayList<String[]> arrTwoList = new ArrayList<>();
            // 一维数组不为空，且长度不为0
            if (arr0 != null && arr0.length != 0) {
                arrTwoList.add(arr0);
            }
            if (arr1 != null && arr1.length != 0) {
                arrTwoList.add(arr1);
            }
            if (arr2 != null && arr2.length != 0) {
                arrTwoList.add(arr2);
            }
            // i counts the rows written, and rows past the number of kept arrays stay null; with
            // all three kept, the result is three rows of five strings.
            int i = 0;
            for (int idx = 0; idx < arrTwoList.size(); idx++) {
                // 添加到2维数组
                arrTwo[i++] = arrTwoList.get(idx);
            }
        } catch (Exception e) {
            // A failure is only printed, and the caller gets whatever rows were filled before it.
            System.out.println("解析子项目出错!");
        }
        return arrTwo;
    }
}
