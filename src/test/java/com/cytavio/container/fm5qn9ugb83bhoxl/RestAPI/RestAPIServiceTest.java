package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI;

import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Interface.RestAPIService;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AppInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventDetailModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import server.StandInServer;
import server.StartApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RestAPIServiceTest {

    private StandInServer server;
    private RestAPIService api;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        server.reset();
        api = RetrofitUtil.restAPIService;
    }

    @Test
    public void guestTokenJoinsThePublicEventAsGuestAndAnUnknownEventIs404() throws Exception {
        Response<AppInfoModel> app = api.getGuestToken(RuntimeEnvironment.getApplication().getPackageName(), "en_US").execute();
        assertEquals(200, app.code());
        String guestToken = app.body().getToken();
        assertTrue(guestToken.length() > 0);

        Response<EventDetailModel> joined = api.joinEvent(guestToken, "en_US", "evt-public", "push-1", "android").execute();
        assertEquals(200, joined.code());
        assertEquals("eguest", joined.body().getTokenLevel());
        assertEquals("Open Expo 2030", joined.body().getEventInfoModel().getName());
        assertEquals("127.0.0.1:" + server.controlServer.getPort(), joined.body().getEventInfoModel().getControlServer());

        assertEquals(404, api.joinEvent(guestToken, "en_US", "no-such-event", "push-1", "android").execute().code());
    }

    @Test
    public void aSignedInUserGetsAUserTokenAndItsProfileEditMustFillTheRequiredKeys() throws Exception {
        String userToken = StartApi.signIn(server, "alice@example.com", "alicepass1");
        EventDetailModel joined = api.joinEvent(userToken, "en_US", "evt-members", "push-1", "android").execute().body();
        assertEquals("euser", joined.getTokenLevel());
        String eventToken = joined.getToken();

        // Nationality alone misses a required key, so the edit is refused with 400.
        assertEquals(400, api.editProfile(eventToken, "en_US", new JSONObject().put("nationality", "KR")).execute().code());
        assertEquals(200, api.editProfile(eventToken, "en_US", new JSONObject().put("company", "Acme").put("nationality", "KR")).execute().code());

        ProfileResponseModel profile = api.getProfile(eventToken, "en_US").execute().body();
        assertEquals("Alice Park", profile.getResult().getName());
        assertEquals("Acme", profile.getResult().getProfilesMap().get("company"));
        // Keys not sent in the edit keep their stored values.
        assertEquals("F", profile.getResult().getProfilesMap().get("gender"));
    }
}
