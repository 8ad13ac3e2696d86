package androidx.savedstate

import android.view.View

/**
 * Set the [SavedStateRegistryOwner] associated with a [View].
 *
 * The [SavedStateRegistryOwner] could be used in a View tree to restore
 * the [View]'s state via [SavedStateRegistry]
 */
fun View.set(owner: SavedStateRegistryOwner?) {
    // Stores the owner as this view's tag. Passing null clears it.
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
