package maps;

/**
 * A part of a map page (my-location marker, zoom-dependent layers) that follows the page: it is
 * attached and detached by MapPageDelegate, told when the map is created and destroyed, and when
 * the page starts, stops and is destroyed. Each step is optional.
 */
public interface MapLifecycleListener {

    default void onAttach() {
    }

    default void onDetach() {
    }

    default void createMap() {
    }

    default void destroyMap() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
