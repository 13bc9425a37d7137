/*
 * Shows one notice passed in through the intent, under a header themed from the event's saved
 * colors and images. onCreate applies the stored background, text, header and logo settings,
 * skipping each one whose saved value is empty, and then fills the title, the creation date and
 * the body. A body containing "<p>" is treated as HTML and handed to splitHtml, which lays text
 * and inline images out as separate views in dynamicHtmlLinear. Other bodies go into one TextView
 * with their URLs turned into links. An attached image, if there is one, is loaded below the body
 * at screen width.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NoticeResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.StringUtil;


public class ActivityNoticeDetail extends ActivityBase {


    ImageView noticeDetailBack;
    TextView noticeDetailHeaderTitle;
    RelativeLayout noticeDetailRelative;
    String title = "";
    TextView noticeDetailContent, noticeDetailTitle, noticeDetailTime;
    NoticeResultModel noticeItem;
    PhotoView noticeDetailImage;
    ConstraintLayout headerRelative;
    ImageView headerImage, headerLogoImage;
    TextView headerDescTxtView, headerTitleExpandTxtView;
    SharedPreferenceUtil sharedPrefUtil;
    private LinearLayout dynamicHtmlLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        activity_type = ACTIVITY_POPUP;
        // The intent must carry a NoticeResultModel under "noticeItem"; every later step reads
        // from it.
        noticeItem = (NoticeResultModel) getIntent().getSerializableExtra("noticeItem");
        sharedPrefUtil = new SharedPreferenceUtil(ActivityNoticeDetail.this);
        title = getIntent().getStringExtra("title");

        // Window.setStatusBarColor exists only from Lollipop on, hence the version check alongside
        // the empty-color check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"".equals(sharedPrefUtil.getBgColor())) {
            getWindow().setStatusBarColor(Color.parseColor(sharedPrefUtil.getBgColor()));
        }
        // A "#000000" status text color asks for dark status bar icons, which the light-status-bar
        // flag gives from Marshmallow on.
        if ("#000000".equals(sharedPrefUtil.getStatusTextColorBg()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        headerRelative = findViewById(R.id.headerRelative);
        headerImage = findViewById(R.id.imageHeader);
        headerLogoImage = findViewById(R.id.headerLogoImage);
        headerDescTxtView = findViewById(R.id.headerDescTxtView);
        headerTitleExpandTxtView = findViewById(R.id.headerTitleExpandTxtView);
        if (!"".equals(sharedPrefUtil.getBgColor())) {
            headerRelative.setBackgroundColor(Color.parseColor(sharedPrefUtil.getBgColor()));
        }
        if (!"".equals(sharedPrefUtil.getHeaderImg())) {
            Glide.with(ActivityNoticeDetail.this)
                    .load(sharedPrefUtil.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImage);
            // FIT_XY stretches the header image to the view's bounds and ignores its aspect ratio.
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (!"".equals(sharedPrefUtil.getLogoImg())) {
            Glide.with(ActivityNoticeDetail.this).load(sharedPrefUtil.getLogoImg()).into(headerLogoImage);
        }

        // The intent's title fills both the expanded header and the title bar; only the title bar
        // checks it for null.
        headerTitleExpandTxtView.setText(title);
        if (!"".equals(sharedPrefUtil.getHeaderTextColor())) {
            headerDescTxtView.setTextColor(Color.parseColor(sharedPrefUtil.getHeaderTextColor()));
            headerTitleExpandTxtView.setTextColor(Color.parseColor(sharedPrefUtil.getHeaderTextColor()));
        }

        noticeDetailRelative = findViewById(R.id.noticeDetailRelative);
        if (!"".equals(sharedPrefUtil.getBgColor())) {
            noticeDetailRelative.setBackgroundColor(Color.parseColor(sharedPrefUtil.getBgColor()));
        }

        noticeDetailBack = findViewById(R.id.noticeDetailBack);
        noticeDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        noticeDetailHeaderTitle = findViewById(R.id.noticeDetailHeaderTitle);
        if(getIntent().getStringExtra("title") != null)
            noticeDetailHeaderTitle.setText(getIntent().getStringExtra("title"));

        if (!"".equals(sharedPrefUtil.getBgTextColor())) {
            noticeDetailBack.setColorFilter(Color.parseColor(sharedPrefUtil.getBgTextColor()));
            noticeDetailHeaderTitle.setTextColor(Color.parseColor(sharedPrefUtil.getBgTextColor()));
        }

        noticeDetailTitle = findViewById(R.id.noticeDetailTitle);
        noticeDetailTime = findViewById(R.id.noticeDetailTime);
        noticeDetailContent = findViewById(R.id.noticeDetailContent);
        noticeDetailImage = findViewById(R.id.noticeDetailImage);

        noticeDetailTitle.setText(noticeItem.getTitle());
        // Shown in the user's saved time zone, date part only, as in the list.
        String rawDate = EtcUtil.convertedServerDate(noticeItem.getCreateDt(), sharedPrefUtil.getTimeZone());
        noticeDetailTime.setText(rawDate.split(" ")[0]);

        dynamicHtmlLinear = findViewById(R.id.dynamicHtmlLinear);

        // String.valueOf turns a null description into "null", so this one test hides the content
        // view both for a null body and for the literal text "null".
        if (!"null".equals(String.valueOf(noticeItem.getDesc()))) {
            // HTML bodies are split around images into dynamicHtmlLinear, and noticeDetailContent
            // keeps whatever visibility the layout gave it.
            if (noticeItem.getDesc().contains("<p>")) {
                splitHtml(noticeItem.getDesc());
            } else {
                // Plain text first has its URLs turned into hyperlinks and then its line feeds
                // into HTML breaks, and is shown as spanned text. LinkMovementMethod makes those
                // links tappable.
                String result = StringUtil.replaceLineFeedWithHtml(StringUtil.changeUrlTextToHyperlink(this, noticeItem.getDesc()));
                noticeDetailContent.setText(StringUtil.spannedText(result));
                noticeDetailContent.setClickable(true);
                noticeDetailContent.setMovementMethod(LinkMovementMethod.getInstance());
                noticeDetailContent.setVisibility(View.VISIBLE);
            }
        } else {
            noticeDetailContent.setVisibility(View.GONE);
        }

        // Glide is told to decode at the screen's pixel width while keeping the image's original
        // height.
        int width = getResources().getDisplayMetrics().widthPixels;
        // An empty URL hides the image view; any other value is loaded and shown.
        if (!"".equals(noticeItem.getImageUrl())) {
            Glide.with(this)
                    .load(noticeItem.getImageUrl())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(RequestOptions.overrideOf(width, Target.SIZE_ORIGINAL))
                    .into(noticeDetailImage);
            noticeDetailImage.setVisibility(View.VISIBLE);
        } else {
            noticeDetailImage.setVisibility(View.GONE);
        }
    }

    // Splits the HTML at each <img> tag: text parts go into TextViews, images into PhotoViews
    private void splitHtml(String contents) {
        // Each call handles one image and recurses on the rest. For <p>a</p><img src="u"
        // alt="x"><p>b</p>, originalTxt is <p>a</p> and imageUrlTxt is u. nextTxt is <p>b</p>,
        // which the next call renders as the last TextView. Only tags written exactly as <img
        // src=" with a double quote are matched.
        if (contents.contains("<img src=\"")) {
            String originalTxt = contents.substring(0, contents.indexOf("<img src=\""));
            // refinedTxt starts at the img tag itself. replaceFirst then drops the opening text up
            // to the quote, so the URL begins imageTagTxt.
            String refinedTxt = contents.substring(originalTxt.length());
            String imageTagTxt = refinedTxt.replaceFirst("<img src=\"", "");
            // The URL runs up to its closing quote; other attributes may follow it in the tag.
            String imageUrlTxt = imageTagTxt.substring(0, imageTagTxt.indexOf("\""));
            Log.e("imageUrlTxt", "" + imageUrlTxt);
            TextView textView = new TextView(this);
            // The text before the image may be empty when the body starts with an image; an empty
            // TextView is still added.
            textView.setText(Html.fromHtml(originalTxt));
            textView.setTextColor(Color.BLACK);
            textView.setClickable(true);
            textView.setTypeface(ResourcesCompat.getFont(this, R.font.notosans_kr_regular));
            textView.setLinkTextColor(Color.BLUE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            dynamicHtmlLinear.addView(textView);

            PhotoView imageView = new PhotoView(this);
            // Each inline picture is a PhotoView, so it can be pinch-zoomed. Views are added in
            // the order they appear in the body.
            Glide.with(this).load(imageUrlTxt).into(imageView);
            dynamicHtmlLinear.addView(imageView);

            // The rest starts after the tag's closing bracket.
            String nextTxt = imageTagTxt.substring(imageTagTxt.indexOf(">", imageUrlTxt.length()) + 1);
            Log.e("refinedTxt", "" + nextTxt);
            // Each call cuts the string past one image tag, so the recursion depth equals the
            // number of image tags and it always ends.
            splitHtml(nextTxt);
        } else {
            Log.e("originalTxt", "" + contents);
            // Base case: the remaining text has no image tags and becomes the final TextView,
            // styled like those placed before images.
            TextView textView = new TextView(this);
            textView.setText(Html.fromHtml(contents));
            textView.setTextColor(Color.BLACK);
            textView.setClickable(true);
            textView.setTypeface(ResourcesCompat.getFont(this, R.font.notosans_kr_regular));
            textView.setLinkTextColor(Color.BLUE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            dynamicHtmlLinear.addView(textView);
        }
    }

}
