// Stand-in for Connect SDK's ServiceCommandError, which no registry serves: why a device command failed.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    public ServiceCommandError(String message, Throwable cause) {
        super(message, cause);
    }
}
