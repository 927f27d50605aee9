/*
 * Declares a single read-only ProvidedContext property, context, that implementers expose.
 */
package app.provider

import app.runtime.ProvidedContext

interface ContextProvider {
    val context: ProvidedContext
}
