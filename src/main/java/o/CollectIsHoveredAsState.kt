package o

import kotlinx.coroutines.CoroutineScope

// Builds the coroutine that gathers the source's interactions and keeps isHovered up to date.
fun collectIsHoveredAsState(
    source: InteractionEmitter,
    isHovered: HandleState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    val interactions = ArrayList<InteractionEvent>()
    source.values().collect(HoverInteractionCollector(interactions, isHovered))
}
