/*
 * Builds the Camera2 capture options for an image capture configuration after the base class
 * applies its own settings. It reads the capture mode and, when the device reports ZslQuirk, turns
 * CONTROL_ENABLE_ZSL on or off by mode before handing the resulting options bundle to the builder.
 */
package o;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;

final class ZslConfigApplier extends ConfigApplier {
    /**
     * One shared instance, reachable through INSTANCE; the private constructor keeps other code
     * from creating more.
     */
    static final ZslConfigApplier INSTANCE = new ZslConfigApplier(new CaptureDefaults());
    private final CaptureDefaults captureDefaults;

    private ZslConfigApplier(CaptureDefaults captureDefaults) {
        this.captureDefaults = captureDefaults;
    }

    @Override
    public final void applyConfig(ConfigType<?> config, CaptureSettings.ConfigBuilder builder) {
        super.applyConfig(config, builder);
        // The type check comes after super.applyConfig, so the base settings are already written
        // to builder when this throws.
        if (!(config instanceof ImageCaptureConfig)) {
            throw new IllegalArgumentException("config is not ImageCaptureConfig");
        }
        ImageCaptureConfig configWithDefaults = (ImageCaptureConfig) config;
        Camera2ImplConfig.Builder camera2ConfigBuilder = new Camera2ImplConfig.Builder();
        if (configWithDefaults.containsOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE)) {
            int captureMode = configWithDefaults.retrieveOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE).intValue();
            // On devices with the quirk, ZSL is enabled for capture mode 0 and disabled for mode 1.
            if (DeviceQuirks.get(ZslQuirk.class) != null) {
                // Modes other than 0 and 1 add no ZSL option, and with no quirk or no mode option
                // the camera config is set with an empty bundle.
                switch (captureMode) {
                    case 0: {
                        CaptureRequest.Key<Boolean> key = CaptureRequest.CONTROL_ENABLE_ZSL;
                        Boolean bool = Boolean.TRUE;
                        Config.Option option = Camera2ImplConfig.createCaptureRequestOption(key);
                        camera2ConfigBuilder.mMutableOptionsBundle.insertOption(option, bool);
                        break;
                    }
                    case 1: {
                        CaptureRequest.Key<Boolean> key = CaptureRequest.CONTROL_ENABLE_ZSL;
                        Boolean bool = Boolean.FALSE;
                        Config.Option option = Camera2ImplConfig.createCaptureRequestOption(key);
                        camera2ConfigBuilder.mMutableOptionsBundle.insertOption(option, bool);
                        break;
                    }
                }
            }
        }
        builder.setCameraConfig(new Camera2ImplConfig(OptionsBundle.from(camera2ConfigBuilder.mMutableOptionsBundle)));
    }
}
