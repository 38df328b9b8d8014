/*
 * Shows a list of strings in a RecyclerView, one text row per entry. setNumbers replaces the
 * backing list by reference.
 */
package app.lottery.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TextRootBinding

class NumbersAdapter : RecyclerView.Adapter<NumbersAdapter.NumberViewHolder>() {
    private var numbers: List<String> = emptyList()

    /**
     * The list is kept as given, not copied; getItemCount and onBindViewHolder read it directly.
     */
    fun setNumbers(numbers: List<String>) {
        this.numbers = numbers
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberViewHolder {
        val binding = TextRootBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return NumberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
        holder.bind(numbers.get(position))
    }

    override fun getItemCount(): Int {
        return numbers.size
    }

    inner class NumberViewHolder(private val binding: TextRootBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(number: String) {
            // The binding's root is itself the text view, so the string is set straight on it.
            binding.root.setText(number)
        }
    }
}
