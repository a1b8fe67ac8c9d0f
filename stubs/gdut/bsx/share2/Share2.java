// Stand-in for Share2, which no registry serves: shares text through the system chooser (Intent.ACTION_SEND).
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

public class Share2 {
    private final Activity mActivity;
    private final String mContentType;
    private final String mTitle;
    private final String mText;

    private Share2(Builder builder) {
        mActivity = builder.mActivity;
        mContentType = builder.mContentType;
        mTitle = builder.mTitle;
        mText = builder.mText;
    }

    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mContentType);
        // Every content type is sent as EXTRA_TEXT here, unlike the library, which puts a file's
        // URI in EXTRA_STREAM for image, audio, video and file types.
        send.putExtra(Intent.EXTRA_TEXT, mText);
        if (mTitle != null) send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        try {
            mActivity.startActivity(Intent.createChooser(send, mTitle));
        } catch (ActivityNotFoundException e) {
            Log.w("Share2", "no app to share with", e);
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private String mContentType = "text/plain";
        private String mTitle;
        private String mText;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setContentType(String contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTextContent(String text) {
            mText = text;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
