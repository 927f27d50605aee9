/*
 * Declares one read-only ProvidedContext property for an implementer to supply.
 */
package app.provider

import app.runtime.ProvidedContext

interface ContextHolder {
    val context: ProvidedContext
}
