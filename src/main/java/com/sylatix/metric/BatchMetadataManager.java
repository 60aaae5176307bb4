/*
 * Makes sure the batch bookkeeping exists in the SharedPreferences behind MetricStorage as soon as
 * the manager is built. On a first run, when no current batch id is stored, it writes a fresh
 * random UUID as the current id and another as the next id, and sets the batch counter to 1. Later
 * runs leave the stored values alone. MetricBatchAssigner reads and rotates these same keys, so
 * they must be present before it runs.
 */
package com.sylatix.metric;

import android.content.SharedPreferences;

import java.util.UUID;

import o.zzfr;

public final class BatchMetadataManager {
    public final MetricStorage batchMetadataRepository;

    public BatchMetadataManager(MetricStorage batchMetadataRepository) {
        if (batchMetadataRepository == null) {
            zzfr.RemoteActionCompatParcelizer("batchMetadataRepository");
        }
        this.batchMetadataRepository = batchMetadataRepository;
        // First run: set up the current and next batch ids and the batch counter
        if (!(((SharedPreferences) batchMetadataRepository.lazyKeystoreManager.getValue()).getString("CURRENT_BATCH_ID", (String) null) != null)) {
            // Only a missing CURRENT_BATCH_ID triggers setup; if a current id is stored but
            // NEXT_BATCH_ID is missing, nothing is repaired here.
            String uuid = UUID.randomUUID().toString();
            zzfr.valueOf(uuid, "");
            if (uuid != null) {
                SharedPreferences currentPrefs = (SharedPreferences) batchMetadataRepository.lazyKeystoreManager.getValue();
                zzfr.valueOf(currentPrefs, "");
                SharedPreferences.Editor currentEditor = currentPrefs.edit();
                currentEditor.putString("CURRENT_BATCH_ID", uuid);
                // commit writes synchronously, so the current id is stored before the next id is
                // generated and written.
                currentEditor.commit();
                String nextUuid = UUID.randomUUID().toString();
                zzfr.valueOf(nextUuid, "");
                if (nextUuid != null) {
                    SharedPreferences nextPrefs = (SharedPreferences) batchMetadataRepository.lazyKeystoreManager.getValue();
                    zzfr.valueOf(nextPrefs, "");
                    SharedPreferences.Editor nextEditor = nextPrefs.edit();
                    nextEditor.putString("NEXT_BATCH_ID", nextUuid);
                    nextEditor.commit();
                    SharedPreferences bayPrefs = (SharedPreferences) batchMetadataRepository.lazyKeystoreManager.getValue();
                    zzfr.valueOf(bayPrefs, "");
                    SharedPreferences.Editor bayEditor = bayPrefs.edit();
                    // Numbering starts at 1; MetricBatchAssigner also reads 1 as the default and
                    // adds one after each batch it assigns.
                    bayEditor.putLong("BAY_NUMBER_KEY", 1);
                    bayEditor.commit();
                    return;
                }
                throw zzfr.values(new NullPointerException(zzfr.HWType("uuid")), zzfr.class.getName());
            }
            throw zzfr.values(new NullPointerException(zzfr.HWType("uuid")), zzfr.class.getName());
        }
    }
}
