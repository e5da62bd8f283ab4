/*
 * Holds one IconsActivity and is handed to ViewAnimator calls as their end callback. This ties the
 * activity's switching flag to when the animation comes to rest.
 */
package app.ui.listeners;

import app.util.ViewAnimator;
import cn.belrovo.iconpacktemplate.activity.IconsActivity;

/**
 * Clears IconsActivity.switching once a ViewAnimator animation has finished.
 */
public class IconsActivityListener implements ViewAnimator.AnimationEndListener {

    public final IconsActivity activity;

    public  IconsActivityListener(IconsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd() {
        activity.switching = false;
    }
}
