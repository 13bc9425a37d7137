/*
 * Starts TimeSyncService against a local ControlServer whose clock runs one hour ahead. The test
 * polls SettingModule's offset until it leaves zero and checks it is within ten seconds of the
 * shift. tearDown destroys the service, disconnects the shared socket and stops the control
 * server.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Service;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.SettingModule;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SettingSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.ControlServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncServiceTest {

    /**
     * 3600 × 1000 ms: one hour, in milliseconds.
     */
    private static final long SERVER_AHEAD = 3600 * 1000;

    private ControlServer controlServer;
    private ServiceController<TimeSyncService> service;

    @After
    public void tearDown() {
        service.destroy();
        SettingSocket.getInstance(RuntimeEnvironment.getApplication()).getSocket().disconnect();
        controlServer.stop();
    }

    @Test
    public void setsTheOffsetToTheControlServersClock() throws Exception {
        controlServer = new ControlServer(ControlServer.freePort());
        controlServer.clockShift = SERVER_AHEAD;
        controlServer.start();
        // A fresh SettingModule starts with offset 0, which the polling below treats as not yet
        // synced.
        SettingModule.destroyInstance();
        SettingSocket.getInstance(RuntimeEnvironment.getApplication()).setSocketInfo("127.0.0.1:" + controlServer.getPort());

        service = Robolectric.buildService(TimeSyncService.class).create().startCommand(0, 1);

        // Up to 100 waits of 100 ms, about ten seconds, for the service to set the offset.
        for (int i = 0; i < 100 && SettingModule.getInstance().getOffset() == 0; i++) Thread.sleep(100);
        // The ten-second tolerance absorbs round-trip time and clock reads during the sync.
        assertEquals(SERVER_AHEAD, SettingModule.getInstance().getOffset(), 10000);
    }
}
