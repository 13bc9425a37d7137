/*
 * Builds one click handler per reason view from REASON_IDS, each capturing its own index.
 * blockType and commentId are read at tap time, so setBlockType and setCommentId must be called
 * before the user taps. The cancel view is the only one that dismisses the dialog here.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * Lists the reasons for reporting a post or a comment. Tapping one hands its number (its index in
 * the list), the block type ("item" or "comment") and the comment id to the listener, which sends
 * the report and closes the dialog when it succeeds.
 */
public class UserReportDialog extends Dialog {

    /**
     * A view's position in this array is the reason number sent, so the second view reports 1. A
     * new reason added at the end keeps the other reasons' numbers.
     */
    private static final int[] REASON_IDS = {R.id.reportReason0TxtView, R.id.reportReason1TxtView,
            R.id.reportReason2TxtView, R.id.reportReason3TxtView};

    private BlockItemClickListener listener;
    private String blockType;
    private String commentId;

    public interface BlockItemClickListener {
        void blockItemClick(int reportId, String blockType, String id);
    }

    public UserReportDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_report);
        for (int i = 0; i < REASON_IDS.length; i++) {
            // A final copy of i, because the anonymous listener needs an effectively final value.
            final int reason = i;
            findViewById(REASON_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.blockItemClick(reason, blockType, commentId);
                    }
                }
            });
        }
        findViewById(R.id.reportCancelTxtView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setBlockItemClickListener(BlockItemClickListener listener) {
        this.listener = listener;
    }
}
