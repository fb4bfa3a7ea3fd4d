package com.brinedor.ad.helpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.brinedor.ad.ApplicationState;
import com.brinedor.adJs.YTApiAdInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActiveAnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private HttpServer server;
    private String address;

    @Before
    public void startAServer() throws Exception {
        ApplicationState.init(app, true, "SplashScreenActivity", "MakeUpMainActivity");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requests.add(exchange.getRequestURI().toString());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        address = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("brinedor.active.host", address);
    }

    @After
    public void stopTheServer() {
        server.stop(0);
        System.clearProperty("brinedor.active.host");
    }

    @Test
    public void theActivationReportReachesTheServerOrWaitsInTheQueue() throws Exception {
        ShadowBuild.setModel("Pixel 7 Pro");
        ActiveAnalytics.getInstance().activeInMain1(app, true);
        waitFor(1);
        String report = requests.get(0);
        assertTrue(report, report.startsWith("/com.lanvenex.camera/android/?t="));
        assertTrue(report, report.contains("&appv=1.0&") && report.contains("&m=Pixel+7+Pro&") && report.contains("&fm=true"));
        assertEquals("", queue());

        server.stop(0);
        ActiveAnalytics.getInstance().activeInMain1(app, true);
        for (int i = 0; i < 500 && queue().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(queue().contains("&fm=true"));
    }

    @Test
    public void anApiAdReportsItsImpressionAndClickAndOpensItsPage() throws Exception {
        YTApiAdInfo ad = YTApiAdInfo.infoFromData(app, "{\"title\": \"Lipstick sale\", \"url\": \"https://shop.example/lips\","
                + " \"showPostUrls\": [\"" + address + "/shown\"], \"clickPostUrls\": [\"" + address + "/clicked\"]}");
        View card = new View(app);
        ad.registerViewForInteraction(card);
        waitFor(1);
        card.performClick();
        waitFor(2);
        assertEquals("[/shown, /clicked]", requests.toString());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://shop.example/lips", page.getDataString());
    }

    private String queue() {
        return app.getSharedPreferences("activeanalyticssp", Context.MODE_MULTI_PROCESS).getString("cacheparams", "");
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 500 && requests.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(count, requests.size());
    }
}
