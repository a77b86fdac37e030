/*
 * Converts dp to pixels by multiplying by the density scale and rounding half up, e.g. 10 dp at
 * 1.5 gives 15.
 */
package cn.com.midelia.util;

/**
 * dp与px转换
 */
public class DisplayUtil {

	public static int dip2px(float dipValue, float scale) {
		return (int) (dipValue * scale + 0.5f);
	}
}
