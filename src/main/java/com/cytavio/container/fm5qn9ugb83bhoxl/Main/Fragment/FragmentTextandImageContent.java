/*
 * Shows a titled page whose body is an HTML string from the fragment arguments, split at each
 * image tag into native views. onCreateView fills the header from stored preferences and the title
 * argument, then passes the body to splitHtml. splitHtml appends views in document order to one
 * vertical container. It needs the context field, which onAttach sets before onCreateView runs.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.github.chrisbanes.photoview.PhotoView;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;


public class FragmentTextandImageContent extends Fragment{

    /**
     * Set in onAttach, so it is already available when onCreateView calls splitHtml, which uses it
     * for every view and Glide request.
     */
    private Context context;
    /**
     * Target container for splitHtml; it must be assigned before splitHtml runs, since both
     * branches append to it.
     */
    private LinearLayout textImageContentLinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_and_image_content,container,false);

        SharedPreferenceUtil prefs = new SharedPreferenceUtil(getContext());

        ImageView headerImage = root.findViewById(R.id.imageHeader);
        // An empty stored URL leaves the layout's own header image untouched.
        if(!"".equals(prefs.getHeaderImg())) {

            Glide.with(this).load(prefs.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImage);
            // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        TextView headerTxtView = root.findViewById(R.id.headerTitleExpandTxtView);
        String title = "";
        // A missing arguments bundle or key leaves the title empty, and an empty title leaves the
        // header text and colour as the layout defines them.
        if(getArguments()!=null && getArguments().getString("title")!=null){
            title = getArguments().getString("title");
        }

        if(title!=null && !"".equals(title)) {
            headerTxtView.setText(title);

            // Color.parseColor throws on a string it cannot read, so a non-empty stored value must
            // be a colour such as #RRGGBB.
            if (prefs.getBgTextColor() != null && !"".equals(prefs.getBgTextColor())) {
                headerTxtView.setTextColor(Color.parseColor(prefs.getBgTextColor()));
            }
        }

        textImageContentLinear = root.findViewById(R.id.textImageContentLinear);

        // A missing or empty body stays an empty string, which splitHtml turns into a single empty
        // text view.
        String text ="";
        if(getArguments()!=null && getArguments().getString("text")!=null && !"".equals(getArguments().getString("text"))){
            text = getArguments().getString("text");
        }


        Log.e("text", ""+text);

        splitHtml(text);
        return root;
    }

    /**
     * Example: a<img src="u"/>b gives a text view for a, then a photo view loading u, then
     * recursion on b, which adds a final text view. So n image tags give n+1 text views and n
     * photo views, always alternating.
     */
    private void splitHtml(String text) {

        if(text.contains("<img src=\"")) {
            String textOnly, refinedText, withoutTagStart, imgUrlTxt;

            int startI, endI;
            startI = 0;
            endI = text.indexOf("<img src=\"");
            // Text before the first tag; it is empty when the body starts with an image, and it
            // still yields an empty text view.
            textOnly = text.substring(startI, endI);

            refinedText = text.substring(endI);
            // refinedText now starts with the tag, so after its opening is removed the URL runs
            // from index 0 up to the closing quote.
            withoutTagStart = refinedText.replaceFirst("<img src=\"", "");

            // endI is reused as the index of the quote that ends the URL; in the example
            // withoutTagStart is u"/>b, so endI is 1 and the URL is u.
            endI = withoutTagStart.indexOf("\"");
            imgUrlTxt = withoutTagStart.substring(startI, endI);
            Log.e("imageUrlTxt", "" + imgUrlTxt);

            TextView textView = new TextView(context);
            textView.setText(Html.fromHtml(textOnly));
            textView.setTextColor(Color.BLACK);
            textView.setClickable(true);
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.notosans_kr_regular));
            textView.setLinkTextColor(Color.BLUE);
            // LinkMovementMethod lets links parsed by Html.fromHtml be tapped.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            textImageContentLinear.addView(textView);


            PhotoView photoView = new PhotoView(context);
            // Glide loads asynchronously; the photo view is added at once and fills in when the
            // image arrives.
            Glide.with(context).load(imgUrlTxt).into(photoView);

            textImageContentLinear.addView(photoView);

            // the rest starts after the tag's closing bracket, whatever attributes or slash come first
            refinedText = withoutTagStart.substring(withoutTagStart.indexOf(">", endI) + 1);
            Log.e("refinedTxt", "" + refinedText);

            // The search for > starts at endI, past the URL; in the example > is at index 3 of
            // u"/>b, leaving b for the recursive call.
            splitHtml(refinedText);


        }else{
            Log.e("originalTxt", ""+text);

            // Same text view setup as the image branch, used for the tail after the last image or
            // for a body with no image.
            TextView textView = new TextView(context);
            textView.setText(Html.fromHtml(text));
            textView.setTextColor(Color.BLACK);
            textView.setClickable(true);
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.notosans_kr_regular));
            textView.setLinkTextColor(Color.BLUE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            textImageContentLinear.addView(textView);

        }

    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onResume(){
        // The field is refilled only if it is still null.
        if(context==null)
            context = getContext();
        super.onResume();
    }



}
