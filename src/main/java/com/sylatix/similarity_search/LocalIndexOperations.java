/*
 * Stores and queries a flat binary index on disk, one file per modality and vendor. Each record is
 * a 4-byte id plus a hash of hashSize bytes, and an id of -1 marks a deleted record. The public
 * instance methods check arguments and return lazy Rx sources, and the matching static methods do
 * the file work only when those sources are subscribed. appendHash adds records, invalidateIds
 * overwrites ids with -1, and search scans one numbered slice of the file. search computes
 * Euclidean distance between signed byte hashes the same way distanceBytes does.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.exception.SimilaritySearchException;
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;
import o.RxHooks;
import o.ArrayJoiner;
import kotlin.io.FilesKt;
import o.ByteChunks;
import o.Preconditions;

public final class LocalIndexOperations implements SearchMarker {

    /**
     * Wraps computeDistance in a Single, so the size check and the arithmetic run on subscription
     * and a size mismatch arrives as an error signal; only null arrays are rejected at call time.
     */
    public final Single distanceBytes(byte[] firstHash, byte[] secondHash, int hashSize) {
        if (firstHash == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("hash")), Preconditions.class.getName());
        }
        if (secondHash == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("hashToCompare")), Preconditions.class.getName());
        }
        Single fromCallable = Single.fromCallable((Callable<Float>) () -> computeDistance(firstHash, hashSize, secondHash, this));
        Preconditions.checkNotNullExpressionValue(fromCallable, "");
        return fromCallable;
    }

    /**
     * Returns the Euclidean distance between two hashes of exactly hashSize bytes, treating each
     * byte as a signed value in -128..127.
     */
    public static final Float computeDistance(byte[] firstHash, int hashSize, byte[] secondHash, LocalIndexOperations operations) {
        if (firstHash == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$hash")), Preconditions.class.getName());
        }
        if (secondHash == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$hashToCompare")), Preconditions.class.getName());
        }
        if (operations == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("this$0")), Preconditions.class.getName());
        }
        // Both arrays are checked against hashSize, not just against each other, so a pair of
        // equal length but the wrong size is also rejected.
        if (firstHash.length != hashSize || secondHash.length != hashSize) {
            throw new SimilaritySearchException.IncorrectHashSizesToCompareException(firstHash.length, secondHash.length, hashSize);
        }
        // Summing in a double keeps long hashes from overflowing an int total; each squared
        // difference is at most 255 * 255 = 65025.
        double d = 0.0d;
        int i = 0;
        for (byte b : firstHash) {
            // Bytes are signed, so 3 and -1 differ by 4, not 252. Example: {3, -1} against {0, 3}
            // gives squares 9 and 16, sum 25, distance 5.0.
            int diff = b - secondHash[i];
            d += diff * diff;
            i++;
        }
        return (float) Math.sqrt(d);
    }

    /**
     * The lock covers only the argument checks and the creation of the Single. The file rewrite
     * runs later, whenever and on whatever thread the caller subscribes, outside this lock.
     */
    public final Single invalidateIds(int[] ids, int hashSize, LocalIndexFileMetadata localIndexFileMetadata, Modality modality, Vendor vendor) {
        Single fromCallable;
        synchronized (this) {
            if (ids == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("ids")), Preconditions.class.getName());
            }
            if (localIndexFileMetadata == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("localIndexFileMetadata")), Preconditions.class.getName());
            }
            if (modality == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("modality")), Preconditions.class.getName());
            }
            if (vendor == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("vendor")), Preconditions.class.getName());
            }
            fromCallable = Single.fromCallable((Callable<Integer>) () -> invalidateIdsInFile(hashSize, this, localIndexFileMetadata, modality, vendor, ids));
            Preconditions.checkNotNullExpressionValue(fromCallable, "");
        }
        return fromCallable;
    }

    /** Marks every record whose id is in {@code ids} as deleted by overwriting the id with -1. */
    public static final Integer invalidateIdsInFile(int hashSize, LocalIndexOperations operations, LocalIndexFileMetadata localIndexFileMetadata, Modality modality, Vendor vendor, int[] ids) throws IOException {
        if (operations == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("this$0")), Preconditions.class.getName());
        }
        if (localIndexFileMetadata == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$localIndexFileMetadata")), Preconditions.class.getName());
        }
        if (modality == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$modality")), Preconditions.class.getName());
        }
        if (vendor == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$vendor")), Preconditions.class.getName());
        }
        if (ids == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$ids")), Preconditions.class.getName());
        }
        // Checks run in order: file missing, file empty, length not a whole number of records.
        // Only then are the ids looked at, so an empty ids array against a broken file still
        // throws.
        File indexFile = getIndexFile(localIndexFileMetadata, modality, vendor);
        if (!indexFile.exists()) {
            String directoryPath = localIndexFileMetadata.getDirectoryPath();
            String name = indexFile.getName();
            Preconditions.checkNotNullExpressionValue(name, "");
            throw new SimilaritySearchException.LocalIndexFileDoesNotExists(directoryPath, name);
        }
        // Counts records, not bytes; the byte offset of record n is n * recordSize.
        long record = 0L;
        if (indexFile.length() == 0L) {
            String directoryPath = localIndexFileMetadata.getDirectoryPath();
            String name = indexFile.getName();
            Preconditions.checkNotNullExpressionValue(name, "");
            throw new SimilaritySearchException.InvalidationOnEmptyFileException(directoryPath, name);
        }
        // each record is a 4-byte id followed by the hash bytes
        long recordSize = hashSize + 4;
        // Example: with hashSize 8 each record takes 12 bytes, so a 36-byte file holds three
        // records and a 40-byte file is rejected as corrupted.
        if (indexFile.length() % recordSize != 0L) {
            String directoryPath = localIndexFileMetadata.getDirectoryPath();
            String name = indexFile.getName();
            Preconditions.checkNotNullExpressionValue(name, "");
            throw new SimilaritySearchException.FileContentCorruptedException(directoryPath, name);
        }
        // An empty id list changes nothing and reports zero invalidations, without opening the
        // file.
        if (ids.length == 0) {
            return 0;
        }
        if (ids.length != 0) {
            // Any negative id in the request makes the whole call fail with
            // NegativeIdValueException before the file is opened. Negative ids are never stored,
            // because appendHashToFile refuses them and -1 is the deletion marker.
            Integer negativeId = null;
            for (int id : ids) {
                if (id < 0) {
                    negativeId = id;
                    break;
                }
            }
            if (negativeId == null) {
                // Reads only the 4 id bytes of each record and then seeks straight to the next
                // record start, so hash bytes are never read.
                long recordCount = indexFile.length() / recordSize;
                byte[] idBytes = new byte[4];
                RandomAccessFile randomAccessFile = new RandomAccessFile(indexFile, "rw");
                int invalidatedCount = 0;
                try {
                    // The loop stops at the last whole record or at end of file, whichever comes
                    // first.
                    while (record < recordCount && randomAccessFile.read(idBytes) != -1) {
                        int storedId = ByteBuffer.wrap(idBytes).getInt();
                        // Records already holding -1 are skipped, so deleting an id a second time
                        // does not count it again. Duplicates in ids add nothing either, since
                        // each record is tested for membership once.
                        if (storedId != -1) {
                            if (ids == null) {
                                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("<this>")), Preconditions.class.getName());
                            }
                            if (ArraysKt.indexOf(ids, storedId) >= 0) {
                                // After the read the pointer sits 4 bytes into the record, so it
                                // seeks back to the record start before writing four 0xFF bytes,
                                // which read back big-endian as -1. Example: with 12-byte records,
                                // record 2 is rewritten at offset 24.
                                randomAccessFile.seek(recordSize * record);
                                randomAccessFile.write(new byte[]{-1, -1, -1, -1});
                                invalidatedCount++;
                            }
                        }
                        record += 1L;
                        // Re-seeking is needed on both paths: after a plain read the pointer is
                        // inside the hash bytes, and after a write it is just past the id.
                        randomAccessFile.seek(recordSize * record);
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        try {
                            randomAccessFile.close();
                        } catch (Throwable closeError) {
                            ExceptionsKt.addSuppressed(e, closeError);
                        }
                    }
                }
                randomAccessFile.close();
                // The count is of records newly marked deleted, which can be fewer than ids.length
                // when some ids are absent or already deleted.
                return invalidatedCount;
            }
        }
        String directoryPath = localIndexFileMetadata.getDirectoryPath();
        String name = indexFile.getName();
        Preconditions.checkNotNullExpressionValue(name, "");
        throw new SimilaritySearchException.NegativeIdValueException(directoryPath, name);
    }

    /**
     * As with invalidateIds, the lock covers only building the Completable; the append itself runs
     * on subscription.
     */
    public final Completable appendHash(int idForHash, byte[] byteHash, int hashSize, LocalIndexFileMetadata localIndexFileMetadata, Modality modality, Vendor vendor) {
        Completable fromCallable;
        synchronized (this) {
            if (byteHash == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("hash")), Preconditions.class.getName());
            }
            if (localIndexFileMetadata == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("localIndexFileMetadata")), Preconditions.class.getName());
            }
            if (modality == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("modality")), Preconditions.class.getName());
            }
            if (vendor == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("vendor")), Preconditions.class.getName());
            }
            fromCallable = Completable.fromCallable(() -> appendHashToFile(hashSize, this, localIndexFileMetadata, modality, vendor, idForHash, byteHash));
            Preconditions.checkNotNullExpressionValue(fromCallable, "");
        }
        return fromCallable;
    }

    public static final Unit appendHashToFile(int hashSize, LocalIndexOperations operations, LocalIndexFileMetadata localIndexFileMetadata, Modality modality, Vendor vendor, int idForHash, byte[] byteHash) throws IOException {
        if (operations == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("this$0")), Preconditions.class.getName());
        }
        if (localIndexFileMetadata == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$localIndexFileMetadata")), Preconditions.class.getName());
        }
        if (modality == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$modality")), Preconditions.class.getName());
        }
        if (vendor == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$vendor")), Preconditions.class.getName());
        }
        if (byteHash == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$hash")), Preconditions.class.getName());
        }
        File indexFile = getIndexFile(localIndexFileMetadata, modality, vendor);
        // createNewFile does nothing when the file already exists, so the first append for a
        // modality and vendor pair creates its index; the exists check then catches a creation
        // that did not happen.
        indexFile.createNewFile();
        if (!indexFile.exists()) {
            String directoryPath = localIndexFileMetadata.getDirectoryPath();
            String name = indexFile.getName();
            Preconditions.checkNotNullExpressionValue(name, "");
            throw new SimilaritySearchException.IndexFileCreationException(directoryPath, name);
        }
        // Negative ids are refused because -1 is the deletion marker that invalidation writes and
        // search skips.
        if (idForHash < 0) {
            String directoryPath = localIndexFileMetadata.getDirectoryPath();
            String name = indexFile.getName();
            Preconditions.checkNotNullExpressionValue(name, "");
            throw new SimilaritySearchException.NegativeIdValueException(directoryPath, name);
        }
        if (hashSize != byteHash.length) {
            throw new SimilaritySearchException.IncorrectHashSizeException(byteHash.length, hashSize);
        }
        // A file whose length is not a whole number of records is refused, so a new record is
        // never appended at a misaligned offset.
        if (indexFile.length() % (hashSize + 4) != 0L) {
            String directoryPath = localIndexFileMetadata.getDirectoryPath();
            String name = indexFile.getName();
            Preconditions.checkNotNullExpressionValue(name, "");
            throw new SimilaritySearchException.FileContentCorruptedException(directoryPath, name);
        }
        // record layout: big-endian id followed by the hash bytes
        ByteChunks byteChunks = new ByteChunks();
        // Shifts split the id into big-endian bytes, matching ByteBuffer.getInt on the read side.
        // Example: 258 becomes {0, 0, 1, 2}.
        byte[] idBytes = {(byte) (idForHash >>> 24), (byte) (idForHash >> 16), (byte) (idForHash >> 8), (byte) idForHash};
        byteChunks.chunks[byteChunks.size++] = idBytes;
        if (byteHash == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("spreadArgument")), Preconditions.class.getName());
        }
        byteChunks.chunks[byteChunks.size++] = byteHash;
        byte[] join = byteChunks.join();
        // An empty file is filled with FilesKt.writeBytes, which replaces its content. Otherwise
        // the record goes through a FileOutputStream opened in append mode, so existing records
        // are not rewritten.
        if (indexFile.length() == 0L) {
            FilesKt.writeBytes(indexFile, join);
        } else {
            if (indexFile == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("<this>")), Preconditions.class.getName());
            }
            if (join == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("array")), Preconditions.class.getName());
            }
            FileOutputStream outputStream = new FileOutputStream(indexFile, true);
            try {
                outputStream.write(join);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        ExceptionsKt.addSuppressed(e, closeError);
                    }
                }
            }
            outputStream.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Nothing is checked at call time; null arguments and all file errors surface as an error from
     * the returned Single when it is subscribed.
     */
    public final Single search(LocalIndexFileMetadata localIndexFileMetadata, int partNumber, int partCount, byte[] byteHash, int hashSize, float maxDelta, Modality modality, Vendor vendor, SearchConfig searchConfig) {
        Single fromCallable = Single.fromCallable((Callable<List>) () -> searchInFile(this, localIndexFileMetadata, modality, vendor, hashSize, partNumber, partCount, byteHash, searchConfig, maxDelta));
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The scan is subscribed on the scheduler from Schedulers.io(), so it
        // runs away from the calling thread.
        Single subscribeOn = new SingleSubscribeOn<>(fromCallable, scheduler);
        // If an assembly hook is installed in RxHooks.Plugins, the Single is passed through it and
        // the hook's result is returned instead.
        Function hook = RxHooks.Plugins.onSingleAssembly;
        if (hook != null) {
            subscribeOn = (Single) RxHooks.Plugins.apply(hook, subscribeOn);
        }
        Preconditions.checkNotNullExpressionValue(subscribeOn, "");
        return subscribeOn;
    }

    /** Scans one part of the index file in chunks of 1000 records and returns the closest matches. */
    public static final List searchInFile(LocalIndexOperations operations, LocalIndexFileMetadata localIndexFileMetadata, Modality modality, Vendor vendor, int hashSize, int partNumber, int partCount, byte[] byteHash, SearchConfig algorithm, float maxDelta) throws IOException {
        if (operations == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("this$0")), Preconditions.class.getName());
        }
        if (localIndexFileMetadata == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$localIndexFileMetadata")), Preconditions.class.getName());
        }
        if (modality == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$modality")), Preconditions.class.getName());
        }
        if (vendor == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$vendor")), Preconditions.class.getName());
        }
        if (byteHash == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$hash")), Preconditions.class.getName());
        }
        if (algorithm == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$algorithm")), Preconditions.class.getName());
        }
        ArrayList arrayList = new ArrayList();
        File indexFile = getIndexFile(localIndexFileMetadata, modality, vendor);
        // createNewFile turns an absent index into an empty one. A search before any append
        // therefore reads zero records and returns an empty list instead of failing.
        indexFile.createNewFile();
        int recordSize = hashSize + 4;
        if (!indexFile.exists()) {
            String directoryPath = localIndexFileMetadata.getDirectoryPath();
            String name = indexFile.getName();
            Preconditions.checkNotNullExpressionValue(name, "");
            throw new SimilaritySearchException.IndexFileCreationException(directoryPath, name);
        }
        // Parts are numbered from 1 to partCount. A partCount of zero or less also fails here,
        // since no partNumber can then meet both bounds, which keeps the divisions below from
        // dividing by zero.
        if (partNumber <= 0 || partNumber > partCount) {
            throw SimilaritySearchException.IncorrectPartNumberToProcess.INSTANCE;
        }
        if (byteHash == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("<this>")), Preconditions.class.getName());
        }
        if (byteHash.length != hashSize) {
            throw new SimilaritySearchException.IncorrectHashSizeException(byteHash.length, hashSize);
        }
        long recordSizeLong = recordSize;
        if (indexFile.length() % recordSizeLong != 0L) {
            String directoryPath = localIndexFileMetadata.getDirectoryPath();
            String name = indexFile.getName();
            Preconditions.checkNotNullExpressionValue(name, "");
            throw new SimilaritySearchException.FileContentCorruptedException(directoryPath, name);
        }
        int recordCount = (int) (indexFile.length() / recordSizeLong);
        // Example: 2503 records in 3 parts gives 834 per part, and part 3 takes 834 + 2503 % 3 =
        // 835. The parts cover records 0-833, 834-1667 and 1668-2502.
        int partRecords = recordCount / partCount;
        // the last part also takes the remaining records
        if (partNumber == partCount) {
            partRecords += recordCount % partCount;
        }
        // The buffer holds 1000 whole records, so every read starts on a record boundary and
        // memory use stays fixed whatever the file size.
        int bufferSize = recordSize * 1000;
        byte[] buffer = new byte[bufferSize];
        // The start offset uses the base part size, not partRecords, so the larger last part still
        // begins right after the previous part. In the example, part 3 seeks to 2 * 834 *
        // recordSize.
        long seekPosition = (long) (partNumber - 1) * (recordCount / partCount) * recordSize;
        // Example: 835 records need ceil(0.835) = 1 chunk, and 2000 records need 2.
        int chunkCount = (int) Math.ceil(partRecords / 1000.0);
        RandomAccessFile randomAccessFile = new RandomAccessFile(indexFile, "r");
        try {
            randomAccessFile.seek(seekPosition);
            for (int chunk = 0; chunk < chunkCount; chunk++) {
                // The byte count returned by read is not used. Only the first min records of the
                // buffer are parsed, so bytes read past the end of this part are ignored.
                randomAccessFile.read(buffer);
                // Each chunk holds 1000 records except the last. Example: 2500 records give chunks
                // of 1000, 1000 and 2500 - 2000 = 500.
                int min = Integer.min(partRecords - chunk * 1000, 1000);
                int recordIndex = 0;
                while (recordIndex < min) {
                    int idStart = recordIndex * recordSize;
                    // recordIndex is advanced before the hash slice is taken, so recordIndex *
                    // recordSize below marks the end of this record, not its start.
                    recordIndex++;
                    int idEnd = idStart + 4;
                    ArrayJoiner.checkCopyRange(idEnd, bufferSize);
                    byte[] idBytes = Arrays.copyOfRange(buffer, idStart, idEnd);
                    Preconditions.checkNotNullExpressionValue(idBytes, "");
                    int id = ByteBuffer.wrap(idBytes).getInt();
                    // Deleted records, whose id is -1, are skipped.
                    if (id != -1) {
                        int hashEnd = recordIndex * recordSize;
                        ArrayJoiner.checkCopyRange(hashEnd, bufferSize);
                        byte[] storedHash = Arrays.copyOfRange(buffer, idEnd, hashEnd);
                        Preconditions.checkNotNullExpressionValue(storedHash, "");
                        int length = byteHash.length;
                        double d = 0.0d;
                        int i = 0;
                        int j = 0;
                        // Same signed-byte Euclidean distance as computeDistance, computed inline
                        // over the stored hash.
                        while (i < length) {
                            int diff = byteHash[i] - storedHash[j];
                            d += diff * diff;
                            i++;
                            j++;
                        }
                        float distance = (float) Math.sqrt(d);
                        // When enabled is set, every live record is kept regardless of maxDelta.
                        // Otherwise only records at a distance of at most maxDelta (inclusive) are
                        // kept.
                        if (algorithm.enabled || distance <= maxDelta) {
                            arrayList.add(new FloatScoreItem(id, distance));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                try {
                    randomAccessFile.close();
                } catch (Throwable closeError) {
                    ExceptionsKt.addSuppressed(e, closeError);
                }
            }
        }
        randomAccessFile.close();
        // Matches are ordered with DistanceComparator2 and then cut to at most maxResults entries;
        // when there are fewer matches than that, all are returned.
        List sorted = CollectionsKt.sortedWith(arrayList, new DistanceComparator2());
        int maxResults = algorithm.maxResults;
        if (sorted == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("<this>")), Preconditions.class.getName());
        }
        return sorted.subList(0, sorted.size() < maxResults ? sorted.size() : maxResults);
    }

    public static File getIndexFile(LocalIndexFileMetadata localIndexFileMetadata, Modality modality, Vendor vendor) {
        // Every operation resolves its file here, so a modality and vendor pair always maps to one
        // file, named local_<modality name with subtype>_<vendor name>.fc, inside the metadata's
        // directory.
        return new File(localIndexFileMetadata.getDirectoryPath(), "local_" + modality.getNameWithSubtype() + '_' + vendor.getName() + ".fc");
    }
}
