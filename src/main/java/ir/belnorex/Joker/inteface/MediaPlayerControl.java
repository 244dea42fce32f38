/*
 * Lets a caller ask its implementer to stop media playback.
 */
package ir.belnorex.Joker.inteface;

public interface MediaPlayerControl {

    void stopMediaPlayer();
}
