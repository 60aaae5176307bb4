/*
 * Builds an input modifier from position and drag handlers that share one display provider, and
 * adds a standard hover icon when systemGestures exists. onAttach registers a CaptionBarPadding
 * delegate and stores the returned record. onDetach or onDiscard unregisters that record and
 * clears it, so only the first release after an attach does anything.
 */
package o

import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement

/**
 * Держит модификатор элемента и его регистрацию в [systemGestures].
 */
class SizeModifierHolder private constructor(
    private val size: Long,
    private val systemGestures: SystemGesturesPadding?,
    private val minSize: Long,
    private var constraints: SizeConstraints,
) : ReferencePointHandler {

    /**
     * Основной модификатор.
     */
    val modifier: ElementModifier

    init {
        // The lambda reads constraints on every call, so both handlers see the current value
        // rather than the one held at construction.
        val sizeProvider = { constraints.display }
        val positionHandler = SizePositionHandler(sizeProvider, systemGestures, size)
        val dragHandler = SizeDragHandler(sizeProvider, systemGestures, size)
        modifier = ElementModifier
            .attachInput(
                positionHandler,
                dragHandler,
                GestureInputBlock(positionHandler, dragHandler, null)
            )
            .run {
                if (systemGestures != null) {
                    val icon = HoverIcons.standard()
                    this.combine(PointerHoverIconModifierElement(icon, false))
                } else {
                    this
                }
            }
    }

    constructor(
        size: Long,
        systemGestures: SystemGesturesPadding?,
        minSize: Long,
    ) : this(
        size,
        systemGestures,
        minSize,
        SizeConstraints.empty()
    )

    /**
     * Запись, полученная при регистрации; сбрасывается при отключении.
     */
    private var imePadding: ImePadding? = null

    override fun onAttach() {
        val delegate = CaptionBarPadding(
            size,
            { constraints.display },
            { constraints.postponed }
        )
        // Stays null when systemGestures is null, which turns the later release steps into no-ops.
        imePadding = systemGestures?.register(delegate)
    }

    override fun onDetach() {
        // Releases the registration and clears the stored record; does nothing if nothing was registered.
        imePadding?.let {
            systemGestures?.unregister(it)
            imePadding = null
        }
    }

    override fun onDiscard() {
        // This is the same release as onDetach, so a discard that follows a detach finds no record
        // and does nothing.
        imePadding?.let {
            systemGestures?.unregister(it)
            imePadding = null
        }
    }
}
