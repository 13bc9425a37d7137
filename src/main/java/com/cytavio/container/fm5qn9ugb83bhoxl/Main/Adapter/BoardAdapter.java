/*
 * Binds bulletin board posts to rows that show the subject, title, uploader, converted creation
 * time, a NEW marker for posts from today and the like count. Row taps open
 * ActivityBoardItemDetail through the board fragment's startActivityForResult with
 * FragmentBoard.DEL_ITEM. The tap passes the post id and the board title given at construction, so
 * the detail result returns to FragmentBoard.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityBoardItemDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentBoard;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardBulletinsModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.BoardHolder> {

    Context context, viewContext;
    ArrayList<BoardBulletinsModel> bulletinList;
    FragmentBoard boardFragment;
    SharedPreferenceUtil prefUtil;
    /**
     * The board title is passed unchanged to every detail screen opened from this list.
     */
    String title = "";

    public BoardAdapter(Context context, ArrayList<BoardBulletinsModel> bulletinList, FragmentBoard boardFragment, String title) {
        this.context = context;
        this.bulletinList = bulletinList;
        this.boardFragment = boardFragment;
        this.title = title;
    }

    @NonNull
    @Override
    public BoardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board, parent, false);

        return new BoardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BoardHolder holder, int position) {
        // Recreated on each bind; it supplies the key colour and the time zone used for the date
        // text.
        prefUtil = new SharedPreferenceUtil(context);
        final BoardBulletinsModel model = bulletinList.get(position);
        holder.titleView.setText(model.getTitle());

        // The category shows only for a non-null, non-empty subject; otherwise GONE removes its
        // space entirely.
        if(model.getSubject() != null && !"".equals(model.getSubject())) {
            holder.categoryView.setText(model.getSubject());
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.categoryView.setTextColor(Color.parseColor(prefUtil.getKeyColor()));
        } else {
            holder.categoryView.setVisibility(View.GONE);
        }

        // The uploader falls back from name to email only when the name is null. An empty-string
        // name goes to the INVISIBLE branch even when an email exists, and INVISIBLE keeps the
        // view's space.
        if(model.getAccountName() != null && !"".equals(model.getAccountName())) {
            holder.uploaderView.setText(model.getAccountName());
            holder.uploaderView.setVisibility(View.VISIBLE);
        } else if (model.getAccountName() == null && (!"".equals(model.getAccountEmail()))) {
            holder.uploaderView.setText(model.getAccountEmail());
            holder.uploaderView.setVisibility(View.VISIBLE);
        } else {
            holder.uploaderView.setVisibility(View.INVISIBLE);
        }


        // The same converted string is both shown and reused below for the NEW check.
        String createdDt = EtcUtil.convertedServerDate(model.getCreateDt(), prefUtil.getTimeZone());

        holder.uploadDateView.setText(createdDt);

        // The NEW marker relies on createdDt starting with a yyyy.MM.dd date followed by a space.
        // Its first token is compared with today's date, formatted the same way in
        // EtcUtil.getTimeZone(). A post whose text starts with today's yyyy.MM.dd shows NEW, and
        // any other date hides it.
        String splitDate[] = createdDt.split(" ");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        dateFormat.setTimeZone(EtcUtil.getTimeZone());

        String today = dateFormat.format(System.currentTimeMillis());

        if(splitDate[0].equals(today)){
            holder.newView.setVisibility(View.VISIBLE);
        } else {
            holder.newView.setVisibility(View.INVISIBLE);
        }

        holder.itemRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ActivityBoardItemDetail.class);
                intent.putExtra("bulletinId", model.get_id());
                intent.putExtra("title", title);
                boardFragment.startActivityForResult(intent, FragmentBoard.DEL_ITEM);

            }
        });

        // Appending an empty string turns the count into text. Passing the int alone to setText
        // would make Android read it as a string resource id.
        holder.likeCountView.setText(model.getLikeCount() + "");

    }

    @Override
    public int getItemCount() {
        return bulletinList.size();
    }

    class BoardHolder extends RecyclerView.ViewHolder{

        RelativeLayout itemRelative;
        TextView categoryView, titleView, newView, uploaderView, uploadDateView, likeCountView;

        public BoardHolder(View itemView) {
            super(itemView);

            itemRelative = itemView.findViewById(R.id.boardItemRelative);
            categoryView = itemView.findViewById(R.id.categoryTxt);
            titleView = itemView.findViewById(R.id.boardTitle);
            newView = itemView.findViewById(R.id.newTxt);
            uploaderView = itemView.findViewById(R.id.boardUploaderNick);
            uploadDateView = itemView.findViewById(R.id.boardUploadDt);
            likeCountView = itemView.findViewById(R.id.likeCountTxtView);

        }
    }




}
