// Stand-in for the Aliyun RTC video-call view behind alive_view: no video; shows the joined channel and a 挂断 button that ends the call.
package com.data.lanque.sophon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.data.lanque.sophon.bean.RTCAuthInfo;

public class AlivcVideoCallView extends FrameLayout {
    public final AliVideoCanvas mLocalAliVideoCanvas = new AliVideoCanvas();
    private final TextView mStatusView;
    private AlivcVideoCallNotifyListner mNotifyListener;
    private String mDisplayName;
    private String mChannel;
    private RTCAuthInfo mRtcAuthInfo;
    private boolean mInCall;

    public AlivcVideoCallView(Context context) {
        this(context, null);
    }

    public AlivcVideoCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mStatusView = new TextView(context);
        mStatusView.setTextColor(Color.WHITE);
        addView(mStatusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button hangUp = new Button(context);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> {
            leave();
            if (mNotifyListener != null) mNotifyListener.onNotify();
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        addView(hangUp, lp);
    }

    public void setAlivcVideoCallNotifyListner(AlivcVideoCallNotifyListner listener) {
        mNotifyListener = listener;
    }

    /** Joins the channel as displayName. */
    public void auth(String displayName, String channel, RTCAuthInfo rtcAuthInfo) {
        mDisplayName = displayName;
        mChannel = channel;
        mRtcAuthInfo = rtcAuthInfo;
        mInCall = true;
        mStatusView.setText(mDisplayName + " 已加入频道：" + mChannel);
    }

    /** Leaves the channel; a second call does nothing. */
    public void leave() {
        if (!mInCall) return;
        mInCall = false;
        mRtcAuthInfo = null;
        mStatusView.setText("已离开频道：" + mChannel);
    }

    public static class AliVideoCanvas {
        public boolean enableBeauty;
    }

    /** Told when the call ends. */
    public interface AlivcVideoCallNotifyListner {
        void onNotify();
    }
}
