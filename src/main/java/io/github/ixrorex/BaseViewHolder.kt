/*
 * Base class for RecyclerView holders that bind one model of type T.
 */
package io.github.ixrorex

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindModel(model: T)
}
