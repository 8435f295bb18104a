/*
 * Base activity that gives every screen a shared toolbar and window setup. On creation it sets the
 * recents entry, locks portrait on most versions and applies an optional status bar style. Each
 * setContentView(int) inflates the layout and then wires the toolbar as the action bar with a
 * tinted back or close icon. Escape and the toolbar home arrow both call onBackPressed, which here
 * runs navigateUp to open the declared parent and finish. Subclasses adjust it through
 * shouldUseStatusBarStyle, shouldUseImmersiveMode, shouldShowCloseButton and
 * getNavigationIconColorRes.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

public class ToolbarActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop, the recents entry uses the app name, the launcher icon and the
        // navbarRecent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.nomnom_launcher);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(getString(R.string.app_name), icon, ResourcesCompat.getColor(getResources(), R.color.navbarRecent, null));
            setTaskDescription(taskDesc);
        }
        // Portrait is requested on every version except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs inside this onCreate, so a subclass's shouldUseStatusBarStyle is called before any
        // code the subclass runs after super.onCreate, and must not depend on it.
        applyStatusBarStyle();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Escape from a hardware keyboard acts as back.
            case KeyEvent.KEYCODE_ESCAPE: {
                onBackPressed();
                return true;
            }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    protected boolean shouldUseStatusBarStyle() {
        return false;
    }

    protected boolean shouldUseImmersiveMode() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Immersive flags are set before inflating, and setupToolbar runs after because it looks
        // up R.id.toolbar in the new layout. Only this int overload does this.
        applyImmersiveMode();
        super.setContentView(layoutResID);
        setupToolbar();
    }

    private void applyImmersiveMode() {
        if (shouldUseImmersiveMode()) {
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content lay out behind the status bar
            // while the bar stays visible.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    protected void setupToolbar() {
        // Does nothing when the layout has no toolbar. setSupportActionBar must come first so
        // setHomeButtonEnabled finds an action bar. The back icon is set before setCloseButton,
        // which may replace it. FragmentStackActivity calls this again through resetToolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setNavigationIcon(R.drawable.back_btn, getString(R.string.adaBackBtn));
            setHomeButtonEnabled(true);
            setCloseButton();
            setToolbarVisibility(View.VISIBLE);
            setLogoMode(false);
        }
    }

    public void setHomeButtonEnabled(boolean enabled){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setDisplayShowHomeEnabled(enabled);
        }
    }

    public void setTitles(String title, String secondaryTitle, int titleColorRes, int secondaryColorRes) {
        // A null title ignores the whole call, so the secondary title cannot change on its own.
        // Colors are resource ids, resolved here.
        if (toolbar == null || title == null) return;
        TextView titleTv = (TextView) toolbar.findViewById(R.id.title);
        if (titleTv != null) {
            ViewStyler.applyText(titleTv, title);
            titleTv.setTextColor(ContextCompat.getColor(this, titleColorRes));
        }
        TextView secondaryTv = (TextView) toolbar.findViewById(R.id.secondaryTitle);
        ImageView chevronDown = (ImageView) toolbar.findViewById(R.id.chevronDown);
        // The secondary title and chevron are shown or hidden together, only when both views
        // exist. The chevron is tinted with the title color.
        if (secondaryTv != null && chevronDown != null) {
            if (secondaryTitle != null) {
                ViewStyler.applyText(secondaryTv, secondaryTitle);
                secondaryTv.setTextColor(ContextCompat.getColor(this, secondaryColorRes));
                secondaryTv.setVisibility(View.VISIBLE);
                chevronDown.setVisibility(View.VISIBLE);
                chevronDown.setColorFilter(ContextCompat.getColor(this, titleColorRes));
            } else {
                secondaryTv.setVisibility(View.GONE);
                chevronDown.setVisibility(View.GONE);
            }
        }
    }

    public void setToolbarTitle(String title) {
        setTitles(title, null, getTitleColorRes(), getSubtitleColorRes());
    }

    public void setTitles(String title, String secondaryTitle) {
        setTitles(title, secondaryTitle, getTitleColorRes(), getSubtitleColorRes());
    }

    public void setTitleClickListener(View.OnClickListener clickListener) {
        if (toolbar == null) return;
        View titleContainer = toolbar.findViewById(R.id.titleContainer);
        if (titleContainer != null) {
            titleContainer.setOnClickListener(clickListener);
        }
    }

    private @ColorRes
    int getTitleColorRes() {
        return R.color.toolbarTitle;
    }

    ;

    private @ColorRes
    int getSubtitleColorRes() {
        return R.color.colorGrey3;
    }

    ;

    protected @ColorRes
    int getNavigationIconColorRes() {
        return R.color.colorGrey1;
    }

    protected void makeToolbarTransparent() {
        if (toolbar == null) return;
        // Only the background drawable's alpha becomes 0; the toolbar's children stay visible.
        toolbar.getBackground().setAlpha(0);
    }

    protected boolean shouldShowCloseButton() {
        return false;
    }

    public void setCloseButton() {
        // When a subclass opts in, the close icon replaces the back icon set earlier in
        // setupToolbar.
        if (shouldShowCloseButton()) {
            setNavigationIcon(R.drawable.cancel_btn, getString(R.string.adaCloseBtn));
        }
    }

    public void setNavigationIcon(int resId, String description) {
        if (toolbar != null) {
            // Finds the navigation ImageButton by its default navigateUp description and renames
            // it. After a first call it no longer matches, and setNavigationContentDescription
            // below still sets the description.
            for (int i = 0, count = toolbar.getChildCount(); i < count; i++) {
                View child = toolbar.getChildAt(i);
                if (child != null && child instanceof ImageButton) {
                    if (child.getContentDescription() != null && child.getContentDescription().toString().equalsIgnoreCase(getString(R.string.navigateUp))) {
                        child.setContentDescription(description);
                        break;
                    }
                }
            }
            // The tint color comes from getNavigationIconColorRes, which subclasses may override.
            Drawable drawable = AppUtils.tintDrawable(resId, getNavigationIconColorRes());
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationContentDescription(description);
        }
    }

    public String getNavigationDescription() {
        if (toolbar != null) {
            return toolbar.getNavigationContentDescription().toString();
        }
        return "";
    }

    public void setToolbarVisibility(int visibility) {
        View toolbarContainer = findViewById(R.id.toolbarContainer);
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(visibility);
        }
    }

    public void setLogoMode(boolean flag) {
        // true shows the logo and hides the title container; false, as setupToolbar uses, does the
        // reverse.
        View logo = findViewById(R.id.nomnom_logo);
        View title = findViewById(R.id.titleContainer);
        if (logo != null) {
            logo.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if (title != null) {
            title.setVisibility(!flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        navigateUp();
    }

    protected void navigateUp() {
        // The parent comes from the manifest's parent activity declaration. CLEAR_TOP with
        // SINGLE_TOP brings an existing parent forward and drops the activities above it. This
        // activity finishes even when no parent is declared.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null) {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(upIntent);
        }
        DisplayUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so overrides such as FragmentStackActivity's
        // fragment popping apply to it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so it is true only between
        // those calls.
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public void setStatusBarColor(@ColorRes int statusBarColorRes) {
        if (AppUtils.isLollipopOrAbove()) {
            Window window = getWindow();
            // The window must draw system bar backgrounds and not be translucent for the status
            // bar color to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(ContextCompat.getColor(this, statusBarColorRes));
            }
        }
    }

    public void setTransparentStatusBar(){
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clears the translucent status flag and makes the bar transparent, so whatever the layout
        // draws behind it shows through.
        com.mikepenz.materialize.util.UIUtils.setTranslucentStatusFlag(this, false);
        window.setStatusBarColor(Color.TRANSPARENT);

	}

    public void toggleLightStatusBar() {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // From API 23 the light status bar flag is set. Below that the bit is flipped instead, so
        // a second call there clears it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            flags ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }


    private void applyStatusBarStyle() {
        // The light status bar flag exists only from API 23, so older versions get the
        // statusBarColor resource instead.
        if (shouldUseStatusBarStyle()) {
            // Dark status bar icons on a white status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                setStatusBarColor(R.color.white);
                toggleLightStatusBar();
            }
            else
                setStatusBarColor(R.color.statusBarColor);
        }
    }


}
