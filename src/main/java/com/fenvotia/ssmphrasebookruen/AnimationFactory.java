package com.fenvotia.ssmphrasebookruen;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Short view animations: the question card fades in, the right/wrong icon grows, and a category
 * row slides in from the side it scrolls in from.
 */
public class AnimationFactory {

    public static void doFade(View view) {
        Animation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(400);
        view.startAnimation(fade);
    }

    public static void doGrow(View view) {
        Animation grow = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(300);
        view.startAnimation(grow);
    }

    /**
     * A row past prevPosition comes up from below, any other row comes down from above.
     */
    public static void doCards(View view, int position, int prevPosition) {
        float fromY = position > prevPosition ? 1f : -1f;
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(300);
        view.startAnimation(slide);
    }
}
