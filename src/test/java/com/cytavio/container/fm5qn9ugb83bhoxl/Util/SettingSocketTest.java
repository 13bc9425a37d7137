/*
 * Starts a local ControlServer on a free port and points the SettingSocket singleton at it. The
 * test then checks that the room it joins carries the app's package name, and that a startVote
 * event reaches the registered listener as type 2 with its payload. tearDown disconnects the
 * shared socket and stops the server, because the singleton outlives each test.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ControlServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingSocketTest {

    private ControlServer controlServer;

    @After
    public void tearDown() {
        SettingSocket.getInstance(RuntimeEnvironment.getApplication()).getSocket().disconnect();
        controlServer.stop();
    }

    @Test
    public void joinsTheAppRoomAndTurnsAVoteIntoItsType() throws Exception {
        controlServer = new ControlServer(ControlServer.freePort());
        controlServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Single-element arrays let the lambda write its results back to the test thread.
        final int[] type = {-1};
        final Object[][] received = {null};
        final CountDownLatch vote = new CountDownLatch(1);
        SettingSocket settingSocket = SettingSocket.getInstance(context);
        // The listener is set before the address, so it is in place before any event from the
        // server arrives.
        settingSocket.setOnReceiveSocketListener((callType, args) -> {
            type[0] = callType;
            received[0] = args;
            vote.countDown();
        });
        settingSocket.setSocketInfo("127.0.0.1:" + controlServer.getPort());

        // Polls up to 100 times at 100 ms, about ten seconds, until the server records a join.
        for (int i = 0; i < 100 && controlServer.joinedRooms.isEmpty(); i++) Thread.sleep(100);
        assertEquals(context.getPackageName(), new JSONObject(controlServer.joinedRooms.get(0)).getString("packageName"));

        // The vote payload arrives as a JSONObject in the first callback argument.
        controlServer.emit("startVote", Collections.singletonMap("voteId", "vote-1"));
        assertTrue(vote.await(10, TimeUnit.SECONDS));
        // A startVote event maps to callback type 2.
        assertEquals(2, type[0]);
        assertEquals("vote-1", ((JSONObject) received[0][0]).getString("voteId"));
    }
}
