/*
 * Calls the app's API client against a local BackendServer, restarted for each test, and checks
 * what reaches the callbacks. Recorder collects each ResponseCallback call in order and keeps the
 * responses. The await helper polls, running the main looper where callbacks land, until onCancel
 * marks the recorder finished. Some tests build an ApiTask by hand with a URL, parameters and a
 * parser; others go through LannorixApiRequester methods. One test stops the server and another
 * points at a closed port, so that requests reach failure.
 */
package com.lannorix.lib.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lannorix.car.AppConfig;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.CategoryGroup;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SearchList;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.parser.CategoryGroupListParser;
import com.lannorix.lib.api2.parser.SearchParser;
import com.lannorix.lib.api2.request.ListCallback;
import com.lannorix.stub.backend.BackendServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's requester (ApiClientProvider / LannorixApiRequester / ApiTask / RequestTask) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequesterTest {

    /** Records what reaches a ResponseCallback. */
    static final class Recorder extends ResponseCallback {
        /**
         * Names of the callbacks in arrival order, cache, success or failure; onCancel adds none,
         * so the order checks are unaffected by it.
         */
        final List<String> events = new ArrayList<>();
        ApiResponse cached;
        ApiResponse success;
        ApiResponse failure;
        boolean finished;

        /**
         * Receives the cached answer that comes ahead of the network result.
         */
        @Override
        public void onProgress(ApiResponse response) {
            events.add("cache");
            cached = response;
        }

        @Override
        public void onSuccess(ApiResponse response) {
            events.add("success");
            success = response;
        }

        @Override
        public void onFailure(ApiResponse response) {
            events.add("failure");
            failure = response;
        }

        /**
         * Only this sets finished, so await returns only after onCancel has run; each test relies
         * on that call as the end of a request.
         */
        @Override
        public void onCancel(ApiResponse response) {
            finished = true;
        }
    }

    private Context context;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Up to 500 rounds of a 10 ms sleep and a main looper run, about 5 s, then fails if onCancel
     * never came.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 500 && !recorder.finished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback not reached", recorder.finished);
    }

    private static LannorixApiRequester requester() {
        return ApiClientProvider.getInstance();
    }

    @Test
    public void categoryNavigationLeadsToAlbumsOfASubCategory() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("type", "fm");
        Recorder nav = new Recorder();
        // request returns the task itself, so the parser can be set on it before execute.
        ApiTask task = new ApiTask(context, requester().client).request(requester().buildUrl("/category/nav"), params);
        task.parser = new CategoryGroupListParser();
        task.execute(nav);
        await(nav);
        @SuppressWarnings("unchecked")
        List<CategoryGroup> groups = (List<CategoryGroup>) nav.success.data;
        assertEquals(3, groups.size());
        // Index 1 is the second of three groups; its second subcategory is the one queried next.
        CategoryGroup novels = groups.get(1);
        assertEquals("有声小说", novels.getCategory().getTitle());
        assertEquals(2, novels.getSubCategories().size());

        Recorder albums = new Recorder();
        requester().getCategoryContent(context, novels.getCategory().getId(),
                novels.getSubCategories().get(1).getId(), 1, 20, 2, albums);
        await(albums);
        @SuppressWarnings("unchecked")
        ResultList<Album> page = (ResultList<Album>) albums.success.data;
        assertEquals(1, page.size());
        assertEquals("明朝那些事儿", page.get(0).getTitle());
        // A single album and no next page.
        assertFalse(page.hasNext());
    }

    @Test
    public void albumTracksComePageByPage() throws Exception {
        List<Track> all = new ArrayList<>();
        boolean hasNext = true;
        int page = 1;
        // Requests pages until the album reports no more. 45 tracks at 20 per page come as 20, 20
        // and 5, so the loop ends with page at 4.
        while (hasNext) {
            Recorder recorder = new Recorder();
            requester().getAudioAlbumTracks(context, 1001, page, 20, 0, recorder);
            await(recorder);
            Album album = (Album) recorder.success.data;
            all.addAll(album.getTrackList());
            hasNext = album.isTrackListHasNext();
            page++;
        }
        assertEquals(4, page);
        assertEquals(45, all.size());
        Track last = all.get(44);
        assertEquals(1001045, last.getId());
        assertEquals("郭德纲相声精选", last.getAlbumTitle());
        // Track URLs point at the running server's host.
        assertTrue(last.getTrackUrl16kbits().startsWith(BackendServer.getHost() + "/audio/"));
    }

    @Test
    public void keywordSearchFindsMatchingAlbumsOnly() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("search_word", "相声");
        params.put("page", "1");
        params.put("page_size", "30");
        Recorder recorder = new Recorder();
        // Built with requester().config, where the navigation task used client; SearchParser(2)
        // turns the answer into a SearchList.
        ApiTask task = new ApiTask(context, requester().config).request(requester().buildUrl("/search/album"), params);
        task.parser = new SearchParser(2);
        task.execute(recorder);
        await(recorder);
        ResultList<Album> albums = ((SearchList) recorder.success.data).getAlbumList();
        assertEquals(2, albums.size());
        // Every album returned must contain the search word in its title.
        for (Album album : albums) {
            assertTrue(album.getTitle().contains("相声"));
        }
    }

    @Test
    public void errorCodeReachesFailure() throws Exception {
        Recorder recorder = new Recorder();
        // An album id that the server answers with an error code.
        requester().getAlbumContent(context, 424242, 1, 20, 0, recorder);
        await(recorder);
        // Exactly one event, so no cached answer or success comes before the failure.
        assertEquals(1, recorder.events.size());
        assertEquals("failure", recorder.events.get(0));
        assertNotEquals(0, recorder.failure.code);
    }

    @Test
    public void unreachableServerReachesFailure() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, so nothing listens there when the request is
        // sent.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppConfig.getInstance().setApiHost("http://127.0.0.1:" + closedPort);
        Recorder recorder = new Recorder();
        // checkMobile serves as any request to that host.
        requester().checkMobile(context, "13800000000", recorder);
        await(recorder);
        assertEquals("failure", recorder.events.get(0));
    }

    @Test
    public void cachedAnswerIsServedFirst() throws Exception {
        Recorder first = new Recorder();
        requester().getMusicAlbumTracks(context, 1102, 1, 10, first);
        await(first);
        // The first fetch has nothing cached, so only success arrives; the answer is kept for the
        // next call.
        assertEquals("[success]", first.events.toString());

        // With the server gone, the same request gets the kept answer through onProgress and then
        // fails.
        BackendServer.stop();
        Recorder second = new Recorder();
        requester().getMusicAlbumTracks(context, 1102, 1, 10, second);
        await(second);
        assertEquals("[cache, failure]", second.events.toString());
        Album cached = (Album) second.cached.data;
        assertEquals("公路旅行", cached.getTitle());
        // The cached album holds the 10 tracks that were asked for.
        assertEquals(10, cached.getTrackList().size());
    }

    @Test
    public void homePageColumnsReachListCallback() throws Exception {
        final List<HomePage> received = new ArrayList<>();
        // An array holder, so the anonymous callback can flag completion.
        final boolean[] done = new boolean[1];
        requester().requestHomePage(context, HomePage.TYPE_CAR_MUSIC, new ListCallback<HomePage>() {
            @Override
            public void onSuccess(List<HomePage> result) {
                received.addAll(result);
                done[0] = true;
            }
        });
        // Polls like await but without asserting; an unfinished request shows up as a wrong size
        // below.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, received.size());
        assertEquals("热门歌单", received.get(0).getColumn().getTitle());
        assertEquals(4, received.get(0).getData_list().size());
        assertNotNull(received.get(0).getData_list().get(0).getHref());
    }
}
