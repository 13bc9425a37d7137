/*
 * Robolectric tests for ActivityURL, the in-app browser. One test builds it with a "url" extra,
 * checks that its WebView loaded that page, and checks that the "other browser" text starts an
 * ACTION_VIEW intent for the same page and that the back button finishes the screen. The other
 * test resolves custom-scheme deep links through the package manager to ActivityURL and checks the
 * web address each one loads. setUp resets the shared StandInServer before every test.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, opened with a link in its "url" extra or by a deep link. */
@RunWith(RobolectricTestRunner.class)
public class UrlTest {

    private Application app;

    @Before
    public void setUp() {
        StandInServer.shared().reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the URL that the shadowed WebView last loaded rather than any rendered content,
     * because Robolectric draws no page, so the check depends only on what the activity passed to
     * loadUrl.
     */
    private static String shown(ActivityURL browser) {
        return shadowOf((WebView) browser.findViewById(R.id.urlWebView)).getLastLoadedUrl();
    }

    @Test
    public void aLinkInTheExtraOpensAndGoesToAnotherBrowser() {
        String page = StandInServer.shared().base() + "pages/hello.html";
        ActivityURL browser = Robolectric.buildActivity(ActivityURL.class,
                new Intent(app, ActivityURL.class).putExtra("url", page)).setup().get();
        assertEquals(page, shown(browser));

        browser.findViewById(R.id.urlOtherBrowserTxtView).performClick();
        // The intent the app started next. Its action and data show that the same page is handed
        // to another app rather than reloaded here.
        Intent other = nextStarted();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(page, other.getDataString());
        browser.findViewById(R.id.backBtnImgView).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aDeepLinkOpensTheBrowserOnItsWebAddress() {
        // Each pair holds a deep link and the address it must load. The scheme prefix is dropped
        // and the query is kept, and the "www" form becomes an http address on the www host.
        String[][] links = {
                {"cytaviohttps://example.org/news?id=7", "https://example.org/news?id=7"},
                {"cytaviohttp://example.org/", "http://example.org/"},
                {"cytaviowww://www.example.org", "http://www.example.org"}};
        for (String[] link : links) {
            Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])).addCategory(Intent.CATEGORY_BROWSABLE);
            // Resolving through the package manager proves that the manifest routes the scheme to
            // ActivityURL. This is separate from checking what the activity does once it is built.
            ResolveInfo found = app.getPackageManager().resolveActivity(deepLink, 0);
            assertEquals(ActivityURL.class.getName(), found.activityInfo.name);
            ActivityURL browser = Robolectric.buildActivity(ActivityURL.class, deepLink).setup().get();
            assertEquals(link[1], shown(browser));
        }
    }
}
