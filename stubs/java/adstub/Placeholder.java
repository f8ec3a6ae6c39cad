/*
 * Part of the ad SDK stand-ins in stubs/ (no ad server is reached here): the plain placeholder
 * views that their ads show, one solid colour for each kind of ad, and the main looper on which
 * their loads are answered.
 */
package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Placeholder {
    public static final int SPLASH = 0xFF1565C0;
    public static final int BANNER = 0xFFEF6C00;
    public static final int VIDEO = 0xFF6A1B9A;
    /** A splash is over this long after it is shown. */
    public static final long SPLASH_TIME = 5000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What a person or the clock does to a placeholder. */
    public interface Events {
        void shown();

        void tapped();

        /** The "skip" or "close" button. */
        default void closed() {
        }

        default void timeOver() {
        }
    }

    /**
     * A solid block described as "ad <id>". It is shown once it is in a window and visible there,
     * and a tap on it is reported.
     */
    public static View ad(Context context, String id, int color, final Events events) {
        TextView view = new TextView(context);
        view.setText("ad " + id);
        view.setContentDescription("ad " + id);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMinimumWidth(260);
        view.setMinimumHeight(80);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (v.isShown()) {
                            events.shown();
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.tapped();
            }
        });
        return view;
    }

    /** A splash: the ad with a "skip" button. Its time is over SPLASH_TIME after it is shown. */
    public static View splash(Context context, String id, final Events events) {
        final FrameLayout frame = new FrameLayout(context);
        frame.addView(ad(context, id, SPLASH, new Events() {
            @Override
            public void shown() {
                events.shown();
                MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (frame.isAttachedToWindow()) {
                            events.timeOver();
                        }
                    }
                }, SPLASH_TIME);
            }

            @Override
            public void tapped() {
                events.tapped();
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(button(context, "skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.closed();
            }
        }));
        return frame;
    }

    /** A video: the ad over the whole activity, with a "close" button that takes it away. */
    public static void video(Activity activity, String id, final Events events) {
        final FrameLayout page = new FrameLayout(activity);
        page.addView(ad(activity, id, VIDEO, events), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.addView(button(activity, "close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) page.getParent()).removeView(page);
                events.closed();
            }
        }));
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static Button button(Context context, String word, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(word);
        button.setContentDescription(word);
        button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        button.setOnClickListener(listener);
        return button;
    }
}
