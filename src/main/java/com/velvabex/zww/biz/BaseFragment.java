/*
 * Fragment version of BaseActivity's helpers: keyboard show and hide, a single progress HUD with
 * optional timed dismissal, Umeng page tracking and a liveness check. Unlike the activity, it
 * binds no views, does not register with EventBus, and reports only page start and end, without
 * MobclickAgent.onResume or onPause. isFinished treats a fragment with no host activity as
 * finished, so showHUD quietly does nothing after detach.
 */
package com.velvabex.zww.biz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    private KProgressHUD mKProgressHUD;

    protected void showSoftKeyBoard(Context context, View focusView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    protected void hideKeyBoard() {
        // Needs the fragment attached, because getActivity() must be non-null here and on the next
        // lines.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Delay is in milliseconds. As in BaseActivity, the timed dismissal closes any HUD visible
     * when it fires.
     */
    public void showHUD(String tips, int delay) {
        showHUD(tips);
        Handler handler = new Handler();

        final Runnable r = new Runnable() {
            public void run() {
                dismissHUD();
            }
        };
        handler.postDelayed(r, delay);
    }

    public void showHUD(String tips) {
        if(isFinished()) {
            return;
        }
        if (mKProgressHUD == null) {
            // The HUD is built on the fragment's context and holds it until dismissHUD clears the
            // field.
            mKProgressHUD = KProgressHUD.create(getContext())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(tips == null || tips.length() <= 0 ? null : tips)
                    .setCancellable(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mKProgressHUD.dismiss();
                            mKProgressHUD = null;
                            dismissHUD();
                        }
                    }).show();
        } else if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }

    }

    public void dismissHUD() {
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissHUD();
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Returns the host activity's inflater rather than a fragment-specific one, so this too
        // needs the fragment attached.
        return getActivity().getLayoutInflater();
    }

    public boolean isFinished() {
        // A detached fragment has no activity to show dialogs on, so it counts as finished.
        if(getActivity() == null){
            return true;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getActivity().isDestroyed();
        }else {
            return getActivity().isFinishing();
        }
    }
}
