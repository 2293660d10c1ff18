// Stand-in for the PromptDialog library: a small dialog over an activity that shows a loading
// spinner with a text, or a success / error text that closes itself after a short time.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {

    private static final long RESULT_SHOW_MILLIS = 1500;

    private final Activity mActivity;
    private final Dialog mDialog;
    private final ProgressBar mProgress;
    private final TextView mText;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismiss = this::dismiss;

    public PromptDialog(Activity activity) {
        mActivity = activity;
        int padding = dp(20);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        box.setBackground(background);

        mProgress = new ProgressBar(activity);
        box.addView(mProgress);
        mText = new TextView(activity);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        mText.setPadding(0, dp(8), 0, 0);
        box.addView(mText);

        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showLoading(String text) {
        show(text, true);
    }

    /**
     * Success and error look the same in this stub, showing only text with no icon, unlike the
     * PromptDialog library, which shows its own mark for each.
     */
    public void showSuccess(String text) {
        show(text, false);
        mHandler.postDelayed(mDismiss, RESULT_SHOW_MILLIS);
    }

    public void showError(String text) {
        show(text, false);
        mHandler.postDelayed(mDismiss, RESULT_SHOW_MILLIS);
    }

    public void dismiss() {
        mHandler.removeCallbacks(mDismiss);
        if (mDialog.isShowing() && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
    }

    /**
     * This is the same as dismiss in this stub, which has no closing animation; in the
     * PromptDialog library, dismissImmediately skips the animation that dismiss plays.
     */
    public void dismissImmediately() {
        dismiss();
    }

    private void show(String text, boolean loading) {
        mHandler.removeCallbacks(mDismiss);
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mText.setText(text);
        if (!mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }
}
