/*
 * Feeds hand-written server envelopes through the converter factory the app uses and checks one
 * field of each entity bean, including nested objects and lists. A second test checks that a
 * non-zero code surfaces as ApiException carrying that code, and that a String target gets a
 * plain-text body back unchanged. Only the converter chain runs, with no request and no runner
 * setup.
 */
package com.norderia.parents.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.network.ApiException;
import com.fennovel.network.NetConverterFactory;
import com.google.gson.reflect.TypeToken;
import com.norderia.parents.pages.entity.*;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

/**
 * One server envelope per kind of bean a screen shows, read through the converter chain MyApplication
 * gives Api (NetConverterFactory + AppResponseBodyConverter).
 */
public class EnvelopeToBeanTest {

    /**
     * Wraps the payload as the data member of a success envelope (code 0, empty msg) and converts
     * it for the target type; an empty annotation array and a null third argument suffice because
     * no request is built. The cast is unchecked, so the caller's expected type must match.
     */
    @SuppressWarnings("unchecked")
    private static <T> T read(Type type, String data) throws Exception {
        String body = "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
        return (T) NetConverterFactory.create(AppResponseBodyConverter::new)
                .responseBodyConverter(type, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    /**
     * Class overload so the bean type is inferred at the call; it only forwards as a Type.
     */
    private static <T> T read(Class<T> type, String data) throws Exception {
        return read((Type) type, data);
    }

    @Test
    public void readsEachBeanIncludingNestedOnes() throws Exception {
        assertEquals("t1", read(LoginBean.class, "{\"token\":\"t1\",\"userId\":\"7\"}").getToken());
        // A generic list target needs a TypeToken, since List<RegionBean> has no class literal;
        // this checks that the element type reaches the converter.
        List<RegionBean> regions = read(new TypeToken<List<RegionBean>>() {}.getType(), "[{\"areaName\":\"华东区\",\"areaUrl\":\"http://a/\"}]");
        assertEquals("http://a/", regions.get(0).getAreaUrl());
        assertEquals("小明", read(BabyInfoBean.class, "{\"nickName\":\"小明\",\"isUnicom\":1}").getNickName());
        // The nested bd object becomes its own bean, while status stays a string.
        LocationBean location = read(LocationBean.class, "{\"latitude\":36.1,\"status\":\"online\",\"bd\":{\"lat\":36.2,\"lng\":113.2}}");
        assertEquals(36.2, location.getBd().getLat(), 1e-9);
        assertEquals("online", location.getStatus());
        assertEquals("138", read(PhoneListBean.class, "{\"phone\":\"138\"}").getPhone());
        assertEquals("gps", read(FootstepsBean.class, "{\"lat\":1.5,\"posType\":\"gps\"}").getPosType());
        assertEquals(3, read(MessageBean.class, "{\"type\":\"noticeAlarm\",\"unreadNum\":3}").getUnreadNum());
        assertEquals("p.png", read(NoticeBean.class, "{\"id\":\"9\",\"photoList\":[\"p.png\"]}").getPhotoList().get(0));
        // This bean's nested bd uses latitude and longitude names, unlike LocationBean's lat and
        // lng.
        assertEquals(113.5, read(AlarmBean.class, "{\"alarmType\":\"1\",\"bd\":{\"latitude\":36.5,\"longitude\":113.5}}").getBd().getLongitude(), 1e-9);
        assertEquals("fever", read(TemperatureBean.class, "{\"temperature\":\"37.8\",\"status\":\"fever\"}").getStatus());
        assertEquals("语文", read(ClassScheduleBean.class, "{\"section\":1,\"monday\":\"语文\"}").getMonday());
        assertEquals(16, read(SecurityBean.class, "{\"geozoneId\":\"5\",\"radius\":\"300\",\"scale\":16}").getScale());
        FenceBean fence = read(FenceBean.class, "{\"type\":\"polygon\",\"point\":[{\"latitude\":1.0,\"longitude\":2.0}]}");
        assertEquals(2.0, fence.getPoint().get(0).getLongitude(), 1e-9);
        assertEquals(1, read(SharedBean.class, "{\"switchStatus\":1}").getSwitchStatus());
        // Two nested lists in one bean: dayList items carry a boolean flag, and list items carry
        // the time range as a string.
        MobileDisturbBean disturb = read(MobileDisturbBean.class,
                "{\"stealthState\":\"1\",\"dayList\":[{\"day\":\"周一\",\"flag\":true}],\"list\":[{\"time\":\"08:00-12:00\",\"days\":\"周一\",\"indexs\":\"1\"}]}");
        assertTrue(disturb.getDayList().get(0).isFlag());
        assertEquals("08:00-12:00", disturb.getList().get(0).getTime());
        assertEquals(104, read(StudentCardSettingListBean.class, "{\"typeName\":\"自定义\",\"instructionId\":104}").getInstructionId());
        assertEquals("1", read(MemberBean.class, "{\"id\":\"3\",\"type\":\"1\"}").getType());
        assertEquals("张三", read(BindBean.class, "{\"id\":\"4\",\"applicantName\":\"张三\"}").getApplicantName());
        assertEquals("86", read(RefuseBean.class, "{\"id\":\"4\",\"imei\":\"86\"}").getImei());
        VersionBean version = read(VersionBean.class, "{\"versionCode\":32,\"forcedUpdates\":true}");
        assertTrue(version.isForcedUpdates());
        assertEquals(32, version.getVersionCode());
    }

    @Test
    public void failureCodesAndPlainTextBodies() throws Exception {
        // An envelope with code 405 and no data must make convert throw; reaching the next line
        // means nothing was thrown.
        try {
            NetConverterFactory.create(AppResponseBodyConverter::new).responseBodyConverter(LoginBean.class, new Annotation[0], null)
                    .convert(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":405,\"msg\":\"token失效\"}"));
            throw new AssertionError("no exception");
        } catch (ApiException e) {
            assertEquals(405, e.getCode());
        }
        // For a String target the body is not an envelope at all, so the plain text must come back
        // as it was sent.
        assertEquals("山西省长治市", NetConverterFactory.create(AppResponseBodyConverter::new)
                .responseBodyConverter(String.class, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("text/plain"), "山西省长治市")));
    }
}
