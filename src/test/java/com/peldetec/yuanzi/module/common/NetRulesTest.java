/*
 * Tests the networking layer's rules one at a time: MyObserver's handling of the code, msg and
 * data envelope, PrefTool's storage in the config preferences, and each interceptor alone on a
 * fresh OkHttpClient against loopback HttpServers that record what reached them. setUp starts the
 * shared test backend and saves the global settings the tests change, namely the two DomainTag
 * values, BaseApplication.isUseUrl and the backend.url property; tearDown puts them back and stops
 * every server the test started, so one test's routing does not carry into the next. The envelope
 * tests feed the observer directly through onNext and onError, with no network at all.
 */
package com.peldetec.yuanzi.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peldetec.yuanzi.TestBackend;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.constants.DomainTag;
import com.peldetec.yuanzi.module.common.helper.ActivityManager;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.net.interceptor.DomainInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedHeaderInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedRequestInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedRequestUrlInterceptor;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The envelope rules of the observers, the prefs store, and the interceptors' URL and header rules. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {
    /**
     * Every server startServer opened, stopped in tearDown.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * One entry per request received, as server name, a space, then path and query, in arrival
     * order; the routing tests compare it with the expected list.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Headers and body of the latest request any of the servers received, overwritten on every
     * request.
     */
    private Headers lastHeaders;
    private String lastBody;
    /**
     * These four are saved in setUp and restored in tearDown, since the tests below overwrite the
     * live values.
     */
    private String defaultValue;
    private String apiValue;
    private boolean useUrl;
    private String backendUrl;

    @Before
    public void setUp() throws Exception {
        // DomainTag reads backend.url once per test JVM: point it at the backend stand-in before first use.
        TestBackend.start();
        defaultValue = DomainTag.DOMAIN_DEFAULT.getValue();
        apiValue = DomainTag.DOMAIN_QAMTRYOPJ.getValue();
        useUrl = BaseApplication.isUseUrl;
        backendUrl = System.getProperty("backend.url");
        // Empties the activity list so the 401 test finds only the screen it registers itself.
        ActivityManager.INSTANCE.removeAllActivity();
    }

    @After
    public void tearDown() {
        DomainTag.DOMAIN_DEFAULT.setValue(defaultValue);
        DomainTag.DOMAIN_QAMTRYOPJ.setValue(apiValue);
        BaseApplication.isUseUrl = useUrl;
        System.setProperty("backend.url", backendUrl);
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    // ---- envelope {code,msg,data} ----

    public static class Screen extends RxAppCompatActivity {
    }

    /**
     * Records what MyObserver hands to its two callbacks; onFailure also calls the superclass so
     * that class's own failure handling still runs.
     */
    private static class Recorder extends MyObserver<String> {
        String data;
        Integer code;
        String msg;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(String data) {
            this.data = data;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            super.onFailure(code, msg);
        }
    }

    /**
     * Builds the envelope by hand so a test can pass it straight to onNext.
     */
    private static BaseResponse<String> envelope(int code, String msg, String data) {
        BaseResponse<String> response = new BaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }

    @Test
    public void code100HandsTheDataToOnSuccess() {
        Recorder observer = new Recorder();
        // Code 100 is the success case: data reaches onSuccess, and since onFailure is not called,
        // code stays null.
        observer.onNext(envelope(100, "", "订单已提交"));
        assertEquals("订单已提交", observer.data);
        assertNull(observer.code);
    }

    @Test
    public void otherCodeGoesToOnFailureWithTheServersMessageAndKeepsTheLogin() {
        PrefTool.putString("token", "t-1");
        Recorder observer = new Recorder();
        // A code other than 100 or 401, here 500, goes to onFailure with the server's msg; the
        // data is not delivered and the stored token is left in place.
        observer.onNext(envelope(500, "商品已下架", "ignored"));
        assertNull(observer.data);
        assertEquals(Integer.valueOf(500), observer.code);
        assertEquals("商品已下架", observer.msg);
        assertEquals("t-1", PrefTool.getString("token"));
    }

    @Test
    public void code401WithAStoredTokenLogsOutAndClosesTheScreens() {
        PrefTool.putString("token", "t-1");
        PrefTool.putString("userid", "42");
        // A created screen registered with ActivityManager, so the 401 handling has a screen to
        // close.
        RxAppCompatActivity screen = Robolectric.buildActivity(Screen.class).create().get();
        ActivityManager.INSTANCE.addActivity(screen);

        Recorder observer = new Recorder();
        // A 401 with a token stored clears token and userid to empty strings and finishes the
        // registered screens, while still reporting code and message to onFailure.
        observer.onNext(envelope(401, "登录已失效", null));

        assertEquals(Integer.valueOf(401), observer.code);
        assertEquals("登录已失效", observer.msg);
        assertEquals("", PrefTool.getString("token"));
        assertEquals("", PrefTool.getString("userid"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkErrorShowsItsText() {
        // A ConnectException passed to onError shows a network-failure toast, checked through the
        // text of the latest toast.
        new Recorder().onError(new ConnectException("refused"));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    // ---- PrefTool ----

    @Test
    public void prefToolRoundTripsAndClears() {
        // A missing key reads as an empty string, not null, from the one-argument getString; the
        // two-argument form returns the default given.
        assertEquals("", PrefTool.getString("token"));
        assertEquals("def", PrefTool.getString("token", "def"));
        PrefTool.putString("token", "abc");
        PrefTool.putBoolean("domain_tag", false);
        PrefTool.putInt("count", 7);
        PrefTool.putLong("time", 1234567890123L);
        assertEquals("abc", PrefTool.getString("token"));
        assertFalse(PrefTool.getBoolean("domain_tag", true));
        assertEquals(7, PrefTool.getInt("count"));
        assertEquals(1234567890123L, PrefTool.getLong("time"));
        // PrefTool writes to the private preferences file named config, read here directly to
        // confirm it.
        assertEquals("abc", RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));

        // removeString removes just that key: count is still 7 afterwards.
        PrefTool.removeString("token");
        assertEquals("", PrefTool.getString("token"));
        assertEquals(7, PrefTool.getInt("count"));

        // clear empties the whole file: the boolean falls back to the caller's default and the
        // numbers to zero.
        PrefTool.clear();
        assertTrue(PrefTool.getBoolean("domain_tag", true));
        assertEquals(0, PrefTool.getInt("count"));
        assertEquals(0L, PrefTool.getLong("time"));
    }

    // ---- interceptors on a real OkHttp chain against local servers ----

    private String startServer(String name) throws Exception {
        // Port 0 lets the system pick a free port; the returned URL carries the port actually
        // chosen.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is recorded under the lock on seen before the reply is sent, so by the
            // time execute returns in call the entry and the last headers and body are already
            // written.
            synchronized (seen) {
                seen.add(name + " " + exchange.getRequestURI());
                lastHeaders = exchange.getRequestHeaders();
                lastBody = new String(exchange.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            // Every request gets a 200 with an empty JSON object; the tests only look at what
            // arrived.
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        servers.add(server);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void call(Interceptor interceptor, Request request) throws Exception {
        // A new client carrying only the interceptor under test, so no other interceptor changes
        // the request; execute blocks until the server has answered.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        client.newCall(request).execute().close();
    }

    @Test
    public void urlInterceptorSwapsBetweenTheTwoDomainsKeepingPathAndQuery() throws Exception {
        String main = startServer("default");
        String api = startServer("api");
        DomainTag.DOMAIN_DEFAULT.setValue(main);
        DomainTag.DOMAIN_QAMTRYOPJ.setValue(api);
        UnifiedRequestUrlInterceptor interceptor = new UnifiedRequestUrlInterceptor();

        // With isUseUrl true both requests reach the default domain, even the one aimed at the api
        // domain; with it false a request aimed at the default domain goes to the api domain. Path
        // and query are kept in each case.
        BaseApplication.isUseUrl = true;
        call(interceptor, new Request.Builder().url(api + "shopapp/list?page=2").build());
        call(interceptor, new Request.Builder().url(main + "shopapp/stay").build());
        BaseApplication.isUseUrl = false;
        call(interceptor, new Request.Builder().url(main + "shopapp/list?page=3").build());

        assertEquals(List.of("default /shopapp/list?page=2", "default /shopapp/stay",
                "api /shopapp/list?page=3"), seen);
    }

    @Test
    public void domainInterceptorRoutesRequestsWithADomainNameToTheBackend() throws Exception {
        String backend = startServer("backend");
        String other = startServer("other");
        // Set before the interceptor is built and restored in tearDown; requests carrying a
        // Domain-Name header are sent to this address.
        System.setProperty("backend.url", backend);
        DomainInterceptor interceptor = new DomainInterceptor();

        call(interceptor, new Request.Builder().url(other + "shopapp/shop/selectShop")
                .header("Domain-Name", "mall").build());
        call(interceptor, new Request.Builder().url(other + "near/info")
                .header("Domain-Name", "near").build());
        // Without the header the request keeps its own host.
        call(interceptor, new Request.Builder().url(other + "plain/call").build());

        assertEquals(List.of("backend /shopapp/shop/selectShop", "backend /near/info",
                "other /plain/call"), seen);
    }

    @Test
    public void requestInterceptorSignsAJsonObjectAndPassesOtherJsonOnWhole() throws Exception {
        String url = startServer("s") + "x";
        UnifiedRequestInterceptor interceptor = new UnifiedRequestInterceptor();
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json; charset=utf-8");

        // A JSON object body arrives with its own fields plus an appSign field; only the presence
        // of the sign is checked, not its value.
        call(interceptor, new Request.Builder().url(url).post(okhttp3.RequestBody.create(json, "{\"pageNo\":2}")).build());
        org.json.JSONObject signed = new org.json.JSONObject(lastBody);
        assertEquals(2, signed.getInt("pageNo"));
        assertTrue(signed.has("appSign"));

        // A JSON array is passed on unchanged, with no sign added.
        call(interceptor, new Request.Builder().url(url).post(okhttp3.RequestBody.create(json, "[\"12\",\"34\"]")).build());
        assertEquals("[\"12\",\"34\"]", lastBody);
    }

    @Test
    public void headerInterceptorSetsTheStoredTokenAndTheNearIdentity() throws Exception {
        String url = startServer("s") + "x";
        UnifiedHeaderInterceptor interceptor = new UnifiedHeaderInterceptor();

        // With no token stored, the caller's accessToken is kept but its appName is overwritten
        // with the interceptor's own value; fixed appType and appVersion and a non-empty
        // deviceToken are added, and no userId is set.
        call(interceptor, new Request.Builder().url(url).header("accessToken", "from-call")
                .header("appName", "caller").build());
        assertEquals("from-call", lastHeaders.getFirst("accessToken"));
        assertEquals("atosworld", lastHeaders.getFirst("appName"));
        assertEquals("android", lastHeaders.getFirst("appType"));
        assertEquals("1.0.0", lastHeaders.getFirst("appVersion"));
        assertFalse(lastHeaders.getFirst("deviceToken").isEmpty());
        assertNull(lastHeaders.getFirst("userId"));

        // With a token and nearid stored and Domain-Name near on the request, the stored token
        // replaces the caller's, appName takes the other value and userId comes from nearid.
        PrefTool.putString("token", "stored");
        PrefTool.putString("nearid", "n-9");
        call(interceptor, new Request.Builder().url(url).header("accessToken", "from-call")
                .header("Domain-Name", "near").build());
        assertEquals("stored", lastHeaders.getFirst("accessToken"));
        assertEquals("gpsyzl", lastHeaders.getFirst("appName"));
        assertEquals("n-9", lastHeaders.getFirst("userId"));
    }
}
