package com.sylatix.similarity_search.search.annoy;

import com.sylatix.similarity_search.data.model.AnnoyResult;
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for libsimilarity-search-lib (see stubs/native/standins.c, which hands AnnoyImpl's query and getKey
 * here). Instead of Annoy's trees it searches exactly: each index file holds records of a big-endian 4-byte id
 * and the hash's bytes (the layout of the SDK's own local index; id -1 marks a removed record), and a query
 * gives, per file, the neighborsToReturn records nearest to the hash by Euclidean distance over the signed
 * bytes, all files' results together sorted nearest first. getKey is the configuration's Fernet key, made once
 * per process and given as the library gives it, URL-safe base64 of the Fernet key's text.
 */
public final class AnnoyNativeStandIn {
    private static String key;

    private AnnoyNativeStandIn() {
    }

    public static synchronized String getKey() {
        if (key == null) {
            byte[] raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            key = Base64.getUrlEncoder().encodeToString(Base64.getUrlEncoder().encodeToString(raw).getBytes());
        }
        return key;
    }

    public static AnnoyResult[] query(int neighborsToReturn, byte[] hash, int size, RemoteIndexFileMetadata[] metadatas)
            throws IOException {
        List<AnnoyResult> results = new ArrayList<>();
        for (RemoteIndexFileMetadata metadata : metadatas) {
            List<AnnoyResult> found = new ArrayList<>();
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(new File(metadata.getFilePath()))))) {
                byte[] stored = new byte[size];
                while (true) {
                    int id;
                    try {
                        id = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    in.readFully(stored);
                    if (id == -1) continue;
                    double sum = 0;
                    for (int i = 0; i < size; i++) {
                        int diff = hash[i] - stored[i];
                        sum += diff * diff;
                    }
                    found.add(new AnnoyResult(id, (float) Math.sqrt(sum), metadata.getPartNumber(), metadata.getGroupID()));
                }
            }
            found.sort(Comparator.comparingDouble(AnnoyResult::getDistance));
            results.addAll(found.subList(0, Math.min(neighborsToReturn, found.size())));
        }
        results.sort(Comparator.comparingDouble(AnnoyResult::getDistance));
        return results.toArray(new AnnoyResult[0]);
    }
}
