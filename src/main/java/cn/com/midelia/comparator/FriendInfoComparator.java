/*
 * Orders FriendInfo records so that those with friend status 0 or 3 follow all other statuses.
 * Records in the same group compare equal.
 */
package cn.com.midelia.comparator;

import cn.com.midelia.databases.FriendInfo;

import java.util.Comparator;

/**
 * @Description: 通信录比较排序
 */
public class FriendInfoComparator implements Comparator<FriendInfo> {

    @Override
    public int compare(FriendInfo lhs, FriendInfo rhs) {
        if (lhs == null || rhs == null) {
            return lhs != null ? 1 : -1;
        }

        int status1 = lhs.getFriendStatus();
        int status2 = rhs.getFriendStatus();

        // Each status is mapped to a rank: 0 or 3 becomes 1 and anything else 0. For example,
        // statuses 2 and 3 give ranks 0 and 1, so the result is -1.
        int dev1 = (status1 == 0 || status1 == 3) ? 1 : 0;
        int dev2 = (status2 == 0 || status2 == 3) ? 1 : 0;

        if (dev1 < dev2) {
            return -1;
        } else if (dev1 > dev2) {
            return 1;
        } else {
            return 0;
        }
    }
}
