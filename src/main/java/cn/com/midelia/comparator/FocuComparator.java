/*
 * Provides static helpers that sort a File array or a CorpEntity list in place, using
 * FileComparator and CorpEntityComparator, and return the same reference they received. Null or
 * empty input is returned untouched.
 */
package cn.com.midelia.comparator;

import cn.com.midelia.bean.CorpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * @Description: 封装焦点类比较器
 */
public class FocuComparator {

    /*************************** 文件比较 *************************/
    public static File[] sortFile(File[] file) {
        try {
            if (file != null && file.length > 0) {
                // Arrays.sort reorders the caller's array itself. Any exception is caught and
                // ignored, so the array is still returned.
                Arrays.sort(file, new FileComparator());
            }
        } catch (Exception e) {
        }

        return file;
    }

    /*************************** 公司比较排序 *************************/
    public static ArrayList<CorpEntity> sortCorpEntity(ArrayList<CorpEntity> corpEntities) {
        try {
            if (corpEntities != null && corpEntities.size() > 0) {
                // Collections.sort is stable, so entities that compare equal keep their input
                // order.
                Collections.sort(corpEntities, new CorpEntityComparator());
            }
        } catch (Exception e) {
        }

        return corpEntities;
    }
}
