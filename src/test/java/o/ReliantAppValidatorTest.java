/*
 * Builds `DataBufferResponse` over dynamic proxies for the activation repository and both DAOs,
 * plus Robolectric's package manager with two installed packages that share one signature. Each
 * proxy answers by method name and argument and returns null for everything else. The accepting
 * test passes the configured app, its instance and client version "20607". The refusing test
 * changes one input per call and checks the code `validate` returns.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.compass.data.datasource.local.dao.AppInstanceDao;
import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * K2: the check a reliant app passes before the kernel hands it its binder: client version, activation, the app's
 * configuration from the server, its signing certificate on the device, its registered instance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReliantAppValidatorTest {

    /**
     * Configured with the SHA-1 of the certificate it is installed with, and registered with
     * instance "instance-1".
     */
    private static final String APP = "com.example.wallet";
    /**
     * Installed with the same signature as `APP`, but configured with the certificate "00ff".
     */
    private static final String COPY = "com.example.copy";
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Read by the activation proxy on every `isActivated` call, so flipping it takes effect on the
     * next `validate`.
     */
    private boolean activated = true;
    private DataBufferResponse validator;

    @Before
    public void setUp() throws Exception {
        // the table's values as stored (the test's crypto keeps them as they are)
        ContentCryptoService asStored = (ContentCryptoService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ContentCryptoService.class}, (proxy, method, args) -> args[0]);
        Signature signature = new Signature(new byte[] {1, 2, 3, 4});
        // Lowercase hex of the signature's SHA-1 digest, two digits per byte through `%02x` (byte
        // 0x0a gives "0a"), so 20 bytes give 40 characters.
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(signature.toByteArray())) sha1.append(String.format("%02x", b));
        // the rows the server's configuration and the app's registration stored (ra_config, app instances)
        ApplicationConfigDetailEntity config = new ApplicationConfigDetailEntity(APP, sha1.toString(), "Wallet",
                "ra-guid", "program-1", false, null, null, null);
        // `findByAppId` gives the matching row for `APP`, a row with another certificate for
        // `COPY`, and null for any other id or method.
        ApplicationConfigDetailDao configs = (ApplicationConfigDetailDao) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ApplicationConfigDetailDao.class},
                (proxy, method, args) -> !method.getName().equals("findByAppId") ? null
                        : APP.equals(args[0]) ? config
                        // configured with another certificate than the one the installed app is signed with
                        : COPY.equals(args[0]) ? new ApplicationConfigDetailEntity(COPY, "00ff", "Copy", "ra-copy",
                                "program-1", false, null, null, null) : null);
        // Found only through `getEntityByInstanceId("instance-1")`; "instance-2" and every other
        // call get null.
        AppInstanceDetailEntity instance = new AppInstanceDetailEntity(null, APP, "key", "ra-guid", "instance-1");
        AppInstanceDao instances = (AppInstanceDao) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppInstanceDao.class},
                (proxy, method, args) -> method.getName().equals("getEntityByInstanceId") && "instance-1".equals(args[0])
                        ? instance : null);

        PackageInfo installed = new PackageInfo();
        installed.packageName = APP;
        // Created through Robolectric's shadow API and given the single test signature through its
        // shadow.
        installed.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(installed.signingInfo).setSignatures(new Signature[] {signature});
        shadowOf(context.getPackageManager()).installPackage(installed);
        PackageInfo copy = new PackageInfo();
        copy.packageName = COPY;
        // The same `SigningInfo` object, so both packages report identical signatures.
        copy.signingInfo = installed.signingInfo;
        shadowOf(context.getPackageManager()).installPackage(copy);

        DeviceActivationRepository activation = (DeviceActivationRepository) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DeviceActivationRepository.class},
                (proxy, method, args) -> method.getName().equals("isActivated") ? activated : null);
        // The test application's own package name is passed last.
        validator = new DataBufferResponse(activation, new ApplicationDetailProvider(configs, asStored),
                new AppInstanceDetailRepository(instances), new PackageSignatureProvider(context),
                context.getPackageName());
    }

    @Test
    public void configuredAppWithItsCertificateAndInstanceIsAccepted() {
        // Code 0 means the call passed every check.
        assertEquals(0, validator.validate(APP, "instance-1", "20607").getCode());
    }

    @Test
    public void callersThatDoNotPassAreRefusedWithTheirCode() {
        // Each call differs from the accepted one in a single input: client "20608" gives 606, an
        // unconfigured app 605, `COPY` with its mismatched certificate 603, and an unregistered
        // instance 604.
        assertEquals(606, validator.validate(APP, "instance-1", "20608").getCode());
        assertEquals(605, validator.validate("com.example.unknown", "instance-1", "20607").getCode());
        assertEquals(603, validator.validate(COPY, "instance-1", "20607").getCode());
        assertEquals(604, validator.validate(APP, "instance-2", "20607").getCode());
        // Set only after the other checks, so every earlier call ran on an activated device; with
        // it cleared, the call gets 101.
        activated = false;
        assertEquals(101, validator.validate(APP, "instance-1", "20607").getCode());
    }
}
