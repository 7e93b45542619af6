/*
 * Robolectric tests of the launcher and exit screens against a local AppListServer serving
 * stubs/applist. Before each test, a server starts on a free port, Globals is pointed at it, and
 * the static links are cleared so no test sees another's. assertServerApps waits until an adapter
 * appears and checks the two served apps. The tests cover links opened from a row and from the
 * privacy control, the cached list used offline, a refetch on a connectivity broadcast, each way a
 * fetch can fail, and the exit screen's buttons.
 */
package solnenor.lovecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solnenor.lovecalculator.Ui.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import applist.AppListServer;
import solnenor.lovecalculator.muclass.activities.ExitActivity;
import solnenor.lovecalculator.muclass.activities.SplashActivity;
import solnenor.lovecalculator.muclass.global.Globals;
import solnenor.lovecalculator.muclass.model.AppList;
import solnenor.lovecalculator.muclass.parser.AppListJSONParser;

/**
 * The launcher and exit screens with the promoted apps of the app-list server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class LauncherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build strURL.
        server = AppListServer.start(0, new File("stubs/applist"));
        Globals.strURL = "http://localhost:" + server.getAddress().getPort() + "/";
        Globals.APP_ID = "solnenor.lovecalculator";
        // Globals keeps static state across tests, so the links are reset here.
        Globals.privacyPolicy = "";
        Globals.accountLink = "";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static ListAdapter shownApps(android.app.Activity screen) {
        return ((ListView) screen.findViewById(R.id.lv_apps)).getAdapter();
    }

    private static void assertServerApps(final android.app.Activity screen) throws Exception {
        waitFor(() -> shownApps(screen) != null);
        ListAdapter apps = shownApps(screen);
        assertEquals(2, apps.getCount());
        assertEquals("Love Quotes", ((AppList) apps.getItem(0)).getAppName());
        assertEquals("Daily Horoscope", ((AppList) apps.getItem(1)).getAppName());
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Globals.isOnline return false.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void launcherShowsTheServersAppsAndLinks() throws Exception {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertServerApps(splash);
        ListView list = splash.findViewById(R.id.lv_apps);
        // The row view for position 1 is built and clicked directly; its listener opens the second
        // app's link.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("https://example.com/apps/daily-horoscope", next().getDataString());
        tap(splash, R.id.tv_privacy);
        assertEquals("https://example.com/love-calculator/privacy", next().getDataString());
    }

    @Test
    public void offlineLauncherShowsTheCachedApps() throws Exception {
        assertServerApps(start(SplashActivity.class, new Intent()));
        // The second start runs offline with the server gone, so only the response cached by the
        // first start can fill the list.
        setOnline(false);
        server.stop(0);
        assertServerApps(start(SplashActivity.class, new Intent()));
    }

    @Test
    public void connectivityBroadcastFetchesTheApps() throws Exception {
        setOnline(false);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Offline, with nothing cached yet, the list gets no adapter.
        assertNull(shownApps(splash));
        setOnline(true);
        // The broadcast goes to the receiver that listApps registered; the test then expects the
        // fetched list on the same screen.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertServerApps(splash);
    }

    /** Receives the parser's outcome in place of a screen. */
    static class Listener extends ContextWrapper implements AppListJSONParser.AppListListener {
        /**
         * called tells a callback that delivered null apart from no callback yet.
         */
        boolean called;
        ArrayList<AppList> list;

        Listener() {
            super(app());
        }

        @Override
        public void OnAppListReceived(ArrayList<AppList> lstAppList, boolean isExit) {
            called = true;
            list = lstAppList;
        }
    }

    @Test
    public void everyFailedFetchEndsInANullList() throws Exception {
        File apps = folder.newFolder("apps");
        // One response lacks ac_link, and the other has an entry with only a name and a link; both
        // must count as failures.
        write(new File(apps, "missing_key.json"), "{\"privacy_link\":\"p\",\"data\":[]}");
        write(new File(apps, "bad_entry.json"), "{\"privacy_link\":\"p\",\"ac_link\":\"a\",\"data\":"
                + "[{\"application_name\":\"A\",\"application_link\":\"l\"}]}");
        // The new server serves the temporary folder. The old one is stopped only after that, and
        // strURL still holds its port for the last case.
        HttpServer stopped = server;
        server = AppListServer.start(0, folder.getRoot());
        stopped.stop(0);
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        // The cases are an id with no file, the two bad files, and the stopped server's address.
        String[][] cases = {{url, "unknown"}, {url, "missing_key"}, {url, "bad_entry"}, {Globals.strURL, "solnenor.lovecalculator"}};
        long dispatchers = -1;
        for (String[] failure : cases) {
            Globals.strURL = failure[0];
            Globals.APP_ID = failure[1];
            final Listener listener = new Listener();
            new AppListJSONParser().SelectAllApps(listener, "list", false);
            waitFor(() -> listener.called);
            assertNull(failure[1], listener.list);
            // NetworkDispatcher threads are counted after each fetch, and every count must equal
            // the first, so all fetches share one queue.
            long now = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
            assertTrue("each fetch started new threads", dispatchers < 0 || now == dispatchers);
            dispatchers = now;
        }
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void exitScreenClosesTheAppOrGoesBack() throws Exception {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        splash.onBackPressed();
        ExitActivity exit = next(ExitActivity.class);
        assertServerApps(exit);
        tap(exit, R.id.btn_more);
        assertEquals("https://example.com/apps", next().getDataString());
        tap(exit, R.id.btn_no);
        assertTrue(exit.isFinishing());
        // btn_no finishes only the exit screen, and the launcher beneath is not finishing.
        assertTrue(!splash.isFinishing());

        exit = start(ExitActivity.class, new Intent());
        tap(exit, R.id.btn_yes);
        // finishAffinity marks the exit screen itself as finishing.
        assertTrue(exit.isFinishing());
    }
}
