/*
 * Orders FriendAndGroupEntity objects by ascending group_position. A null is placed before a
 * non-null entity, and equal positions compare as 0.
 */
package cn.com.midelia.comparator;

import cn.com.midelia.bean.FriendAndGroupEntity;

import java.util.Comparator;

/**
 * @Description: 好友列表比较器
 */
public class FriendGroupComparator implements Comparator<FriendAndGroupEntity> {

    @Override
    public int compare(FriendAndGroupEntity left, FriendAndGroupEntity right) {
        if (left != null && right != null) {
            if (left.group_position > right.group_position) {
                return 1;
            } else if (left.group_position < right.group_position) {
                return -1;
            } else {
                return 0;
            }
        } else {
            // One side is null here, and a null left gives -1.
            return left != null ? 1 : -1;
        }
    }
}
