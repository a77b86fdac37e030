/*
 * Sorts files with directories ahead of plain files and by case-insensitive name within each kind,
 * so "b" comes before "C". A null sorts before a non-null file.
 */
package cn.com.midelia.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * @Description: 文件夹优先，同类按名称（忽略大小写）排序
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        if (lhs != null && rhs != null) {
            boolean one = lhs.isDirectory();
            boolean two = rhs.isDirectory();

            String lName = lhs.getName();
            String rName = rhs.getName();

            if (one && two) {
                return lName.compareToIgnoreCase(rName);
            } else if (one && !two) {
                return -1;
            } else if (!one && two) {
                return 1;
            } else {
                return lName.compareToIgnoreCase(rName);
            }

        } else {
            // Exactly one side is null here unless both are, and then the result is -1.
            return lhs != null ? 1 : -1;
        }
    }
}
