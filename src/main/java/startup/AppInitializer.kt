/*
 * Holds one AppInitializer, built on first read; lazy's default synchronised mode makes sure it is
 * built only once even if threads race.
 */
package startup

/**
 * The app's start-up singleton. App reads [instance] once in onCreate so that it is built before
 * any screen runs.
 */
class AppInitializer private constructor() {
    companion object {
        val instance: AppInitializer by lazy { AppInitializer() }
    }
}
