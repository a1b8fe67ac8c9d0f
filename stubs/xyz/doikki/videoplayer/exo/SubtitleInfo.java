// Stand-in for a DKPlayer exo-module class that no registry serves: one subtitle file of a video,
// passed between screens as a navigation argument.
package xyz.doikki.videoplayer.exo;

import java.io.Serializable;

public class SubtitleInfo implements Serializable {
    public String url;
    public String language;
    public String label;
}
