package com.velverio.iqdii.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;

/**
 * Toast显示工具类
 */
public class ToastUtils {

    /** 最近一次 showTostCenter 显示的提示, 供 cancelCenterToast 取消 */
    private static Toast centerToast;

    /**
     * 显示信息
     * 
     * @param context
     * @param resId
     */
    public static void show(final Context context, final int resId) {
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 显示信息
     * 
     * @param context
     * @param resId
     * @param duration
     */
    public static void show(final Context context, final int resId, final int duration) {
        show(context, context.getResources().getText(resId), duration);
    }

    /**
     * 显示信息
     * 
     * @param context
     * @param resId
     * @param duration
     * @param params
     */
    public static void show(final Context context, final int resId, final int duration, Object... params) {
        // Uses getString rather than getText, so styling in the resource is lost before
        // formatting.
        show(context, String.format(context.getResources().getString(resId), params), duration);
    }

    /**
     * 显示信息
     * 
     * @param context
     * @param resId
     * @param params
     */
    public static void show(final Context context, final int resId, Object... params) {
        show(context, String.format(context.getResources().getString(resId), params), Toast.LENGTH_SHORT);
    }

    /**
     * 显示信息
     * 
     * @param context
     * @param text
     */
    public static void show(final Context context, final CharSequence text) {

        show(context, text, Toast.LENGTH_SHORT);

    }

    /**
     * 显示信息
     * 
     * @param context
     * @param text
     * @param duration
     */
    public static void show(final Context context, final CharSequence text, final int duration) {
        // Each call makes a new Toast, so quick repeated calls queue up rather than replace each
        // other.
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 显示信息
     * 
     * @param context
     * @param text
     * @param duration
     * @param params
     */
    public static void show(final Context context, final String text, final int duration, Object... params) {
        show(context, String.format(text, params), duration);

    }

    /**
     * 显示信息
     * 
     * @param context
     * @param text
     * @param params
     */
    public static void show(final Context context, final String text, Object... params) {

        show(context, String.format(text, params), Toast.LENGTH_SHORT);

    }

    public static void showTostCenter(Activity mActivity, String notic) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The notice layout is inflated against the activity's toast_layout_root view. If no such
        // view exists, the parent is null.
        View layout = inflater.inflate(R.layout.ly_comm_notice, (ViewGroup) mActivity.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.tv_notic);
        // Concatenating with "" shows a null notice as the text "null" instead of failing.
        text.setText("" + notic);
        // The application context is used so the toast is not tied to the activity's lifetime.
        Toast toast = new Toast(mActivity.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        // 垂直居中显示
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
        centerToast = toast;
    }

    public static void cancelCenterToast() {
        if (centerToast != null) {
            centerToast.cancel();
            centerToast = null;
        }
    }

}
