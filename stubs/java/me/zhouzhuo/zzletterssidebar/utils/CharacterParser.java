/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: gives the
 * index letter of a text, handing Chinese characters on to pinyin4j for their pinyin.
 */
package me.zhouzhuo.zzletterssidebar.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The upper-case letter A to Z that the text begins with, in pinyin for a Chinese character, or
     * "#" when it begins with neither a Latin letter nor a Chinese character (or is empty).
     */
    public String getFirstLetter(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "#";
        }
        char first = text.trim().charAt(0);
        if (first >= 128) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
            if (pinyin == null || pinyin.length == 0 || pinyin[0].isEmpty()) {
                return "#";
            }
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
