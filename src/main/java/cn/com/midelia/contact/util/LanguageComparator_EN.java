/*
 * Compares strings alphabetically without regard to case, so "apple" sorts before "Banana".
 */
package cn.com.midelia.contact.util;

import java.util.Comparator;

public class LanguageComparator_EN implements Comparator<String>
{// 实现英文比较
    @Override
    public int compare(String ostr1, String ostr2)
    {
        return ostr1.compareToIgnoreCase(ostr2);
    }
}
