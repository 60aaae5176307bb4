package com.sylatix.face_recognition_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;
import com.sylatix.face_recognition_sdk.data.models.FaceModelFileMetadata;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S8 (the part reachable without the scan screen): the passive liveness model is loaded only from a file whose
 * hash is the model's; any other file the host hands over is refused before the model runtime sees it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassiveLivenessModelTest {

    @Test
    public void modelFileWithWrongHashIsRefused() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = new File(app.getFilesDir(), "mpadv3_1.ptl");
        Files.write(file.toPath(), "not the model".getBytes(StandardCharsets.UTF_8));
        PassiveLivenessModel model = new PassiveLivenessModel(type -> new FaceModelFileMetadata(file.getPath()));

        ScanFaceException e = assertThrows(ScanFaceException.PassivePoLLoadingException.class, model::loadModel);
        assertEquals("Passive PoL model file validation failed", e.getMessage());
        assertNull(model.module);
    }
}
