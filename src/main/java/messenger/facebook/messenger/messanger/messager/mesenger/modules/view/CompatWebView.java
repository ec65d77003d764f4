/*
 * Extends the web view with one optional listener that receives the new horizontal and vertical
 * scroll offsets after each scroll change.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CompatWebView extends WebView {
    private OnScrollChangedListener scrollListener;
    /**
     * 设置浏览滚动的监听
     */
    public void setOnScrollChangedCallback(OnScrollChangedListener listener) {
        // Passing null removes the listener, because onScrollChanged checks for it before calling.
        scrollListener = listener;
    }

    /**
     * 构造函数
     */
    public CompatWebView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     */
    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 滚动的回调，在这里我们可以监听我们想要的东西
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling behaves as in the base class. The old offsets are never
        // passed on.
        if(scrollListener != null){
            scrollListener.onScrolled(l, t);
        }
    }

    /**
     * 暴露给外部使用的监听接口
     */
    public static interface OnScrollChangedListener{
        public void onScrolled(int l, int t);
    }
}
