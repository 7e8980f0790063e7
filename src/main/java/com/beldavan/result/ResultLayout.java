/*
 * Positions the result screen's views with absolute coordinates designed for a 480x854 reference
 * screen, scaled by the owning activity's width and height ratios, and fills the score and level
 * text from the "preference" store. All the work runs in the constructor, which reads the ratios
 * and finds the views in the activity. It must therefore be called after setContentView and
 * getDisplayRatio; otherwise the ratios are still zero and every scaled size becomes 0.
 */
package com.beldavan.result;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavan.ninjafighter.R;

/**
 * Keeps each area's reference geometry as constants, and the instance fields hold the scaled
 * values computed in the constructor.
 */
public class ResultLayout {

    public static final int WRAP_CONTENT = -2;

    /**
     * Start values are the unscaled reference numbers; the constructor overwrites them.
     */
    private int title_x = 0;
    private int title_y = 0;
    private int title_width = 480;
    private int title_height = WRAP_CONTENT;

    public static final int TITLE_X = 0;
    public static final int TITLE_Y = 0;
    public static final int TITLE_WIDTH = 480;
    public static final int TITLE_HEIGHT = WRAP_CONTENT;

    private int buttonGroup_x = 0;
    private int buttonGroup_y = 597;
    private int buttonGroup_width = 480;
    private int buttonGroup_height = 170;

    public static final int BUTTON_GROUP_X = 0;
    public static final int BUTTON_GROUP_Y = 597;
    public static final int BUTTON_GROUP_WIDTH = 480;
    public static final int BUTTON_GROUP_HEIGHT = 170;

    private int adlantis_x = 0;
    private int adlantis_y = 512;
    private int adlantis_width = 480;
    private int adlantis_height = 85;

    public static final int ADLANTIS_X = 0;
    public static final int ADLANTIS_Y = 512;
    public static final int ADLANTIS_WIDTH = 480;
    public static final int ADLANTIS_HEIGHT = 85;

    private ResultActivity activity;

    public ResultLayout(Context context){
        // The context must be a ResultActivity, or this cast throws ClassCastException.
        this.activity = (ResultActivity) context;

        /** title */
        this.title_x = (int) (TITLE_X * activity.getRatioWidth());
        this.title_y = (int) (TITLE_Y * activity.getRatioHeight());
        this.title_width = (int) (TITLE_WIDTH * activity.getRatioWidth());
        // Scaling -2 would give another negative number, such as -3 at a ratio of 1.5, which is no
        // longer the wrap-content sentinel.
        this.title_height = TITLE_HEIGHT; // WRAP_CONTENT is not scaled

        LinearLayout linearLayout_title = (LinearLayout) this.activity
                .findViewById(R.id.linearLayout_result);
        linearLayout_title.setLayoutParams(new AbsoluteLayout.LayoutParams(
                this.title_width, this.title_height, this.title_x, this.title_y));

        // show user highscore
        SharedPreferences pref = this.activity.getSharedPreferences("preference",
                Context.MODE_PRIVATE);
        // distance text view
        TextView score = (TextView) this.activity
                .findViewById(R.id.textView_scoreText);
        // Both text views fall back to "0" when the key is missing.
        score.setText(String.valueOf(pref.getLong("score.current", 0)));
        // level text view
        TextView level = (TextView) this.activity.findViewById(R.id.textView_levelText);
        level.setText(String.valueOf(pref.getLong("level", 0)));

        // Position each button
        /** linearLayout_button */
        this.buttonGroup_x = (int) (BUTTON_GROUP_X * activity.getRatioWidth());
        // On a 720x1280 display, with a height ratio of about 1.499, y becomes (int) 894.8 = 894
        // and the height becomes (int) 254.8 = 254.
        this.buttonGroup_y = (int) (BUTTON_GROUP_Y * activity.getRatioHeight());
        this.buttonGroup_width = (int) (BUTTON_GROUP_WIDTH * activity.getRatioWidth());
        this.buttonGroup_height = (int) (BUTTON_GROUP_HEIGHT * activity.getRatioHeight());

        LinearLayout linearLayout_button = (LinearLayout) this.activity
                .findViewById(R.id.linearLayout_button);
        linearLayout_button.setLayoutParams(new AbsoluteLayout.LayoutParams(
                this.buttonGroup_width, this.buttonGroup_height,
                this.buttonGroup_x, this.buttonGroup_y));

        Button button_restart = (Button) this.activity.findViewById(R.id.button_restart);
        // Each of these two buttons takes the full group width and a scaled height of 85.4; the
        // two heights add up to about the 170-unit group height.
        button_restart.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (buttonGroup_width*1.0),
                (int) (85.4*activity.getRatioHeight())));

        Button button_ranking = (Button) this.activity.findViewById(R.id.button_ranking);
        button_ranking.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (buttonGroup_width*1.0),
                (int) (85.4*activity.getRatioHeight())));

        /** linearLayout_button2 */
        LinearLayout linearLayout_button2 = (LinearLayout) this.activity
                .findViewById(R.id.linearLayout_button2);
        // The second row starts right at the first group's bottom edge and is half as tall; in
        // reference units it runs from 597 + 170 = 767 and is 85 high.
        linearLayout_button2.setLayoutParams(new AbsoluteLayout.LayoutParams(
                this.buttonGroup_width, (int)(this.buttonGroup_height*0.5),
                this.buttonGroup_x, this.buttonGroup_y+this.buttonGroup_height));

        Button button_title = (Button) this.activity.findViewById(R.id.button_title);
        // Each button in this row is half the group width, so the title and more buttons share the
        // row equally.
        button_title.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (buttonGroup_width*0.5),
                (int) (85.4*activity.getRatioHeight())));

        Button button_more = (Button) this.activity.findViewById(R.id.button_more);
        button_more.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (buttonGroup_width*0.5),
                (int) (85.4*activity.getRatioHeight())));

        /** Adlantis ad area */
        this.adlantis_x = (int) (ResultLayout.ADLANTIS_X * this.activity.getRatioWidth());
        // In reference units the ad area covers 512 to 597, ending exactly where the button group
        // begins.
        this.adlantis_y = (int) (ADLANTIS_Y * this.activity.getRatioHeight());
        this.adlantis_width = (int) (ADLANTIS_WIDTH * this.activity.getRatioWidth());
        this.adlantis_height = (int) (ADLANTIS_HEIGHT * this.activity.getRatioHeight());

        LinearLayout linearLayout_Adlantis = (LinearLayout) this.activity
                .findViewById(R.id.linearLayout_Adlantis);
        linearLayout_Adlantis.setLayoutParams(new AbsoluteLayout.LayoutParams(
                this.adlantis_width, this.adlantis_height,
                this.adlantis_x, this.adlantis_y));

    }

}
