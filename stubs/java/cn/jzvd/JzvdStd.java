// Stand-in for JiaoZiVideoPlayer (cn.jzvd): the standard player, a VideoView given a URL and title plus a thumbnail ImageView.
package cn.jzvd;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class JzvdStd extends Jzvd {
    public ImageView thumbImageView;
    public String title;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
    }

    /** Sets the source; playback starts only on start(). */
    public void setUp(String url, String title) {
        this.title = title;
        setVideoURI(Uri.parse(url));
        current = new WeakReference<>(this);
    }
}
