package kr.velriza.lib.app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import kr.velriza.lib.app.utils.ULog;

/**
 * Runs one blocking request off the main thread. doWork gets the Bundle given to setData and
 * writes its reply into it; the same Bundle then goes to OnResultListener.onSuccess on the main
 * thread. An exception thrown by doWork goes to onFail with FAIL_CODE and its message instead.
 * While it runs, a shared progress dialog may show (setProgress), and setMinTime holds the result
 * back until that many milliseconds have passed since start.
 */
public abstract class WorkInThread extends Thread {

    private static final String TAG = WorkInThread.class.getSimpleName();

    /** The code given to onFail when doWork throws; server codes such as 401 never take it. */
    public static final int FAIL_CODE = -1;

    public interface OnResultListener {
        boolean onSuccess(int requestId, Bundle data);

        void onFail(int requestId, int code, String msg);
    }

    private static ProgressDialog sProgressDialog;

    private final Context mContext;
    private final int mRequestId;
    private final OnResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Bundle mData = new Bundle();
    private boolean mProgress;
    private String mMessage;
    private int mMinTime;
    private long mStartTime;

    public WorkInThread(Context context, int requestId, OnResultListener listener) {
        mContext = context;
        mRequestId = requestId;
        mListener = listener;
    }

    public abstract void doWork(Bundle data) throws IOException;

    public WorkInThread setData(Bundle data) {
        mData = data;
        return this;
    }

    public WorkInThread setProgress(boolean progress) {
        mProgress = progress;
        return this;
    }

    public WorkInThread setMessage(String message) {
        mMessage = message;
        return this;
    }

    public WorkInThread setMinTime(int millis) {
        mMinTime = millis;
        return this;
    }

    @Override
    public synchronized void start() {
        mStartTime = SystemClock.uptimeMillis();
        if (mProgress) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });
        }
        super.start();
    }

    @Override
    public void run() {
        Exception error = null;
        try {
            doWork(mData);
        } catch (Exception e) {
            ULog.w(TAG, "request " + mRequestId + " failed: " + e);
            error = e;
        }
        final Exception result = error;
        long wait = mStartTime + mMinTime - SystemClock.uptimeMillis();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgress) {
                    hideProgressDialog();
                }
                if (mListener == null) {
                    return;
                }
                if (result == null) {
                    mListener.onSuccess(mRequestId, mData);
                } else {
                    mListener.onFail(mRequestId, FAIL_CODE, result.getMessage());
                }
            }
        }, Math.max(0, wait));
    }

    private void showProgressDialog() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        try {
            if (sProgressDialog == null || !sProgressDialog.isShowing()) {
                sProgressDialog = new ProgressDialog(mContext);
                sProgressDialog.setCancelable(false);
            }
            sProgressDialog.setMessage(mMessage);
            sProgressDialog.show();
        } catch (RuntimeException e) {
            // A window that is gone can't take the dialog; the request runs without it.
            ULog.w(TAG, "progress dialog: " + e);
            sProgressDialog = null;
        }
    }

    /** Dismisses the shared progress dialog, if one is showing. */
    public static void hideProgressDialog() {
        if (sProgressDialog == null) {
            return;
        }
        try {
            sProgressDialog.dismiss();
        } catch (RuntimeException e) {
            ULog.w(TAG, "progress dialog: " + e);
        }
        sProgressDialog = null;
    }
}
