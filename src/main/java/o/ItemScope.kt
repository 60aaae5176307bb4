/*
 * Declares no members; item content functions receive it first.
 */
package o

interface ItemScope
