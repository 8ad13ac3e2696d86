/*
 * Extension functions that run View animations and report their end through RxJava. Each animation
 * function creates a CompletableSubject and starts the animation inside doOnSubscribe, so nothing
 * moves until a subscription arrives. The animator's end action, or the final animation frame,
 * then completes the subject. Functions returning Completable leave subscribing to the caller, so
 * they can be chained; those returning Disposable subscribe at once with empty handlers. A
 * property unwraps the context chain to reach the hosting AppCompatActivity, and another maps a
 * Boolean to a visibility constant.
 */
package at.a1.enterprise.a1team.utils.extensions

import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject

/**
 * gets the parent of the view casted as an Activity
 *
 */
val View.parentActivity: AppCompatActivity?
    get() {
        // The view's context may be a ContextWrapper around the activity, so this unwraps one
        // baseContext per step until it finds an AppCompatActivity.
        var context = this.context
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) {
                return context
            }
            context = context.baseContext
        }
        // Reached when unwrapping hits a context that is not a ContextWrapper, before any
        // AppCompatActivity was found.
        return null
    }

/**
 * translates the view to the y index with a specified duration to move in ms
 *
 */
fun View.moveY(deltaY: Float, duration: Long): Completable {
    // The same subject is returned to the caller and completed by the end action, which links the
    // animation to the Completable.
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        // translationY sets an absolute target rather than an offset, so calling moveY(50f, …)
        // twice leaves the view at 50, not 100.
        ViewCompat.animate(this)
            .translationY(deltaY)
            .setDuration(duration)
            .setInterpolator(
                AccelerateDecelerateInterpolator()
            )
            .withEndAction {
                // The end action runs only when the animation ends normally, so a cancelled
                // animation never completes the subject.
                animationSubject.onComplete()
            }
    }
}

/**
 * translates the view to the x index with a specified duration to move in ms
 *
 */
fun View.moveX(deltaX: Float, duration: Long): Completable {
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        ViewCompat.animate(this)
            .translationX(deltaX)
            .setDuration(duration)
            .setInterpolator(
                AccelerateDecelerateInterpolator()
            )
            .withEndAction {
                animationSubject.onComplete()
            }
    }
}

/**
 * fades in to specified alpha and duration of view
 *
 */
fun View.fadeIn(
    alpha: Float,
    duration: Long,
    startDelay: Long = 0
): Disposable {
    val animationSubject = CompletableSubject.create()
    // Subscribes immediately, and the empty error handler swallows errors; the returned Disposable
    // has no hook that stops the animator.
    return animationSubject.doOnSubscribe {
        // Made visible before animating so a GONE view can fade in from its current alpha.
        visibility = View.VISIBLE
        ViewCompat.animate(this)
            .setDuration(duration)
            .setStartDelay(startDelay)
            .alpha(alpha)
            .withEndAction {
                animationSubject.onComplete()
            }
    }.subscribe({}, {})
}

/**
 * fades out view with a given duration
 *
 */
fun View.fadeOut(duration: Long): Disposable {
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        ViewCompat.animate(this)
            .setDuration(duration)
            .alpha(0.0f)
            .withEndAction {
                // Set to GONE only after alpha reaches 0, so the view keeps its layout space
                // during the fade.
                visibility = View.GONE
                animationSubject.onComplete()
            }
    }.subscribe({}, {})
}

/**
 * grows the view from height 1 to its measured height once subscribed
 *
 */
fun View.expand(): Completable {
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        // Measures with the parent's exact width and an unspecified height to get the natural
        // content height; if the parent is not a View, the width is 0.
        measure(
            View.MeasureSpec.makeMeasureSpec((parent as? View)?.width ?: 0, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = measuredHeight
        // Shrinks to 1 px before showing, so the first visible frame starts almost empty.
        layoutParams.height = 1
        visibility = View.VISIBLE

        val animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                // With targetHeight 300 and interpolatedTime 0.5, the height becomes 151; on the
                // last frame it switches to WRAP_CONTENT so later content changes can resize the
                // view.
                val newValue =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (interpolatedTime * targetHeight).toInt() + 1
                layoutParams.height = newValue
                requestLayout()
                // The subject completes on the final frame, so the Completable finishes together
                // with the expansion.
                if (interpolatedTime == 1f) animationSubject.onComplete()
            }

            // Returns true because the view's bounds change on every frame.
            override fun willChangeBounds(): Boolean = true
        }

        // Expansion speed of 2dp/ms
        animation.duration = ((targetHeight / context.resources.displayMetrics.density) * 0.5).toInt().toLong()
        // Duration example: targetHeight 600 px at density 3 is 200 dp, and 200 × 0.5 gives 100
        // ms; a height of 0 gives a duration of 0.
        startAnimation(animation)
    }
}

/**
 * shrinks the view from its measured height and hides it at the end once subscribed
 *
 */
fun View.collapse(): Completable {
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        // Takes the last measured height, which is 0 if the view has not been measured yet.
        val initialHeight = measuredHeight

        val animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                if (interpolatedTime == 1f) {
                    // The last frame hides the view instead of setting its height to 0;
                    // layoutParams.height keeps its last animated value.
                    visibility = View.GONE
                    animationSubject.onComplete()
                } else {
                    // With initialHeight 300 and interpolatedTime 0.25, this gives 300 − 75 = 225.
                    layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean = true
        }

        // Collapse speed of 2dp/ms
        animation.duration = ((initialHeight / context.resources.displayMetrics.density) * 0.5).toInt().toLong()
        startAnimation(animation)
    }
}

/**
 * shows the view and rotates it to the given angle in 200 ms
 *
 */
fun View.rotate(value: Float): Completable {
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        // rotation sets an absolute angle, so repeating the same value causes no further turn.
        visibility = View.VISIBLE

        ViewCompat.animate(this)
            .setDuration(200)
            .rotation(value)
            .withEndAction {
                animationSubject.onComplete()
            }
    }
}

/**
 * Same animation as moveX, but subscribed at once and returning the Disposable.
 */
fun View.moveXAnd(deltaX: Float, duration: Long): Disposable {
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        ViewCompat.animate(this)
            .translationX(deltaX)
            .setDuration(duration)
            .setInterpolator(
                AccelerateDecelerateInterpolator()
            )
            .withEndAction {
                animationSubject.onComplete()
            }
    }.subscribe({}, {})
}

/**
 * translates the view to the y index with a specified duration to move in ms
 *
 */
fun View.moveYAnd(deltaY: Float, duration: Long): Disposable {
    // Same as moveY, but subscribed immediately.
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        ViewCompat.animate(this)
            .translationY(deltaY)
            .setDuration(duration)
            .setInterpolator(
                AccelerateDecelerateInterpolator()
            )
            .withEndAction {
                animationSubject.onComplete()
            }
    }.subscribe({}, {})
}

/**
 * fades in to specified alpha and duration of view
 *
 */
fun View.fadeInAnd(
    alpha: Float,
    duration: Long,
    startDelay: Long = 0
): Completable {
    // Same as fadeIn, but returns the Completable so the caller can chain it.
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        visibility = View.VISIBLE
        ViewCompat.animate(this)
            .setDuration(duration)
            .setStartDelay(startDelay)
            .alpha(alpha)
            .withEndAction {
                animationSubject.onComplete()
            }
    }
}

/**
 * fades out view with a given duration
 *
 */
fun View.fadeOutAnd(duration: Long): Completable {
    // Same as fadeOut, but returns the Completable, and the subject completes after the view is
    // set to GONE.
    val animationSubject = CompletableSubject.create()
    return animationSubject.doOnSubscribe {
        ViewCompat.animate(this)
            .setDuration(duration)
            .alpha(0.0f)
            .withEndAction {
                visibility = View.GONE
                animationSubject.onComplete()
            }
    }
}

/**
 * False maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
val Boolean.visibility: Int
    get() = if(this) View.VISIBLE else View.GONE
