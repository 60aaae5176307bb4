package o

/** The screen that hosts the integrated SDK's bridge (its resources), as the bridge context holds it. */
interface BridgeResource

/** The screen's name for [BridgeResource] (a class file named R$string reads to Kotlin as o.R's nested class). */
typealias `R$string` = BridgeResource
