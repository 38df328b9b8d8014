/*
 * Shows Toto numbers as toggle buttons in a RecyclerView and reports each toggle to an optional
 * listener. A tap flips the selected flag on the TotoNumber object itself. That state therefore
 * lives in the list passed to setNumbers and carries over when a row is bound again.
 */
package app.lottery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SingleButtonBinding
import com.solnevel.android.lottery.model.TotoNumber

class TotoNumberAdapter : RecyclerView.Adapter<TotoNumberAdapter.TotoNumberViewHolder>() {
    private var numbers: List<TotoNumber> = emptyList()

    private var listener: OnNumberClickListener? = null

    fun setListener(listener: OnNumberClickListener) {
        this.listener = listener
    }

    fun setNumbers(numbers: List<TotoNumber>?) {
        // Null becomes an empty list, so getItemCount returns 0.
        this.numbers = if (numbers != null) numbers else emptyList()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TotoNumberViewHolder {
        val binding = SingleButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return TotoNumberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TotoNumberViewHolder, position: Int) {
        holder.bind(numbers.get(position))
    }

    override fun getItemCount(): Int {
        return numbers.size
    }

    /**
     * Receives the number after its selected flag has already been flipped.
     */
    interface OnNumberClickListener {
        fun onNumberSelected(totoNumber: TotoNumber)
    }

    inner class TotoNumberViewHolder(private val binding: SingleButtonBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(totoNumber: TotoNumber) {
            binding.button.setText(totoNumber.value)
            binding.button.setSelected(totoNumber.selected)
            // The enabled flag is applied to both the button and the root view.
            binding.button.setEnabled(totoNumber.enabled)
            binding.getRoot().setEnabled(totoNumber.enabled)

            // The click listener is replaced on each bind so it captures the number now shown. The
            // button's selected state is updated in place, without a rebind, and the listener is
            // called only if one was set.
            binding.button.setOnClickListener(View.OnClickListener { v: View? ->
                totoNumber.selected = !totoNumber.selected
                binding.button.setSelected(totoNumber.selected)

                if (listener != null) listener!!.onNumberSelected(totoNumber)
            })
        }
    }
}
