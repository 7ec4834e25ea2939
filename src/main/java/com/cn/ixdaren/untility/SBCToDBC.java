/*
 * Converts between full-width and half-width ASCII forms by a fixed code offset, and normalises a
 * few Chinese punctuation marks for display.
 */
package com.cn.ixdaren.untility;

/**
 * 类简要说明：全角（SBC）与半角（DBC）字符转换
 */
public class SBCToDBC {

	/** 全角转半角：全角空格12288转为32，其余全角字符65281～65374减65248 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				// Example: full-width 'Ａ' (65313) minus 65248 gives 65, which is 'A'.
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/** 半角转全角：空格32转为12288，其余半角字符33～126加65248 */
	public static String ToSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = 12288;
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/** 把中文标点换成英文标点并去掉书名号类特殊符号，避免TextView排版换行错乱 */
	public static String StringFilter(String str) {
		str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!")
				.replaceAll("：", ":");
		// Trimming comes last, so spaces left at either end where removed brackets stood are
		// dropped too.
		return str.replaceAll("[『』]", "").trim();
	}
}
