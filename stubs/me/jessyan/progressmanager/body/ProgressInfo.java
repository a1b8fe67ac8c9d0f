// Stand-in for ProgressManager's ProgressInfo, which no registry serves: bytes done out of the content length.
package me.jessyan.progressmanager.body;

public class ProgressInfo {
    private final long mCurrentBytes;
    private final long mContentLength;
    private final boolean mFinish;

    public ProgressInfo(long currentBytes, long contentLength, boolean finish) {
        mCurrentBytes = currentBytes;
        mContentLength = contentLength;
        mFinish = finish;
    }

    /** 0..100; 0 while the length is unknown. */
    public int getPercent() {
        if (mContentLength <= 0) return 0;
        return (int) (mCurrentBytes * 100 / mContentLength);
    }

    public boolean isFinish() {
        return mFinish;
    }
}
