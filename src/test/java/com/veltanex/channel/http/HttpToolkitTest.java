/*
 * Checks HttpToolkit against the server from SdkTestSupport: dataSwitch turns a JSON answer into
 * the given bean, returns text as it is when String is asked for, and throws BaseYLException with
 * the parse-error message on non-JSON; doPost returns the body for a known path and throws with
 * the HTTP status as error code for an unknown one.
 */
package com.veltanex.channel.http;

import com.veltanex.channel.SdkTestSupport;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.response.LoginResponse;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpToolkitTest {

    @Test
    public void answersBecomeBeansOrErrors() throws Exception {
        // A state "0" refusal still becomes a bean carrying its errMsg; dataSwitch does not throw
        // for it.
        LoginResponse refused = (LoginResponse) HttpToolkit.dataSwitch("{\"state\":\"0\",\"errMsg\":\"密码错误\"}", LoginResponse.class);
        assertEquals("0", refused.getState());
        assertEquals("密码错误", refused.getErrMsg());
        assertEquals("plain text", HttpToolkit.dataSwitch("plain text", String.class));
        try {
            HttpToolkit.dataSwitch("<html>502</html>", LoginResponse.class);
            fail();
        } catch (BaseYLException e) {
            assertEquals("数据解析错误", e.getMessage());
        }

        String base = SdkTestSupport.server().getBaseUrl();
        String answer = HttpToolkit.doPost(base + "/user/getcode", List.of(new BasicNameValuePair("phone", "13700000000 x")));
        assertEquals("{\"state\":\"1\"}", answer);
        try {
            HttpToolkit.doPost(base + "/no/such/path", List.of());
            fail();
        } catch (BaseYLException e) {
            assertEquals(404, e.getErrorCode());
        }
    }
}
