// Stand-in for JiaoZiVideoPlayer (cn.jzvd): a plain VideoView with the player's static controls; never fullscreen.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class Jzvd extends VideoView {
    static WeakReference<Jzvd> current = new WeakReference<>(null);

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void releaseAllVideos() {
        Jzvd jzvd = current.get();
        if (jzvd != null) jzvd.stopPlayback();
        current.clear();
    }

    /** True only when a fullscreen player consumed the back press; this one never goes fullscreen. */
    public static boolean backPress() {
        return false;
    }
}
