package com.vallaria.freetubi.flimbox.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServerOverrideTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("flimbox.server");
        if (server != null) server.stop(0);
    }

    @Test
    public void reportGoesToTheConfiguredServer() throws Exception {
        BlockingQueue<String> seen = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("flimbox.server", "http://127.0.0.1:" + server.getAddress().getPort());

        DataReportUtils.postReport("PLAY_SUCCESS", "FILM", "n1", 7, 1500L, null, "", "video_cloud");

        String request = seen.poll(10, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("POST /v1/report/ANDROID/PLAY_SUCCESS?"));
        for (String param : new String[]{"media=FILM", "newsId=n1", "tagId=7", "defendTime=1500", "playUrlType=video_cloud", "platform=ANDROID"}) {
            assertTrue(request, request.contains(param));
        }
        assertEquals(-1, request.indexOf("api="));
    }
}
