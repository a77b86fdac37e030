/*
 * A singleton subclass of DouDouFaceConversionUtil that overrides only the face list name and
 * inherits everything else; its holder class defers creation to the first getInstace call.
 */
package cn.com.midelia.util.face;

/**
 * QQ表情：与豆豆表情相同，只是表情列表不同
 */
public class QQFaceConversionUtil extends DouDouFaceConversionUtil {

    private QQFaceConversionUtil(){

    }

    private static class Instance{
        private static final QQFaceConversionUtil faceConversionUtil = new QQFaceConversionUtil();
    }

    public static QQFaceConversionUtil getInstace() {
        return Instance.faceConversionUtil;
    }

	@Override
	protected String getFaceListName() {
		return "qqfacelist";
	}
}
