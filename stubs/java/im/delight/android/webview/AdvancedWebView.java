/* Stand-in for the AdvancedWebView library, which no registry here serves: a WebView that tells its
 * Listener about its pages (see README). */
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    /**
     * The activity is not kept in this stub, unlike the library, which holds it for its file
     * chooser.
     */
    public void setListener(Activity activity, final Listener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link counts as external when its host differs from the current page's, and the
                // first load always stays. The library instead reports only hosts outside its
                // permitted-hostname list, and loads every link when that list is empty.
                String host = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
                if (host != null && !host.equals(Uri.parse(url).getHost())) {
                    listener.onExternalPageRequest(url);
                    return true;
                }
                return false;
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> listener.onDownloadRequested(url,
                URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent));
    }

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDescription, String userAgent);

        /** A link leads to a page of another host; it is not loaded here. */
        void onExternalPageRequest(String url);
    }
}
