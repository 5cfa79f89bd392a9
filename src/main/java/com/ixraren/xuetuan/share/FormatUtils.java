/*
 * Small static helpers for text and values: padding a number to two digits, taking a file
 * extension, parsing a fixed date-time pattern and parsing a digit string. No helper keeps state,
 * and parseIntDigits relies on hexDigitValue to map each character to its value.
 */
package com.ixraren.xuetuan.share;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 输入输出的格式化工具
 *
 *
 */
public class FormatUtils {

  /**
   * 给数字前面加零以补齐两位（数字大于9则不补）
   */
  public static String padTwoDigits(int digit) {
    // 7 becomes "07"; 10 and 12 are returned unchanged.
    return digit < 10 ? "0" + String.valueOf(digit) : String.valueOf(digit);
  }

  /**
   * 获取文件扩展名
   */
  public static String getFileExtension(String fileName) {
    // The fallback holds for null or empty names, names without a dot and names ending in a dot;
    // "a.tar.gz" gives "gz" and ".bashrc" gives "bashrc".
    String type = "tmp";
    if (fileName != null && fileName.length() > 0) {
      int dotIndex = fileName.lastIndexOf('.');
      if (dotIndex > -1 && dotIndex < (fileName.length() - 1)) {
        type = fileName.substring(dotIndex + 1);
      }
    }
    return type;
  }

  /**
   * 默认格式 : yyyy-MM-dd HH:mm
   *
   * @param dateInputValue
   * @return
   */
  public static Date parseDateTime(String dateInputValue) {
    // A new formatter on each call means no formatter state is shared between callers; on a
    // ParseException the trace is printed and null is returned.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date date = null;
    try {
      date = simpleDateFormat.parse(dateInputValue);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  /**
   * 从字符串解析十进制的整数
   *
   * @param intValueInput
   * @return
   */
  public static int parseIntDigits(String intValueInput) {

    int intValue = 0;
    char[] charArray = intValueInput.toCharArray();
    int charIntValue;
    for (int i = 0; i < charArray.length; i++) {
      charIntValue = hexDigitValue(charArray[i]);
      if (charIntValue != -1) {
        // Each digit is weighted by its place, so "42" gives 4*10 + 2*1 = 42; an empty string
        // gives 0, and any character mapped to -1 makes the whole result -1.
        intValue += charIntValue * Math.pow(10, charArray.length - 1 - i);
      } else {
        intValue = -1;
        break;
      }
    }
    return intValue;
  }

  /**
   * 返回十六进制的字符的十进制值
   *
   * @return –1 if not hex digit
   */
  public static int hexDigitValue(char c) {
    // Only lowercase a to f are matched, so 'A' returns -1.
    return
        (c == '0') ? 0 :
            (c == '1') ? 1 :
                (c == '2') ? 2 :
                    (c == '3') ? 3 :
                        (c == '4') ? 4 :
                            (c == '5') ? 5 :
                                (c == '6') ? 6 :
                                    (c == '7') ? 7 :
                                        (c == '8') ? 8 :
                                            (c == '9') ? 9 :
                                                (c == 'a') ? 10 :
                                                    (c == 'b') ? 11 :
                                                        (c == 'c') ? 12 :
                                                            (c == 'd') ? 13 :
                                                                (c == 'e') ? 14 :
                                                                    (c == 'f') ? 15 :
                                                                        -1;
  }
}
