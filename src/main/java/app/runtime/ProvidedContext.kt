package app.runtime

/** The context a provider hands out. */
interface ProvidedContext
