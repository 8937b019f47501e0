/*
 * Gives a device UUID: a name-based UUID derived from ANDROID_ID when one is usable, otherwise a
 * random UUID.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备唯一标识: 由ANDROID_ID生成, 取不到时随机生成
 */

public class DeviceUtils {
    private final UUID uuid;

    public DeviceUtils(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // 部分设备的ANDROID_ID固定为9774d56d682e549c, 不能区分设备
        if (androidId != null && androidId.length() > 0 && !"9774d56d682e549c".equals(androidId)) {
            // A name-based UUID from the UTF-8 bytes, so the same ANDROID_ID gives the same UUID
            // on every run.
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        } else {
            // A fresh value for each instance and not saved here, so it does not persist across
            // instances.
            uuid = UUID.randomUUID();
        }
    }

    public UUID getUuid() {
        return uuid;
    }
}
