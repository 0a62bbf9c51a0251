/*
 * Robolectric tests that run SDK controls against a stub PlatformServer and check both the
 * callback result and what the server recorded. Each test waits for its callback through a shared
 * two-slot result array, and clears slot 0 between calls because awaitResult only waits for that
 * slot to become non-null. Before each test, SdkTestSupport resets the SDK and supplies the
 * server; tests then get a logged-in or an authorised game Activity from it.
 */
package com.veltanex.channel;

import android.app.Activity;

import com.veltanex.channel.bean.PersonalInfo;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.bean.response.AdvertListResponse;
import com.veltanex.channel.control.CheckCodeControl;
import com.veltanex.channel.control.GetAdvanceInfoControl;
import com.veltanex.channel.control.GetCodeControl;
import com.veltanex.channel.control.GetUserInfoControl;
import com.veltanex.channel.control.SubmitRoleControl;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.stub.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.veltanex.channel.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {
    /**
     * Slot 0 holds the result code and slot 1 the data; record fills both.
     */
    private final Object[] result = new Object[2];
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so SDK state from an earlier test does not carry over.
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.server();
    }

    private void record(int code, Object data) {
        result[0] = code;
        result[1] = data;
    }

    private void awaitResult() throws Exception {
        // Returns once a code has been stored; a stale code left from an earlier call would make
        // it return at once.
        waitFor(() -> result[0] != null);
    }

    private static Map<String, String> last(List<Map<String, String>> records) {
        // The newest record; an empty list throws IndexOutOfBoundsException.
        return records.get(records.size() - 1);
    }

    /** job 9 */
    @Test
    public void submitGameRole() throws Exception {
        Activity game = SdkTestSupport.loggedInGame("role01", "secret1");
        // Counting the roles before the call lets the wait detect the new one even when earlier
        // records exist.
        int before = server.getDeepRoles().size();
        // The assertions below expect level "12", role "Hero" and server "guild", with the user
        // name taken from the logged-in account.
        MainSdk.submitUserGameRole(game, "12", "0", "3", "guild", "Hero");
        waitFor(() -> server.getDeepRoles().size() > before);
        Map<String, String> role = last(server.getDeepRoles());
        assertEquals("role01", role.get("username"));
        assertEquals("12", role.get("level"));
        assertEquals("Hero", role.get("role"));
        assertEquals("guild", role.get("server"));
    }

    /** job 18 */
    @Test
    public void phoneCode() throws Exception {
        Activity game = SdkTestSupport.authorisedGame(false);
        new GetCodeControl(game).getCode("13900000002", this::record);
        awaitResult();
        assertEquals(1, result[0]);
        String code = server.getIssuedCode("13900000002");

        result[0] = null;
        // Picks a code that surely differs from the issued one: code 2 is expected for the wrong
        // code, then 1 for the right one.
        new CheckCodeControl(game).checkCode("13900000002", code.equals("000000") ? "000001" : "000000", this::record);
        awaitResult();
        assertEquals(2, result[0]);
        result[0] = null;
        new CheckCodeControl(game).checkCode("13900000002", code, this::record);
        awaitResult();
        assertEquals(1, result[0]);
    }

    /** job 19 */
    @Test
    public void accountDetails() throws Exception {
        Activity game = SdkTestSupport.authorisedGame(false);
        server.addAccount("info01", "secret1");
        UserInfo user = new UserInfo();
        user.setUserName("info01");
        user.setPassword("secret1");
        GetUserInfoControl control = new GetUserInfoControl(game);
        control.getUserInfo(user, this::record);
        awaitResult();
        assertEquals(1, result[0]);
        PersonalInfo info = (PersonalInfo) result[1];
        assertEquals("info01", info.getUsername());
        assertEquals("secret1", info.getPassword());
        // A fresh account is expected to have 0 points and 100 points to the next level.
        assertEquals("0", info.getIntegral());
        assertEquals("100", info.getNextLevlePoints());

        server.addAccount("info02", "secret2");
        UserInfo other = new UserInfo();
        other.setUserName("info02");
        other.setPassword("secret2");
        // Reusing the same control for a second user checks that it returns that user's details
        // and not the first user's.
        result[0] = null;
        control.getUserInfo(other, this::record);
        awaitResult();
        assertEquals("info02", ((PersonalInfo) result[1]).getUsername());
        assertEquals("secret2", ((PersonalInfo) result[1]).getPassword());
    }

    /** job 20 */
    @Test
    public void adverts() throws Exception {
        Activity game = SdkTestSupport.authorisedGame(false);
        server.addAdvert("7", "Spring event", "http://img.example/spring.png", "http://event.example/spring");
        new GetAdvanceInfoControl(game).getAdvanceInfo("7", this::record);
        awaitResult();
        assertEquals(1, result[0]);
        AdvertListResponse adverts = (AdvertListResponse) result[1];
        assertEquals(1, adverts.getData().size());
        assertEquals("Spring event", adverts.getData().get(0).getCarousel_name());
        assertEquals("http://event.example/spring", adverts.getData().get(0).getCarousel_link());
        // Neither addAdvert nor getAdvanceInfo passed 1001, so the expected pid comes from the
        // test setup's authorisation.
        assertEquals("1001", adverts.getData().get(0).getCarousel_pid());
    }

    /** job 21 */
    @Test
    public void platformRoleRecord() throws Exception {
        Activity game = SdkTestSupport.authorisedGame(false);
        // The arguments are expected back under username, roleid, rolename and serverNum in the
        // recorded game data.
        new SubmitRoleControl(game).submitRoleData("role21", "r-9", "Mage", "s2", this::record);
        awaitResult();
        assertEquals(1, result[0]);
        Map<String, String> role = last(server.getGameData());
        assertEquals("role21", role.get("username"));
        assertEquals("r-9", role.get("roleid"));
        assertEquals("Mage", role.get("rolename"));
        assertEquals("s2", role.get("serverNum"));
    }
}
