/*
 * Deletes the file at a FilePath's path, either at once through deleteFile or deferred through the
 * Completable from deleteFileAsync. invoke is the use-case entry point and casts its argument to
 * FilePath.
 */
package com.sylatix.debug_sdk;

import java.io.File;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Completable;
import o.Preconditions;

/**
 * Deletes concrete file defined by [FilePath.filePath]
 */
public final class FileDeleter implements CompletableDebugUseCase {
  public static final Unit deleteFile(final FilePath filePath) {
    if (filePath == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("$param")), Preconditions.class.getName());
    }
    File file = new File(filePath.getFilePath());
    // File.delete() reports failure by returning false, for example when the file is missing,
    // instead of throwing. That result becomes an IllegalStateException naming the file and its
    // path.
    if (!file.delete()) {

      throw new IllegalStateException(new StringBuilder("File with name ").append(file.getName()).append(" couldn't be deleted, file path: ").append(file.getPath()).toString());

    }
    return Unit.INSTANCE;
  }

  public static Completable deleteFileAsync(final FilePath filePath) {
    if (filePath == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("param")), Preconditions.class.getName());
    }
    // Nothing is deleted until subscription. A failed delete reaches the subscriber as onError,
    // and each new subscription tries the delete again.
    final Completable result = Completable.fromCallable(() -> deleteFile(filePath));
    Preconditions.valueOf(result, "");
    return result;
  }

  public final Completable invoke(final Object obj) {
    // An argument that is not a FilePath fails with ClassCastException before any Completable is
    // built.
    return deleteFileAsync((FilePath) obj);
  }
}
