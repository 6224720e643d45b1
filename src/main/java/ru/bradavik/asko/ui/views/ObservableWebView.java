package ru.bradavik.asko.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView с возможностью прослушивания изменений скролла.
 */
public class ObservableWebView extends WebView {

    /**
     * Интерфейс обратного вызова для прослушивания скролла.
     */
    public interface ScrollChangeListener {

        /**
         * Метод вызывается при изменении скролла контента.
         *
         * @param webView       {@link WebView} вызвавший метод.
         * @param scrollX       Целевое значение смещения по оси X.
         * @param scrollY       Целевое значение смещения по оси Y.
         * @param oldScrollX    Предыдущее значение смещения по оси X.
         * @param oldScrollY    Предыдущее значение смещения по оси Y.
         */
        void onScrollChange(WebView webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** Переменная для доступа к интерфейсу обратного вызова. */
    private ScrollChangeListener scrollChangeListener;

    /**
     * Only the XML inflation constructor exists, so the view is created from layouts rather than
     * with a context alone.
     */
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Получает интерфейс обратного вызова для прослушивания изменения скролла контента.
     *
     * @return Интерфейс обратного вызова.
     */
    public ScrollChangeListener getOnScrollChangeListener() {
        // Null until a listener is set.
        return scrollChangeListener;
    }

    /**
     * Устанавливает интерфейс обратного вызова для прослушивания изменения скролла контента.
     *
     * @param onScrollChangeListener Интерфейс обратного вызова.
     */
    public void setOnScrollChangeListener(ScrollChangeListener onScrollChangeListener) {
        // Overloads View's own setOnScrollChangeListener, so a bare null argument is ambiguous.
        // Clear the listener with a cast to ScrollChangeListener. A new listener replaces the
        // previous one.
        scrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // super runs first, so the platform's own scroll handling sees the change before this
        // callback.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Read once, so the null check and the call see the same listener even if it is replaced
        // meanwhile.
        ScrollChangeListener listener = scrollChangeListener;
        if (listener != null) {
            listener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
