/*
 * Declares an interface with a one-value algorithm enum and operations on a list of Items, a
 * SessionConfig and a CameraDevice, plus lifecycle calls for activity, release, reset and
 * surfaces.
 */
package com.solsafen.xipnfclib.Cards.cipurse.terminallibrary.pal;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import java.util.List;
import java.util.Map;

import common.Callback;
import common.Item;
import common.Operation;

public interface ISymCrypto {
    enum ALGO_TYPE {
        AES_128
    }

    List<Item> getItems();

    SessionConfig getSessionConfig();

    void setSessionConfig(SessionConfig sessionConfig);

    /**
     * Both configure and setActive return an Operation typed Void, so callers get completion but
     * no result value.
     */
    Operation<Void> configure(SessionConfig sessionConfig, CameraDevice cameraDevice, Callback callback);

    void setItems(List<Item> items);

    Operation<Void> setActive(boolean active);

    void release();

    void reset();

    void releaseSurfaces(Map<DeferrableSurface, Long> surfaces);
}
