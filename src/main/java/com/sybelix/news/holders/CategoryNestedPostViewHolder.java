/*
 * Shows one post as a card in a horizontal category strip. bind loads the post's domain icon from
 * Firebase Storage and shows a rounded one-letter placeholder in a random colour while it loads.
 * bind also loads the post image, fills the texts and routes like and share taps to the hosting
 * TabActivity. Both bind and the click listener cast the view's context to TabActivity, so the
 * holder works only inside that activity. The ButterKnife-bound fields are filled by the generated
 * binding class during construction.
 */
package com.sybelix.news.holders;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.sybelix.news.helpers.ScreenHelper;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.utils.Util;
import com.sybelix.news.views.TargetImageView;

import java.util.Random;

public class CategoryNestedPostViewHolder extends BaseViewHolder
{
    @BindView(R.id.news_image)
    TargetImageView newsImage;

    @BindView(R.id.vh_media_container)
    CardView mainContainer;

    @BindView(R.id.domain_thumb)
    AppCompatImageView domainIcon;

    @BindView(R.id.domain_name)
    AppCompatTextView domainName;

    @BindView(R.id.news_title)
    AppCompatTextView newsTitle;

    @BindView(R.id.published_date)
    AppCompatTextView publishedDate;

    @BindView(R.id.play_btn)
    AppCompatImageView playBtn;

    @BindView(R.id.news_button_like)
    AppCompatTextView btnLike;

    @BindView(R.id.news_button_share)
    AppCompatTextView btnShare;

    /**
     * Replaced on every bind, so the same domain may get a different placeholder colour each time
     * the card is shown.
     */
    private int mDomainPlaceholderColor;

    public CategoryNestedPostViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // RecyclerView will not put this holder back in its pool for another position, so every
        // bind fills freshly bound views.
        this.setIsRecyclable(false);
    }

    @Override
    void bind(int position, final Post post) {
        // Set visible on every bind, whatever the post contains.
        playBtn.setVisibility(View.VISIBLE);
        // Throws ClassCastException if the views were inflated with a context other than
        // TabActivity.
        TabActivity tabActivity = (TabActivity) newsImage.getContext();

        StorageReference storageRef = tabActivity.getStorageRef();

        String domainNameStr = post.getDomain(domainName.getContext());
        // The name is resolved against the storage root at the Glide load below.
        String imgName = Util.getFirebaseDomainImageName(domainNameStr);

        // Each colour channel is drawn from 0 to 255 with alpha fixed at 255, so the placeholder
        // is always opaque.
        Random rnd = new Random();
        mDomainPlaceholderColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        int cornerRadiusDp = 10;

        // On tablets the card takes a fixed width from resources; on phones the layout's own width
        // is kept.
        if(ScreenHelper.isTablet(mainContainer.getContext()))
        {
            ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
            params.width = (int) mainContainer.getContext().getResources().getDimension(R.dimen.media_item_width);
        }

        newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ViewGroup.LayoutParams imgParams = newsImage.getLayoutParams();
        // The image height is reset to the resource value on every bind, so it does not depend on
        // the inflated layout.
        imgParams.height = (int)newsImage.getContext().getResources().getDimension(R.dimen.fragment_media_img_height);

        // The corner radius is 10 dp converted to pixels for the current screen density. The
        // placeholder shows the domain's first letter in upper case, so an empty domain name makes
        // substring throw StringIndexOutOfBoundsException.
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

        // Glide shows the fallback when the model from getImage is null, and the placeholder while
        // a real load is running.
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
        publishedDate.setText(post.getRelativeToNowDate());

        // Like and share share one listener, so both trigger the same onFeedItemClicked call and
        // differ only in the view passed.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabActivity tabActivity = (TabActivity) v.getContext();
                tabActivity.onFeedItemClicked(post, -1, null, v);
            }
        };

        btnLike.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);
    }


}
