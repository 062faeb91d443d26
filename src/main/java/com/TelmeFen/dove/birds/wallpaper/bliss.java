/*
 * A full-screen activity that shows a white text, centered, taken from the launching intent. When
 * a positive duration is passed, it closes itself after that many milliseconds with RESULT_OK and
 * an extra whose key comes from preferences. On creation it copies the "depart" preference into
 * "guests" in the shared "hills" preferences. bulgaria's onResume compares "guests" with its own
 * departState to decide whether it stays open after this screen returns.
 */
package com.TelmeFen.dove.birds.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class bliss extends Activity {


    SharedPreferences prefs;
    String message;
    long duration;
    String resultKey;
    Bundle extras;
    CountDownTimer timer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // With no extras the duration is 0 and the message is empty, so the screen shows nothing
        // and no timer starts.
        extras = getIntent().getExtras();

        if (extras == null) {
            duration = 0;

            message = "";
        } else {


            // getLong yields 0 when "commentary" is absent, which also leaves the screen open with
            // no timer.
            duration = extras.getLong("commentary");

            message = extras.getString("bacteria");

        }


        prefs =
                getSharedPreferences("hills", Context.MODE_PRIVATE);

        // The result extra is keyed by "carrot"; when that preference is missing, the key is the
        // empty default.
        resultKey = prefs.getString("carrot", "");


        // This write must happen here: bulgaria treats "guests" equal to "depart" as a reason to
        // stay open when it resumes.
        getSharedPreferences("hills", Context.MODE_PRIVATE).edit()
                .putString("guests", prefs.getString("depart", ""))
                .apply();





        // requestWindowFeature has to run before setContentView, which is why the window is set up
        // before the layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        this.getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);


        RelativeLayout layout = new RelativeLayout(this);


        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(relativeParam);

         textView.setText(message);
         textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
         textView.setTextColor(Color.WHITE);
         RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
         textParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
         layout.addView(textView, textParam);



        setContentView(layout);

        if(duration > 0) {
            // Interval and total are the same, so the timer acts as a single delay; with 3000 ms,
            // onFinish closes the screen about three seconds after creation.
            timer = new CountDownTimer(duration, duration) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {




                    // The returned intent carries an empty string under resultKey; the caller
                    // reads it from the RESULT_OK result.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(resultKey,
                            "");
                    setResult(RESULT_OK, returnIntent);

                    finish();


                }
            }.start();
        }


    }



    @Override
    protected void onDestroy() {

        // A screen closed before its time is up neither waits nor closes again.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {

        super.onResume();
    }


}
