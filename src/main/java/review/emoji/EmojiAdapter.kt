/*
 * Shows each registered emoji drawable as a clickable image in a list and reports taps through one
 * settable listener. The id list is a snapshot copied from EmojiManager when the adapter is
 * created. That snapshot drives both binding by position and the item count, so emojis registered
 * afterwards do not appear.
 */
package review.emoji

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageBinding

/**
 * RecyclerView.Adapter implementation for the list of emoji-key
 */
class EmojiAdapter() : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

  /**
   * Listener used to be notified when an emoji is selected
   */
  fun interface OnEmojiSelectedListener {
    fun onEmojiSelected(emojiId: Int)
  }

  /**
   * the declared emoji resource ids
   */
  private val emojiIds: List<Int> = EmojiManager.emojiIds

  /**
   * Our OnEmojiSelectedListener
   */
  var listener: OnEmojiSelectedListener? = null

  override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
    val emojiId = emojiIds[position]
    holder.bind(emojiId)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
    val binding = ImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return EmojiViewHolder(binding)
  }

  override fun getItemCount(): Int {
    return emojiIds.size
  }

  inner class EmojiViewHolder(private val binding: ImageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(emojiId: Int) {
      binding.root.apply {
        setImageResource(emojiId)
        setOnClickListener {
          // The listener is read at tap time, so setting it after binding still works; while it is
          // null, taps are ignored.
          listener?.onEmojiSelected(emojiId)
        }
      }
    }
  }
}
