package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

/**
 * Adds no members to UseCase.CompletableUseCase. It only gives debug use cases their own type.
 */
public interface CompletableDebugUseCase extends UseCase.CompletableUseCase {
}
