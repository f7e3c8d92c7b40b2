package com.mivorio.dev235401.app369533;

/**
 * The audio player's state as its broadcasts name it.
 */
final class AudioService {
    enum PlaybackState {
        Paused
    }

    private AudioService() {
    }
}
