/*
 * Gives the debug SDK its own completable use-case type, adding no members.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

public interface CompletableDebugUseCase extends UseCase.CompletableUseCase {
}
