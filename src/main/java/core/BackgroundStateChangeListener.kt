/*
 * Keeps the CP-account store, the account chooser options, a crypto provider, a
 * program-configuration provider and a request inspector as private state.
 */
package core

import o.`AccountPicker$AccountChooserOptions` as AccountChooserOptions
import o.CryptoProvider

class BackgroundStateChangeListener(
    private val cpAccountRepository: CPAccountRepository,
    private val accountChooserOptions: AccountChooserOptions,
    private val cryptoProvider: CryptoProvider,
    private val programConfigProvider: ProgramConfigProvider,
    private val requestInspector: RequestInspector
)
