/*
 * Pairs a canHandle check with handle, so a dispatcher can ask about a HandlerEvent before
 * delivering it.
 */
package o

interface EventHandler {
   fun canHandle(event: HandlerEvent): Boolean

   fun handle(event: HandlerEvent)
}
