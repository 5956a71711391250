/*
 * Shows a web page picked by the "Category" intent extra inside a WebView, with the category read
 * again on each new intent. onCreate and onNewIntent either start a session request and hand
 * control to a GrcWebPollTask on a Handler, or call setupWebView and then loadCategoryPage
 * straight away. loadCategoryPage fills the category's URL template in one of three ways: a
 * platform prefix with an optional login post, country and language with a fetch on a worker
 * thread, or the plain URL. Back presses walk the WebView history, with about:blank entries
 * handled separately for legal pages, and onDestroy clears session cookies and destroys the view.
 * stripNdSections removes marker-delimited blocks from a page string.
 */
package com.ralverio.psstore.ui.store;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ViewUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import unnamed.BaseRequestSender;
import unnamed.NpConfig;
import unnamed.ResultCallback;

/**
 * Manages GRC web application.
 */
public class GrcWebActivity
    extends AppInternalActivity
{
    ////// [NOTE] Constants.

    static final String TAG = GrcWebActivity.class.getSimpleName();

    /**
     * Pattern for match user-agent.
     */
    private final static Pattern userAgentPattern = Pattern.compile("(\\(.+?\\))");

    /**
     * The marker lengths are computed once so the strip loop can step past a whole marker after
     * finding it.
     */
    private final static String START_PS3 = "<!--PS3_ND_start-->";
    private final static int startMarkerLength = START_PS3.length();
    private final static String END_PS3 = "<!--PS3_ND_end-->";
    private final static int endMarkerLength = END_PS3.length();

    /**
     * Strips out PS3-ND sections.
     *
     * @param content original page.
     * @return processed page.
     */
    protected static String stripNdSections(String content)
    {
        // The input length is a safe upper bound for the output, so the builder never needs to
        // grow.
        StringBuilder buf = new StringBuilder(content.length());
        int length = content.length();
        // p1 is the start of text not yet copied, and each pass resumes just past an end marker.
        // For "a<!--PS3_ND_start-->x<!--PS3_ND_end-->b", the start marker is found at 1 and "a" is
        // copied. The end marker is found at 21, so p1 becomes 21+17=38, and "b" is copied, giving
        // "ab". Empty input skips the loop and returns "".
        for (int p1 = 0, p2; p1 < length; p1 = p2 + endMarkerLength) {
            p2 = content.indexOf(START_PS3, p1);
            if (p2 < 0) {
                buf.append(content.substring(p1));
                break;
            }

            buf.append(content.substring(p1, p2));
            // The search begins after the start marker. A second start marker inside a section is
            // treated as content and dropped with it.
            p2 = content.indexOf(END_PS3, p2 + startMarkerLength);
            if (p2 < 0) {
                // No end marker found. The rest is dropped.
                break;
            }
        }
        return buf.toString();
    }

    ////// [NOTE] Data members.

    /**
     * Category.
     */
    private String category;

    /**
     * Country-locale.
     */
    private LocaleInfo regionInfo;

    /**
     * Web view.
     */
    WebView webView;

    /**
     * Progress bar.
     */
    ProgressBar progressBar;

    /**
     * Close button.
     */
    private Button closeButton;

    /**
     * Listener registered for the session request.
     */
    ResultCallback eventListener = new GrcWebResultCallback(this);

    /**
     * Whether loading waits for the session request.
     */
    boolean loadingPending;

    /**
     * Id returned when registering the session listener.
     */
    int requestId;

    String pendingUrl;

    /**
     * Result data of this activity.
     */
    Intent resultIntent;

    ///// [NOTE] Utilities and implementation.

    /**
     * Reads category from intent.
     */
    private void readCategory(Intent intent)
    {
        // A missing or empty extra falls back to the terms-of-service category.
        category = intent.getStringExtra("Category");
        if (TextUtils.isEmpty(category)) {
            category = "LEGAL_TERMS_OF_SERVICE";
        }
    }

    /**
     * Builds login form.
     */
    private static byte[] buildLoginForm(String userId, String password)
    {
        // null is returned when either the encoding or the byte conversion fails, and
        // loadUrlWithLogin then uses a plain load.
        byte[] result = null;
        ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair("_username", userId));
        pairs.add(new BasicNameValuePair("_password", password));
        UrlEncodedFormEntity entity = null;
        try {
            // Encodes the pair as an application/x-www-form-urlencoded body in UTF-8, of the form
            // "_username=...&_password=...".
            entity = new UrlEncodedFormEntity(pairs, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.markStep();
            return result;
        }
        try {
            result = EntityUtils.toByteArray(entity);
        } catch (IOException ex) {
            Logger.markStep();
        }
        return result;
    }

    /**
     * Posts URL with user account.
     *
     * @param url URL to load.
     */
    private void loadUrlWithLogin(String url)
    {
        // A POST is made only when the category is external, both credentials are non-empty and
        // the form bytes were built. Every other case is a plain GET of the same URL.
        if (ServiceUrls.isExternalKey(category)) {
            Intent intent = getIntent();
            String userId = intent.getStringExtra("UserId");
            String password = intent.getStringExtra("Password");
            if (!(TextUtils.isEmpty(userId) || TextUtils.isEmpty(password))) {
                byte[] postData = buildLoginForm(userId, password);
                if (postData != null) {
                    Logger.markStep();
                    webView.postUrl(url, postData);
                    return;
                }
            }
        }
        webView.loadUrl(url);
    }

    /**
     * Starts category load.
     *
     * @return true if loading waits for the session request.
     */
    private boolean startCategoryLoad()
    {
        //
        // Gets session, if required.
        //
        if (ServiceUrls.isSessionKey(category)) {
            // A zero id means the listener was not registered, so the page is loaded at once
            // without waiting for a session.
            requestId = BaseRequestSender.getInstance().sendRequestDefault(eventListener);
            if (requestId == 0) {
                Logger.markStep();

                //[NOTE]
                // Loading continues without a session.
            }
            else {
                //
                // Waiting for completion of session request.
                //
                loadingPending = true;
                // The Handler binds to the calling thread's looper, which is the UI thread for
                // onCreate and onNewIntent. Returning true makes those callers skip setupWebView
                // and loadCategoryPage, leaving both to the poll task.
                Handler h = new Handler();
                h.post(new GrcWebPollTask(this, h));
                return true;
            }
        }

        return false;
    }

    /**
     * Sets up web view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void setupWebView()
    {
        //
        // Gets resources.
        //
        webView = (WebView) findViewById(R.id.grc_webview);
        // Takes focus so that key input reaches the page.
        webView.requestFocus();
        progressBar = (ProgressBar) findViewById(R.id.grc_progressbar);

        String deviceStyle = "";
        // Only the size bits of screenLayout are kept. Extra-large screens get the tablet token
        // and all others the phone token.
        int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            deviceStyle = "tablet";
        }
        else {
            deviceStyle = "xperia";
        }

        //
        // Sets custom UA.
        //
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        if (userAgent != null) {

            // The lazy pattern captures the first parenthesized group of the stock user agent,
            // such as "(Linux; Android ...)".
            Matcher m = userAgentPattern.matcher(userAgent);
            if (m.find()) {
                // The region is resolved on first use and cached in the field, so loadCategoryPage
                // reuses it.
                if (regionInfo == null) {
                    regionInfo = resolveRegion();
                }
                String country = regionInfo.getCountry();
                String p1 = m.group(1);
                if (p1 != null) {
                    Display display = getWindowManager().getDefaultDisplay();
                    String fmt;

                    if (!deviceStyle.equals("xperia")) {
                        fmt = String.format(" sonytablet/%d:%d; %s;",
                                            Integer.valueOf(display.getWidth()),
                                            Integer.valueOf(display.getHeight()),
                                            country);
                    } else {
                        // The phone form always writes the smaller dimension first, so the value
                        // does not change with orientation. For example, a 1920x1080 landscape
                        // display gives "1080:1920". The tablet form keeps the raw width:height
                        // order.
                        int width = display.getWidth();
                        int height = display.getHeight();

                        if (width > height) {
                            fmt = String.format(" XPERIA/%d:%d; MCC/%s;",
                                                Integer.valueOf(height),
                                                Integer.valueOf(width),
                                                country);
                        } else {
                            fmt = String.format(" XPERIA/%d:%d; MCC/%s;",
                                                Integer.valueOf(width),
                                                Integer.valueOf(height),
                                                country);
                        }
                    }
                    StringBuilder sb = new StringBuilder(p1);
                    // The fragment is inserted just before the closing parenthesis. "(Linux;
                    // Android)" becomes "(Linux; Android XPERIA/1080:1920; MCC/jp;)", with the
                    // country in its unchanged case.
                    sb.insert(sb.length() - 1, fmt);
                    CharSequence ua = m.replaceFirst(sb.toString());
                    webSettings.setUserAgentString(ua.toString());
                    Logger.markStep();
                }
            }
        }

        //
        // Enables JavaScript capabilities.
        //
        webSettings.setJavaScriptEnabled(true);
        // The bridge object is reachable from page scripts under the global name
        // "CamClientActivity".
        webView.addJavascriptInterface(new GrcWebJsBridge(this, (byte) 0), "CamClientActivity");

        //
        // Configures form data, zoom and layout.
        //
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(false);
        webSettings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API 11. It hides the on-screen buttons while
        // pinch zoom stays enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //
        // Sets event listeners.
        //
        webView.setDownloadListener(new AudioDownloadListener(this));
        webView.setWebChromeClient(new GrcWebChromeClient(this));
        webView.setWebViewClient(new GrcWebViewClient(this));

        //
        // Notifies that the web view is ready.
        //
        onWebViewReady();
    }

    /**
     * Loads category target page.
     */
    final void loadCategoryPage()
    {
        // The value is a format template that each branch fills in differently.
        String url = ServiceUrls.getUrl(category);
        Logger.markEntry();

        if (ServiceUrls.isCamKey(category)) {
            //
            // Regular CAM page.
            //
            String env = NpConfig.getPlatformName();
            // The "np" platform adds no host prefix, and any other platform name is added with a
            // trailing dot. For example, "dev" becomes "dev.", which fills the %s in the template.
            if ("np".equals(env)) {
                env = "";
            }
            else {
                env = env + ".";
            }
            String fullUrl = String.format(url, env);
            loadUrlWithLogin(fullUrl);
        }
        else if (ServiceUrls.isLegalKey(category)) {
            //
            // Legal notice page.
            //
            if (regionInfo == null) {
                regionInfo = resolveRegion();
            }
            // Country is lower-cased and language passed as-is, so a template like ".../%s/%s/"
            // gets something like "jp" and "ja".
            String country = regionInfo.getCountry().toLowerCase();
            String fullUrl = String.format(url, country, regionInfo.getLanguage());
            GrcWebMessageHandler handler = new GrcWebMessageHandler(this, fullUrl);
            Logger.markStep();
            // The fetch runs off the UI thread. The handler, created here on the calling thread,
            // carries the fetched URL for whatever the task reports back.
            new Thread(new GrcHttpFetchTask(this, fullUrl, handler)).start();
        }
        else {
            loadUrlWithLogin(url);
        }
    }

    /**
     * Resolves region/locale.
     *
     * @return resolved region/locale.
     */
    private LocaleInfo resolveRegion()
    {
        // If no region is configured, the current locale's language and country are used instead,
        // so the result is never null.
        LocaleInfo info = LocaleManager.resolveRegion(getApplicationContext());
        if (info == null) {
            Logger.markStep();
            Locale locale = LocaleManager.currentLocaleOf(getApplicationContext());
            info = new LocaleInfo(locale.getLanguage(), locale.getCountry());
        }
        Logger.markEntry();
        return info;
    }

    /**
     * Hook run at the end of setupWebView, after settings and clients are in place and before any
     * page is loaded. It does nothing here.
     */
    protected void onWebViewReady()
    {
    }

    /**
     * Ends the wait for the session request, so the poll task sets up and loads the page.
     */
    final void refreshUrl()
    {
        // Only clears the flag, with no loading of its own.
        loadingPending = false;
    }

    ////// [NOTE] For AppInternalActivity.

    @Override
    public void onBackPressed()
    {
        boolean handled = false;
        // The view is still null while the session wait is pending, and back presses are ignored
        // during that time.
        if (webView == null) {
            Logger.markStep();
            return;
        }

        if (webView.canGoBack()) {

            // Non-legal categories use ordinary history navigation.
            if (!ServiceUrls.isLegalKey(category)) {
                //
                // Do goBack for non-legal category.
                //
                webView.goBack();
                return;
            }

            // For legal categories, a current page of about:blank falls through and finishes the
            // activity. If the previous entry is about:blank, history is cleared and the category
            // page is loaded again rather than going back to the blank page.
            String hostedUrl = webView.getUrl();
            Logger.markStep();
            if (hostedUrl.equalsIgnoreCase("about:blank") == false) {
                WebBackForwardList list = webView.copyBackForwardList();
                int index = list.getCurrentIndex();
                if (index > 0) {
                    index--;
                    WebHistoryItem item = list.getItemAtIndex(index);
                    hostedUrl = item.getUrl();
                    if (hostedUrl.equalsIgnoreCase("about:blank")) {
                        Logger.markStep();
                        webView.clearHistory();
                        loadCategoryPage();
                        handled = true;
                    }
                    else {
                        webView.goBack();
                        handled = true;
                    }
                }
                else {
                    webView.goBack();
                    handled = true;
                }
            }

            if (handled) {
                return;
            }
        }

        // Reached when there is no history to go back to, or when the current legal page is
        // about:blank.
        Logger.markEntry();
        setActivityResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }

    @Override
    protected final void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        // Setup is skipped when the base class has already decided to finish.
        if (! isFinishing()) {

            //
            // Reads category.
            //
            readCategory(getIntent());

            //
            // Sets result data.
            //
            resultIntent = new Intent();
            // The result is set at creation, so the caller gets RESULT_OK even if the activity is
            // closed before any page loads.
            setActivityResult(RESULT_OK, resultIntent);

            //
            // Sets window style.
            //
            requestWindowFeature(Window.FEATURE_PROGRESS);
            // Both window features must be requested before setContentView, or the framework
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout resource is chosen through the density resolver rather than by the plain
            // id.
            setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(),
                                                                     R.layout.grc_browse));

            //
            // Gets button.
            //
            closeButton = (Button) findViewById(R.id.grc_close_button);
            ViewUtils.sizeToBackground(closeButton);
            closeButton.setOnClickListener(new GrcWebCloseListener(this));

            //
            // Starts request for loading page.
            //
            if (!startCategoryLoad()) {
                // setupWebView must run before loadCategoryPage, which relies on webView and, for
                // some categories, on regionInfo.
                setupWebView();
                loadCategoryPage();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        if (webView != null) {
            // Session cookies are dropped so that no login survives the activity. Nulling webView
            // makes later back presses and a repeated onDestroy skip the view.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected final void onNewIntent(Intent intent)
    {
        Logger.markEntry();
        // An activity that is closing ignores new intents.
        if (isFinishing()) {
            return;
        }

        // Kept, so that the login post reads this intent's user id and password.
        setIntent(intent);
        readCategory(intent);
        // The same WebView is set up again on each new intent, re-applying settings and clients
        // before the new category loads.
        if (!startCategoryLoad()) {
            setupWebView();
            loadCategoryPage();
        }
    }
}
