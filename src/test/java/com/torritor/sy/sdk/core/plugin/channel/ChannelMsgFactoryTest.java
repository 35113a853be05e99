/*
 * Tests channel parsing by a ChannelMsgFactory subclass whose tag is hw and whose raw parameter
 * comes from the static param field. The app's SY_CHANNEL_CLASS meta-data names Channel so the SDK
 * info uses it. channel() then feeds values of each shape through a fresh instance and returns the
 * parsed result.
 */
package com.torritor.sy.sdk.core.plugin.channel;

import android.content.Context;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;

import static com.torritor.stub.server.StandInServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChannelMsgFactoryTest extends DemoTestBase {
    /**
     * The field is static so channel() can change what each new Channel returns.
     */
    static String param = "hw01_123";

    public static class Channel extends ChannelMsgFactory {
        protected String channelTag() {
            return "hw";
        }

        protected String getChannelSdkParam(Context context) {
            return param;
        }
    }

    /**
     * Sets the raw value, then builds a new Channel with the shared util factory before parsing
     * it.
     */
    private static String channel(String value) {
        param = value;
        Channel channel = new Channel();
        channel.setUtilFactory(SyGlobalUtils.syUtil());
        return channel.channel();
    }

    @Test
    public void theSdkInfoTakesTheNamedPluginsChannelParsedByItsRules() throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("SY_CHANNEL_CLASS", Channel.class.getName());
        startMain();
        // With tag hw, hw01_123 becomes hw01#123 in the logged SDK info.
        assertTrue(logged("fx-main-demo", "\"channel\":\"hw01#123\""));
        // A value with another prefix, or none, becomes the part after the underscore, then null,
        // then the prefix, joined by #. Null, the bare tag, the tag with an empty rest, and a
        // value with two underscores all give the text null.
        assertEquals("123#null#xm", channel("xm_123"));
        assertEquals("123#null#", channel("_123"));
        for (String none : new String[]{null, "hw", "hw_", "hw_1_2"}) assertEquals("null", channel(none));

        // Without setUtilFactory, parsing throws a NullPointerException. The exception is reported
        // to log/exception under the channel error message, and the result is null.
        assertEquals("null", new Channel().channel());
        assertTrue(field(server.awaitRequest("log/exception", 2000), "trace").startsWith("获取渠道参数异常\njava.lang.NullPointerException"));
    }
}
