/*
 * Fills a news card from a Post: the domain icon, domain name, title, description, date and main
 * image. bind loads the domain icon from Firebase Storage with a random-colour letter placeholder.
 * It loads the post image with fixed placeholders, and the hosting context must be a TabActivity.
 * Click handling is not set in bind; callers install a single listener with setClickListener.
 */
package com.sybelix.news.holders;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.StorageReference;
import com.sybelix.news.R;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.utils.Util;
import com.sybelix.news.views.TargetImageView;

public class NewsViewHolder extends BaseViewHolder
{
    /**
     * Adapter view type ids, distinct from FooterViewHolder.FOOTER_PROGRESS (2001).
     */
    public static final int NEWS_TYPE_LINK = 1001;
    public static final int NEWS_TYPE_IMAGE = 1002;
    public static final int NEWS_TYPE_VIDEO = 1003;

    @BindView(R.id.domain_thumb)
    AppCompatImageView domainIcon;

    @BindView(R.id.domain_name)
    AppCompatTextView domainName;

    @BindView(R.id.news_title)
    AppCompatTextView newsTitle;

    @BindView(R.id.news_description)
    AppCompatTextView newsDescription;

    @BindView(R.id.news_button_like)
    AppCompatTextView newsBtnLike;

    @BindView(R.id.news_button_share)
    AppCompatTextView newsBtnShare;

    @BindView(R.id.published_date)
    AppCompatTextView publishedDate;

    @BindView(R.id.news_image)
    TargetImageView newsImage;

    /**
     * Placeholder colour picked in the latest bind; reads 0 before any bind.
     */
    private int mDomainPlaceholderColor;

    public static NewsViewHolder createViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vh_news, parent, false);

        return new NewsViewHolder(view);
    }

    public NewsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * One listener serves the whole card and both buttons, so it must tell them apart by the view
     * passed in.
     */
    public void setClickListener(View.OnClickListener clickListener){
        itemView.setOnClickListener(clickListener);
        newsBtnLike.setOnClickListener(clickListener);
        newsBtnShare.setOnClickListener(clickListener);
    }

    @Override
    public void bind(int pos, Post post) {
        TabActivity tabActivity = (TabActivity) newsImage.getContext();

        StorageReference storageRef = tabActivity.getStorageRef();

        String domainNameStr = post.getDomain(domainName.getContext());
        String imgName = Util.getFirebaseDomainImageName(domainNameStr);

        // A new colour is drawn on every bind, even for the same post.
        mDomainPlaceholderColor = Util.generateRandomColor();

        int cornerRadiusDp = 10;

        // Uses a 10 dp corner radius in pixels and the upper-cased first letter of the domain, so
        // an empty domain name makes substring throw.
        RequestOptions placeholderOption = RequestOptions.circleCropTransform()
                .transform(new RoundedCorners((int) Util.dp2px(tabActivity, cornerRadiusDp)))
                .placeholder(TextDrawable.builder()
                        .beginConfig()
                        .toUpperCase()
                        .endConfig()
                        .buildRoundRect(domainNameStr.substring(0,1),  mDomainPlaceholderColor, (int) Util.dp2px(tabActivity, cornerRadiusDp)))
                .priority(Priority.HIGH);

        Glide.with(tabActivity)
                .load(storageRef.child(imgName))
                .apply(placeholderOption)
                .into(domainIcon);

        RequestOptions options = new RequestOptions()
                .fallback(R.drawable.ic_placeholder_big)
                .placeholder(R.drawable.ic_placeholder)
                .priority(Priority.HIGH);

        Glide.with(tabActivity)
                .load(post.getImage(tabActivity))
                .apply(options)
                .into(newsImage);

        domainName.setText(domainNameStr);
        newsTitle.setText(post.getMessageText());
        // The description view shows getNewsTitle(true), while the title view shows the message
        // text.
        newsDescription.setText(post.getNewsTitle(true));
        publishedDate.setText(post.getRelativeToNowDate());
    }

    public int getDomainPlaceholderColor() {
        return mDomainPlaceholderColor;
    }
}
