/*
 * Maps the six grade names to a numeric code and a score through three lookup tables built once in
 * the singleton, and reads the user's chosen grade from Prefs to return its score. Index i of
 * GRADE_NAMES, GRADE_CODES and GRADE_SCORES describes one grade, so the three arrays must keep the
 * same length and order. Every lookup falls back to the last grade (高三, code 11, score 54) when
 * the name or code is unknown.
 */
package com.ixraren.xuetuan.common;

import android.util.Pair;

import com.base.data.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

public class GradeLevels {

    /**
     * Holds the same six names with a prompt entry at index 0, so index i here equals
     * GRADE_NAMES[i - 1].
     */
    public static final String[] DEFAULT_GRADE = { "选择年级", "初一", "初二", "初三", "高一",
            "高二", "高三" };

    public static final String[] GRADE_NAMES = { "初一", "初二", "初三", "高一", "高二", "高三" };
    public static final int[] GRADE_CODES = { 6, 7, 8, 9, 10, 11 };
    /**
     * Parallel to GRADE_NAMES: 初一 scores 16 and 高三 scores 54; DEFAULT_SCORE and DEFAULT_CODE
     * repeat the last entries.
     */
    public static final int[] GRADE_SCORES = { 16, 22, 27, 33, 40, 54};
    public static final int DEFAULT_SCORE = 54;
    public static final int DEFAULT_CODE = 11;

    /**
     * Both constants resolve to 高三; FALLBACK is used for unknown codes and DEFAULT for a missing
     * stored grade.
     */
    public static final String FALLBACK_GRADE_NAME = GRADE_NAMES[5];
    public static final String DEFAULT_GRADE_NAME = GRADE_NAMES[5];

    private static GradeLevels instance;
    private HashMap<String, Integer> gradeScores = new HashMap<String, Integer>();
    private HashMap<String, Integer> gradeCodes;
    private HashMap<Integer, String> codeGrades;

    /**
     * The maps are filled entry by entry from the arrays, so adding a grade means extending all
     * three arrays and these puts.
     */
    private GradeLevels() {
        gradeScores.put(GRADE_NAMES[0], GRADE_SCORES[0]);
        gradeScores.put(GRADE_NAMES[1], GRADE_SCORES[1]);
        gradeScores.put(GRADE_NAMES[2], GRADE_SCORES[2]);
        gradeScores.put(GRADE_NAMES[3], GRADE_SCORES[3]);
        gradeScores.put(GRADE_NAMES[4], GRADE_SCORES[4]);
        gradeScores.put(GRADE_NAMES[5], GRADE_SCORES[5]);

        gradeCodes = new HashMap<String, Integer>();
        gradeCodes.put(GRADE_NAMES[0], GRADE_CODES[0]);
        gradeCodes.put(GRADE_NAMES[1], GRADE_CODES[1]);
        gradeCodes.put(GRADE_NAMES[2], GRADE_CODES[2]);
        gradeCodes.put(GRADE_NAMES[3], GRADE_CODES[3]);
        gradeCodes.put(GRADE_NAMES[4], GRADE_CODES[4]);
        gradeCodes.put(GRADE_NAMES[5], GRADE_CODES[5]);

        codeGrades = new HashMap<Integer, String>();
        codeGrades.put(GRADE_CODES[0], GRADE_NAMES[0]);
        codeGrades.put(GRADE_CODES[1], GRADE_NAMES[1]);
        codeGrades.put(GRADE_CODES[2], GRADE_NAMES[2]);
        codeGrades.put(GRADE_CODES[3], GRADE_NAMES[3]);
        codeGrades.put(GRADE_CODES[4], GRADE_NAMES[4]);
        codeGrades.put(GRADE_CODES[5], GRADE_NAMES[5]);
    }

    public static GradeLevels getInstance() {
        if (instance == null) {
            synchronized (GradeLevels.class) {
                if (instance == null) {
                    instance = new GradeLevels();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the stored grade name under the key grade. A missing key yields 高三 and thus 54, and so
     * does a stored name that is not in the table; a stored 初二 gives 22.
     */
    public int getGradeScore() {
        String grade = Prefs.getInstance().getString("grade", DEFAULT_GRADE_NAME);
        Integer score = gradeScores.get(grade);
        if (score == null) {
            score = DEFAULT_SCORE;
        }
        return score;
    }

    /**
     * Same lookup as getGradeScore but under the key grade_home, so the two scores can differ.
     */
    public int getHomeGradeScore() {
        String grade = Prefs.getInstance().getString("grade_home",
                DEFAULT_GRADE_NAME);
        Integer score = gradeScores.get(grade);
        if (score == null) {
            score = DEFAULT_SCORE;
        }
        return score;
    }

    /**
     * Pairs each name with its code as a string, in array order, e.g. (初一, 6) first and (高三, 11)
     * last.
     */
    public ArrayList<Pair<String, String>> getGradeList() {
        ArrayList<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
        for (int i = 0; i < GRADE_NAMES.length; i++) {
            list.add(new Pair<String, String>(GRADE_NAMES[i],
                    String.valueOf(gradeCodes.get(GRADE_NAMES[i]))));
        }
        return list;
    }

    /**
     * getGradeName(8) returns 初三; any code outside 6 to 11 returns 高三.
     */
    public String getGradeName(int gradeCode) {
        String result = codeGrades.get(gradeCode);
        if (result == null) {
            result = FALLBACK_GRADE_NAME;
        }
        return result;
    }

    /**
     * Inverse of getGradeName; an unknown or null name returns 11.
     */
    public int getGradeCode(String gradeName) {
        Integer code = gradeCodes.get(gradeName);
        if (code == null) {
            code = DEFAULT_CODE;
        }
        return code;
    }
}
