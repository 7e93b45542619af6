/*
 * Runs a two-pad hold-to-scan screen that opens Result once each pad has been held for four
 * seconds. Pressing a pad disables the other pad and shows a scan line that sweeps up and down the
 * pressed pad. The press also starts a counting thread and posts a 4000 ms timeout on mHandler. If
 * the timeout fires, the pad is counted in sum_up and stays disabled; lifting the finger first
 * cancels the timeout, so the pad can be tried again. Both outcomes run through action_up_One or
 * action_up_Two, which stop the scan and call check_both_scanner; that method starts Result once
 * sum_up reaches 2.
 */
package solnenor.lovecalculator.other.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solnenor.lovecalculator.R;

public class ThumbActivity extends AppCompatActivity {
  public int counter;
  public DisplayMetrics dm;
  public String name_1;
  public String name_2;
  public int screen_height;
  public int screen_width;
  /**
   * Number of pads held through the full timeout. Only the timeout runnables raise it, one step
   * each, so it goes 0, 1, 2.
   */
  public int sum_up;
    public TextView text_view_nameOne;
  public TextView text_view_nameTwo;
    public LinearLayout line_horizontal_1,line_horizontal_2;
    /**
     * anim, thread, counter and mHandler serve both pads. One set is enough because pressing
     * either pad disables the other until that pad is released or counted.
     */
    public TranslateAnimation anim;
   public  RelativeLayout button_touch_1,button_touch_2;
    ImageView iv1;
    /**
     * Set on an early release and read by the counting thread to stop; reset to false on each new
     * press.
     */
    boolean released_one , released_two;




    private Handler handler;
    public Handler mHandler;
    private Handler mHandlerr;
    private Thread thread;
    private Handler progressBarHandler;
    private LinearLayout nativeAdContainer;
    public Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_thumb);

        ImageView iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        button_touch_1 = (RelativeLayout) findViewById(R.id.scan_1);
        line_horizontal_1 = (LinearLayout) findViewById(R.id.line_dropdonw);
        button_touch_2 = (RelativeLayout) findViewById(R.id.scan_2);
        line_horizontal_2 = (LinearLayout) findViewById(R.id.line_dropdonw2);

        text_view_nameOne = (TextView) findViewById(R.id.name_first);
        text_view_nameTwo = (TextView) findViewById(R.id.name_second);

        // The scan lines start detached and are added only while a pad is held. ViewGroup.addView
        // throws if the child already has a parent, so each add on ACTION_DOWN depends on this
        // removal and on the one in the action_up methods.
        button_touch_1.removeView(line_horizontal_1);
        button_touch_2.removeView(line_horizontal_2);


        released_one = false;
        released_two = false;
        counter = 0;
        this.mHandlerr = new Handler();

        progressBarHandler = new Handler();
        handler = new Handler();



        sum_up = 0;
        dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;





        // The names come from the launching intent's namefirst and namesecond extras and are only
        // displayed on this screen.
        Intent intent = getIntent();
        this.name_1 = intent.getStringExtra("namefirst");
        this.name_2 = intent.getStringExtra("namesecond");


        text_view_nameOne.setText(this.name_1);
        text_view_nameTwo.setText(this.name_2);




        button_touch_1.setOnTouchListener(new TouchListenerOne());



        button_touch_2.setOnTouchListener(new TouchListenerTwo());



    }


    /**
     * steup 2 is an early release: the pad is marked released and gets its plain background, so it
     * can be pressed again. steup 1 is the timeout: the pad is disabled and keeps the thumb
     * background. In both cases the pending timeout is cancelled, counter and the thread are
     * stopped, and the line is removed before the total is checked.
     */
    public void action_up_Two(int steup) {
        if (steup == 2) {

            released_two = true;
            button_touch_2.setBackgroundResource(R.drawable.scanner_pink);
        } else if (steup == 1) {

            button_touch_2.setEnabled(false);

            button_touch_2.setBackgroundResource(R.drawable.scanner_pink_thumb);
        }
        // Cancelling here keeps an early release from being counted later by the 4000 ms timeout.
        mHandler.removeCallbacksAndMessages(null);
        counter = 0;
        thread.interrupt();

        handler.removeCallbacks(null);
        line_horizontal_2.clearAnimation();
        anim.reset();
        button_touch_2.removeView(line_horizontal_2);
        check_both_scanner();
    }

    /**
     * Same steps as action_up_Two, applied to pad one.
     */
    public void action_up_One(int steup) {
        if (steup == 2) {

            button_touch_1.setBackgroundResource(R.drawable.scanner_blue);
            released_one = true;
        } else if (steup == 1) {
            button_touch_1.setEnabled(false);

            button_touch_1.setBackgroundResource(R.drawable.scanner_blue_thumb);
        }
        mHandler.removeCallbacksAndMessages(null);
        counter = 0;
        thread.interrupt();
        handler.removeCallbacks(null);
        line_horizontal_1.clearAnimation();
        anim.reset();
        button_touch_1.removeView(line_horizontal_1);
        check_both_scanner();
    }

    /**
     * Starts Result only when the second pad is counted. Result reads the names from shared
     * preferences, so no extras are passed here. finish keeps this screen off the back stack.
     */
    public void check_both_scanner() {
        if (sum_up == 1) {

        }
        if (sum_up == 2) {

            intent = new Intent(getApplicationContext(), Result.class);
            startActivity(intent);

            finish();



        }
    }


    class ResultLauncher implements Runnable {
        public void run() {

            intent = new Intent(getApplicationContext(), Result.class);
            intent.putExtra("namefirst", name_1);
            intent.putExtra("namesecond", name_2);
            startActivity(intent);

            finish();

        }
    }

    class TouchListenerTwo implements View.OnTouchListener {
        /**
         * Raises counter by 2 every 60 ms, starting from 0, until it passes 98: 50 steps, or about
         * 3 seconds. It stops early once released_two is set.
         */
        class ProgressRunnerTwo implements Runnable {
            class NoOpTask implements Runnable {
                public void run() {
                }
            }

            @Override
            public void run() {
                final int MAX = 98;

                while (counter <= MAX) {
                    if (released_two) {
                        break;
                    }
                    counter += 2;
                    handler.post(new NoOpTask());

                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }


            }
        }

        /**
         * Fires only if pad two is still held after 4000 ms. It re-enables pad one, counts pad two
         * and disables it through action_up_Two(1). If pad one was already counted, sum_up becomes
         * 2 and check_both_scanner opens Result.
         */
        class ScanTimeoutTwo implements Runnable {
            public void run() {
                button_touch_1.setEnabled(true);

                sum_up++;
                action_up_Two(1);
            }
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Disabling pad one first keeps its touches from reaching its listener while
                    // this pad is using the shared thread, animation and handler.
                    button_touch_1.setEnabled(false);

                    button_touch_2.addView(line_horizontal_2);

                    button_touch_2.setBackgroundResource(R.drawable.scanner_pink_thumb);
                    int height = button_touch_2.getHeight();
                    // The height is read at press time, after layout. With a 400 px pad, the line
                    // travels 350 px down in 2 s and back, repeating until it is cleared.
                    anim = new TranslateAnimation(0, 0, 0, height - 50);
                    anim.setDuration(2000);
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.REVERSE);
                    line_horizontal_2.startAnimation(anim);


                    released_two = false;

                    thread = new Thread(new ProgressRunnerTwo());
                    thread.start();
                    mHandler = new Handler();

                    mHandler.postDelayed(new ScanTimeoutTwo(), 4000);
                    break;
                // Once the timeout has disabled this pad, Android stops calling its touch
                // listener. The later ACTION_UP then never reaches here, so here sum_up 1 means
                // pad one has counted, and it stays disabled.
                case MotionEvent.ACTION_UP:

                    button_touch_1.setEnabled(sum_up == 0);
                    action_up_Two(2);
                    break;
            }
            // Returning true consumes ACTION_DOWN, so the ACTION_UP of the same gesture is
            // delivered to this listener.
            return true;
        }


    }

    class TouchListenerOne implements View.OnTouchListener {
        class ProgressRunnerOne implements Runnable {
            class NoOpTaskOne implements Runnable {
                public void run() {
                }
            }

            @Override
            public void run() {
                final int MAX = 98;
                while (counter <= MAX) {
                    if (released_one) {
                        break;
                    }
                    counter += 2;

                    handler.post(new NoOpTaskOne());
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }


            }
        }

        /**
         * Fires only if pad one is still held after 4000 ms. It re-enables pad two, counts pad one
         * and disables it through action_up_One(1).
         */
        class ScanTimeoutOne implements Runnable {
            public void run() {
                button_touch_2.setEnabled(true);
                sum_up++;
                action_up_One(1);
            }
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Disabling pad two first keeps its touches from reaching its listener while
                    // pad one is using the shared state.
                    button_touch_2.setEnabled(false);

                    button_touch_1.addView(line_horizontal_1);


                    button_touch_1.setBackgroundResource(R.drawable.scanner_blue_thumb);
                    int height = button_touch_1.getHeight();
                    anim = new TranslateAnimation(0, 0, 0, height - 50);
                    anim.setDuration(2000);
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.REVERSE);
                    line_horizontal_1.startAnimation(anim);

                    released_one = false;

                    thread = new Thread(new ProgressRunnerOne());
                    thread.start();

                    mHandler = new Handler();
                    mHandler.postDelayed(new ScanTimeoutOne(), 4000);

                    break;
                case MotionEvent.ACTION_UP:
                    // Pad two is enabled again only while no pad has been counted; once pad two
                    // has been counted, it stays disabled.
                    button_touch_2.setEnabled(sum_up == 0);
                    action_up_One(2);

                    break;
            }
            return true;
        }


    }


}
