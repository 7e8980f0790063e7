/*
 * Names the one SharedPreferences file (PREFERENCE) and the keys that scenes use to pass data
 * through it; MainActivity stores its scene code under SCENE.
 */
package com.beldavan.ninjafighter;

/**
 * シーン間でやり取りするためのキー定義
 */
public class PreferenceKeys {

    public static final String PREFERENCE = "preference";

    /**
     * Holds an int scene code, one of MainActivity's constants from MAIN to END.
     */
    public static final String SCENE = "scene";

    public static final String NAME = "name";
    public static final String LEVEL = "level";
    public static final String EXP = "exp";
    public static final String EXP_MIN = "exp.min";
    public static final String EXP_MAX = "exp.max";
    public static final String SCORE = "score";
    public static final String JUMP_FLAG = "jump.flag";

    public static final String SCORE_CURRENT = "score.current";			// 処理中のスコア
    public static final String BEST_RECORD = "best.record";				// ハイスコア記録
    public static final String BEST_FLAG = "best.flag";					// ハイスコア記録フラグ

    public static final String DAILY_RECORD = "daily.record";			// 日にちごとのスコア記録
    public static final String DAILY_TIME = "daily.time";
    public static final String DAILY_FLAG = "daily.flag";

}
