/*
 * Orders CorpEntity objects, putting a null first. Entities with a nonzero corp_type come before
 * those with corp_type 0. Two type-0 entities are ordered by ascending corp_position, then by
 * corp_id. When both types are nonzero, entities whose status is 0 or 3 go last.
 */
package cn.com.midelia.comparator;

import cn.com.midelia.bean.CorpEntity;

import java.util.Comparator;

/**
 * @Description: Corp实体比较器
 */
public class CorpEntityComparator implements Comparator<CorpEntity> {

    @Override
    public int compare(CorpEntity lhs, CorpEntity rhs) {
        //首先判断是否为null
        if (lhs == null || rhs == null) {
            return lhs == null ? -1 : 1;
        }

        int leftState = lhs.corp_status;
        int rightState = rhs.corp_status;
        int leftExp = lhs.corp_type;
        int rightExp = rhs.corp_type;

        if (leftExp == 0 && rightExp == 0) {
            // Only the sign of the position difference is kept, so positions 5 and 2 give 1.
            long dev = lhs.corp_position - rhs.corp_position;
            if (dev == 0) {
                return lhs.corp_id - rhs.corp_id;
            } else {
                return dev > 0 ? 1 : -1;
            }
        } else {
            if (leftExp == 0 && rightExp != 0) {
                return 1;
            } else if (leftExp != 0 && rightExp == 0) {
                return -1;
            }
        }

        // 状态为0或3的排在后面
        if ((leftState == 0 || leftState == 3) && (rightState != 0 && rightState != 3)) {
            return 1;
        } else if ((leftState != 0 && leftState != 3) && (rightState == 0 || rightState == 3)) {
            return -1;
        } else {
            // This is reached only when both types are nonzero and both states fall in the same
            // group.
            return 0;
        }
    }
}
