/*
 * Feedback dialog with six problem checkboxes and Cancel/OK buttons. OK joins the labels of the
 * checked boxes and sends them through DataSource.postFeedback. The request carries a label built
 * from the channel and news id given to newInstance and the token stored on disk. The dialog
 * closes right away without waiting for the result, and Cancel closes it without sending anything.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.datasource.DataSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackDialogFragment extends DialogFragment {

    private static String CHANNEL = "CHANNEL";
    private static String NEWS_ID = "NEWS_ID";
    /**
     * Defaults apply only when there are no arguments at all; with arguments lacking a key,
     * getString returns null.
     */
    private String mChannel = "1";
    private String mNewsId = "1";

    public static FeedbackDialogFragment newInstance(String channel, String newsId) {
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        Bundle args = new Bundle();
        args.putString(CHANNEL, channel);
        args.putString(NEWS_ID, newsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannel = getArguments().getString(CHANNEL);
            mNewsId = getArguments().getString(NEWS_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true); //外部点击取消
        getDialog().setCancelable(false);
        View v = inflater.inflate(R.layout.def_feedback, container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);//可以去掉系统默认Dialog的边距
        //设置宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        CheckBox rbProblemOne = v.findViewById(R.id.rb_problem_one);
        CheckBox rbProblemTwo = v.findViewById(R.id.rb_problem_two);
        CheckBox rbProblemThree = v.findViewById(R.id.rb_problem_three);
        CheckBox rbProblemFour = v.findViewById(R.id.rb_problem_four);
        CheckBox rbProblemFive = v.findViewById(R.id.rb_problem_five);
        CheckBox rbProblemSix = v.findViewById(R.id.rb_problem_six);
        TextView tvFeedbackCancel = v.findViewById(R.id.tv_feedback_cancel);
        TextView tvFeedbackOk = v.findViewById(R.id.tv_feedback_ok);

        // Cancel sends nothing.
        tvFeedbackCancel.setOnClickListener(v1 -> dismissAllowingStateLoss());
        tvFeedbackOk.setOnClickListener(v12 -> {
            // Labels are appended in checkbox order with no separator; with none checked, an empty
            // string is still sent.
            StringBuilder content = new StringBuilder();
            if (rbProblemOne.isChecked()) {
                content.append(getString(R.string.unable_to_get_play_link));
            }
            if (rbProblemTwo.isChecked()) {
                content.append(getString(R.string.ubable_to_play_video));
            }
            if (rbProblemThree.isChecked()) {
                content.append(getString(R.string.title_and_content_do_not_match));
            }
            if (rbProblemFour.isChecked()) {
                content.append(getString(R.string.slow_playback));
            }
            if (rbProblemFive.isChecked()) {
                content.append(getString(R.string.unclear_content));
            }
            if (rbProblemSix.isChecked()) {
                content.append(getString(R.string.content_causes_discomfort));
            }
            // The user-name field carries a formatted label with the channel, news id and the
            // cached "TOKEN" value, which is empty when none is stored.
            String userName = String.format("播放页反馈-频道：%s,ID：%s,token：%s", mChannel, mNewsId, CacheDiskStaticUtils.getString("TOKEN", ""));
            // Both callbacks ignore their result, so the user gets no success or error feedback
            // and nothing is retried.
            DataSource.postFeedback(content.toString(), userName, new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                }
            });
            // The dialog is dismissed as soon as the request is queued.
            dismissAllowingStateLoss();
        });
        // Together with the dialog's own setCancelable(false), this leaves the two buttons as the
        // only way to close the dialog.
        setCancelable(false);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
