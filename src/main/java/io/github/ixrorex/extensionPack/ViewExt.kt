/*
 * Extension helpers for Android views: saving and restoring child view states through one shared
 * SparseArray, reading styled attributes with guaranteed recycling, adding a drawable divider to a
 * RecyclerView, sizing a view to a fraction of screen height, detaching a view from its parent,
 * and a fragment check.
 */
package io.github.ixrorex.extensionPack

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * The array should come from saveChildViewStates on a matching hierarchy, so each child finds its
 * entries under its own view ids.
 */
fun ViewGroup.restoreChildViewStates(childViewStates: SparseArray<Parcelable>) {
    children.forEach { it.restoreHierarchyState(childViewStates) }
}

fun ViewGroup.saveChildViewStates(): SparseArray<Parcelable> =
    SparseArray<Parcelable>().apply {
        children.forEach { it.saveHierarchyState(this) }
    }

/**
 * The lambda runs only for a nonzero resource id, so with the default of 0 an unset attribute is
 * skipped.
 */
fun TypedArray.style(attrIndex: Int, defaultValue: Int = 0, lambda: (attrIndexStyle: Int) -> Unit) {
    val value: Int = getResourceId(attrIndex, defaultValue)
    if (value != 0) {
        lambda(value)
    }
}

fun Context.readAttrs(
    attrs: AttributeSet,
    widgetAttrs: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    lambda: TypedArray.() -> Unit
) {
    val array: TypedArray = theme.obtainStyledAttributes(attrs, widgetAttrs, defStyleAttr, defStyleRes)
    // Recycling in finally releases the TypedArray even when the lambda throws.
    try {
        lambda(array)
    } finally {
        array.recycle()
    }
}

fun RecyclerView.setDivider(@DrawableRes drawableRes: Int) {
    val divider: DividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
    // If the drawable cannot be resolved, no divider is added at all.
    ContextCompat.getDrawable(context, drawableRes)?.let {
        divider.setDrawable(it)
        addItemDecoration(divider)
    }
}

fun Fragment.isShouldClear(): Boolean {
    // True when the fragment is being removed, when the activity is not changing configuration, or
    // when there is no activity.
    return isRemoving || activity?.isChangingConfigurations?.not() ?: true
}

fun View.setupFullHeight(maxHeight: Double = 0.3) {
    val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
    val fullHeight: Int? = displayMetrics?.heightPixels

    // For example, a 2000 px tall screen with the default 0.3 gives 600 px.
    val maximalHeight: Int? = fullHeight?.times(maxHeight)?.toInt()
    val layoutParams = this.layoutParams

    maximalHeight?.let { layoutParams.height = it }
    // Reassigning the params makes the view request a new layout, so the new height takes effect.
    this.layoutParams = layoutParams
}

fun View.removeFromParent(invalidate: Boolean = true) {
    val parent = parent
    if (parent is ViewGroup) {
        if (invalidate) {
            parent.removeView(this)
        } else {
            // This skips requestLayout and is meant for removals made during a layout pass.
            parent.removeViewInLayout(this)
        }
    }
}
