// Stand-in for a DKPlayer exo-module class that no registry serves: one text track of the playing
// media, where it sits in the track selector and whether it is selected.
package xyz.doikki.videoplayer.exo;

public class TrackInfo {
    public final int rendererIndex;
    public final int groupIndex;
    public final int trackIndex;
    public final String trackName;
    public final String language;
    public final boolean selected;
    public final String label;

    public TrackInfo(int rendererIndex, int groupIndex, int trackIndex, String trackName, String language, boolean selected, String label) {
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.trackName = trackName;
        this.language = language;
        this.selected = selected;
        this.label = label;
    }
}
