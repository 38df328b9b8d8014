/*
 * Shows a list of number strings, one text view per entry. updateNumbers replaces the whole list.
 */
package app.lottery.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.NumberItemBinding

// adapter class to display lottery numbers.
internal class NumberAdapter : RecyclerView.Adapter<NumberAdapter.NumberViewHolder>() {
    private var numbers: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberViewHolder {
        val binding = NumberItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NumberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
        holder.bind(numbers[position])
    }

    /**
     * Does not notify the adapter; the caller must do so for the change to show.
     */
    fun updateNumbers(numbers: List<String>) {
        this.numbers = numbers
    }

    override fun getItemCount() = numbers.size

    internal inner class NumberViewHolder(private val binding: NumberItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(number: String) {
            binding.root.text = number
        }
    }
}
