// Stand-in for Connect SDK's WebAppSession, which no registry serves: a web app launched on a device; the stand-in TV runs none.
package com.connectsdk.service.sessions;

public class WebAppSession {
}
