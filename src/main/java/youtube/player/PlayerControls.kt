/*
 * Declares switches for showing each player control and for autoplay; every setter returns a
 * PlayerControls, so calls can be chained.
 */
package youtube.player

interface PlayerControls {
    fun setShowPlayPause(show: Boolean): PlayerControls

    fun setShowSeekBar(show: Boolean): PlayerControls

    fun setShowMenu(show: Boolean): PlayerControls

    fun setShowTime(show: Boolean): PlayerControls

    fun setShowVolume(show: Boolean): PlayerControls

    fun setEnableAutoplay(enable: Boolean): PlayerControls

}
