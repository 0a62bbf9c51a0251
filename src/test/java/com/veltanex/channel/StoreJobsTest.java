/*
 * Tests the local account store and cookie serialisation. The store test writes accounts through
 * UserInfoDao, reads them back and also opens the database directly to see how passwords are
 * stored and where the file lives. The cookie test round-trips a SerializableCookie through Java
 * serialisation and checks that every field survives. setUp clears SDK statics so no database
 * helper or user is left from another test.
 */
package com.veltanex.channel;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.database.DataBaseHelper;
import com.veltanex.channel.database.DatabaseContext;
import com.veltanex.channel.database.UserInfoDao;
import com.veltanex.channel.http.SerializableCookie;
import com.veltanex.channel.util.DesUtil;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * Resets shared SDK state before each test.
     */
    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    /**
     * Builds the record the DAO stores; the time is passed as a string and is what decides the
     * last login.
     */
    private static UserInfo account(String account, String password, String time) {
        UserInfo info = new UserInfo();
        info.setAccount(account);
        info.setPassword(password);
        info.setLastLoginTime(time);
        return info;
    }

    /**
     * Names are sorted so the comparison does not depend on the order the DAO returns rows in.
     */
    private static List<String> accounts(UserInfoDao dao) {
        List<String> names = new ArrayList<>();
        for (UserInfo info : dao.getUserInfoList()) {
            names.add(info.getAccount());
        }
        names.sort(null);
        return names;
    }

    /** job 25 */
    @Test
    public void savedAccountsStore() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoDao dao = new UserInfoDao(game);
        dao.insert(account("a1", "pass01", "100"));
        dao.insert(account("a2", "pass02", "300"));
        dao.insert(account("a3", "pass03", "200"));
        // An entry with an empty account is not stored, so the list holds three names even though
        // four were inserted.
        dao.insert(account("", "pass04", "400"));
        assertEquals(List.of("a1", "a2", "a3"), accounts(dao));
        // The last-login entry is the one with the greatest time: "300" for a2, since the "400"
        // entry was not stored.
        assertEquals("a2", dao.getLastLoginUserInfo().getAccount());
        assertEquals("pass02", dao.getLastLoginUserInfo().getPassword());

        // Opened through DatabaseContext, which places the database file under the app's files
        // directory.
        SQLiteDatabase db = new DataBaseHelper(new DatabaseContext(game)).getReadableDatabase();
        assertTrue(db.getPath().startsWith(game.getFilesDir().getPath()));
        // Reads the raw column to show the password is stored DES-encoded and decodes back to the
        // original.
        Cursor raw = db.rawQuery("select password from User_info where account = ?", new String[]{"a1"});
        raw.moveToFirst();
        assertNotEquals("pass01", raw.getString(0));
        assertEquals("pass01", DesUtil.decode(raw.getString(0)));
        raw.close();

        // Inserting an existing account updates it instead of adding a row: the count stays 3, and
        // its new time "500" makes it the last login.
        dao.insert(account("a1", "newpass1", "500"));
        assertEquals(3, dao.getUserInfoList().size());
        assertEquals("newpass1", dao.getLastLoginUserInfo().getPassword());

        // Empty password and time in the update leave the stored values untouched, while the
        // non-empty token is written.
        UserInfo change = account("a3", "", "");
        change.setToken("token3");
        dao.updata(change);
        for (UserInfo info : dao.getUserInfoList()) {
            if (info.getAccount().equals("a3")) {
                assertEquals("pass03", info.getPassword());
                assertEquals("token3", info.getToken());
                assertEquals("200", info.getLastLoginTime());
            }
        }

        // With a1 gone, a2 with time "300" is again the latest.
        dao.deleteByName("a1");
        assertEquals("a2", dao.getLastLoginUserInfo().getAccount());
        // Deletes every account except the one named.
        dao.removeToOnlyOne("a3");
        assertEquals(List.of("a3"), accounts(dao));
        dao.deleteByName("a3");
        // With no rows left, the DAO still returns an object, only with a null account.
        assertNull(dao.getLastLoginUserInfo().getAccount());
        dao.closeDataBase();
    }

    /** job 27 */
    @Test
    public void cookieKeepsItsFields() throws Exception {
        // Every field the cookie carries is set, so the round trip can check each one.
        BasicClientCookie cookie = new BasicClientCookie("session", "abc123");
        cookie.setDomain("gamesite.example");
        cookie.setPath("/user");
        cookie.setExpiryDate(new Date(1700000000000L));
        cookie.setVersion(1);
        cookie.setSecure(true);
        // The cookie is written to and read back from a byte array, going through the same Java
        // serialisation a file would.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new SerializableCookie(cookie));
        out.close();
        // getCookie rebuilds a Cookie from the fields the serialised form kept.
        Cookie back = ((SerializableCookie) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject()).getCookie();
        assertEquals("session", back.getName());
        assertEquals("abc123", back.getValue());
        assertEquals("gamesite.example", back.getDomain());
        assertEquals("/user", back.getPath());
        assertEquals(new Date(1700000000000L), back.getExpiryDate());
        assertEquals(1, back.getVersion());
        assertTrue(back.isSecure());
    }
}
