// Stand-in for Connect SDK's PlaylistControl, which no registry serves: the playlist controls of a launched media; the stand-in TV plays single streams and offers none.
package com.connectsdk.service.capability;

public interface PlaylistControl {
}
