package app.platform

import platform.ExceptionStrategy

/** The strategy chosen for the running platform. */
class Platform(val strategy: ExceptionStrategy) {

    fun defaultRandom() = strategy.createPlatform()

    companion object {
        val instance = Platform(PlatformFactory())
    }
}
