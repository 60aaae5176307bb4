/*
 * Marker interface with no members; GetFilesToUploadUseCase casts it to FileRepositoryImpl.
 */
package com.sylatix.debug_sdk;

public interface FileRepository {
}
