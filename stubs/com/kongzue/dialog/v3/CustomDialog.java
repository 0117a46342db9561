// Stand-in for DialogV3's com.kongzue.dialog.v3.CustomDialog, written from its callers
// (TelinkBaseActivity, EditRoomActivity, SettingRoomActivity, MineFragment, LightItemAdapter,
// ClosePromptBinder, CloseConflictBinder).
// An android.app.Dialog over the given activity. build() inflates the layout once and hands it to
// OnBindView.onBind once; show() shows that same view every time, also after doDismiss().
// The window spans the screen width with a transparent background; the layout's own width and margins
// place the view (centred horizontally unless it sets layout_gravity). setAlign moves the window to the
// centre, top or bottom, also while it is showing.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final Dialog dialog;

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(layoutResId, new FrameLayout(activity), false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        dialog.setContentView(view, params);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlign(ALIGN.DEFAULT);
        if (onBindView != null) {
            onBindView.onBind(this, view);
        }
    }

    public static CustomDialog build(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutResId, onBindView);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return build(activity, layoutResId, onBindView).show();
    }

    public CustomDialog show() {
        dialog.show();
        return this;
    }

    public CustomDialog setAlign(ALIGN align) {
        // Window.setGravity also updates a window that is already showing.
        switch (align) {
            case TOP:
                dialog.getWindow().setGravity(Gravity.TOP);
                break;
            case BOTTOM:
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                break;
            default:
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
        }
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
