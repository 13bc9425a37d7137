/*
 * Lists profile fields, one row per ProfileKeysModel, with a title, the current value from
 * profileValues and a red dot for required fields. Six known keys get localized titles and hints,
 * and gender codes are shown as localized labels. Any other key uses the raw key as both title and
 * hint argument. Tapping a row opens an edit screen chosen by key, via startActivityForResult with
 * CHANGE_PROFILE. The intent carries the key, the whole value map and the old value when one
 * exists. Gender, birthday, phone and nationality each have their own screen; every other key
 * shares ActivityProfileEditDetail. The context must be an Activity for that call.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityProfileEdit;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityBirthdayEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGenderEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityNationalityEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityPhoneEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityProfileEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileKeysModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileRecyclerAdapter extends RecyclerView.Adapter<ProfileRecyclerAdapter.ProfileRecyclerHolder> {
    Context context;
    /**
     * Row order and count come from this list; profileValues may hold more or fewer keys than it.
     */
    ArrayList<ProfileKeysModel> items;
    /**
     * Maps each profile key to its stored value. This same map is read during binding and sent
     * whole with every edit intent.
     */
    HashMap<String, String> profileValues;

    public ProfileRecyclerAdapter(Context context, ArrayList<ProfileKeysModel> items, HashMap<String, String> profileValues){
        this.context = context;
        this.items = items;
        this.profileValues = profileValues;
    }

    @NonNull
    @Override
    public ProfileRecyclerAdapter.ProfileRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile, parent, false);

        return new ProfileRecyclerAdapter.ProfileRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileRecyclerAdapter.ProfileRecyclerHolder holder, int position) {
        // Each bind sets the dot, the title, the hint, the text and the click listener again, so
        // nothing from a recycled holder's previous row survives except the text color.
        ProfileKeysModel profileKeysModel = items.get(position);

        // Required rows get their circle drawable tinted with inactive_red using SRC_ATOP, which
        // colors its visible pixels.
        if(profileKeysModel.isRequired()){
            Log.e("음?", profileKeysModel.getKey() + " : "+ profileKeysModel.isRequired());
            holder.circleImage.getDrawable().setColorFilter(context.getResources().getColor(R.color.inactive_red), PorterDuff.Mode.SRC_ATOP);
            holder.circleImage.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the dot's space, and recycled holders need this reset when they
            // were last bound to a required row.
            holder.circleImage.setVisibility(View.GONE);
        }

        // This switch matches keys exactly, while goDetail lowercases them. A key such as "Phone"
        // is bound by the default branch here, yet still opens the phone editor.
        switch (profileKeysModel.getKey()){
            case "address":
                holder.titleView.setText(R.string.address);
                // profile_input_hint takes the field's display name as its format argument.
                holder.contentView.setHint(context.getString(R.string.profile_input_hint, context.getString(R.string.address)));

                // "".equals(null) is false, so the separate null check is what sends a missing
                // value to the else branch. There the text is cleared so the hint shows.
                if(!"".equals(profileValues.get("address")) && profileValues.get("address") != null){
                    holder.contentView.setText(profileValues.get("address"));
                    // The text color is set only when a value exists; an empty row shows the hint
                    // in its own color.
                    holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                } else {
                    holder.contentView.setText(null);
                }

                break;
            case "age":
                holder.titleView.setText(R.string.age);
                holder.contentView.setHint(context.getString(R.string.profile_input_hint, context.getString(R.string.age)));

                if(!"".equals(profileValues.get("age")) && profileValues.get("age") != null){
                    holder.contentView.setText(profileValues.get("age"));
                    holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                } else {
                    holder.contentView.setText(null);
                }

                break;
            case "birthday":
                holder.titleView.setText(R.string.birth_date);
                holder.contentView.setHint(context.getString(R.string.profile_input_hint, context.getString(R.string.birth_date)));

                if(!"".equals(profileValues.get("birthday")) && profileValues.get("birthday") != null){
                    holder.contentView.setText(profileValues.get("birthday"));
                    holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                } else {
                    holder.contentView.setText(null);
                }

                break;
            case "gender":
                holder.titleView.setText(R.string.gender);
                holder.contentView.setHint(context.getString(R.string.profile_input_hint, context.getString(R.string.gender)));

                // The same empty-or-null rule as the other fields applies before the gender code
                // is matched.
                if(!"".equals(profileValues.get("gender")) && profileValues.get("gender") != null){
                    // The stored codes M, F and X (in either case) map to localized labels. Any other
                    // non-empty code matches no case and leaves whatever text the recycled holder last had.
                    switch(profileValues.get("gender").toLowerCase()){
                        case "m":
                            holder.contentView.setText(context.getString(R.string.male_gender));
                            holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                            break;
                        case "f":
                            holder.contentView.setText(context.getString(R.string.female_gender));
                            holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                            break;
                        case "x":
                            holder.contentView.setText(context.getString(R.string.etc_gender));
                            holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                            break;
                    }
                } else {
                    holder.contentView.setText(null);
                }

                break;
            case "nationality":
                holder.titleView.setText(R.string.nationality);
                holder.contentView.setHint(context.getString(R.string.profile_input_hint, context.getString(R.string.nationality)));

                if(!"".equals(profileValues.get("nationality")) && profileValues.get("nationality") != null){
                    holder.contentView.setText(profileValues.get("nationality"));
                    holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                } else {
                    holder.contentView.setText(null);
                }

                break;
            case "phone":
                holder.titleView.setText(R.string.phone);
                holder.contentView.setHint(context.getString(R.string.profile_input_hint, context.getString(R.string.phone)));

                if(!"".equals(profileValues.get("phone")) && profileValues.get("phone") != null){
                    holder.contentView.setText(profileValues.get("phone"));
                    holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                } else {
                    holder.contentView.setText(null);
                }

                break;
            // Covers any key the cases above do not name. That key is used as the title, as the
            // hint argument and as the lookup key into profileValues.
            default:
                Log.e("keyyyy", profileKeysModel.getKey()+"");
                holder.titleView.setText(profileKeysModel.getKey());
                holder.contentView.setHint(context.getString(R.string.profile_input_hint, profileKeysModel.getKey()));
                if(!"".equals(profileValues.get(profileKeysModel.getKey())) && profileValues.get(profileKeysModel.getKey()) != null){
                    holder.contentView.setText(profileValues.get(profileKeysModel.getKey()));
                    holder.contentView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                } else {
                    holder.contentView.setText(null);
                }

                break;
        }

        // Sets the row's click listener on every bind, replacing the one a recycled holder
        // carried.
        goDetail(holder, profileKeysModel.getKey()+"");
    }

    /**
     * Picks the edit screen from the lowercased key, but the "key" extra carries the key
     * unchanged. Every branch builds the same intent extras and differs only in the target
     * activity.
     */
    private void goDetail(ProfileRecyclerAdapter.ProfileRecyclerHolder holder, final String key) {
        switch (key.toLowerCase()){
            case "gender":
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityGenderEditDetail.class);
                        intent.putExtra("key", key);
                        // The HashMap goes into the intent as a Serializable, so the editor
                        // receives a copy of the map as it stood at tap time.
                        intent.putExtra("profileKeyMap", profileValues);

                        // The value is read at tap time, not bind time. Only a null leaves the
                        // "oldValue" extra out; an empty string is still sent.
                        if(profileValues.get(key) != null){
                            intent.putExtra("oldValue", profileValues.get(key));
                        }

                        ((Activity) context).startActivityForResult(intent, ActivityProfileEdit.CHANGE_PROFILE);
                    }
                });
                break;
            case "birthday":
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityBirthdayEditDetail.class);
                        intent.putExtra("key", key);
                        intent.putExtra("profileKeyMap", profileValues);

                        if(profileValues.get(key) != null){
                            intent.putExtra("oldValue", profileValues.get(key));
                        }

                        ((Activity) context).startActivityForResult(intent, ActivityProfileEdit.CHANGE_PROFILE);
                    }
                });
                break;
            case "phone":
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityPhoneEditDetail.class);
                        intent.putExtra("key", key);
                        intent.putExtra("profileKeyMap", profileValues);

                        if(profileValues.get(key) != null){
                            intent.putExtra("oldValue", profileValues.get(key));
                        }

                        ((Activity) context).startActivityForResult(intent, ActivityProfileEdit.CHANGE_PROFILE);
                    }
                });
                break;
            case "nationality":
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityNationalityEditDetail.class);
                        intent.putExtra("key", key);
                        intent.putExtra("profileKeyMap", profileValues);

                        if(profileValues.get(key) != null){
                            intent.putExtra("oldValue", profileValues.get(key));
                        }

                        ((Activity) context).startActivityForResult(intent, ActivityProfileEdit.CHANGE_PROFILE);
                    }
                });
                break;
            // Address, age and every key without its own case open the generic editor.
            default:
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityProfileEditDetail.class);
                        intent.putExtra("key", key);
                        intent.putExtra("profileKeyMap", profileValues);

                        if(profileValues.get(key) != null){
                            intent.putExtra("oldValue", profileValues.get(key));
                        }

                        ((Activity) context).startActivityForResult(intent, ActivityProfileEdit.CHANGE_PROFILE);
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once in the constructor and reused across binds.
     */
    class ProfileRecyclerHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        TextView titleView;
        TextView contentView;
        ImageView circleImage;

        View borderView;

        public ProfileRecyclerHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.profileItemLinear);
            titleView = itemView.findViewById(R.id.profileItemTitle);
            contentView = itemView.findViewById(R.id.profileItemContent);
            circleImage = itemView.findViewById(R.id.profileItemCircle);
            borderView = itemView.findViewById(R.id.borderView);
        }
    }
}
