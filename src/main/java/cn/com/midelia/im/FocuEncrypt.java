/*
 * String transforms plus a native time check. Focu_Enc does Base64, XORs each byte with an 8-entry
 * key cycled by position, writes two hex digits per byte, then Base64-encodes the text; Focu_Dec
 * undoes these steps in reverse. ProtocolEnc1 and ProtocolDec1 do the same Base64 and cycled XOR
 * without the hex and outer Base64 steps. Blank input gives "" in all four.
 */
package cn.com.midelia.im;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

public class FocuEncrypt {
	/**
	 * Eight entries; byte i uses entry i % 8 in both encode and decode, so they must walk the key
	 * in step.
	 */
	private static char[] focu_xorKey = new char[8];
	private static char[] protocolfocu_xorKey = new char[8];
	static {
		focu_xorKey[0] = 0;
		focu_xorKey[1] = 0;
		focu_xorKey[2] = 0;
		focu_xorKey[3] = 0;
		focu_xorKey[4] = 0;
		focu_xorKey[5] = 0;
		focu_xorKey[6] = 0;
		focu_xorKey[7] = 0;
	}
	static {
		protocolfocu_xorKey[0] = 0;
		protocolfocu_xorKey[1] = 0;
		protocolfocu_xorKey[2] = 0;
		protocolfocu_xorKey[3] = 0;
		protocolfocu_xorKey[4] = 0;
		protocolfocu_xorKey[5] = 0;
		protocolfocu_xorKey[6] = 0;
		protocolfocu_xorKey[7] = 0;

	}

	static {
		// Runs when the class loads; if the native library is absent, the class fails to
		// initialize.
		System.loadLibrary("focu");
	}

	public static native boolean checkTime(String port, long ms);

	/**
	 * 数据加密 先进行BASE64编码后异或加密，转为十六进制后再进行BASE64编码得出最终数据
	 * 
	 * @param value
	 * @return
	 */
	public static String Focu_Enc(String value) {
		if (StringUtils.isNotBlank(value)) {
			// value.getBytes uses the platform default charset, so both sides must share it for
			// text outside ASCII.
			byte[] valueBytes = Base64.encodeBase64(value.getBytes());
			String temp = "";

			for (int i = 0, j = 0; i < valueBytes.length; i++) {
				// Masking to 0..255 makes each value exactly two hex digits; a value of 10 becomes
				// "A" and is padded to "0A".
				int ff = ((valueBytes[i] ^ focu_xorKey[j]) & 0xFF);
				String temp1 = Integer.toHexString(ff).toUpperCase();
				if (temp1.length() < 2)
					temp += '0';
				temp += temp1;
				j = (j + 1) % 8;
			}
			// Output grows about 2.7 times: n Base64 bytes become 2n hex characters, then Base64
			// of those.
			return new String(Base64.encodeBase64(temp.getBytes()));
		}
		return "";
	}

	/**
	 * 数据解密
	 * 
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public static String Focu_Dec(String value) throws Exception {
		if (StringUtils.isNotBlank(value)) {
			value = new String(Base64.decodeBase64(value.getBytes()));

			String result = "";
			// Reads the text two hex characters at a time; a trailing odd character is ignored,
			// and non-hex text throws NumberFormatException.
			for (int i = 0, j = 0; i < value.length() / 2; i++, j = (j + 1) % 8) {
				int intHex = getSubString(i * 2, (i + 1) * 2, value);
				int ff = intHex ^ focu_xorKey[j];
				result += (char) ff;
			}
			return new String(Base64.decodeBase64(result.getBytes()));
		}
		return "";
	}

	
	public static String ProtocolEnc1(String value) {
		if (StringUtils.isNotBlank(value)) {
			byte[] valueBytes = Base64.encodeBase64(value.getBytes());
			// Each XOR result is appended as a char from 0 to 255 and is not re-encoded, so the
			// result can hold non-printable characters.
			StringBuilder temp = new StringBuilder(valueBytes.length);
			for (int i = 0, j = 0; i < valueBytes.length; i++) {
				int ff = ((valueBytes[i] ^ protocolfocu_xorKey[j]) & 0xFF);
				temp.append((char) ff);
				j = (j + 1) % 8;
			}
			return temp.toString();
		}
		return "";
	}

	/**
	 * 协议数据解密,使用异或
	 * 
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public static String ProtocolDec1(String value) throws Exception {
		if (StringUtils.isNotBlank(value)) {
			StringBuilder temp = new StringBuilder(value.length());
			byte[] v = value.getBytes();
			for (int i = 0, j = 0; i < v.length; i++) {
				// The bytes come from value.getBytes in the default charset, so chars above 127
				// from ProtocolEnc1 must survive that charset for decoding to match.
				int ff = v[i] ^ protocolfocu_xorKey[j];
				temp.append((char) ff);
				j = (j + 1) % 8;
			}
			return new String(Base64.decodeBase64(temp.toString().getBytes()));
		}
		return "";
	}

	/**
	 * Parses content[start, end) as base-16, e.g. "1F" gives 31.
	 */
	public static int getSubString(int start, int end, String content)
			throws NumberFormatException {
		return Integer.valueOf(content.substring(start, end),16);
	}
}
