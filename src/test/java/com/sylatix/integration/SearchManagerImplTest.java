package com.sylatix.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.core.data.encryption.Fernet;
import com.sylatix.core.extensions.Base64Helper;
import com.sylatix.metric.data.model.Operations;
import com.sylatix.similarity_search.DeduplicationTime;
import com.sylatix.similarity_search.LocalIndexOperations;
import com.sylatix.similarity_search.MappingTime;
import com.sylatix.similarity_search.OperationsBuilder;
import com.sylatix.similarity_search.client.SimilaritySearchSDK;
import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.similarity_search.data.model.IdToGuid;
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata;
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryMatch;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult;
import com.sylatix.similarity_search.external.FileDataProvider;
import com.sylatix.similarity_search.external.GuidMappingProvider;
import com.sylatix.similarity_search.search.annoy.AnnoyImpl;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.FaceModality;
import com.sylatix.utils_data.MetricContext;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.SdkResult;
import com.sylatix.utils_data.TrustStampVendor;
import com.sylatix.utils_data.UserDataIdHolder;
import com.sylatix.utils_data.Vendor;
import com.sylatix.utils_data.hash.FaceHash;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S3: biometric search through SearchManagerImpl over the similarity-search SDK as a host creates it: a face
 * template added to the local index is found by a 1:N search and ranks first by fused score (beside a downloaded
 * index part, whose matches the SDK lists first), and is gone
 * once its id is invalidated; 1:1 scores one person above two; a search of an empty index finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchManagerImplTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final Vendor vendor = TrustStampVendor.INSTANCE;
    private final Modality modality = FaceModality.INSTANCE;

    @Before
    public void installKeystore() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void addedTemplateIsFoundOneToManyUntilInvalidated() throws Exception {
        // a downloaded index part in the library's record layout: id 3, a template near the probe but less near than id 7's
        File remote = new File(context.getFilesDir(), "remote-part-1");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(remote))) {
            out.writeInt(3);
            out.write(new byte[] {14, 24, 26, 44, 46, 64, 66, 84});
        }
        SearchManagerImpl search = createSearch(new RemoteIndexFileMetadata(remote.getPath(), 1, "group-a"));

        BioData first = face(new byte[] {10, 20, 30, 40, 50, 60, 70, 80});
        BioData second = face(new byte[] {-90, 5, -70, 100, -3, 44, -120, 9});
        BioData near = face(new byte[] {20, 30, 40, 50, 60, 70, 80, 90});
        await(callback -> search.addBioDataToLocalIndex(near, new UserDataIdHolder(Map.of(modality, 9L)), callback));
        await(callback -> search.addBioDataToLocalIndex(first, new UserDataIdHolder(Map.of(modality, 7L)), callback));
        await(callback -> search.addBioDataToLocalIndex(second, new UserDataIdHolder(Map.of(modality, 8L)), callback));

        ScoreFusionQueryResult result = (ScoreFusionQueryResult) await(callback ->
                search.oneToManyComparison(face(new byte[] {11, 20, 29, 40, 50, 61, 70, 80}), MetricContext.REGISTER, callback));
        // the SDK lists the downloaded part's matches before the local index's (AnnoySearchMapper joins the two lists,
        // each nearest first; no step sorts by fused score): of the added templates id 7 comes first (before id 9, added
        // earlier), id 8 is too far to match, and id 7 ranks first of all by fused score
        assertEquals(List.of("guid-3", "guid-7", "guid-9"), guids(result));
        assertEquals("guid-7", result.getQueryMatches().stream()
                .max(Comparator.comparingDouble(ScoreFusionQueryMatch::getFusedScore)).get().getGuid());

        assertEquals(1, await(callback -> search.invalidateIdsInLocalIndex(vendor, List.of(7), modality, callback)));
        ScoreFusionQueryResult after = (ScoreFusionQueryResult) await(callback ->
                search.oneToManyComparison(first, MetricContext.REGISTER, callback));
        assertEquals(List.of("guid-3", "guid-9"), guids(after));
    }

    @Test
    public void templateInTheLastPartOfALargeLocalIndexIsFound() throws Exception {
        SearchManagerImpl search = createSearch();
        // 4001 records, more than the 4000 above which the local index is searched in four parts of 1000, 1000,
        // 1000 and 1001; the template sought is the last part's first record, id 3001, all others are far from it
        File index = LocalIndexOperations.getIndexFile(new LocalIndexFileMetadata(new File(context.getFilesDir(), "index").getPath()), modality, vendor);
        byte[] sought = {10, 20, 30, 40, 50, 60, 70, 80};
        byte[] far = {-120, -120, -120, -120, -120, -120, -120, -120};
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(index))) {
            for (int id = 1; id <= 4001; id++) {
                out.writeInt(id);
                out.write(id == 3001 ? sought : far);
            }
        }
        ScoreFusionQueryResult result = (ScoreFusionQueryResult) await(callback ->
                search.oneToManyComparison(face(sought), MetricContext.LOGIN, callback));
        assertEquals(List.of("guid-3001"), guids(result));
    }

    @Test
    public void oneToOneScoresOnePersonAboveTwo() throws Exception {
        SearchManagerImpl search = createSearch();
        BioData person = face(new byte[] {10, 20, 30, 40, 50, 60, 70, 80});
        BioData samePerson = face(new byte[] {12, 19, 30, 41, 50, 58, 70, 81});
        BioData otherPerson = face(new byte[] {-90, 5, -70, 100, -3, 44, -120, 9});

        ScoreFusionComparisonResult same = (ScoreFusionComparisonResult) await(callback -> search.oneToOneComparison(person, samePerson, callback));
        ScoreFusionComparisonResult other = (ScoreFusionComparisonResult) await(callback -> search.oneToOneComparison(person, otherPerson, callback));
        assertTrue(same.getFusedScore() > other.getFusedScore());
        assertTrue(same.isMatch());
    }

    @Test
    public void searchOnEmptyIndexFindsNothing() throws Exception {
        SearchManagerImpl search = createSearch();
        ScoreFusionQueryResult result = (ScoreFusionQueryResult) await(callback ->
                search.oneToManyComparison(face(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}), MetricContext.LOGIN, callback));
        assertTrue(result.getQueryMatches().isEmpty());
    }

    @Test
    public void mappingOperationTakesTheMappingTime() {
        HashMap<Object, Long> times = new HashMap<>();
        times.put(new DeduplicationTime(modality), 50L);
        times.put(new MappingTime(modality), 20L);
        List<?> operations = OperationsBuilder.buildOperations(new FaceHash(new byte[8], vendor, modality), times, true, true);
        assertEquals(50L, ((Operations) operations.get(0)).getDuration());
        assertEquals(20L, ((Operations) operations.get(1)).getDuration());
    }

    /** The SDK as a host creates it, over a local index directory, the given downloaded parts and a GUID map of "guid-" + id. */
    private SearchManagerImpl createSearch(RemoteIndexFileMetadata... remote) {
        File dir = new File(context.getFilesDir(), "index");
        dir.mkdirs();
        ConfigData[] config = new ConfigData[1];
        FileDataProvider files = new FileDataProvider() {
            public LocalIndexFileMetadata getLocalIndexFileMetadata(Modality m, Vendor v) {
                return new LocalIndexFileMetadata(dir.getPath());
            }

            public RemoteIndexFileMetadata[] getRemoteIndexFilesMetadata(Modality m, Vendor v) {
                return remote;
            }

            public ConfigData getConfigData(Modality m, Vendor v) {
                return config[0];
            }
        };
        GuidMappingProvider guids = new GuidMappingProvider() {
            public List<IdToGuid> getLocalGUIDs(List<Integer> ids, Modality m, Vendor v) {
                List<IdToGuid> found = new ArrayList<>();
                for (int id : ids) found.add(new IdToGuid(id, "guid-" + id));
                return found;
            }

            public List<IdToGuid> getRemoteGUIDs(int part, String group, List<Integer> ids, Modality m, Vendor v) {
                return getLocalGUIDs(ids, m, v);
            }
        };
        SearchManagerImpl search = new SearchManagerImpl(SimilaritySearchSDK.Companion.create(context, files, guids));
        // the configuration key comes from the native library, which the SDK has loaded now
        config[0] = new ConfigData(8, 200f, 400f, deduplicationConfig());
        return search;
    }

    private static List<String> guids(ScoreFusionQueryResult result) {
        List<String> guids = new ArrayList<>();
        for (ScoreFusionQueryMatch match : result.getQueryMatches()) guids.add(match.getGuid());
        return guids;
    }

    private BioData face(byte[] hash) {
        return new BioData(new FaceHash(hash, vendor, modality), null, null, null);
    }

    /** The deduplication algorithm as the host receives it: 32 leading bytes, then a Fernet token under the library's key. */
    public static String deduplicationConfig() {
        String json = "{\"ignore_threshold\":false,\"neighbours\":5,\"verification_fused_score_acceptance_level\":0.1,"
                + "\"identification_fused_score_acceptance_level\":0.1}";
        Fernet fernet = new Fernet(Base64Helper.INSTANCE.b64UrlDecodeToString(AnnoyImpl.getKey()));
        byte[] token = fernet.encrypt(json.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[32 + token.length];
        System.arraycopy(token, 0, all, 32, token.length);
        return java.util.Base64.getEncoder().encodeToString(all);
    }

    /** Runs a call and waits for its callback, which the SDK posts to the main thread. */
    private static Object await(java.util.function.Consumer<com.sylatix.utils_data.SdkCallback<Object>> call) throws Exception {
        AtomicReference<SdkResult<?>> result = new AtomicReference<>();
        call.accept(result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no result", result.get() != null);
        if (result.get() instanceof SdkResult.Error) {
            throw new AssertionError(((SdkResult.Error<?>) result.get()).getError());
        }
        return ((SdkResult.Success<?>) result.get()).getData();
    }
}
