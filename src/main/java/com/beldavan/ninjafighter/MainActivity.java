/*
 * Routes between game scenes by storing a scene code in the shared preference file under
 * PreferenceKeys.SCENE. onCreate measures the display, stores TITLE and opens the title activity.
 * Each later onResume reads the stored code and either starts the matching activity or finishes on
 * END. onDestroy and the Back key both store END, so a stored scene does not relaunch after this
 * activity closes. The display size and its ratios to a 480x854 reference are kept in fields for
 * the getters.
 */
package com.beldavan.ninjafighter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.ranking.RankingActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;

/**
 * シーンの管理
 */
public class MainActivity extends Activity {

    /**
     * Scene codes written under PreferenceKeys.SCENE; onResume switches on these values, and END
     * is also the default when no code is stored.
     */
    public final static int MAIN = 0;
    public final static int TITLE = 1;
    public final static int STAGE = 2;
    public final static int RESULT = 3;
    public final static int RANKING = 4;
    public final static int END = 5;

    /**
     * Reference height in pixels, used to scale the real screen; a 720x1280 display gives a width
     * ratio of 720/480 = 1.5 and a height ratio of 1280/854 ≈ 1.50.
     */
    public final static float XPERIA_HEIGHT = 854;          // 画面サイズの基準
    public final static float XPERIA_WIDTH = 480;

    private int disp_width, disp_height;
    private float ratio_width, ratio_height;
    private boolean titleStarted;     // onCreate has opened the title, so the first onResume leaves it

    // ディスプレイのサイズを求める
    public void getDisplaySize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);		// WindowManagerのインスタンス化
         Display disp = wm.getDefaultDisplay();											// 表示領域の大きさを取得
         setDispWidth(disp.getWidth());													// 画面の幅(pixel)
         setDispHeight(disp.getHeight());												// 画面の高さ(pixel)
    }

    // ディスプレイの大きさ比率を求める
    public void getDisplayRatio() {
        // Measures again first, so the ratios always match the current display size.
        getDisplaySize();
        // XPERIA_WIDTH is a float, so the int width is divided in floating point rather than
        // truncated.
        setRatioWidth(getDispWidth() / XPERIA_WIDTH);
        setRatioHeight(getDispHeight() / XPERIA_HEIGHT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // フルスクリーン表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getDisplaySize();
        getDisplayRatio();

        SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // TITLE is stored before TitleActivity starts, so when this activity resumes later it
        // relaunches the title scene unless another scene overwrote the key.
        editor.putInt(PreferenceKeys.SCENE, TITLE);
        editor.commit();

        Intent intent = new Intent(this, TitleActivity.class);
        // onResume follows onCreate: titleStarted keeps its TITLE case from opening a second title.
        startActivity(intent);
        titleStarted = true;
    }

    /** onCreate -> onResume */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE);
        // A missing key reads as END, so with nothing stored this activity finishes.
        int scene = pref.getInt(PreferenceKeys.SCENE, MainActivity.END);

        switch (scene) {
        case MAIN:
            /** no such case */
            break;

        case TITLE: {
            if (titleStarted) {
                titleStarted = false;
                break;
            }
            Intent intent = new Intent(this, TitleActivity.class);
            startActivity(intent);
            break;
        }

        // STAGE, RESULT and RANKING start their activity every time this one resumes with that
        // code stored, with no once-only guard like TITLE's.
        case STAGE: {
            Intent intent = new Intent(this, StageActivity.class);
            startActivity(intent);
            break;
        }

        case RESULT: {
            Intent intent = new Intent(this, ResultActivity.class);
            startActivity(intent);
            break;
        }

        case RANKING:
            Intent intent = new Intent(this, RankingActivity.class);
            startActivity(intent);
            break;

        case END:
            finish();
            break;

        // Unknown codes start nothing and leave this activity in place.
        default:
            break;
        }
    }

    /** onResume -> onPause <-> onResume -> onStop -> onDestroy */
    @Override
    public void onDestroy() {
        super.onDestroy();

        SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Storing END here makes a later read of the key finish rather than relaunch a scene; a
        // fresh onCreate overwrites it with TITLE.
        editor.putInt(PreferenceKeys.SCENE, END);
        editor.commit();
     }

    /** 戻るボタンの処理 */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half is handled, so one press of Back stores END and finishes once
        // rather than again on key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(PreferenceKeys.SCENE, END);
                editor.commit();
                // finish comes after the commit, so END is already saved when the preference is
                // next read.
                finish();
            }
                break;
            }
        }
        // Every event, Back included, still goes to the default handler after the handling above.
        return super.dispatchKeyEvent(event);
    }

    public void setDispWidth(int disp_width) {
        this.disp_width = disp_width;
    }

    public int getDispWidth() {
        return disp_width;
    }

    public void setDispHeight(int disp_height) {
        this.disp_height = disp_height;
    }

    public int getDispHeight() {
        return disp_height;
    }

    public void setRatioWidth(float ratio_width) {
        this.ratio_width = ratio_width;
    }

    public float getRatioWidth() {
        return ratio_width;
    }

    public void setRatioHeight(float ratio_height) {
        this.ratio_height = ratio_height;
    }

    public float getRatioHeight() {
        return ratio_height;
    }
}
