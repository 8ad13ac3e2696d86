/*
 * Wires a SavedStateRegistry to its owner's lifecycle and forwards restore and save calls to it.
 * performAttach must run while the owner is still INITIALIZED. performRestore attaches first if
 * that has not happened yet, and performSave only delegates.
 */
package androidx.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class SavedStateRegistryController private constructor(private val owner: SavedStateRegistryOwner) {
    private val registry = SavedStateRegistry()
    /**
     * Set by performAttach so that a later performRestore does not attach a second time.
     */
    private var restored = false

    val savedStateRegistry: SavedStateRegistry
        get() = registry

    fun performAttach() {
        val ownerLifecycle = owner.lifecycle
        check(ownerLifecycle.currentState === Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        ownerLifecycle.addObserver(Recreator(owner))
        registry.performAttach(ownerLifecycle)
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Restoring is allowed only in INITIALIZED or CREATED; STARTED or later throws
        // IllegalStateException.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        registry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        registry.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateRegistryController {
            return SavedStateRegistryController(owner)
        }
    }
}
