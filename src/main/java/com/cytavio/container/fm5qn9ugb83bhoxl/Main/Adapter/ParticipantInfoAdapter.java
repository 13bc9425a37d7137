/*
 * Shows label/value pairs, where keys and values are parallel lists read at the same index. Each
 * value has its URLs turned into links and its line feeds turned into HTML by StringUtil. It is
 * then parsed as HTML and shown in a TextView whose movement method makes those links tappable.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.StringUtil;

import java.util.ArrayList;

public class ParticipantInfoAdapter extends RecyclerView.Adapter<ParticipantInfoAdapter.ParticipantHolder> {
    /**
     * Sets the row count; values must hold at least as many entries as keys, or binding the extra
     * rows throws IndexOutOfBoundsException.
     */
    ArrayList<String> keys;
    ArrayList<String> values;
    Context context;

    public ParticipantInfoAdapter(Context context, ArrayList<String> keys, ArrayList<String> values) {
        this.context = context;
        this.keys = keys;
        this.values = values;
    }

    @NonNull
    @Override
    public ParticipantInfoAdapter.ParticipantHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participant_info, parent, false);

        return new ParticipantInfoAdapter.ParticipantHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ParticipantInfoAdapter.ParticipantHolder holder,
                                 final int position) {
        holder.key.setText(keys.get(position));

        // URLs are converted before line feeds are replaced, and both happen before HTML parsing,
        // so the markup they add becomes spans.
        String content = StringUtil.changeUrlTextToHyperlink(context, values.get(position));
        content = StringUtil.replaceLineFeedWithHtml(content);
        Spanned result;

        // API 24 and above need the mode argument; older releases only have the one-argument form.
        // Both return a Spanned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            result = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(content);
        }

        holder.value.setText(result);

        holder.value.setClickable(true);

        // Without LinkMovementMethod the URL spans would render but not react to taps.
        holder.value.setMovementMethod(LinkMovementMethod.getInstance());
        holder.value.setLinkTextColor(Color.BLUE);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    class ParticipantHolder extends RecyclerView.ViewHolder {
        TextView key;
        TextView value;

        public ParticipantHolder(View itemView) {
            super(itemView);

            key = itemView.findViewById(R.id.participantKey);
            value = itemView.findViewById(R.id.participantValue);
        }
    }
}
