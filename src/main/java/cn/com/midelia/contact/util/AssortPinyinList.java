/*
 * Groups UserDTO entries under an index letter. The HashList is given a KeySort that keys each
 * user by getFirstChar. That key is the upper-case pinyin initial of a leading Chinese character,
 * or the upper-cased leading ASCII letter, with "#" for a null user, an empty name or any other
 * character.
 */
package cn.com.midelia.contact.util;

import cn.com.midelia.sns.dto.UserDTO;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AssortPinyinList {
    private HashList<String, UserDTO> hashList = new HashList<>(new KeySort<String, UserDTO>() {
        @Override
        public String getKey(UserDTO value) {
            return getFirstChar(value);
        }
    });

    // 取名字首字母（汉字取拼音首字母），非字母返回"#"
    public String getFirstChar(UserDTO userDTO){
        String result;
        if (userDTO != null) {
            String value = userDTO.getName();
            if (value == null || value.isEmpty()) {
                return "#";
            }
            char c = value.charAt(0);
            // pinyin4j returns null when the character is not a Chinese character.
            String pingyi[] = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pingyi == null) {
                if (c >= ((int) 'a') && c <= ((int) 'z')) {
                    // Subtracting 32 maps 'a'..'z' onto 'A'..'Z', so 'm' (109) becomes 'M' (77).
                    c -= 32;//转换成大写
                }
                if (c >= ((int) 'A') && c <= ((int) 'Z')) {
                    result = String.valueOf(c);
                }else{
                    result = "#";
                }

            } else {
                // The first reading's first letter is lower case, so subtracting 32 upper-cases
                // it. For example, "zhang1" gives 'Z'.
                result = String.valueOf((char) (pingyi[0].charAt(0) - 32));
            }
            if(result == null)
                result = "?";
        }else{
            result = "#";
        }
        return result;
    }

    public HashList<String, UserDTO> getHashList() {
        return hashList;
    }

}
